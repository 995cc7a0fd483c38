package com.badlogic.gdx.physics.box2d;

/** The fork's shape: a jbox2d shape. */
public abstract class Shape {
    /**
     * Body.createFixture hands this to jbox2d as is.
     */
    final org.jbox2d.collision.shapes.Shape shape;

    Shape(org.jbox2d.collision.shapes.Shape shape) {
        this.shape = shape;
    }

    /** Nothing to free: jbox2d fixtures keep their own copy of the shape. */
    public void dispose() {
    }
}
