// Stand-in for libGDX's scene2d RotateTo (headless): takes rotation linearly to the target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RotateTo extends Action {
	private float rotation, start;

	public static RotateTo $(float rotation, float duration) {
		RotateTo action = new RotateTo();
		action.rotation = rotation;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		start = target.rotation;
	}

	@Override
	protected void update(float percent) {
		target.rotation = start + (rotation - start) * percent;
	}
}
