/*
 * Receives each body a ray hits, with point, normal and fraction.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public interface RayCastCallback {

	public float reportRayFixture(Body body, Vector2 point, Vector2 normal, float fraction);

}
