/*
 * Checks AnimatedDecal and SimpleDecal with no running game: frame() makes regions with a null
 * texture, and each DecalBatch is built on null. AnimatedDecal's act moves idCurrentFrame on with
 * elapsed time, and draw puts the current frame and the element's rotation into currentDecal.
 * SimpleDecal's draw puts its rotation into myTexture.
 */
package com.galmeto.elements;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;

import org.junit.Test;

/** The elements' decals: an alien's animation in time, and decals turning with their element. */
public class DecalTest
{
    private static TextureRegion frame()
    {
        return new TextureRegion(null, 0, 0, 32, 32);
    }

    @Test
    public void aLoopShowsEveryFrameThenStartsAgainEvenWithOneFrame()
    {
        TextureRegion[] frames = { frame(), frame(), frame() };
        AnimatedDecal walk = new AnimatedDecal("walk", 40, frames);
        // After 0.1 the index is 2, the last of three; 0.02 more wraps it back to 0, and the loop
        // stays active.
        walk.act(0.1f);
        assertEquals(2, walk.idCurrentFrame);
        walk.draw(new DecalBatch(null));
        assertSame(frames[2], walk.currentDecal.textureRegion);
        walk.act(0.02f);
        assertEquals(0, walk.idCurrentFrame);
        assertTrue(walk.isActive());

        AnimatedDecal still = new AnimatedDecal("still", 40, frame());
        still.act(0.05f);
        assertEquals(0, still.idCurrentFrame);
        assertTrue(still.isActive());
    }

    @Test
    public void theDecalTurnsWithTheElement()
    {
        AnimatedDecal aim = new AnimatedDecal("aim", 400, frame());
        DecalBatch batch = new DecalBatch(null);
        aim.rotation = 30;
        aim.draw(batch);
        assertEquals(30, aim.currentDecal.rotation.z, 0.001f);
        aim.rotation = 10;
        aim.draw(batch);
        assertEquals(10, aim.currentDecal.rotation.z, 0.001f);

        SimpleDecal leaf = new SimpleDecal("leaf", 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, frame());
        leaf.rotation = 15;
        leaf.draw(batch);
        assertEquals(15, leaf.myTexture.rotation.z, 0.001f);
    }
}
