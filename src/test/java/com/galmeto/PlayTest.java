/*
 * Drives one running game through its input processor, the way fingers, keys and the wheel would,
 * and checks the effect on the active alien, the HUD and the camera. The game starts once for the
 * whole class. Each input goes through app.call, and Thread.sleep or waitFor lets frames run
 * between a press and the check. Screen points are touch coordinates with y down, so (40, 460)
 * lies near the bottom left of the 800x480 window.
 */
package com.galmeto;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.galmeto.IHM.IHM_play;
import com.galmeto.elements.AlienEntity;
import com.galmeto.elements.GameElement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Moves of the active alien, the HUD and the camera, played through the game's Stage. */
public class PlayTest
{
    static Game game;
    static Headless app;
    static AlienEntity alien;
    static IHM_play ihm;

    @BeforeClass
    public static void start() throws Exception
    {
        game = new Game();
        app = Headless.startGame(game);
        alien = Level.activPlayer;
        ihm = (IHM_play) game.currentIHM;
        // Tests begin only once the camera's elementToGo is null. At the first turn, elementToGo
        // is the active alien.
        app.waitFor("the camera on the alien", 5, () -> game.myCamera.elementToGo == null);
    }

    @AfterClass
    public static void stop()
    {
        app.stop();
    }

    private static float speed()
    {
        return alien.playerLogic.playerBody.getLinearVelocity(false).x;
    }

    @Test
    public void joystickAndKeysMoveTheAlienAndReleaseStopsIt() throws Exception
    {
        float x = app.call(() -> alien.x);
        // the joystick's left end, bottom left of the screen
        assertTrue(app.call(() -> app.input().touchDown(40, 460, 0, 0)));
        // Half a second of frames lets the joystick push the leftward speed past 0.3.
        Thread.sleep(500);
        assertTrue(app.call(() -> speed()) < -0.3f);
        app.call(() -> app.input().touchUp(40, 460, 0, 0));
        // Releasing the joystick must stop the alien, and by then it must have moved more than 0.2
        // to the left. Key D is then checked the other way with the same thresholds.
        app.waitFor("the alien to stop", 2, () -> Math.abs(speed()) < 0.05f);
        assertTrue(app.call(() -> alien.x) < x - 0.2f);

        x = app.call(() -> alien.x);
        app.call(() -> app.input().keyDown(Keys.D));
        Thread.sleep(500);
        assertTrue(app.call(() -> speed()) > 0.3f);
        app.call(() -> app.input().keyUp(Keys.D));
        app.waitFor("the alien to stop", 2, () -> Math.abs(speed()) < 0.05f);
        assertTrue(app.call(() -> alien.x) > x + 0.2f);
    }

    @Test
    public void aSecondFingerAimsAtTheAlienWhileTheJoystickMovesIt() throws Exception
    {
        Vector2 before = app.call(() -> Headless.onScreen(alien)), start = app.call(() -> new Vector2(alien.x, alien.y));
        // the camera held still, so that the alien moves on the screen
        app.call(() -> { game.myCamera.removeElementToFocus(alien); return app.input().touchDown(40, 460, 0, 0); });
        app.waitFor("the alien 40 pixels away", 3, () -> Headless.onScreen(alien).dst(before) > 40);
        Vector2 at = app.call(() -> Headless.onScreen(alien));
        // Pointer 1, pressed on the alien, must be handled while pointer 0 still holds the
        // joystick.
        boolean aims = app.call(() -> app.input().touchDown((int) at.x, (int) at.y, 1, 0));
        // Everything is undone in one call before the assertion, so a failure still leaves the
        // alien focused and back at its start.
        app.call(() -> {
            app.input().touchUp((int) at.x, (int) at.y, 1, 0);
            app.input().touchUp(40, 460, 0, 0);
            game.myCamera.addElementToFocus(alien);
            alien.setPosition(start.x, start.y);
            return null;
        });
        assertTrue(aims);
        app.waitFor("the alien at rest", 3, () -> alien.playerLogic.isPlayerGrounded() && Math.abs(speed()) < 0.05f);
    }

    private float jumpHeight(Runnable press, Runnable release) throws Exception
    {
        app.waitFor("the alien on the ground", 3, () -> alien.playerLogic.isPlayerGrounded());
        float ground = app.call(() -> alien.y), top = ground;
        app.call(() -> { press.run(); return null; });
        // Samples the alien's height every 20 ms for 0.6 s and keeps the highest value, while the
        // press stays held.
        for (long end = System.nanoTime() + 600000000L; System.nanoTime() < end; Thread.sleep(20))
            top = Math.max(top, app.call(() -> alien.y));
        app.call(() -> { release.run(); return null; });
        return top - ground;
    }

    @Test
    public void jumpButtonAndKeyZMakeTheAlienJump() throws Exception
    {
        Button jump = ihm.jumpButton;
        // bottom right of the screen, where the table lays the button out
        Vector2 touch = app.call(() -> new Vector2(jump.parent.x + jump.x + jump.width / 2, 480 - (jump.parent.y + jump.y + jump.height / 2)));
        // The button's centre is turned from stage coordinates (y up) into touch coordinates with
        // 480 - y. It must lie right of x 700 and below touch y 400.
        assertTrue(touch.x > 700 && touch.y > 400);
        assertTrue(jumpHeight(() -> app.input().touchDown((int) touch.x, (int) touch.y, 0, 0),
                () -> app.input().touchUp((int) touch.x, (int) touch.y, 0, 0)) > 0.2f);
        assertTrue(jumpHeight(() -> app.input().keyDown(54), () -> app.input().keyUp(54)) > 0.2f);
    }

    @Test
    public void hudIsOpaqueOnlyWhileAControlIsTouchedAndResizeLaysItOut() throws Exception
    {
        app.call(() -> app.input().touchDown(40, 460, 0, 0));
        Thread.sleep(100);
        // Holding the joystick makes the HUD root fully opaque, and releasing it brings alpha back
        // to 0.5.
        assertEquals(1f, app.call(() -> ihm.root.color.a), 0);
        app.call(() -> app.input().touchUp(40, 460, 0, 0));
        Thread.sleep(100);
        assertEquals(0.5f, app.call(() -> ihm.root.color.a), 0);

        // At half size, the camera viewport and the HUD must both be 400 wide, with the jump
        // button's right edge inside. The size is then set back to 800x480.
        app.call(() -> { game.resize(400, 240); return null; });
        Thread.sleep(100);
        assertEquals(400, game.myCamera.viewportWidth, 0);
        assertEquals(400, ihm.width(), 0);
        Button jump = ihm.jumpButton;
        assertTrue(app.call(() -> jump.parent.x + jump.x + jump.width) < 400);
        app.call(() -> { game.resize(800, 480); return null; });
    }

    private Vector2 drag(int fromX, int toX, int times) throws Exception
    {
        for (int i = 0; i < times; i++)
        {
            app.call(() -> app.input().touchDown(fromX, 100, 0, 0));
            app.call(() -> app.input().touchDragged(toX, 100, 0));
            app.call(() -> app.input().touchUp(toX, 100, 0, 0));
        }
        return app.call(() -> new Vector2(game.myCamera.position.x, game.myCamera.position.y));
    }

    /** The world point at the screen point (touch coordinates). */
    private Vector2 world(int x, int y) throws Exception
    {
        return app.call(() -> { Vector2 p = new Vector2(x, y); game.myCamera.getWorldCoordinates(p); return p; });
    }

    @Test
    public void dragPansPinchAndWheelZoomAndTheViewStaysInTheMap() throws Exception
    {
        NiakCamera camera = game.myCamera;
        // the finger going left again and again: the view stops at the map's right side
        drag(700, 100, 10);
        // Repeated leftward drags pan right until the screen's right edge shows world x 50, and
        // then the view stops.
        assertEquals(50, world(800, 0).x, 0.01f);
        float x = drag(400, 350, 1).x;
        // A 50-pixel drag right undoes a 50-pixel drag left. The camera x after the return drag
        // must equal x minus the world width of those 50 pixels, within 0.05.
        assertEquals(drag(350, 400, 1).x, x - world(400, 100).sub(world(350, 100)).x, 0.05f);
        drag(100, 700, 10);
        assertEquals(0, world(0, 480).x, 0.01f);
        assertTrue(world(0, 480).y > -0.01f);

        float z = app.call(() -> camera.position.z);
        // Two fingers at x 300 and 500 spread to 300 and 600, and this pinch must lower the
        // camera's z.
        app.call(() -> app.input().touchDown(300, 100, 0, 0));
        app.call(() -> app.input().touchDown(500, 100, 1, 0));
        app.call(() -> app.input().touchDragged(600, 100, 1));
        app.call(() -> app.input().touchUp(600, 100, 1, 0));
        app.call(() -> app.input().touchUp(300, 100, 0, 0));
        assertTrue(app.call(() -> camera.position.z) < z);
        z = app.call(() -> camera.position.z);
        // Each wheel step moves the camera one unit in z, so scrolling 2 raises z by 2.
        app.call(() -> app.input().scrolled(2));
        assertEquals(z + 2, app.call(() -> camera.position.z), 0.01f);
    }

    @Test
    public void theCameraGoesTheWayOfAFocusedElementMovingOffScreen() throws Exception
    {
        NiakCamera camera = game.myCamera;
        GameElement far = new GameElement("far") { public void draw(DecalBatch batch) {} };
        Vector3 move = app.call(() -> {
            Vector2 p = new Vector2(1200, 240);
            camera.getWorldCoordinates(p);
            far.x = p.x;
            far.y = p.y;
            camera.addElementToFocus(far);
            // After being focused, the element moves 1.5 to the left. placeCamera must then aim
            // the camera that way, with no vertical change, even though the element is still off
            // screen to the right of x 800.
            far.x -= 1.5f;
            camera.placeCamera();
            Vector3 m = new Vector3().set(NiakCamera.movingTo).sub(camera.position);
            camera.removeElementToFocus(far);
            // Unfocusing the element and setting the position to itself leaves the camera where it
            // is for later tests.
            camera.setPosition(camera.position.x, camera.position.y, camera.position.z);
            return m;
        });
        assertTrue(move.x < 0);
        assertEquals(0, move.y, 0.001f);
    }
}
