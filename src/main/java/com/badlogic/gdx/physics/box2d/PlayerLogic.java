/*
 * Builds a player from two dynamic bodies, a body and a wheel, both placed at the origin and
 * joined at the wheel's centre by a motorized revolute joint, then registers itself in the world's
 * players list under a Handles key. resetFixtures must be called before isPlayerGrounded can ever
 * be true, since it adds the ground sensor that method looks for. getDamages reads the damages
 * field kept by the world, and dispose unregisters the player once.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;

public class PlayerLogic
{
    /**
     * Handles key from jniCreatePlayerLogic; zero after dispose.
     */
    private long playerAddr;
    public Body  playerBody;
    public Body  wheelBody;

    protected Fixture playerPhysicsFixture = null;
    protected Fixture wheelFixture		   = null;
    protected Fixture sensorFixture		   = null;
    public RevoluteJoint m_joint;
    // the native half: its team, and the damages that World.explosion adds up
    private long teamId;
    /**
     * Package-private so other classes in this package can add to it.
     */
    int damages;

    public PlayerLogic(long teamId, World world) {

        BodyDef bd = new BodyDef();

        //-----------------------------
        // player body
        bd.type 		= BodyDef.BodyType.DynamicBody;
        bd.position.x 	= 0;
        bd.position.y 	= 0;
        // Scaled into Box2D units; the origin stays the origin.
        World.scaleToBox2D( bd.position );
        bd.allowSleep = false; // do not allow sleep
        playerBody = world.createBody( bd );
        playerBody.setUserData(this);

        //-----------------------------
        // wheel body
        bd.position.x 	= 0;
        bd.position.y 	= 0;
        World.scaleToBox2D( bd.position );
        // The wheel reuses bd, so it also has allowSleep false.
        wheelBody = world.createBody( bd );
        wheelBody.setUserData(this);

        //-----------------------------
        // motorized joint to player and wheel
        RevoluteJointDef rjd = new RevoluteJointDef();

        Vector2 wheelCenter = wheelBody.getWorldCenter(false);
        // Anchoring at the wheel's centre makes the wheel turn about its own centre relative to
        // the player body.
        rjd.initialize(playerBody, wheelBody, wheelCenter);
        rjd.enableLimit = false;
        // With motor speed zero the motor holds the wheel still, up to this torque, until the
        // speed is changed.
        rjd.maxMotorTorque = 1000.0f;
        rjd.motorSpeed = 0.0f;
        rjd.enableMotor = true;
        m_joint = (RevoluteJoint) world.createJoint(rjd);

        // jniCreatePlayerLogic reaches the world through playerBody, so the bodies must exist
        // before this call.
        playerAddr = jniCreatePlayerLogic(teamId, playerBody.addr, wheelBody.addr);
    }
    private long jniCreatePlayerLogic(long teamId, long playerBody, long wheelBody) {
        this.teamId = teamId;
        this.playerBody.world.players.add(this);
        return Handles.put(this);
    }

    public void resetFixtures(FixtureDef playerFixtureDef, FixtureDef cicleFixtureDef){
        // Old fixtures are destroyed first, so repeated calls replace rather than add fixtures.
        if(playerPhysicsFixture != null)
            playerBody.destroyFixture(playerPhysicsFixture);
        if(wheelFixture != null)
            wheelBody.destroyFixture(wheelFixture);
        if(sensorFixture != null)
            playerBody.destroyFixture(sensorFixture);
        playerPhysicsFixture = playerBody.createFixture(playerFixtureDef);
        wheelFixture = wheelBody.createFixture(cicleFixtureDef);
        // ground sensor: a slightly smaller circle, moved down a little, on the player body
        ((CircleShape)cicleFixtureDef.shape).setRadius(((CircleShape)cicleFixtureDef.shape).getRadius(false) * 0.9f);
        Vector2 sensorPos = ((CircleShape)cicleFixtureDef.shape).getPosition(false);
        sensorPos.y -= 0.1f;
        ((CircleShape)cicleFixtureDef.shape).setPosition(sensorPos);
        sensorFixture 		 = playerBody.createFixture(cicleFixtureDef);
        sensorFixture.setSensor(true);
        playerBody.setFixedRotation(true);  // player body does not rotate
        wheelBody.setFixedRotation(false); // wheel rotates
    }

    public void dispose()
    {
        // The check keeps dispose, and finalize through it, from unregistering twice.
        if (playerAddr != 0){
            jniDeletePlayer(playerAddr);
        }
        playerAddr = 0;
    }
    private void jniDeletePlayer(long playerAddr) {
        playerBody.world.players.remove(this);
        Handles.remove(playerAddr);
    }

    @Override
    protected void finalize( ) {
        dispose();
    }

    public boolean isPlayerGrounded() {
        // True as soon as any contact in the player body's list has the sensor as either fixture.
        ArrayList<Contact> contactList = playerBody.getContactList();
        for (int i = 0; i < contactList.size(); i++) {
            Contact contact = contactList.get(i);
            if (contact.getFixtureA() == sensorFixture || contact.getFixtureB() == sensorFixture) {
                return true;
            }
        }
        return false;
    }


    public int getDamages()
    {
        return jniGetDamages(playerAddr);
    }
    private int jniGetDamages(long playerAddr) {
        return damages;
    }

}
