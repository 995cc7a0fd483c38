// Stand-in for libGDX's MathUtils.
package com.badlogic.gdx.math;

public class MathUtils {
	public static final float radiansToDegrees = (float) (180 / Math.PI);
}
