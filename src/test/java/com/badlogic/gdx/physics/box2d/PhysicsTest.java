/*
 * Tests the physics wrappers and the game's physics classes in a world with no gravity unless a
 * test sets it. Helpers build static or dynamic bodies of density 1, and a player with a box and a
 * wheel. Each test steps at 1/33 s and checks one thing: landing, bomb contacts and timer,
 * explosion push and damage, or a weld joint.
 */
package com.badlogic.gdx.physics.box2d;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import org.jbox2d.common.Vec2;
import org.junit.Test;

public class PhysicsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh world.
     */
    private final World world = new World(new Vector2(0, 0), true);

    private void step(int times) {
        for (int i = 0; i < times; i++)
            world.step(1f / 33f, 6, 2);
    }

    private Body body(BodyDef.BodyType type, float x, float y, Shape shape) {
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(x, y);
        Body body = world.createBody(def);
        body.createFixture(shape, 1);
        return body;
    }

    private Body box(BodyDef.BodyType type, float x, float y, float half) {
        PolygonShape box = new PolygonShape();
        box.setAsBox(half, half);
        return body(type, x, y, box);
    }

    private Body ball(float x, float y) {
        CircleShape ball = new CircleShape();
        ball.setRadius(0.2f);
        return body(BodyDef.BodyType.DynamicBody, x, y, ball);
    }

    /** A player with the fixtures of AlienEntity.AlienConfiguration.updatePlayer. */
    private PlayerLogic player(float x, float y) {
        PlayerLogic player = new PlayerLogic(1, world);
        FixtureDef box = new FixtureDef();
        box.shape = new PolygonShape();
        ((PolygonShape) box.shape).setAsBox(0.1f, 0.1f);
        box.density = 1.5f;
        box.friction = 100;
        FixtureDef wheel = new FixtureDef();
        wheel.shape = new CircleShape();
        ((CircleShape) wheel.shape).setRadius(0.3f);
        wheel.density = 0.3f;
        wheel.friction = 100;
        player.resetFixtures(box, wheel);
        player.playerBody.setTransform(x, y, 0);
        player.wheelBody.setTransform(x, y, 0);
        return player;
    }

    @Test
    public void playerLandsOnTheGround() {
        // Gravity is set directly on the jbox2d world, because the wrapper only takes it in its
        // constructor.
        world.world.setGravity(new Vec2(0, -10));
        box(BodyDef.BodyType.StaticBody, 0, -5, 5);
        PlayerLogic player = player(0, 2);
        assertFalse(player.isPlayerGrounded());
        step(100);
        assertTrue(player.isPlayerGrounded());
        // The ground box has centre -5 and half size 5, so its top is at y 0. The expected 0.3 is
        // the wheel's radius above that surface.
        assertEquals(0.3f, player.playerBody.getPosition(false).y, 0.05f);
    }

    @Test
    public void bombReportsWhatItTouches() {
        PlayerLogic player = player(0, 0);
        Body target = box(BodyDef.BodyType.StaticBody, 0, 3, 0.5f);
        // above the wheel, touching it alone, launched upwards
        Bomb bomb = new Bomb(ball(0, 0.45f), 1, (float) Math.PI / 2);
        step(1);
        // After one step, the ball is reported touching the player's body. Three steps later it
        // has flown clear, and thirty steps after that it reaches the target box centred at y 3.
        assertSame(player.playerBody, bomb.getContactBody());
        step(3);
        assertNull(bomb.getContactBody());
        step(30);
        assertSame(target, bomb.getContactBody());
        assertTrue(bomb.shouldExplode());
    }

    @Test
    public void bombWaitsForItsTimer() throws InterruptedException {
        Bomb bomb = new Bomb(ball(0, 0), 0, 0);
        assertFalse(bomb.shouldExplode());
        // The one-millisecond sleep lets time pass after the zero timer is set, before the check.
        bomb.setTimer(0);
        Thread.sleep(1);
        assertTrue(bomb.shouldExplode());
    }

    @Test
    public void explosionPushesAndDamagesWhatIsInRange() {
        Body near = box(BodyDef.BodyType.DynamicBody, -1, 0, 0.2f);
        PlayerLogic inRange = player(1, 0);
        PlayerLogic outOfRange = player(10, 0);
        // By World.explosion's formulas with radius 3, the box at distance 1 gets a speed of 10 *
        // (1 - 1/3), about 6.7, to the left. The near player gains round(100 * 2/3) = 67 damages.
        // The player at distance 10 is out of range.
        world.explosion(new Vector2(0, 0), 3);
        assertTrue(near.getLinearVelocity(false).x < 0);
        assertTrue(inRange.getDamages() > 0);
        assertEquals(0, outOfRange.getDamages());
    }

    @Test
    public void weldHoldsTwoBodiesTogether() {
        world.world.setGravity(new Vec2(0, -10));
        Body fixed = box(BodyDef.BodyType.StaticBody, 0, 0, 0.5f);
        Body held = box(BodyDef.BodyType.DynamicBody, 1, 0, 0.5f);
        WeldJointDef weld = new WeldJointDef();
        // The anchor (0.5, 0) lies on the shared edge of the two unit boxes centred at 0 and 1.
        weld.initialize(fixed, held, new Vector2(0.5f, 0));
        world.createJoint(weld);
        step(33);
        // The weld must hold the dynamic box level with the static one for one simulated second:
        // 33 steps of 1/33 s.
        assertEquals(0, held.getPosition(false).y, 0.05f);
    }
}
