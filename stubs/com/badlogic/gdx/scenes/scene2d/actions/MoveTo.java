// Stand-in for libGDX's scene2d MoveTo (headless): takes x, y linearly to the target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class MoveTo extends Action {
	private float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float percent) {
		target.x = startX + (x - startX) * percent;
		target.y = startY + (y - startY) * percent;
	}
}
