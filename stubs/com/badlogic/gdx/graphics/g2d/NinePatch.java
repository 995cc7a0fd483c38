// Stand-in for libGDX's NinePatch (headless): one region, stretched; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
	private final TextureRegion region;

	public NinePatch(TextureRegion region) {
		this.region = region;
	}

	public float getTotalWidth() {
		return region.getRegionWidth();
	}

	public float getTotalHeight() {
		return region.getRegionHeight();
	}

	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
	}
}
