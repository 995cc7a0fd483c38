/*
 * Runs the game's destructible terrain on a bare Headless.Engine with no teams. Each test builds a
 * fresh valleys Level inside app.call, adds falling balls or rectangle shapes, fires
 * GameElement.world.explosion and steps the world with frames. Results come back as arrays or a
 * boolean and are asserted outside the call. The checks are that a blast digs a crater a ball
 * sinks into, splits a shape into an extra object, and removes a shape it covers whole.
 */
package com.galmeto;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.DestructibleStaticObject;
import com.galmeto.elements.GameElement;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;

/** The destructible terrain as the game joins it: explosions carve the shapes of a Level. */
public class TerrainTest
{
    private static Headless app;

    @BeforeClass
    public static void start() throws Exception
    {
        app = Headless.start(new Headless.Engine());
    }

    @AfterClass
    public static void stop()
    {
        app.stop();
    }

    /** The valleys level, built on the loop's thread. */
    private static Level level()
    {
        Level level = new Level("levels/valleys/map.xml");
        // Comes first in each test, since ball, shape and every explosion go through the static
        // GameElement.world.
        level.createPhysicsWorld();
        level.setTeams(new ArrayList<Team>());
        return level;
    }

    private static void frames(Level level, int n)
    {
        // Fixed steps of 1/30 each; the 90 in the first test make 3 seconds of simulation.
        for (int i = 0; i < n; i++)
            level.updateWorld(1 / 30f);
    }

    private static Body ball(float x, float y)
    {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x, y);
        Body ball = GameElement.world.createBody(def);
        CircleShape shape = new CircleShape();
        shape.setRadius(0.2f);
        ball.createFixture(shape, 1);
        return ball;
    }

    /** A shape of the level, a rectangle from (x0, y0) to (x1, y1). */
    private static DestructibleStaticObject shape(Level level, float x0, float y0, float x1, float y1)
    {
        // The corners go (x0, y0), (x1, y0), (x1, y1), (x0, y1), which is counter-clockwise when
        // x1 > x0 and y1 > y0.
        DestructibleStaticObject shape = new DestructibleStaticObject(new Vector2[] {new Vector2(x0, y0),
                new Vector2(x1, y0), new Vector2(x1, y1), new Vector2(x0, y1)},
                DataManager.getTexture("levels/valleys/map.png"), new Vector2(0, 0), 0);
        level.addNewObject(shape);
        return shape;
    }

    @Test
    public void explosionDigsAHoleInTheGround() throws Exception
    {
        float[] y = app.call(() -> {
            Level level = level();
            // the ground's top is at y = 14.5 there
            GameElement.world.explosion(new Vector2(25, 14.5f), 1.5f);
            // One ball falls right over the blast at x = 25; the other falls at x = 22, 3 units
            // off, beyond the radius of 1.5.
            Body over = ball(25, 17), beside = ball(22, 17);
            frames(level, 90);
            return new float[] {over.getPosition(false).y, beside.getPosition(false).y};
        });
        assertTrue(y[0] + " vs " + y[1], y[0] < y[1] - 1);
    }

    @Test
    public void cutPartBecomesANewObject() throws Exception
    {
        int[] sizes = app.call(() -> {
            Level level = level();
            // A 2-wide, 10-tall rectangle; the blast at (11, 25) with radius 1.5 spans x 9.5 to
            // 12.5, across its whole width, so it splits into a top part and a bottom part, one
            // object more than before.
            shape(level, 10, 20, 12, 30);
            int before = level.temporaryObjects.size();
            GameElement.world.explosion(new Vector2(11, 25), 1.5f);
            frames(level, 1);
            return new int[] {before, level.temporaryObjects.size()};
        });
        assertEquals(sizes[0] + 1, sizes[1]);
    }

    @Test
    public void shapeBlownAwayLeavesTheLevel() throws Exception
    {
        assertFalse(app.call(() -> {
            Level level = level();
            // A 1-by-1 square whose corners lie about 0.71 from the blast's centre, well inside
            // the radius of 1.5.
            DestructibleStaticObject rock = shape(level, 5, 25, 6, 26);
            GameElement.world.explosion(new Vector2(5.5f, 25.5f), 1.5f);
            frames(level, 1);
            return level.temporaryObjects.contains(rock);
        }));
    }
}
