/*
 * Adds a motor speed setter to the revolute joints that World.createJoint returns, casting the
 * stored jbox2d joint back to its revolute type.
 */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

/** The fork's revolute joint, on jbox2d's. */
public class RevoluteJoint extends Joint {
    public RevoluteJoint(org.jbox2d.dynamics.joints.RevoluteJoint joint) {
        super(joint);
    }

    public void setMotorSpeed(float speed) {
        ((org.jbox2d.dynamics.joints.RevoluteJoint) joint).setMotorSpeed(speed);
    }
}
