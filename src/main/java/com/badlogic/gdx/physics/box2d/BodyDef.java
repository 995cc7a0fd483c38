/*
 * Holds body settings with the usual Box2D defaults: static, awake, allowed to sleep, active, and
 * gravity scale 1. World.createBody copies every field into a jbox2d BodyDef.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** The fork's body definition, turned into jbox2d's by World.createBody. */
public class BodyDef {
    public enum BodyType {
        /**
         * World.jbox2dDef uses these numbers as indices into jbox2d's BodyType.values(), so the
         * order must match that enum.
         */
        StaticBody(0), KinematicBody(1), DynamicBody(2);

        private final int value;

        BodyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public BodyType type = BodyType.StaticBody;
    public final Vector2 position = new Vector2();
    public float angle;
    public final Vector2 linearVelocity = new Vector2();
    public float angularVelocity;
    public float linearDamping;
    public float angularDamping;
    public boolean allowSleep = true;
    public boolean awake = true;
    public boolean fixedRotation;
    public boolean bullet;
    public boolean active = true;
    public float gravityScale = 1;
}
