package com.galmeto;

import static org.junit.Assert.*;

import com.galmeto.elements.AlienEntity;

import java.util.ArrayList;

import org.junit.Test;

/** Turns: teams alternate, an alien leaving the map dies and ends the turn, the dead are skipped. */
public class TurnTest
{
    @Test
    public void aDeathEndsTheTurnTeamsAlternateAndTheDeadAreSkipped() throws Exception
    {
        Game game = new Game();
        Headless app = Headless.startGame(game);
        try
        {
            ArrayList<AlienEntity> first = game.myTeams.get(0).listOfPlayers, second = game.myTeams.get(1).listOfPlayers;
            // At the start the first team's alien at index 1 plays.
            assertSame(first.get(1), Level.activPlayer);
            // one of the first team, not the active one, leaves the map
            app.call(() -> { first.get(2).setPosition(-1, 20); return null; });
            app.waitFor("the end of the turn", 1, () -> Level.activPlayer == null);
            assertFalse(first.get(2).isAlive);
            app.waitFor("the next turn", 3, () -> Level.activPlayer != null);
            // The other team's turn goes to its alien at index 1 too.
            assertSame(second.get(1), Level.activPlayer);

            app.call(() -> { first.get(1).setPosition(51, 20); return null; });
            app.waitFor("the end of the turn", 1, () -> Level.activPlayer == null);
            app.waitFor("the next turn", 3, () -> Level.activPlayer != null);
            assertFalse(first.get(1).isAlive);
            // the first team's next living alien
            assertSame(first.get(3), Level.activPlayer);

            // Called directly, with no turn end or delay.
            app.call(() -> { Team.changeActivPlayer(); return null; });
            assertSame(second.get(2), Level.activPlayer);

            // a team with no living alien is passed over
            AlienEntity next = app.call(() -> {
                Team.changeActivPlayer();
                // All in one call, so no frame runs between killing the team and the change.
                second.forEach(alien -> alien.isAlive = false);
                Team.changeActivPlayer();
                return Level.activPlayer;
            });
            assertSame(first.get(0), next);
        }
        finally
        {
            app.stop();
        }
    }
}
