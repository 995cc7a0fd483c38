// Stand-in for libGDX's scene2d ScaleTo (headless): takes scaleX, scaleY linearly to the target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ScaleTo extends Action {
	private float x, y, startX, startY;

	public static ScaleTo $(float x, float y, float duration) {
		ScaleTo action = new ScaleTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	protected void update(float percent) {
		target.scaleX = startX + (x - startX) * percent;
		target.scaleY = startY + (y - startY) * percent;
	}
}
