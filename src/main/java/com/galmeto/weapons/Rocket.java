/*
 * Implements a rocket that detonates on impact. The constructor prepares a decal from a texture
 * cached for all rockets, builds the dynamic circular body and its Bomb wrapper through
 * createRocket, and adds the rocket to the current level. isActive reads the Bomb's contact state.
 * explodeImpl triggers a world explosion and tears down the body. draw turns the decal to face the
 * direction of travel.
 */
package com.galmeto.weapons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Bomb;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.galmeto.Level;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.AlienEntity;
import com.galmeto.elements.GameElement;

public class Rocket extends Weapon {
    private static TextureRegion textureRegion = null;
    private Decal bombSprite = null;
    private AlienEntity owner;
    private Fixture bombFixture;

    public Rocket(AlienEntity owner, float x, float y, float strength, float angle) {
        // Defaults the explosion size to 1.5.
        this(owner, x, y, strength, angle, 1.5f);
    }

    public Rocket(AlienEntity owner, float x, float y, float strength, float angle, float explosionSize) {
        super("Rocket_" + owner.name);

        if (textureRegion == null) {
            textureRegion = new TextureRegion(DataManager.getTexture("weapons/texture_Rocket.png"));
        }
        bombSprite = Decal.newDecal(textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), textureRegion, true);
        bombSprite.setPosition(x, y, 0);
        // Shrinks the decal to 0.7 world units per side, regardless of the texture's pixel size.
        bombSprite.setDimensions(0.7f, 0.7f);

        this.owner = owner;

        // This must run before draw or getPosition, both of which read bombBody.
        createRocket(x, y, strength, angle, explosionSize);
        Level.currentLevel.addNewObject(this);
        this.x = x;
        this.y = y;
    }

    private void createRocket(float x, float y, float strength, float angle, float explosionSize) {
        sizeOfExplosion = explosionSize;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.x = x;
        bodyDef.position.y = y;
        // The spawn point is converted in place to Box2D units, and the radius is scaled to match.
        World.scaleToBox2D(bodyDef.position);
        CircleShape rocketShape = new CircleShape();
        rocketShape.setRadius(0.2f * World.scalingFactor);
        final Body myBody = GameElement.world.createBody(bodyDef);
        myBody.setUserData(this);
        // Uses the density-only overload, so friction stays at the fixture default.
        bombFixture = myBody.createFixture(rocketShape, 1.0f);
        rocketShape.dispose();

        bombBody = new Bomb(myBody, strength * World.scalingFactor, angle, explosionSize);
    }

    public Fixture getFixture() {
        return bombFixture;
    }

    // Stays active until it hits something other than its owner's body
    public boolean isActive() {
        return !bombBody.shouldExplode()
                || bombBody.getContactBody() == owner.playerLogic.playerBody;
    }

    public boolean explodeImpl() {
        if (bombBody == null) return false;
        world.explosion(bombBody.getBody().getPosition(false), sizeOfExplosion * World.invScalingFactor);
        // Destroys the body in the physics world and releases the Bomb before clearing the
        // reference; later calls then hit the null guard and return false.
        GameElement.world.destroyBody(bombBody.getBody());
        bombBody.destroy();
        bombBody = null;
        return true;
    }

    public Object getOwner() {
        return owner;
    }

    public void draw(final DecalBatch batch) {
        Vector2 position = getPosition(true);
        x = position.x;
        y = position.y;
        // The velocity is normalized only to get a heading; angle() returns degrees from the +x
        // axis, so moving straight up gives 90 and a rotation of 0, while moving right gives -90.
        position = bombBody.getBody().getLinearVelocity(true).nor();
        rotation = position.angle() - 90;
        // The delta is current minus previous, so rotateZ accumulates toward the current heading.
        rotateDx = rotation - previousRotation;
        previousRotation = rotation;
        if(rotateDx != 0) bombSprite.rotateZ(rotateDx);
        bombSprite.setPosition(x, y, 0);
        batch.add(bombSprite);
    }

}
