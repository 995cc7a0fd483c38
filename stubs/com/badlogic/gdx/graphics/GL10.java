// Stand-in for libGDX's GL10: the constants the game uses, and calls that draw nothing (headless).
package com.badlogic.gdx.graphics;

/**
 * A class here; libGDX's GL10 is an interface.
 */
public class GL10 {
	public static final int GL_LINE_LOOP = 0x0002;
	public static final int GL_TRIANGLES = 0x0004;
	public static final int GL_DEPTH_BUFFER_BIT = 0x0100;
	public static final int GL_DEPTH_BITS = 0x0D56;
	public static final int GL_TEXTURE_2D = 0x0DE1;
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;

	public void glClear(int mask) {
	}

	public void glEnable(int cap) {
	}

	public void glLineWidth(float width) {
	}

	public void glPushMatrix() {
	}

	public void glPopMatrix() {
	}

	public void glTranslatef(float x, float y, float z) {
	}

	public void glRotatef(float angle, float x, float y, float z) {
	}
}
