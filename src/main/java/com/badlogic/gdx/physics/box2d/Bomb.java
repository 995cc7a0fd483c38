/*
 * Wraps a physics body as a bomb: creation pushes it with an impulse, and it later explodes when a
 * timer runs out or when it touches another body. The bomb's handle, kept in Handles, resolves to
 * the jbox2d body whose contact list is scanned. The explosion itself is left to the world, using
 * the stored size.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.dynamics.contacts.ContactEdge;

public class Bomb {
    private Body bombBody;
    private long bombAddr;
    private Vector2 pos;
    /**
     * Long.MAX_VALUE means no timer, so the time test in shouldExplode fails until setTimer runs.
     */
    private long timerToExplode = Long.MAX_VALUE;
    float sizeOfExplosion;


    public Bomb(Body bombBody, float strength, float angle) {
        // Explosion size defaults to 4.
        this(bombBody, strength, angle, 4f);
    }

    public Bomb(Body bombBody, float strength, float angle, float explosionSize) {
        this.bombBody = bombBody;
        sizeOfExplosion = explosionSize;
        bombAddr = jniCreateBomb(bombBody.addr, explosionSize);

        Vector2 velocity = new Vector2();
        // Angle is in radians; with angle 0 and strength 10 the impulse is (10, 0) before scaling
        // to Box2D units.
        velocity.x = (float) Math.cos(angle);
        velocity.y = (float) Math.sin(angle);
        bombBody.applyLinearImpulse(World.scaleToBox2D(velocity.mul(strength)), bombBody.getPosition(true));
    }

    public void destroy() {
        // Zero marks a released handle, so later destroy calls, including the one from finalize,
        // remove nothing more.
        if (bombAddr != 0) {
            jniDeleteBomb(bombAddr);
        }
        bombAddr = 0;

    }

    @Override
    protected void finalize() {
        destroy();
    }

    public void setTimer(long second) {
        // convert seconds to nanoseconds
        timerToExplode = System.nanoTime() + second * 1000000000L;
    }

    public Body getBody() {
        return bombBody;
    }

    public Body getContactBody() {
        long addrBody = jniGetContactBody(bombAddr);
        // Looks the contact address up in the world's body map, using the address from
        // jniGetContactBody.
        return bombBody.getWorld().bodies.get(addrBody);
    }

    Vector2 getPosition(boolean scale) {
        return bombBody.getPosition(scale);
    }

    public boolean shouldExplode() {
        // Either the timer has passed or the body touches something.
        return (timerToExplode < System.nanoTime() || jniShouldExplode(bombAddr));
    }

    public void explode() {
        jniExplode(bombAddr);
    }

    public float getSizeExplosion() {
        return sizeOfExplosion;
    }

    private void jniDeleteBomb(long bombAddr) {
        Handles.remove(bombAddr);
    }

    // The bomb's record is the jbox2d body that it watches.
    private long jniCreateBomb(long bodyAddr, float explosionSize) {
        return Handles.put(Handles.get(bodyAddr));
    }

    private boolean jniShouldExplode(long bombAddr) {
        return jniGetContactBody(bombAddr) != 0;
    }

    // A touch on a player's wheel answers its playerBody.
    private long jniGetContactBody(long bombAddr) {
        org.jbox2d.dynamics.Body body = Handles.get(bombAddr);
        for (ContactEdge edge = body.getContactList(); edge != null; edge = edge.next) {
            Body other = (Body) edge.other.getUserData();
            // The first touching contact whose other body has user data decides the answer.
            if (edge.contact.isTouching() && other != null) {
                for (PlayerLogic player : other.world.players) {
                    if (player.wheelBody == other) {
                        return player.playerBody.addr;
                    }
                }
                // Touched bodies that are no player's wheel answer themselves.
                return other.addr;
            }
        }
        return 0;
    }

    private void jniExplode(long bombAddr) {
        bombBody.world.explosion(getPosition(false), sizeOfExplosion);
    }

}
