// Stand-in for libGDX's SpriteBatch (headless): it draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch {
	/**
	 * Nothing checks the begin/end order here; libGDX's SpriteBatch throws when misused.
	 */
	public void begin() {
	}

	public void end() {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
	}
}
