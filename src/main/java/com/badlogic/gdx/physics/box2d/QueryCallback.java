/*
 * Receives each body found by a world area query.
 */
package com.badlogic.gdx.physics.box2d;

public interface QueryCallback {

	public boolean reportBody(Body body);
}
