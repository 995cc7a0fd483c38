/*
 * Test application: create() loads textures, the camera, an input stage, a level with its physics
 * world and two teams. Each render() advances the level by a fixed 1/40 s, then draws the camera's
 * world, an fps line and Box2D debug shapes. Input reaches StressEvent from the stage and, off
 * Android, from a RemoteInput listener; it pans, zooms and fires rockets.
 */
package com.galmeto;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.RemoteInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.GameElement;
import com.galmeto.weapons.Rocket;

import java.util.ArrayList;

public class StressTest implements ApplicationListener {

	/** FRAMERATE DE REFRESH */
	private static final float FRAMERATE = 1f / 40f;
	/**
	 * Created only off Android, listening on port 21594, and forwarding input to the same stage.
	 */
	private static RemoteInput remoteControl = null;

	protected NiakCamera myCamera;
	protected Stage currentIHM; // un stage ne doit contenir qu'une table
	protected Level currentLevel;
	protected ArrayList<Team> myTeams = new ArrayList<Team>();
	
	
	/**
	 * Debug reference for display box2D element (bouclé ect.)
	 */
	private Box2DDebugRenderer debugRenderer;

	public void create() {
		// Initialize for debugging
		debugRenderer = new Box2DDebugRenderer();
		
		DataManager.initTextureManager();

		if (Gdx.app.getType() != Application.ApplicationType.Android){
			// remote control test
			StressTest.remoteControl = new RemoteInput(21594);
		}
		myCamera = new NiakCamera(45, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

		// gestion des entrees
		currentIHM = new StressEvent(myCamera);
		Gdx.input.setInputProcessor(currentIHM);
		// Same platform check as at creation, since remoteControl stays null on Android.
		if (Gdx.app.getType() != Application.ApplicationType.Android)
			remoteControl.setInputProcessor(currentIHM);

		currentLevel = new Level("levels/valleys/map.xml");
		currentLevel.createPhysicsWorld();
		myTeams.add(new Team(12345, "Orlando", "PlayerDecal", "persoSkin.json"));
		myTeams
				.add(new Team(50981, "Gaspard", "PlayerDecal1", "persoSkin1.json"));

		// Each Team constructor also registers itself in Team.listOfTeams.
		currentLevel.setTeams(myTeams);
		
	}

	public void resize(int width, int height) {
		
	}

	/**
	 * When true, Box2D fixtures are drawn over the scene with the camera's combined matrix.
	 */
	boolean debug = true;

	/**
	 * The step is fixed, not taken from frame time, so at 60 fps the simulation runs 1.5 times
	 * faster than real time.
	 */
	public void render() {
		/*** UPDATE WORLD ********************************************/
		currentLevel.updateWorld(FRAMERATE);

		/*** RENDER WORLD **********************************************/
		myCamera.update(); // no element in focus: the camera takes movingTo here
		// renderWorld() may move the camera again after update() while following elements.
		myCamera.renderWorld(currentLevel);
		currentIHM.draw();
		if (debug)
			debugRenderer.render(GameElement.world, myCamera.combined);

	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}

	/**
	 * Stage tracking a state and coordinates for each of five pointers; pointer indices above 4
	 * would exceed the arrays.
	 */
	public class StressEvent extends Stage {
		/**
		 * char arrays start at 0, so every pointer begins in EVENT_TOUCH_DOWN.
		 */
		protected static final char EVENT_TOUCH_DOWN = 0;
		protected static final char EVENT_TOUCH_DRAGGED = 1;
		protected static final char EVENT_TOUCH_UP = 2;
		protected static final char EVENT_CLICK = 3;
		protected static final char EVENT_UNCLICK = 4;

		protected static final char EVENT_TOUCH_HANDLED = 5;

		/**
		 * Indexed by keycode, so keycodes must stay below 256.
		 */
		public boolean[] keyPressed = new boolean[256];
		public BitmapFont font;

		public NiakCamera myCamera;

		public boolean menuWeapons = false;
		public boolean menuPause = false;
		public boolean menuGame = false;
		/**
		 * World point of each pointer's last press, which touchUp() uses to aim rockets.
		 */
		protected Vector2[] fingerCoord = new Vector2[] { new Vector2(0, 0),
				new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0),
				new Vector2(0, 0), };
		protected Vector2[] pixelsCoord = new Vector2[] { new Vector2(0, 0),
				new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 0),
				new Vector2(0, 0), };

		public char[] eventFingers = new char[5];
		public int tmpValue;
		public Vector2 testMousePoint = new Vector2();

		protected final static char EVENT_TOUCH_SLIDING = 6;
		protected final static char EVENT_TOUCH_NOTHING = 7;
		protected boolean[] activeControllers = new boolean[] { false, true,
				false, false, false };
		boolean isSliding = false;

		public StressEvent(NiakCamera myCamera) {
			super(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true,
					new SpriteBatch());
			this.myCamera = myCamera;

			this.font = new BitmapFont();
			this.font.setColor(Color.RED);
		}

		/**
		 * EVENT_CLICK passes through EVENT_TOUCH_HANDLED and, by falling through, ends as
		 * EVENT_TOUCH_NOTHING like EVENT_TOUCH_UP; the lock on eventFingers serialises this with
		 * other code locking it.
		 */
		public void processInputs() {

			synchronized (eventFingers) {
				for (tmpValue = 0; tmpValue < 5; tmpValue++) {
					switch (eventFingers[tmpValue]) {
					case StressEvent.EVENT_TOUCH_DOWN:
						break;
					case StressEvent.EVENT_TOUCH_DRAGGED:
						break;
					case StressEvent.EVENT_CLICK:
						eventFingers[tmpValue] = EVENT_TOUCH_HANDLED;
						// pas de break : continue sur EVENT_TOUCH_UP
					case StressEvent.EVENT_TOUCH_UP:
						eventFingers[tmpValue] = EVENT_TOUCH_NOTHING;
						break;
					case EVENT_TOUCH_SLIDING:
						break;
					}
				}
			}

		}

		/**
		 * Replaces the Stage's drawing with one fps line at (0, 20), so no actors are drawn.
		 */
		public void draw() {
			this.batch.begin();
			this.font.draw(this.batch, "fps: "
					+ Gdx.graphics.getFramesPerSecond(), 0, 20);
			this.batch.end();
		}

		public boolean keyDown(int keycode) {
			this.keyPressed[keycode] = true;
			return false;
		}

		public boolean keyUp(int keycode) {
			this.keyPressed[keycode] = false;
			return false;
		}

		public boolean keyTyped(char character) {
			return false;
		}

		public boolean touchDown(int x, int y, int idxFinger, int idxButton) {
			// A press after an unprocessed release becomes EVENT_UNCLICK; a pending click is left
			// untouched.
			if (eventFingers[idxFinger] == EVENT_TOUCH_UP)
				eventFingers[idxFinger] = EVENT_UNCLICK;
			else if (eventFingers[idxFinger] != EVENT_CLICK)
				eventFingers[idxFinger] = EVENT_TOUCH_DOWN;
			pixelsCoord[idxFinger].set(x, y);

			myCamera.getWorldCoordinates(fingerCoord[idxFinger].set(x, y));

			// In libGDX, button 1 is the right mouse button, which turns drags into camera
			// panning.
			isSliding = idxButton == 1;

			return false;
		}

		public boolean touchDragged(int x, int y, int pointer) {
			eventFingers[pointer] = EVENT_TOUCH_DRAGGED;
			pixelsCoord[pointer].set(x, y);

			if (isSliding) {
				myCamera.getWorldCoordinates(testMousePoint.set(x, y));
				// The z of 0 is raised to the minimum height 5 by the camera's update().
				myCamera.moveTo(testMousePoint.x, testMousePoint.y,
						0);
			}
			return false;
		}

		public boolean touchUp(int x, int y, int idxFinger, int button) {
			// A release directly after a press becomes a click; otherwise it is a plain release.
			if (eventFingers[idxFinger] == EVENT_TOUCH_DOWN)
				eventFingers[idxFinger] = EVENT_CLICK;
			else
				eventFingers[idxFinger] = EVENT_TOUCH_UP;
			pixelsCoord[idxFinger].set(x, y);

			if (!isSliding) {
				// Fires from the first team's first player toward the point recorded at press
				// time, not at release.
				new Rocket(myTeams.get(0).listOfPlayers.get(0),
						fingerCoord[idxFinger].x, fingerCoord[idxFinger].y, 0,
						0, 1.5f);
			}
			return false;
		}

		public boolean touchMoved(int x, int y) {
			return false;
		}

		public boolean scrolled(int amount) {
			myCamera.impulse(0, 0, amount);
			return false;
		}

	}
}
