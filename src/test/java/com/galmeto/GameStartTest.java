/*
 * Starts the game headless and checks the state once the first turn is playing. There must be two
 * teams of five living aliens, resting on the ground between y 10 and 20. The active player must
 * come from the first team, with the camera heading to it, and the Back key must end the loop. A
 * second test loads levels lacking a camera or a shape and checks the error messages.
 */
package com.galmeto;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.galmeto.elements.AlienEntity;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

public class GameStartTest
{
    @Test
    public void teamsLandTheFirstTurnStartsAndBackExits() throws Exception
    {
        Game game = new Game();
        Headless app = Headless.startGame(game);
        try
        {
            // These checks run on the loop's thread, between two frames.
            app.call(() -> {
                assertEquals(2, game.myTeams.size());
                for (Team team : game.myTeams)
                {
                    assertEquals(5, team.listOfPlayers.size());
                    for (AlienEntity alien : team.listOfPlayers)
                    {
                        assertTrue(alien.name, alien.isAlive && alien.y > 10 && alien.y < 20);
                        assertTrue(alien.name, alien.playerLogic.isPlayerGrounded());
                        assertEquals(alien.name, 0, alien.playerLogic.playerBody.getLinearVelocity(false).len(), 0.1f);
                    }
                }
                assertTrue(game.myTeams.get(0).listOfPlayers.contains(Level.activPlayer));
                assertSame(Level.activPlayer, game.myCamera.elementToGo);
                return null;
            });
            // the Back key ends the game's loop
            app.call(() -> app.input().keyDown(Keys.BACK));
            assertTrue(app.awaitStop(1));
        }
        finally
        {
            // The loop is exited even when an assertion fails.
            app.stop();
        }
    }

    @Test
    public void aLevelWithoutCamOrShapeIsRefused() throws Exception
    {
        Headless app = Headless.start(new StressTest());
        try
        {
            assertEquals("Camera configuration problems!", app.call(() -> loadingError("levels/nocam.xml")));
            assertEquals("not <shape> element in file", app.call(() -> loadingError("levels/noshape.xml")));
        }
        finally
        {
            app.stop();
        }
    }

    private static String loadingError(String file)
    {
        try
        {
            // A bad file makes loading or building the physics world throw GdxRuntimeException,
            // and its message is returned. The result is null when both steps succeed.
            new Level(file).createPhysicsWorld();
            return null;
        } catch (GdxRuntimeException e)
        {
            return e.getMessage();
        }
    }
}
