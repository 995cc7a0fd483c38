// Stand-in for libGDX's TextureRegion: a rectangle of a texture, in pixels.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	public final Texture texture;
	public final int x, y, width, height;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * A negative width or height stays negative here, while libGDX flips the region and answers
	 * its absolute size.
	 */
	public int getRegionWidth() {
		return width;
	}

	public int getRegionHeight() {
		return height;
	}
}
