/*
 * Wraps a jbox2d polygon. setAsBox takes half-extents, so setAsBox(0.5f, 0.5f) makes a 1 by 1 box
 * centred on the body.
 */
package com.badlogic.gdx.physics.box2d;

/** The fork's polygon shape, on jbox2d's. */
public class PolygonShape extends Shape {
    public PolygonShape() {
        super(new org.jbox2d.collision.shapes.PolygonShape());
    }

    public void setAsBox(float hx, float hy) {
        ((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy);
    }
}
