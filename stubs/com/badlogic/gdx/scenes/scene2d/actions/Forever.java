// Stand-in for libGDX's scene2d Forever (headless): restarts its action each time it ends, never
// done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Forever extends Action {
	private Action action;

	public static Forever $(Action action) {
		Forever forever = new Forever();
		forever.action = action;
		return forever;
	}

	@Override
	public void setTarget(Actor actor) {
		action.setTarget(actor);
	}

	/** Time left over starts the next round; a round that takes no time ends this step. */
	@Override
	public float act(float delta) {
		float left;
		while ((left = action.act(delta)) >= 0) {
			action.restart();
			if (left >= delta)
				break;
			delta = left;
		}
		return -1;
	}

	@Override
	public void restart() {
		action.restart();
	}
}
