/*
 * Starts one StressTest under Headless for the whole class and drives it through the input
 * processor that app.input() returns. The first test checks what loading leaves: two named teams,
 * two DestructibleStaticObjects and no active alien. The second makes a left click to get a
 * Rocket, follows it until it leaves temporaryObjects and Debrit appears, then checks that the
 * wheel and a right-button drag move myCamera. Both tests share the same running StressTest, so
 * any change one makes to the level or camera is still there for the other.
 */
package com.galmeto;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.galmeto.elements.Debrit;
import com.galmeto.elements.DestructibleStaticObject;
import com.galmeto.weapons.Rocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stress test as StressTest_Desktop starts it, played through its StressEvent stage. */
public class StressTestTest
{
    static StressTest stress;
    static Headless app;

    @BeforeClass
    public static void start() throws Exception
    {
        stress = new StressTest();
        app = Headless.start(stress);
    }

    @AfterClass
    public static void stop()
    {
        app.stop();
    }

    @Test
    public void theLevelAndTwoTeamsLoadAndFramesRunWithoutTurns() throws Exception
    {
        // Waits, with a limit of 3, until more than 30 frames have rendered, so loading is over
        // before anything is read.
        app.waitFor("30 frames", 3, () -> app.frames > 30);
        assertEquals("Orlando", stress.myTeams.get(0).name);
        assertEquals("Gaspard", stress.myTeams.get(1).name);
        assertEquals(2, app.call(() -> stress.currentLevel.temporaryObjects.stream().filter(o -> o instanceof DestructibleStaticObject).count()), 0);
        assertNull(Level.activPlayer);
    }

    @Test
    public void aLeftClickDropsARocketThatExplodesAndTheRightButtonAndWheelMoveTheCamera() throws Exception
    {
        // The expected drop point is the world point under screen pixel (400, 150), taken before
        // the click.
        Vector2 point = app.call(() -> { Vector2 p = new Vector2(400, 150); stress.myCamera.getWorldCoordinates(p); return p; });
        app.call(() -> app.input().touchDown(400, 150, 0, 0));
        app.call(() -> app.input().touchUp(400, 150, 0, 0));
        // get() throws if there is no Rocket, so the release alone must have dropped one.
        Rocket rocket = app.call(() -> (Rocket) stress.currentLevel.temporaryObjects.stream().filter(o -> o instanceof Rocket).findFirst().get());
        assertSame(stress.myTeams.get(0).listOfPlayers.get(0), rocket.getOwner());
        assertEquals(point.x, rocket.x, 0.01f);
        assertEquals(point.y, rocket.y, 0.01f);
        app.waitFor("the explosion", 5, () -> !stress.currentLevel.temporaryObjects.contains(rocket));
        assertTrue(app.call(() -> stress.currentLevel.temporaryObjects.stream().anyMatch(o -> o instanceof Debrit)));

        float z = app.call(() -> stress.myCamera.position.z);
        app.call(() -> app.input().scrolled(2));
        // Scrolling by 2 must raise the camera's z by exactly 2.
        assertEquals(z + 2, app.call(() -> stress.myCamera.position.z), 0.01f);
        // the right button: the camera is sent to the point dragged to, and no rocket leaves
        app.call(() -> app.input().touchDown(100, 100, 0, 1));
        Vector2 dragged = app.call(() -> { Vector2 p = new Vector2(300, 200); stress.myCamera.getWorldCoordinates(p); return p; });
        app.call(() -> app.input().touchDragged(300, 200, 0));
        app.waitFor("the camera at the point dragged to", 1, () -> Math.abs(stress.myCamera.position.x - dragged.x) < 0.01f
                && Math.abs(stress.myCamera.position.y - dragged.y) < 0.01f);
        app.call(() -> app.input().touchUp(300, 200, 0, 1));
        assertFalse(app.call(() -> stress.currentLevel.temporaryObjects.stream().anyMatch(o -> o instanceof Rocket)));
    }
}
