// Stand-in for libGDX's BitmapFont (headless): it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class BitmapFont {
	public void setColor(Color color) {
	}

	public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
	}
}
