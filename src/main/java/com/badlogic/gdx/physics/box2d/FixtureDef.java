package com.badlogic.gdx.physics.box2d;

/** The fork's fixture definition, turned into jbox2d's by Body.createFixture. */
public class FixtureDef {
    public Shape shape;
    /**
     * Friction is 0.2 unless set; restitution and density default to zero.
     */
    public float friction = 0.2f;
    public float restitution;
    public float density;
}
