// Stand-in for libGDX's PerspectiveCamera: a real perspective camera (matrices by hand); apply draws nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class PerspectiveCamera {
	public final Vector3 position = new Vector3();
	public final Vector3 direction = new Vector3(0, 0, -1);
	public final Vector3 up = new Vector3(0, 1, 0);
	/** Vertical field of view in degrees. */
	public float fieldOfView;
	public float near = 1;
	public float far = 100;
	public float viewportWidth, viewportHeight;

	public final Matrix4 projection = new Matrix4();
	public final Matrix4 view = new Matrix4();
	public final Matrix4 combined = new Matrix4();
	public final Matrix4 invProjectionView = new Matrix4();

	private final Vector3 forward = new Vector3(), side = new Vector3(), upward = new Vector3();

	public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
		this.fieldOfView = fieldOfView;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}

	/** Builds projection, view, combined = projection * view, and its inverse. */
	public void update() {
		float f = (float) (1 / Math.tan(Math.toRadians(fieldOfView) / 2));
		row(projection.val, 0, f * viewportHeight / viewportWidth, 0, 0, 0);
		row(projection.val, 1, 0, f, 0, 0);
		row(projection.val, 2, 0, 0, (far + near) / (near - far), 2 * far * near / (near - far));
		row(projection.val, 3, 0, 0, -1, 0);

		forward.set(direction).nor();
		side.set(forward).crs(up).nor();
		upward.set(side).crs(forward);
		row(view.val, 0, side.x, side.y, side.z, -side.dot(position));
		row(view.val, 1, upward.x, upward.y, upward.z, -upward.dot(position));
		row(view.val, 2, -forward.x, -forward.y, -forward.z, forward.dot(position));
		row(view.val, 3, 0, 0, 0, 1);

		combined.set(projection).mul(view);
		invProjectionView.set(combined).inv();
	}

	private static void row(float[] m, int row, float a, float b, float c, float d) {
		m[row] = a;
		m[4 + row] = b;
		m[8 + row] = c;
		m[12 + row] = d;
	}

	public void apply(GL10 gl) {
	}

	/**
	 * Screen to world: v.x, v.y in screen coordinates with y down from the top of the viewport (x, y, width,
	 * height, given in the same coordinates), v.z 0 on the near plane and 1 on the far plane.
	 */
	public void unproject(Vector3 v, float x, float y, float width, float height) {
		// Flips y inside the given viewport; libGDX flips against the screen height less one and
		// counts viewport y from the bottom.
		v.set(2 * (v.x - x) / width - 1, 1 - 2 * (v.y - y) / height, 2 * v.z - 1).prj(invProjectionView);
	}

	/** World to screen: gives v.x, v.y with y up from the bottom of the viewport, v.z from 0 (near) to 1 (far). */
	public void project(Vector3 v, float x, float y, float width, float height) {
		v.prj(combined);
		v.set(x + width * (v.x + 1) / 2, y + height * (v.y + 1) / 2, (v.z + 1) / 2);
	}
}
