// Stand-in for libGDX's scene2d Actor (headless, draws nothing itself). Input methods get local
// coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public abstract class Actor {
	public float x, y, width, height, rotation, scaleX = 1, scaleY = 1;
	public final Color color = new Color(1, 1, 1, 1);
	public final String name;
	public Group parent;
	private final List<Action> actions = new ArrayList<Action>();

	public Actor() {
		this(null);
	}

	public Actor(String name) {
		this.name = name;
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/** Runs the actions for delta seconds and drops the finished ones. */
	public void act(float delta) {
		actions.removeIf(a -> a.act(delta) >= 0);
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	/** Answers this actor when (x, y) is inside its bounds. */
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	public boolean touchMoved(float x, float y) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}
}
