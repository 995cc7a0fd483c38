// Stand-in for libGDX's InputProcessor (0.9 signatures); each method answers whether it handled the event.
package com.badlogic.gdx;

public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean keyUp(int keycode);

	boolean keyTyped(char character);

	/** x, y: screen coordinates, y down from the top. */
	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchUp(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);

	boolean touchMoved(int x, int y);

	boolean scrolled(int amount);
}
