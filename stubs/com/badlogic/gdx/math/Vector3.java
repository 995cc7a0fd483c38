// Stand-in for libGDX's Vector3 (the 0.9 API the game was written against).
package com.badlogic.gdx.math;

/** A mutable 3D vector; its operations change it in place and return it for chaining. */
public class Vector3 {
	public static final Vector3 Zero = new Vector3();

	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 v) {
		return set(v.x, v.y, v.z);
	}

	public Vector3 add(float x, float y, float z) {
		return set(this.x + x, this.y + y, this.z + z);
	}

	public Vector3 add(Vector3 v) {
		return add(v.x, v.y, v.z);
	}

	public Vector3 sub(Vector3 v) {
		return add(-v.x, -v.y, -v.z);
	}

	/** Scales the vector. */
	public Vector3 mul(float scalar) {
		return set(x * scalar, y * scalar, z * scalar);
	}

	public Vector3 div(float value) {
		return mul(1 / value);
	}

	public float len() {
		return (float) Math.sqrt(dot(this));
	}

	public Vector3 nor() {
		float len = len();
		return len == 0 ? this : div(len);
	}

	public float dot(Vector3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** The cross product this x v. */
	public Vector3 crs(Vector3 v) {
		return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** Multiplies the vector as a point (w = 1) by the matrix and divides by the resulting w. */
	public Vector3 prj(Matrix4 matrix) {
		float[] m = matrix.val;
		float w = 1 / (x * m[3] + y * m[7] + z * m[11] + m[15]);
		return set((x * m[0] + y * m[4] + z * m[8] + m[12]) * w, (x * m[1] + y * m[5] + z * m[9] + m[13]) * w,
				(x * m[2] + y * m[6] + z * m[10] + m[14]) * w);
	}
}
