package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.utils.LongMap;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

import java.util.ArrayList;

/** The fork's world, on a jbox2d world; its bodies are found again by their handles. */
public class World {
    /**
     * Static, so every World shares one scaling. setBox2DScaling keeps the two values reciprocal.
     */
    public static float scalingFactor = 1;
    public static float invScalingFactor = 1;

    final org.jbox2d.dynamics.World world;
    /**
     * Registered in Handles as soon as the world is built, so the natives can find it by addr.
     */
    public final long addr = Handles.put(this);
    public final LongMap<Body> bodies = new LongMap<Body>();
    /** Filled by the deformable bodies' natives. */
    final ArrayList<DeformableBody> deformables = new ArrayList<DeformableBody>();
    final ArrayList<PlayerLogic> players = new ArrayList<PlayerLogic>();

    public World(Vector2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
        world.setAllowSleep(doSleep);
    }

    public static void setBox2DScaling(float scaling) {
        scalingFactor = scaling;
        // A scaling of 0 would make invScalingFactor infinite, because this is float division.
        invScalingFactor = 1 / scaling;
    }

    /** Multiplies v by scalingFactor in place. */
    public static Vector2 scaleToBox2D(Vector2 v) {
        return v.mul(scalingFactor);
    }

    /**
     * Does nothing: jbox2d fixes its velocity threshold (Settings.velocityThreshold, final 1),
     * which only matters for restitution, and the game's fixtures have none.
     */
    public void setVelocityThreshold(float threshold) {
    }

    public Body createBody(BodyDef def) {
        // The jbox2d body is registered in Handles first. That handle becomes the Body's addr and
        // its key in bodies.
        return createBody(Handles.put(world.createBody(jbox2dDef(def.type.getValue(), def.position.x, def.position.y,
                def.angle, def.linearVelocity.x, def.linearVelocity.y, def.angularVelocity, def.linearDamping,
                def.angularDamping, def.allowSleep, def.awake, def.fixedRotation, def.bullet, def.active, def.gravityScale))));
    }

    /** jbox2d's body definition of the BodyDef's values, in the order that the natives take them. */
    static org.jbox2d.dynamics.BodyDef jbox2dDef(int type, float x, float y, float angle, float vx, float vy,
            float angularVelocity, float linearDamping, float angularDamping, boolean allowSleep, boolean awake,
            boolean fixedRotation, boolean bullet, boolean active, float gravityScale) {
        org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
        // type is used as an index into jbox2d's BodyType. A value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        bd.type = BodyType.values()[type];
        bd.position.set(x, y);
        bd.angle = angle;
        bd.linearVelocity.set(vx, vy);
        bd.angularVelocity = angularVelocity;
        bd.linearDamping = linearDamping;
        bd.angularDamping = angularDamping;
        bd.allowSleep = allowSleep;
        bd.awake = awake;
        bd.fixedRotation = fixedRotation;
        bd.bullet = bullet;
        bd.active = active;
        bd.gravityScale = gravityScale;
        return bd;
    }

    /** The Body of the jbox2d body registered under that handle. */
    public Body createBody(long addr) {
        // The handle must hold a jbox2d body. An unknown handle gives null, and the Body
        // constructor then throws a NullPointerException on setUserData.
        Body body = new Body(this, Handles.<org.jbox2d.dynamics.Body>get(addr), addr);
        bodies.put(addr, body);
        return body;
    }

    public void destroyBody(Body body) {
        // First jbox2d destroys the body, then the wrapper leaves bodies, and last the handle is
        // freed. No handle outlives its body.
        world.destroyBody(body.body);
        destroyBodyWithoutJNI(body);
        Handles.remove(body.addr);
    }

    /** Forgets the Body and leaves its jbox2d body to the natives that made it. */
    public void destroyBodyWithoutJNI(Body body) {
        bodies.remove(body.addr);
    }

    public Joint createJoint(JointDef def) {
        org.jbox2d.dynamics.joints.JointDef jd;
        // Any type other than WeldJoint is taken as revolute. The cast fails if def is not a
        // RevoluteJointDef.
        if (def.type == JointDef.JointType.WeldJoint) {
            WeldJointDef weld = (WeldJointDef) def;
            org.jbox2d.dynamics.joints.WeldJointDef wd = new org.jbox2d.dynamics.joints.WeldJointDef();
            wd.localAnchorA.set(weld.localAnchorA.x, weld.localAnchorA.y);
            wd.localAnchorB.set(weld.localAnchorB.x, weld.localAnchorB.y);
            wd.referenceAngle = weld.referenceAngle;
            jd = wd;
        } else {
            RevoluteJointDef revolute = (RevoluteJointDef) def;
            org.jbox2d.dynamics.joints.RevoluteJointDef rd = new org.jbox2d.dynamics.joints.RevoluteJointDef();
            rd.localAnchorA.set(revolute.localAnchorA.x, revolute.localAnchorA.y);
            rd.localAnchorB.set(revolute.localAnchorB.x, revolute.localAnchorB.y);
            rd.referenceAngle = revolute.referenceAngle;
            rd.enableLimit = revolute.enableLimit;
            rd.enableMotor = revolute.enableMotor;
            rd.motorSpeed = revolute.motorSpeed;
            rd.maxMotorTorque = revolute.maxMotorTorque;
            jd = rd;
        }
        // The settings shared by every joint type are set once, after the branch, on whichever
        // definition was built.
        jd.bodyA = def.bodyA.body;
        jd.bodyB = def.bodyB.body;
        jd.collideConnected = def.collideConnected;
        org.jbox2d.dynamics.joints.Joint joint = world.createJoint(jd);
        // Weld joints get the plain Joint wrapper. Only revolute joints get the subtype that can
        // drive the motor.
        return def.type == JointDef.JointType.WeldJoint
                ? new Joint(joint) : new RevoluteJoint((org.jbox2d.dynamics.joints.RevoluteJoint) joint);
    }

    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    /**
     * Pushes each dynamic body within the radius away from the centre (a speed of up to 10 at
     * the centre, none at the radius), adds up to 100 damages to each player within it, then
     * carves the deformable bodies.
     */
    public void explosion(Vector2 position, float radius) {
        Vec2 centre = new Vec2(position.x, position.y);
        for (org.jbox2d.dynamics.Body b = world.getBodyList(); b != null; b = b.getNext()) {
            // sub returns a new vector, so the body's centre is left alone. normalize() turns away
            // into a unit vector and returns the distance.
            Vec2 away = b.getWorldCenter().sub(centre);
            // closeness is 1 at the centre, 0 at the radius, and negative beyond it. With radius
            // 3, a body 1 away gets 2/3.
            float closeness = 1 - away.normalize() / radius;
            // Static and kinematic bodies are never pushed. The impulse is mass times 10 times
            // closeness, so the change in speed is 10 times closeness whatever the mass: about
            // 6.67 for a body 1 away.
            if (b.getType() == BodyType.DYNAMIC && closeness > 0)
                b.applyLinearImpulse(away.mulLocal(10 * closeness * b.getMass()), b.getWorldCenter());
        }
        for (PlayerLogic player : players) {
            // Distance is measured from the player body's position, not its centre of mass. Only
            // players in players are hit.
            float closeness = 1 - player.playerBody.body.getPosition().sub(centre).length() / radius;
            if (closeness > 0)
                player.damages += Math.round(100 * closeness);
        }
        // Loops over a copy, so updateShape may add to or remove from deformables without breaking
        // the loop.
        for (DeformableBody deformable : new ArrayList<DeformableBody>(deformables))
            deformable.updateShape(position, radius);
    }
}
