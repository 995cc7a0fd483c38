// Stand-in for libGDX's Vector2 (the 0.9 API the game was written against).
package com.badlogic.gdx.math;

/** A mutable 2D vector; its operations change it in place and return it for chaining. */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 sub(float x, float y) {
		return set(this.x - x, this.y - y);
	}

	public Vector2 sub(Vector2 v) {
		return sub(v.x, v.y);
	}

	/** Scales the vector. */
	public Vector2 mul(float scalar) {
		return set(x * scalar, y * scalar);
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public float dst(Vector2 v) {
		return (float) Math.hypot(v.x - x, v.y - y);
	}

	/** Makes the vector unit length; a zero vector stays zero. */
	public Vector2 nor() {
		float len = len();
		return len == 0 ? this : mul(1 / len);
	}

	/** The angle from the x axis in degrees, 0 to 360. */
	public float angle() {
		float angle = (float) Math.atan2(y, x) * MathUtils.radiansToDegrees;
		return angle < 0 ? angle + 360 : angle;
	}
}
