// Stand-in for libGDX's GdxRuntimeException.
package com.badlogic.gdx.utils;

/**
 * Unlike libGDX's own class, this stub offers no constructor that takes only a cause.
 */
public class GdxRuntimeException extends RuntimeException {
	public GdxRuntimeException(String message) {
		super(message);
	}

	public GdxRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
