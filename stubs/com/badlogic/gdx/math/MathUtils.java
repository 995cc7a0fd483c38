// Stand-in for libGDX's MathUtils.
package com.badlogic.gdx.math;

public class MathUtils {
	public static final float radiansToDegrees = 180f / 3.1415927f;
}
