package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Bomb {
    private Body bombBody;
    private long bombAddr;
    private Vector2 pos;
    private long timerToExplode = Long.MAX_VALUE;
    float sizeOfExplosion;


    public Bomb(Body bombBody, float strength, float angle) {
        this(bombBody, strength, angle, 4f);
    }

    public Bomb(Body bombBody, float strength, float angle, float explosionSize) {
        // This replaces the Long.MAX_VALUE default with 0, so until setTimer is called the timer
        // test in shouldExplode compares nanoTime against 0.
        timerToExplode = 0;
        this.bombBody = bombBody;
        sizeOfExplosion = explosionSize;
        bombAddr = jniCreateBomb(bombBody.addr, explosionSize);

        Vector2 velocity = new Vector2();
        velocity.x = (float) Math.cos(angle);
        velocity.y = (float) Math.sin(angle);
        // The angle is in radians and gives a unit direction scaled by strength, e.g. angle 0 and
        // strength 10 give (10, 0). It is applied at the body's own position.
        bombBody.applyLinearImpulse(World.scaleToBox2D(velocity.mul(strength)), bombBody.getPosition(true));
    }

    public void destroy() {
        if (bombAddr != 0) {
            jniDeleteBomb(bombAddr);
        }
        // Zeroing makes destroy safe to repeat, so the later finalize call never deletes the
        // native bomb twice.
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
        // Yields null when the address is not a body in the world's map.
        return bombBody.getWorld().bodies.get(addrBody);
    }

    Vector2 getPosition(boolean scale) {
        return bombBody.getPosition(scale);
    }

    public boolean shouldExplode() {
        return (timerToExplode < System.nanoTime() || jniShouldExplode(bombAddr));
    }

    public void explode() {
        jniExplode(bombAddr);
    }

    public float getSizeExplosion() {
        return sizeOfExplosion;
    }

    private native void jniDeleteBomb(long bombAddr);

    private native long jniCreateBomb(long bodyAddr, float explosionSize);

    private native boolean jniShouldExplode(long bombAddr);

    private native long jniGetContactBody(long bombAddr);

    private native void jniExplode(long bombAddr);

}
