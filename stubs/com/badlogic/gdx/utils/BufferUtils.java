// Stand-in for libGDX's BufferUtils: the headless stand-in tracks no native buffers.
package com.badlogic.gdx.utils;

import java.nio.ByteBuffer;

public class BufferUtils {
	public static void manageByteBuffer(ByteBuffer buffer) {
	}
}
