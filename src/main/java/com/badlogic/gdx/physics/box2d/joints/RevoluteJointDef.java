package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

/** The fork's revolute joint definition, turned into jbox2d's by World.createJoint. */
public class RevoluteJointDef extends JointDef {
    public final Vector2 localAnchorA = new Vector2();
    public final Vector2 localAnchorB = new Vector2();
    public float referenceAngle;
    public boolean enableLimit;
    public boolean enableMotor;
    public float motorSpeed;
    public float maxMotorTorque;

    public RevoluteJointDef() {
        // Marks this definition, so that World.createJoint casts it to this class.
        type = JointType.RevoluteJoint;
    }

    /** Initialize the bodies, the local anchors and the reference angle from the world anchor. */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        // Anchors are taken unscaled (scale false), so anchor must be in Box2D units, like the
        // body positions.
        localAnchorA.set(bodyA.getLocalPoint(anchor, false));
        localAnchorB.set(bodyB.getLocalPoint(anchor, false));
        // Angle of B relative to A at this moment, which the joint then holds as its zero. Call
        // this after both bodies are placed.
        referenceAngle = bodyB.getAngle() - bodyA.getAngle();
    }
}
