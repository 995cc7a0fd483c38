// Stand-in for libGDX's scene2d Parallel (headless): runs its actions together, done when all are.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Parallel extends Action {
	private Action[] actions;

	public static Parallel $(Action... actions) {
		Parallel parallel = new Parallel();
		parallel.actions = actions;
		return parallel;
	}

	@Override
	public void setTarget(Actor actor) {
		for (Action action : actions)
			action.setTarget(actor);
	}

	/** Answers what the longest action leaves over, negative while one runs. */
	@Override
	public float act(float delta) {
		float left = delta;
		for (Action action : actions)
			if (!action.isDone())
				left = Math.min(left, action.act(delta));
		return left;
	}

	@Override
	public boolean isDone() {
		for (Action action : actions)
			if (!action.isDone())
				return false;
		return true;
	}

	@Override
	public void restart() {
		for (Action action : actions)
			action.restart();
	}
}
