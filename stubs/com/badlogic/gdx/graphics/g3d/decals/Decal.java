// Stand-in for libGDX's Decal (headless): a textured rectangle in 3D that keeps what it is given.
package com.badlogic.gdx.graphics.g3d.decals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class Decal {
	public final Vector3 position = new Vector3();
	/** The rotations applied so far about x, y and z, in degrees. */
	public final Vector3 rotation = new Vector3();
	public float width, height;
	public Color color = new Color(1, 1, 1, 1);
	public TextureRegion textureRegion;

	/**
	 * hasTransparency is ignored here; libGDX picks the blending by it.
	 */
	public static Decal newDecal(float width, float height, TextureRegion textureRegion, boolean hasTransparency) {
		Decal decal = new Decal();
		decal.setDimensions(width, height);
		decal.textureRegion = textureRegion;
		return decal;
	}

	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
	}

	public void setDimensions(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void rotateX(float angle) {
		rotation.x += angle;
	}

	public void rotateY(float angle) {
		rotation.y += angle;
	}

	public void rotateZ(float angle) {
		rotation.z += angle;
	}

	public void setColor(float r, float g, float b, float a) {
		color = new Color(r, g, b, a);
	}

	public void setTextureRegion(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}
}
