// Stand-in for libGDX's scene2d Action (headless). The base runs a change over duration seconds:
// begin() reads the target's values when it starts, update(percent) sets them.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	protected float duration;
	private float time;
	private boolean started, done;

	public void setTarget(Actor actor) {
		target = actor;
	}

	/** Runs for delta seconds; answers the part of delta left over once done, negative before. */
	public float act(float delta) {
		if (!started) {
			started = true;
			begin();
		}
		float left = time + delta - duration;
		time = Math.min(duration, time + delta);
		update(duration == 0 ? 1 : time / duration);
		done = left >= 0;
		return left;
	}

	protected void begin() {
	}

	protected void update(float percent) {
	}

	public boolean isDone() {
		return done;
	}

	/** Makes the action run again from the start. */
	public void restart() {
		started = done = false;
		time = 0;
	}
}
