/*
 * Wraps a jbox2d body for the game's libgdx-style physics calls. Each method turns Vector2 or
 * float arguments into new Vec2 objects, forwards them to the wrapped body, and turns results back
 * through vector, which rescales only when the caller passes scale true. The constructor stores
 * the wrapper in the jbox2d body's userData, so code that walks jbox2d bodies can get back to it.
 * Fixtures are returned through Fixture.of, which reuses the wrapper already stored in a fixture's
 * userData.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.contacts.ContactEdge;

import java.util.ArrayList;

/** The fork's body: wraps a jbox2d body, whose userData holds it; addr is its handle. */
public class Body {
    public final World world;
    /**
     * World.createBody registered the jbox2d body under this handle. World.bodies is keyed by it,
     * and World.destroyBody removes it from Handles.
     */
    public final long addr;
    final org.jbox2d.dynamics.Body body;
    private Object userData;

    Body(World world, org.jbox2d.dynamics.Body body, long addr) {
        this.world = world;
        this.body = body;
        this.addr = addr;
        // The jbox2d body's userData now points at this wrapper. The game's own userData is kept
        // separately in the field above.
        body.setUserData(this);
    }

    /** A copy of v, in game units when scale is true. */
    static Vector2 vector(Vec2 v, boolean scale) {
        // With setBox2DScaling(10), invScalingFactor is 0.1, so a jbox2d position (30, 5) comes
        // back as (3, 0.5). With scale false it is copied unchanged.
        float s = scale ? World.invScalingFactor : 1;
        return new Vector2(v.x * s, v.y * s);
    }

    public World getWorld() {
        return world;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Fixture createFixture(FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
        // Only shape, friction, restitution and density are copied, and all other jbox2d
        // FixtureDef fields keep their defaults. def.shape must be set beforehand.
        fd.shape = def.shape.shape;
        fd.friction = def.friction;
        fd.restitution = def.restitution;
        fd.density = def.density;
        return Fixture.of(body.createFixture(fd));
    }

    public Fixture createFixture(Shape shape, float density) {
        return Fixture.of(body.createFixture(shape.shape, density));
    }

    public void destroyFixture(Fixture fixture) {
        body.destroyFixture(fixture.fixture);
    }

    public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
        applyLinearImpulse(impulse.x, impulse.y, point.x, point.y);
    }

    /**
     * Both vectors are passed unscaled, and the point is in world coordinates as jbox2d expects.
     */
    public void applyLinearImpulse(float impulseX, float impulseY, float pointX, float pointY) {
        body.applyLinearImpulse(new Vec2(impulseX, impulseY), new Vec2(pointX, pointY));
    }

    public Vector2 getPosition(boolean scale) {
        return vector(body.getPosition(), scale);
    }

    public float getAngle() {
        return body.getAngle();
    }

    public Vector2 getWorldCenter(boolean scale) {
        return vector(body.getWorldCenter(), scale);
    }

    public Vector2 getLocalPoint(Vector2 worldPoint, boolean scale) {
        return vector(body.getLocalPoint(new Vec2(worldPoint.x, worldPoint.y)), scale);
    }

    public Vector2 getLinearVelocity(boolean scale) {
        return vector(body.getLinearVelocity(), scale);
    }

    public void setLinearVelocity(float x, float y) {
        body.setLinearVelocity(new Vec2(x, y));
    }

    public void setTransform(float x, float y, float angle) {
        body.setTransform(new Vec2(x, y), angle);
    }

    public void setFixedRotation(boolean fixedRotation) {
        body.setFixedRotation(fixedRotation);
    }

    /** The contacts touching this body now. */
    public ArrayList<Contact> getContactList() {
        // Each call builds a new list with a new Contact for every touching edge. Edges whose
        // fixtures are listed but not touching are skipped, so the list may be empty.
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (ContactEdge edge = body.getContactList(); edge != null; edge = edge.next)
            if (edge.contact.isTouching())
                contacts.add(new Contact(edge.contact));
        return contacts;
    }
}
