// Stand-in for libGDX's Application.
package com.badlogic.gdx;

public interface Application {
	/**
	 * libGDX's ApplicationType has more values than these two.
	 */
	enum ApplicationType {
		Android, Desktop
	}

	ApplicationType getType();

	Graphics getGraphics();

	void error(String tag, String message);

	/** Ends the main loop; the listener is then disposed. */
	void exit();
}
