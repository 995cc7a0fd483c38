package com.badlogic.gdx.physics.box2d;

/** The fork's joint definition, turned into jbox2d's by World.createJoint. */
public abstract class JointDef {
    public enum JointType {
        RevoluteJoint, WeldJoint
    }

    /**
     * Set by each subclass's constructor. World.createJoint treats every type other than WeldJoint
     * as revolute.
     */
    public JointType type;
    public Body bodyA;
    public Body bodyB;
    /** false: the joined bodies do not collide with each other. */
    public boolean collideConnected;
}
