/*
 * Runs the game as a libGDX application. create builds the camera, the play stage that takes all
 * input, the level with its physics world, two teams and the turn logic, then starts the game from
 * a background thread four seconds later. Each render call first sleeps to hold about 30 frames
 * per second. It then lets the logic decide, advances the level by a fixed step, and draws the
 * world and the stage. When the debug flag is set it also draws the Box2D debug view.
 */
package com.galmeto;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.RemoteInput;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galmeto.IHM.IHM_play;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.GameElement;

import java.util.ArrayList;

/**
 * Main game class - create the camera, the ihm, and launch the logic
 */
public class Game implements ApplicationListener
{

    /**
     * Target frame length in seconds, about 0.033. render sleeps to fill it, and the level is
     * always advanced by this value rather than by the measured time.
     */
    public static final float FRAMERATE = 1.f/30.f;
    private static RemoteInput remoteControl = null;

    protected NiakCamera myCamera;
    protected Stage currentIHM;
    protected Level currentLevel;
    protected GameLogik logic;
    protected ArrayList<Team> myTeams = new ArrayList<Team>();

    private Box2DDebugRenderer debugRenderer;
    /**
     * When true, render also draws the bodies of GameElement.world with the camera's combined
     * matrix.
     */
    boolean debug = false;


    Game(){}

    @Override
    public void create()
    {
        Gdx.input.setCatchBackKey(true);
        debugRenderer = new Box2DDebugRenderer();

        DataManager.initTextureManager();

        myCamera = new NiakCamera(45,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        currentIHM = new IHM_play(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true,new SpriteBatch());
        Gdx.input.setInputProcessor(currentIHM);
        
        // The constructor only records the XML path; the file is parsed later inside
        // createPhysicsWorld.
        currentLevel = new Level("levels/valleys/map.xml");
        logic = new GameLogik(currentLevel,currentIHM);
        currentLevel.createPhysicsWorld();


        myTeams.add(new Team(12345,"Marius","PlayerDecal","persoSkin.json"));
        myTeams.add(new Team(50981,"Octave","PlayerDecal1","persoSkin1.json"));
        // Teams must be set before the first render and before startGame, because updateWorld,
        // renderWorld and getNextPlayer iterate them.
        currentLevel.setTeams(myTeams);
               // start the simulation

        new Thread(){
            public void run()
            {
            	try {
					sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                logic.startGame();
            };
        }.start();
        
    }

    @Override
    public void resize(int width, int height)
    {
        myCamera.setViewport(width, height);
        currentIHM.setViewport(width, height, true);
    }

    /**
     * nanoTime at the start of the previous frame. It is zero before the first frame, so the first
     * frame sees a huge elapsed time and does not sleep.
     */
    protected float timeOfRendering = 0;

    @Override
    public void render()
    {
    	// Example: if the last frame started 20 ms ago, updateTime is 0.02 s and timeToSleep is
    	// (0.0333 - 0.02) * 1000 = 13 ms. A remainder of 2 ms or less, or a negative one, skips
    	// the sleep.
    	float updateTime = (System.nanoTime()-timeOfRendering)/1000000000.f;
    	long timeToSleep = (long) ((FRAMERATE-updateTime)*1000);
        if (timeToSleep > 2)
			try
        	{
        		Thread.sleep(timeToSleep);
        	} catch (InterruptedException e) {}
        timeOfRendering = System.nanoTime();

        // The logic runs before the world step, so a state change it makes applies before this
        // frame's physics and drawing.
        logic.takeDecision();
        currentLevel.updateWorld(FRAMERATE);

        myCamera.renderWorld(currentLevel);

        currentIHM.draw();

        if (debug)
        {
            debugRenderer.render(GameElement.world, myCamera.combined);
        }
    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {

    }

}
