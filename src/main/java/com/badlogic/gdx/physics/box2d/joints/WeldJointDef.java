package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class WeldJointDef extends JointDef{

    public WeldJointDef () {
        type = JointType.WeldJoint;
    }

    /** Initialize the bodies and local anchor using the world anchor**/
    public void initialize (Body bodyA, Body bodyB, Vector2 anchor) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        this.localAnchorA.set(bodyA.getLocalPoint(anchor,false));
        this.localAnchorB.set(bodyB.getLocalPoint(anchor,false));
        this.referenceAngle = bodyB.getAngle() - bodyA.getAngle();
    }

    /** The anchor relative to bodyA's origin. **/
    public final Vector2 localAnchorA = new Vector2();

    /** The anchor relative to bodyB's origin. **/
    public final Vector2 localAnchorB = new Vector2();

    /** THe bodyB angle minus bodyA angle in the reference state (radians). **/
    public float referenceAngle = 0;
}
