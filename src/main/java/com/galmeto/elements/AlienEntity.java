/*
 * Models a player alien that runs on a Box2D body and wheel and is drawn as an animated decal that
 * switches to an aiming pose. Every frame, act records the previous and current body position,
 * kills the alien when it leaves the level bounds, then turns the attached controller's jump, move
 * and aiming input into impulses, wheel motor speed and weapon launches. draw reads the
 * controller's aiming state again to choose and orient the decal, and skips drawing when it is off
 * screen. The inner configuration builds both decals from skins and sets the body fixtures from
 * its tuning values.
 */
package com.galmeto.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PlayerLogic;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.galmeto.IHM.events.AimingEvents;
import com.galmeto.Level;
import com.galmeto.NiakCamera;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.Team;
import com.galmeto.elements.controls.PlayerControl;
import com.galmeto.weapons.Grenade;
import com.galmeto.weapons.Rocket;
import com.galmeto.weapons.Weapon;

public class AlienEntity extends GameElement {

	/**
	 * Set to false once by die and never set back here. After that, act still updates position and
	 * animation but ignores input.
	 */
	public boolean isAlive = true;

	/**
	 * the configuration of the player
	 */
	public final AlienConfiguration playerConfig;

	/**
	 * this is our controler
	 */
	protected PlayerControl myControler = null;

	/**
	 * the team of the player
	 */
	public Team myTeam;

	/**
	 * logic for the player
	 */
	public final PlayerLogic playerLogic;

	protected boolean wasMoving = false;

	/**
	 * Holds the position from the previous act call, so position minus prevPosition is the
	 * movement over one frame.
	 */
	protected final Vector2 prevPosition = new Vector2();

	protected final Vector2 normalOfContact = new Vector2();

	/**
	 * Shared scratch vector used by draw and getAlienSpeed, so a vector returned by getAlienSpeed
	 * is overwritten by the next call to either.
	 */
	protected final Vector2 tmpVector = new Vector2();

	public final Vector2 position = new Vector2();

	public Weapon myWeapon = null;

	public Weapon.Type currentWeapon;

	protected AnimatedDecal currentDecal = null;

	protected boolean localJump;

	protected boolean localMove = false;

	public AlienEntity(final Team team, final String name) {
		this(team, name, "PlayerDecal", "persoSkin.json", "animFire.json");
	}

	/**
	 * The configuration is built first and updatePlayer is only called after playerLogic exists,
	 * because updatePlayer puts the fixtures onto playerLogic.
	 */
	public AlienEntity(final Team team, final String name, final String nameDecal, final String animDeplace, final String animFire) {
		super(name);

		this.myTeam = team;
		playerConfig = new AlienConfiguration(nameDecal, animDeplace, animFire);
		playerLogic = new PlayerLogic(team.teamID, world);

		playerConfig.updatePlayer();

		this.currentWeapon = Weapon.Type.ROCKET;
	}

	/**
	 * Set the controler for this player. Player without controler won't
	 * move
	 */
	public void setPlayerControl(final PlayerControl controler) {
		myControler = controler;
	}

	public Vector2 getAlienSpeed(final boolean scale) {
		// Gives the movement over the last frame. The scale flag is not read, and the returned
		// vector is the shared scratch vector.
		return tmpVector.set(this.position).sub(this.prevPosition);
	}

	@Override
	public void draw(final DecalBatch batch) {
		tmpVector.set(position).mul(World.invScalingFactor);
		// With no controller the alien always shows the idle decal at z 0. Aiming switches to the
		// shooting decal at z 1.
		if (myControler == null || myControler.getFireEvent() == AimingEvents.AimingChangedListener.AimingState.NO_AIMING) {
			currentDecal = playerConfig.playerDecal;
			currentDecal.z = 0;
		} else {
			currentDecal = playerConfig.shootDecal;
			currentDecal.z = 1.f;
			// radians to degrees
			currentDecal.rotation = -myControler.getFireParameters()[1] * MathUtils.radiansToDegrees;
			if (currentDecal.rotation < 0) {
				currentDecal.rotation += 360;
			}
			if (currentDecal.rotation > 90 && currentDecal.rotation < 270) {
				currentDecal.invert = true;
			} else {
				currentDecal.invert = false;
			}

			// The stretch grows with aim strength: a strength of 0.5 gives scaleX 2.0.
			currentDecal.scaleX = (myControler.getFireParameters()[0] + 1.5f);
		}
		currentDecal.x = tmpVector.x;
		currentDecal.y = tmpVector.y;

		// check position on screen to know if we need to draw or not
		// @FIXME hardcoded value
		NiakCamera.gameCamera.getScreenCoordinates(tmpVector);
		// Culls against the screen rectangle widened by 10 pixels on each side, using screen
		// coordinates that getScreenCoordinates wrote into tmpVector.
		if (tmpVector.x > -10 && tmpVector.x < Gdx.graphics.getWidth() + 10 && tmpVector.y > -10 && tmpVector.y < Gdx.graphics.getHeight() + 10) {
			currentDecal.draw(batch);
		}
	}

	public void setPosition(final float x, final float y) {
		// Body and wheel are moved to the same point with angle 0 so the pair stays together.
		playerLogic.playerBody.setTransform(x, y, 0);
		playerLogic.wheelBody.setTransform(x, y, 0);
	}

	public void fire(final float strength, final float angle) {
		// Projectiles start 0.2 above the body position.
		final Vector2 pos = playerLogic.playerBody.getPosition(true);

		// Each shot replaces myWeapon. A weapon type with no case creates nothing, but the
		// listener is still told about the shot.
		switch (currentWeapon) {
		case ROCKET:
			myWeapon = new Rocket(this, pos.x, pos.y + 0.2f, strength, angle);
			break;
		case GRENADE:
			myWeapon = new Grenade(this, pos.x, pos.y + 0.2f, strength, angle, 5f);
			break;
		default:
			break;
		}

		if (listener != null) {
			listener.changed(this, GameElement.StateChangedListener.Event.PLAYER_FIRE, strength);
		}
	}

	protected void die() {
		if (!isAlive) {
			return;
		}
		isAlive = false;
		if (listener != null) {
			listener.changed(this, GameElement.StateChangedListener.Event.PLAYER_DIE, 0);
		}
	}

	@Override
	public void act(final float delta) {
		// prevPosition must be saved before position is refreshed, or the frame speed would always
		// be zero.
		this.prevPosition.set(this.position);
		this.position.set(playerLogic.playerBody.getPosition(false));
		x = position.x;
		y = position.y;

		// are we still in a valid position ?
		if (x < 0 || y < 0 || x > Level.realWidth) {
			this.die();
		}

		if (currentDecal != null) {
			currentDecal.act(delta);
		}

		if (!isAlive || myControler == null) {
			return;
		}

		localJump = myControler.jump();
		if (localJump && playerLogic.isPlayerGrounded()) {
			playerLogic.playerBody.setLinearVelocity(playerLogic.playerBody.getLinearVelocity(false).x, 0);

			// Vertical velocity is zeroed before the impulse, so a jump always has the same
			// strength whatever the current fall speed.
			playerLogic.playerBody.applyLinearImpulse(0, playerConfig.JUMP_VELOCITY * World.scalingFactor, this.position.x, this.position.y);
		}

		// horizontal movement
		final float speed = myControler.move();
		localMove = speed != 0;
		if (localMove) {
			this.wasMoving = true;
			// The impulse scales with the input: speed 1 with IMPULSE_VELOCITY 0.3 gives 0.06. The
			// tiny y value lifts the body slightly.
			normalOfContact.x = speed * playerConfig.IMPULSE_VELOCITY / 5.f;
			normalOfContact.y = 0.001f;

			this.playerLogic.playerBody.applyLinearImpulse(normalOfContact.x, normalOfContact.y, this.position.x, this.position.y);

			playerLogic.m_joint.setMotorSpeed(speed * -10.f);
		} else {
			// The motor is set to zero only on the frame movement stops, not on every idle frame.
			if (wasMoving) {
				playerLogic.m_joint.setMotorSpeed(0);
			}
			this.wasMoving = false;
		}

		float[] fireParams = null;

		// handle fire
		switch (myControler.getFireEvent()) {
		case AIMING_START:
			this.playerConfig.shootDecal.scaleX = 1.f;
			this.playerConfig.shootDecal.scaleY = 1.f;
			// Each aim restarts the shooting decal at normal size and grows it to 1.5 over 0.2.
			this.playerConfig.shootDecal.action(ScaleTo.$(1.5f, 1.5f, 0.2f));
			break;
		case AIMING_END:
			fireParams = myControler.getFireParameters();
			// Releases with strength 0.4 or less are ignored. Stronger ones fire at half strength,
			// so 0.8 fires with 0.4. shootDone is called either way.
			if (fireParams[0] > 0.4) {
				this.fire(fireParams[0] * 0.5f, fireParams[1]);
			}
			myControler.shootDone();
			break;
		case AIMING_MOVE:
			fireParams = myControler.getFireParameters();
			if (listener != null) {
				listener.changed(this, GameElement.StateChangedListener.Event.AIMING_MOVE, 0);
			}
			break;
		default:
			break;
		}

		if (localMove || localJump) {
			// limit velocity
			final Vector2 velocity = new Vector2();
			velocity.set(playerLogic.playerBody.getLinearVelocity(true));
			// Only horizontal speed is capped, and only on frames with move or jump input. For
			// example, x = -2.3 becomes -1.5 and is converted back to Box2D scale before being
			// written.
			if (Math.abs(velocity.x) > playerConfig.MAX_VELOCITY) {
				velocity.x = Math.signum(velocity.x) * playerConfig.MAX_VELOCITY;
				World.scaleToBox2D(velocity);
				playerLogic.playerBody.setLinearVelocity(velocity.x, velocity.y);
			}
		}
	}

	public GameElement getWeapon() {
		return this.myWeapon;
	}

	/**
	 * Non-static because updatePlayer changes the outer alien's playerLogic. The tuning fields are
	 * plain public floats, and changes only reach the body through another updatePlayer call.
	 */
	public class AlienConfiguration {

		/** Max velocity */
		public float MAX_VELOCITY;
		/** Impulse velocity */
		public float IMPULSE_VELOCITY;
		/** Friction */
		public float FRICTION;
		/** Gravity scale */
		public float GRAVITY_SCALE;
		/** Jump velocity */
		public float JUMP_VELOCITY;
		/** Density of the player */
		public float DENSITY;

		public final AnimatedDecal playerDecal;
		public final AnimatedDecal shootDecal;

		public AlienConfiguration(final AnimatedDecal playerDecal, final AnimatedDecal shootDecal) {

			this.playerDecal = playerDecal;
			this.shootDecal = shootDecal;

			defaultConfig();
		}

		public AlienConfiguration() {
			this("PlayerDecal", "persoSkin.json", "animFire.json");
		}

		/**
		 * Both decals use the same name at size 0.7. The idle animation uses frames of 40 and the
		 * shooting one uses frames of 400, in AnimatedDecal's millisecond units.
		 */
		public AlienConfiguration(final String name, final String animMove, final String animFire) {
			playerDecal = new AnimatedDecal(name, 40, DataManager.getSkin(animMove));
			playerDecal.width = 0.7f;
			playerDecal.height = 0.7f;

			shootDecal = new AnimatedDecal(name, 400, DataManager.getSkin(animFire));
			shootDecal.width = 0.7f;
			shootDecal.height = 0.7f;

			defaultConfig();
		}

		public void defaultConfig() {
			MAX_VELOCITY = 1.5f;
			IMPULSE_VELOCITY = 0.3f;
			JUMP_VELOCITY = 0.7f;
			FRICTION = 100;
			GRAVITY_SCALE = 1;
			DENSITY = 1.5f;
		}

		public void updatePlayer() {
			final FixtureDef fDefPoly = new FixtureDef();
			final PolygonShape poly = new PolygonShape();
			// A small box serves as the torso and a wider circle serves as the wheel, both with no
			// bounce and high friction.
			poly.setAsBox(0.1f, 0.1f);

			fDefPoly.density = DENSITY;
			fDefPoly.friction = FRICTION;
			fDefPoly.restitution = 0f;
			fDefPoly.shape = poly;

			final FixtureDef fDefCircle = new FixtureDef();
			final CircleShape circle = new CircleShape();
			circle.setRadius(0.3f);

			// circle centered on the body
			circle.setPosition(World.scaleToBox2D(new Vector2(0, 0)));

			fDefCircle.friction = 100;
			// The wheel is lighter than the torso: DENSITY 1.5 gives a circle density of 0.3.
			fDefCircle.density = DENSITY / 5.f;
			fDefCircle.restitution = 0f;
			fDefCircle.shape = circle;

			// apply new config
			playerLogic.resetFixtures(fDefPoly, fDefCircle);

			// The shapes are only needed while resetFixtures builds the fixtures, and they are
			// freed afterwards.
			poly.dispose();
			circle.dispose();
		}
	}
}
