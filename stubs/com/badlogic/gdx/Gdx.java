// Stand-in for libGDX's Gdx: the static handles that the backend (LwjglApplication) sets.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

/**
 * libGDX's Gdx holds more handles, such as audio.
 */
public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL10 gl;
}
