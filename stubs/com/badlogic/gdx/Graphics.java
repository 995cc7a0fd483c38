// Stand-in for libGDX's Graphics.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	int getWidth();

	int getHeight();

	/** The frames rendered during the last second. */
	int getFramesPerSecond();

	GL10 getGL10();
}
