package com.badlogic.gdx.physics.box2d;

/** The fork's joint: wraps a jbox2d joint. */
public class Joint {
    /**
     * Protected so that subclasses such as RevoluteJoint can cast it to their jbox2d type.
     */
    protected final org.jbox2d.dynamics.joints.Joint joint;

    protected Joint(org.jbox2d.dynamics.joints.Joint joint) {
        this.joint = joint;
    }
}
