// Stand-in for libGDX's scene2d Sequence (headless): runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Sequence extends Action {
	private Action[] actions;
	private int index;

	public static Sequence $(Action... actions) {
		Sequence sequence = new Sequence();
		sequence.actions = actions;
		return sequence;
	}

	@Override
	public void setTarget(Actor actor) {
		for (Action action : actions)
			action.setTarget(actor);
	}

	/** The time an action leaves over goes on to the next one. */
	@Override
	public float act(float delta) {
		while (index < actions.length && (delta = actions[index].act(delta)) >= 0)
			index++;
		return delta;
	}

	@Override
	public boolean isDone() {
		return index == actions.length;
	}

	@Override
	public void restart() {
		index = 0;
		for (Action action : actions)
			action.restart();
	}
}
