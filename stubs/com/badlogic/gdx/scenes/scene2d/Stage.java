// Stand-in for libGDX's scene2d Stage (headless, draws nothing itself). Screen coordinates (y down)
// become stage coordinates (y up, scaled to the stage's size); every input method answers whether
// an actor handled it.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Stage implements InputProcessor {
	public final Group root = new Group("root");
	protected final SpriteBatch batch;
	private float width, height;
	private final Actor[] touchFocus = new Actor[20];
	private Actor keyboardFocus;
	private float localX, localY;

	public Stage(float width, float height, boolean stretch, SpriteBatch batch) {
		this.batch = batch;
		setViewport(width, height, stretch);
	}

	/** The stage's size always covers the whole screen (the game only stretches). */
	public void setViewport(float width, float height, boolean stretch) {
		// The stretch flag is ignored, while libGDX with stretch off keeps the screen's aspect
		// ratio.
		this.width = width;
		this.height = height;
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void draw() {
		// Unlike libGDX, no camera projection is set on the batch before drawing.
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public Actor getTouchFocus(int pointer) {
		return touchFocus[pointer];
	}

	public void setKeyboardFocus(Actor actor) {
		keyboardFocus = actor;
	}

	/** Sets localX, localY to the screen point in the actor's coordinates. */
	private void toLocal(Actor actor, int x, int y) {
		localX = x * width / Gdx.graphics.getWidth();
		localY = (Gdx.graphics.getHeight() - 1 - y) * height / Gdx.graphics.getHeight();
		for (Actor a = actor; a != null; a = a.parent) {
			localX -= a.x;
			localY -= a.y;
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		toLocal(root, x, y);
		if (!root.touchDown(localX, localY, pointer))
			return false;
		touchFocus[pointer] = root.touched;
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		Actor actor = touchFocus[pointer];
		if (actor == null)
			return false;
		toLocal(actor, x, y);
		actor.touchDragged(localX, localY, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor actor = touchFocus[pointer];
		if (actor == null)
			return false;
		touchFocus[pointer] = null;
		toLocal(actor, x, y);
		actor.touchUp(localX, localY, pointer);
		return true;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		if (keyboardFocus == null)
			return false;
		toLocal(keyboardFocus, x, y);
		return keyboardFocus.touchMoved(localX, localY);
	}

	@Override
	public boolean scrolled(int amount) {
		return keyboardFocus != null && keyboardFocus.scrolled(amount);
	}

	@Override
	public boolean keyDown(int keycode) {
		return keyboardFocus != null && keyboardFocus.keyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return keyboardFocus != null && keyboardFocus.keyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		return keyboardFocus != null && keyboardFocus.keyTyped(character);
	}
}
