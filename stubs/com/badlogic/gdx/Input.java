// Stand-in for libGDX's Input: the stand-in has no devices; events reach the processor from its caller.
package com.badlogic.gdx;

public interface Input {
	/** Key codes, with libGDX's values. */
	class Keys {
		public static final int BACK = 4;
		public static final int D = 32;
		public static final int Q = 45;
		public static final int Z = 54;
	}

	void setInputProcessor(InputProcessor processor);

	InputProcessor getInputProcessor();

	void setCatchBackKey(boolean catchBack);
}
