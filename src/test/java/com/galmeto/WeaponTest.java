/*
 * Drives a full Game through Headless, started fresh for each test and stopped after it. start
 * takes the active alien as shooter and puts the other team's first alien 2 units from it towards
 * the map's middle. It moves every other alien out of the way, then waits for the camera and the
 * target to settle. drag presses on the shooter's screen point, drags, reads IHM_play's aim and
 * releases, all through the game's input processor. The rocket and grenade tests follow the
 * projectile to its explosion and check that the other team plays 2 seconds after the turn ends.
 * The last test makes two Grenades directly and draws them into a recording DecalBatch.
 */
package com.galmeto;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector2;
import com.galmeto.IHM.IHM_play;
import com.galmeto.elements.AlienEntity;
import com.galmeto.elements.Debrit;
import com.galmeto.weapons.Grenade;
import com.galmeto.weapons.Rocket;
import com.galmeto.weapons.Weapon;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Aiming and firing at an alien of the other team, through the game's Stage. */
public class WeaponTest
{
    Game game;
    Headless app;
    AlienEntity shooter, target;
    IHM_play ihm;
    /** Towards the middle of the map. */
    int side;

    @Before
    public void start() throws Exception
    {
        game = new Game();
        app = Headless.startGame(game);
        shooter = Level.activPlayer;
        target = game.myTeams.get(1).listOfPlayers.get(0);
        ihm = (IHM_play) game.currentIHM;
        // A shooter at x = 10 gives side 1, so the target is placed at x = 12.
        side = shooter.x < 25 ? 1 : -1;
        // the target 2 units away, the others out of the way
        app.call(() -> {
            target.setPosition(shooter.x + 2 * side, shooter.y + 0.5f);
            // The others line up behind the shooter from 4 units back. x is lowered before each
            // use, so with side 1 and the shooter at 10 they go to 5.3, 4.6, 3.9 and so on, at
            // height 30.
            float x = shooter.x - 4 * side;
            for (Team team : game.myTeams)
                for (AlienEntity alien : team.listOfPlayers)
                    if (alien != shooter && alien != target)
                        alien.setPosition(x -= 0.7f * side, 30);
            return null;
        });
        app.waitFor("the camera on the shooter", 5, () -> game.myCamera.elementToGo == null);
        app.waitFor("the target on the ground", 3, () -> target.playerLogic.isPlayerGrounded());
    }

    @After
    public void stop() throws Exception
    {
        app.stop();
        app.awaitStop(2);
    }

    /** Presses on the shooter, drags by (dx, dy) pixels towards the middle and releases; gives the aim. */
    private float[] drag(int dx, int dy) throws Exception
    {
        // Waits for the root's alpha to be exactly 0.5 before pressing.
        app.waitFor("the HUD at rest", 1, () -> ihm.root.color.a == 0.5f);
        Vector2 at = app.call(() -> Headless.onScreen(shooter));
        int x = (int) at.x, y = (int) at.y;
        float[] aim = new float[2];
        assertTrue(app.call(() -> app.input().touchDown(x, y, 0, 0)));
        // dx is multiplied by side, so a negative dx pulls away from the middle; screen y grows
        // downwards, so a positive dy drags lower.
        app.call(() -> app.input().touchDragged(x + dx * side, y + dy, 0));
        // The aim is read in the same call, just before the release, since the release is what
        // fires.
        app.call(() -> { ihm.aimingEvents.getAimingParameters(aim); return app.input().touchUp(x + dx * side, y + dy, 0, 0); });
        return aim;
    }

    private void turnEndsAndTheOtherTeamPlays2sLater() throws Exception
    {
        app.waitFor("the end of the turn", 1, () -> Level.activPlayer == null);
        long end = System.nanoTime();
        app.waitFor("the next turn", 3, () -> Level.activPlayer != null);
        // The gap is timed from when the turn was seen to end; it must be 2 seconds, give or take
        // 0.3.
        assertEquals(2, (System.nanoTime() - end) / 1e9, 0.3);
        assertTrue(game.myTeams.get(1).listOfPlayers.contains(Level.activPlayer));
    }

    @Test
    public void aRocketLeavesWithTheDragAndExplodesOnTheTarget() throws Exception
    {
        // a drag of 0.4 or less fires nothing
        assertTrue(drag(-4, 1)[0] <= 0.4f);
        // Gives a fire time to happen before asserting that there is no weapon.
        Thread.sleep(200);
        assertNull(shooter.getWeapon());

        // pulled back and down, it fires low towards the target
        float[] aim = drag(-40, 4);
        app.waitFor("the rocket", 1, () -> shooter.getWeapon() != null);
        Rocket rocket = (Rocket) shooter.getWeapon();
        assertTrue(game.myCamera.focusElements.contains(rocket));
        // its speed across is the drag's strength halved, along the drag's angle, over its mass
        float[] at = app.call(() -> new float[] {rocket.x, app.frames});
        Thread.sleep(60);
        float vx = app.call(() -> (rocket.x - at[0]) / ((app.frames - at[1]) / 33f));
        // aim[0] is the strength and aim[1] the angle. With strength 1 and angle 0 this gives 0.5
        // / (π·0.04) ≈ 3.98; the measured speed may be 10% off.
        assertEquals(0.5f * aim[0] * Math.cos(aim[1]) / (Math.PI * 0.2 * 0.2), vx, 0.1 * Math.abs(vx));
        assertEquals(side, Math.signum(vx), 0);

        app.waitFor("the explosion", 2, () -> !game.currentLevel.temporaryObjects.contains(rocket));
        assertTrue(target.playerLogic.getDamages() > 0);
        assertTrue(app.call(() -> target.playerLogic.playerBody.getLinearVelocity(false).x * side) > 1);
        assertTrue(app.call(() -> game.currentLevel.temporaryObjects.stream().anyMatch(o -> o instanceof Debrit)));
        turnEndsAndTheOtherTeamPlays2sLater();
    }

    @Test
    public void aGrenadeExplodesAfterItsFuse() throws Exception
    {
        shooter.currentWeapon = Weapon.Type.GRENADE;
        drag(-40, 10);
        app.waitFor("the grenade", 1, () -> shooter.getWeapon() != null);
        long thrown = System.nanoTime();
        Grenade grenade = (Grenade) shooter.getWeapon();
        // Halfway through the wait for the fuse, the grenade must still be in the level and the
        // target unhurt.
        Thread.sleep(4500);
        assertTrue(game.currentLevel.temporaryObjects.contains(grenade));
        assertEquals(0, target.playerLogic.getDamages());
        app.waitFor("the explosion", 1.5f, () -> !game.currentLevel.temporaryObjects.contains(grenade));
        // The explosion must come 5 seconds after the throw, give or take 0.3.
        assertEquals(5, (System.nanoTime() - thrown) / 1e9, 0.3);
        assertTrue(app.call(() -> game.currentLevel.temporaryObjects.stream().anyMatch(o -> o instanceof Debrit)));
        turnEndsAndTheOtherTeamPlays2sLater();
    }

    @Test
    public void twoGrenadesEachDrawTheirOwnDecalTurningWithThem() throws Exception
    {
        Grenade[] grenades = app.call(() -> new Grenade[] {
                new Grenade(shooter, shooter.x, shooter.y + 1, 0.5f, 0), new Grenade(shooter, shooter.x, shooter.y + 2, 0.5f, (float) Math.PI) });
        Thread.sleep(1500);
        ArrayList<Decal> decals = new ArrayList<Decal>();
        // Built on null; add only records each decal in the order the grenades draw.
        DecalBatch batch = new DecalBatch(null) { public void add(Decal decal) { decals.add(decal); } };
        app.call(() -> { for (Grenade grenade : grenades) grenade.draw(batch); return null; });
        assertNotSame(decals.get(0), decals.get(1));
        for (int i = 0; i < 2; i++)
        {
            assertEquals(grenades[i].x, decals.get(i).position.x, 0.001f);
            assertEquals(grenades[i].y, decals.get(i).position.y, 0.001f);
            // After 1.5 seconds each grenade must have turned by more than 5.
            assertTrue(Math.abs(grenades[i].rotation) > 5);
            assertEquals(grenades[i].rotation, decals.get(i).rotation.z, 0.01f);
        }
    }
}
