// Stand-in for libGDX's scene2d FadeTo (headless): takes color.a linearly to alpha.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeTo extends Action {
	private float alpha, start;

	public static FadeTo $(float alpha, float duration) {
		FadeTo action = new FadeTo();
		action.alpha = alpha;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		start = target.color.a;
	}

	@Override
	protected void update(float percent) {
		target.color.a = start + (alpha - start) * percent;
	}
}
