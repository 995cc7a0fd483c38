// Stand-in for libGDX's scene2d Button (headless, draws nothing itself): a touch or its
// acceleratorKey presses it; the release unpresses it, then clicks it when over the button.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Button extends Widget {
	public static class ButtonStyle {
		public NinePatch up;
	}

	private final ButtonStyle style;
	private ClickListener listener;
	public int acceleratorKey;

	public Button(ButtonStyle style, String name) {
		super(name);
		this.style = style;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public float getPrefWidth() {
		return style.up.getTotalWidth();
	}

	@Override
	public float getPrefHeight() {
		return style.up.getTotalHeight();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		style.up.draw(batch, x, y, width, height);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (listener != null)
			listener.pressed(this, x, y);
		return true;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		if (listener == null)
			return;
		listener.unpressed(this, x, y);
		if (hit(x, y) != null)
			listener.click(this, x, y);
	}

	@Override
	public boolean keyDown(int keycode) {
		return keycode == acceleratorKey && touchDown(0, 0, 0);
	}

	/** Released over the button's corner (0, 0), so it clicks. */
	@Override
	public boolean keyUp(int keycode) {
		if (keycode != acceleratorKey)
			return false;
		touchUp(0, 0, 0);
		return true;
	}
}
