// Stand-in for libGDX's Matrix4: the few operations the perspective camera needs, by hand.
package com.badlogic.gdx.math;

/** A 4x4 matrix stored column-major, as OpenGL reads it: val[column * 4 + row]. */
public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}

	/** this = this * matrix. */
	public Matrix4 mul(Matrix4 matrix) {
		float[] r = new float[16];
		for (int c = 0; c < 4; c++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					r[c * 4 + row] += val[k * 4 + row] * matrix.val[c * 4 + k];
		System.arraycopy(r, 0, val, 0, 16);
		return this;
	}

	/** Inverts the matrix in place (Gauss-Jordan elimination with partial pivoting). */
	public Matrix4 inv() {
		double[][] a = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int c = 0; c < 4; c++)
				a[row][c] = val[c * 4 + row];
			a[row][4 + row] = 1;
		}
		for (int c = 0; c < 4; c++) {
			int pivot = c;
			for (int row = c + 1; row < 4; row++)
				if (Math.abs(a[row][c]) > Math.abs(a[pivot][c]))
					pivot = row;
			double[] swap = a[c];
			a[c] = a[pivot];
			a[pivot] = swap;
			for (int row = 0; row < 4; row++) {
				// A zero pivot (a singular matrix) gives NaN or infinite entries here; libGDX's
				// inv throws instead.
				double f = a[row][c] / a[c][c];
				for (int k = 0; row != c && k < 8; k++)
					a[row][k] -= f * a[c][k];
			}
		}
		for (int row = 0; row < 4; row++)
			for (int c = 0; c < 4; c++)
				val[c * 4 + row] = (float) (a[row][4 + c] / a[row][row]);
		return this;
	}
}
