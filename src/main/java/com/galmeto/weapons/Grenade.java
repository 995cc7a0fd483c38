/*
 * Implements a timed grenade. The constructor builds a decal from a texture shared by all
 * grenades, creates a dynamic circular body whose user data points back at the grenade, wraps that
 * body in a Bomb with a scaled strength and the launch angle, and registers the grenade with the
 * current level. Each frame, isActive compares the elapsed nanoseconds with the fuse; once the
 * fuse has passed, it triggers a world explosion at the body position and reports inactive. draw
 * copies the body's position and angle onto the decal.
 */
package com.galmeto.weapons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Bomb;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.galmeto.Level;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.AlienEntity;
import com.galmeto.elements.GameElement;

public class Grenade extends Weapon {
    /**
     * Loaded by the first grenade constructed and reused by every later grenade, so the texture is
     * fetched only once.
     */
    private static TextureRegion textureRegion = null;
    private Decal bombDecal = null;
    private AlienEntity owner;
    private Fixture bombFixture;
    private long timeOfCreation;
    private float timeExplode;


    public Grenade(AlienEntity owner, float x, float y, float strength, float angle) {
        // Defaults to an explosion size of 1.5 and a fuse of 5 seconds.
        this(owner, x, y, strength, angle, 1.5f, 5.0f);
    }

    public Grenade(AlienEntity owner, float x, float y, float strength, float angle, float timeExplode) {
        this(owner, x, y, strength, angle, 1.5f, timeExplode);
    }

    public Grenade(AlienEntity owner, float x, float y, float strength, float angle, float explosionSize, float timeExplode) {
        super("Grenade_" + owner.name);

        this.timeExplode = timeExplode;
        // Captures the start time in nanoseconds, which isActive measures the fuse against.
        timeOfCreation = System.nanoTime();

        if (textureRegion == null) {
            textureRegion = new TextureRegion(DataManager.getTexture("weapons/texture_Bomb.png"));
        }
        bombDecal = Decal.newDecal(textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), textureRegion, true);
        bombDecal.setPosition(x, y, 0);
        // The decal is created at the texture's pixel size and then shrunk to one world unit
        // square.
        bombDecal.setDimensions(1.0f, 1.0f);

        this.owner = owner;
        sizeOfExplosion = explosionSize;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.x = x;
        bodyDef.position.y = y;
        // Converts the spawn point in place into Box2D units before the body is created; the
        // radius below is scaled the same way.
        World.scaleToBox2D(bodyDef.position);
        CircleShape grenadeShape = new CircleShape();
        grenadeShape.setRadius(0.2f * World.scalingFactor);
        final Body myBody = GameElement.world.createBody(bodyDef);
        myBody.setUserData(this);

        FixtureDef grenadeDef = new FixtureDef();
        grenadeDef.density = 2f;
        grenadeDef.friction = 10f;
        grenadeDef.shape = grenadeShape;
        bombFixture = myBody.createFixture(grenadeDef);
        // The fixture has already been created from the shape, so the shape can be disposed here.
        grenadeShape.dispose();

        // Only the strength is scaled to Box2D units; the explosion size is passed through
        // unscaled.
        bombBody = new Bomb(myBody, strength * World.scalingFactor, angle, explosionSize);
        Level.currentLevel.addNewObject(this);
        this.x = x;
        this.y = y;
    }

    public Fixture getFixture() {
        return bombFixture;
    }

    // Explodes on its own once the fuse time (in seconds) has elapsed
    public boolean isActive() {
        // The fuse is converted from seconds to nanoseconds: a 5.0 fuse becomes 5e9 ns, so the
        // grenade goes off on the first check after five seconds.
        if (System.nanoTime() - timeOfCreation > timeExplode * 1e9f) {
            world.explosion(bombBody.getBody().getPosition(false), sizeOfExplosion * World.invScalingFactor);
            return false;
        }
        return true;
    }

    public boolean explodeImpl() {
        // Clearing bombBody below makes any repeat call return false, so Weapon.explode spawns
        // debris only once.
        if (bombBody == null) return false;
        world.explosion(bombBody.getBody().getPosition(false), sizeOfExplosion * World.invScalingFactor);
        bombBody = null;
        return true;
    }

    public Object getOwner() {
        return owner;
    }

    @Override
    public void draw(DecalBatch batch) {
        Vector2 position = getPosition(true);
        x = position.x;
        y = position.y;
        // Box2D reports the angle in radians, while the decal rotation is kept in degrees.
        rotation = bombBody.getBody().getAngle() * MathUtils.radiansToDegrees;
        rotateDx = rotation - previousRotation;
        previousRotation = rotation;

        // rotateZ adds to the decal's current rotation, so only the change since the last frame is
        // applied: 30° last frame and 45° now rotates it by 15°.
        if (rotateDx != 0) bombDecal.rotateZ(rotateDx);

        bombDecal.setPosition(x, y, 0);
        batch.add(bombDecal);
    }
}
