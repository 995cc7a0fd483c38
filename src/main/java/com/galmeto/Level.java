/*
 * Loads, updates and draws one level, and decides whose turn comes next. loadLevel reads camera
 * settings and terrain polygons from the XML file and turns each polygon into a destructible
 * static object. createPhysicsWorld creates the Box2D world, loads the level and adds animated
 * background decals. Each frame, updateWorld steps physics, runs the temporary elements, removes
 * those that left the terrain or became inactive, rebuilds the survivors' shapes and animates
 * scenery and aliens. renderWorld draws everything in two batch flushes. getNextPlayer rotates
 * through the teams, and the active team and player live in static fields that GameLogik also
 * reads and writes.
 */
package com.galmeto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.decals.SimpleOrthoGroupStrategy;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.DeformableBody;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.RotateTo;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.AlienEntity;
import com.galmeto.elements.DestructibleStaticObject;
import com.galmeto.elements.GameElement;
import com.galmeto.elements.SimpleDecal;
import com.galmeto.elements.TemporaryElement;
import com.galmeto.weapons.Weapon;

import java.util.ArrayList;

/**
 * Define one level and the environment of this level. Build physic word, load and create game elements.
 */
public class Level
{
    private String xmlDefinition;

    /**
     * Right edge used to cull temporary elements in updateWorld; loadLevel replaces the initial 10
     * with 50.
     */
    public static float realWidth = 10f;  // total size of the terrain

    /**
     * Set to the most recently constructed level.
     */
    public static Level currentLevel;
    
    /**
     * Set and cleared by GameLogik; it is null between turns.
     */
    public static AlienEntity activPlayer = null;
    /**
     * Null until the first getNextPlayer call, which then starts at the first team.
     */
    public static Team activeTeam = null;

    protected DecalBatch decalBatch;
    protected ArrayList<SimpleDecal> scenery = new ArrayList<SimpleDecal>();
    /**
     * Terrain pieces from loadShape and elements added through addNewObject. updateWorld drops
     * entries that leave the terrain or become inactive.
     */
    public ArrayList<TemporaryElement> temporaryObjects = new ArrayList<TemporaryElement>();
    
    /**
     * Null until setTeams is called. updateWorld, renderWorld and getNextPlayer iterate it, so
     * setTeams must come before any of them.
     */
    protected ArrayList<Team> currentTeams = null;

    /**
     * New level script in the xmlDefinition
     * @param xmlDefinition xml file to load
     */
    public Level(String xmlDefinition)
    {
        currentLevel = this;
        this.xmlDefinition = xmlDefinition;
    }
    
    /**
     * Must run before updateWorld or renderWorld, since it creates the world that updateWorld
     * steps and the decal batch that renderWorld uses. The world has gravity of -10 along y, and
     * the level file is loaded only after the world exists.
     */
    public void createPhysicsWorld()
    {
    	// create world
    	GameElement.initGame(new World(new Vector2(0,-10f),true));
    	
        // load world
        loadLevel();
        

        // Build simple scenery
        scenery.add(new SimpleDecal("levels/valleys/Background.jpg", new Vector3(26,37,-50), new Vector2(120, 120)));
        // Each animated layer gets a looping action. The random act call after it advances the
        // loop by 0 to 25 seconds, so layers start at different points of their cycles.
        SimpleDecal simpleDecal;

        simpleDecal = new SimpleDecal("levels/valleys/2eme_Plan.png", new Vector3(26,35,-40), new Vector2(107, 107));
        simpleDecal.action(
                Parallel.$(
                        Forever.$(Sequence.$(ScaleTo.$(1.05f, 1.01f, 10f),ScaleTo.$(1f, 1f, 5f))),
                        Forever.$(Sequence.$(RotateTo.$(1.5f, 20f),RotateTo.$(-2f, 15f)))
                )
        );
        simpleDecal.act((float) (Math.random()*25f));
        scenery.add(simpleDecal );

        simpleDecal = new SimpleDecal("levels/valleys/1erPlan_Loin.png", new Vector3(26,30,-30), new Vector2(94, 94));
        simpleDecal.action(
                Parallel.$(
                        Forever.$(Sequence.$(ScaleTo.$(1.05f, 1.01f, 10f),ScaleTo.$(1f, 1f, 5f))),
                        Forever.$(Sequence.$(RotateTo.$(1f, 18f),RotateTo.$(-1f, 18f)))
                )
        );
        simpleDecal.act((float) (Math.random()*25f));
        scenery.add(simpleDecal );

        simpleDecal = new SimpleDecal("levels/valleys/1erPlan_Proche.png", new Vector3(26,30,-20), new Vector2(80, 80));
        simpleDecal.action(Forever.$(Sequence.$(RotateTo.$(1f, 15f),RotateTo.$(-1f, 10f))));
        simpleDecal.act((float) (Math.random()*25f));
        scenery.add(simpleDecal);

        // The cloud drifts from x = -10 to x = 70 over 50 s, then the zero-duration MoveTo snaps
        // it back to x = -10 and the loop repeats.
        simpleDecal = new SimpleDecal("levels/valleys/nuage.png", new Vector3(-10,22,-8), new Vector2(15, 15));
        simpleDecal.action(Parallel.$(
                Forever.$(Sequence.$(ScaleTo.$(1.3f, 1.1f, 10f),ScaleTo.$(1f, 1f, 5f))),
                Forever.$(Sequence.$(MoveTo.$(70, 22,50f),MoveTo.$(-10, 22,0f)))));
        simpleDecal.act((float) (Math.random()*25f));
        scenery.add(simpleDecal);

        simpleDecal = new SimpleDecal("levels/valleys/nuage2.png", new Vector3(-20,33,-11), new Vector2(12, 12));
        simpleDecal.action(Parallel.$(
                Forever.$(Sequence.$(ScaleTo.$(1.1f, 1.3f, 10f),ScaleTo.$(1f, 1f, 5f))),
                Forever.$(Sequence.$(MoveTo.$(90, 22,90f),MoveTo.$(-20, 22,0f)))));
        simpleDecal.act((float) (Math.random()*25f));
        scenery.add(simpleDecal);

        // now add luciole
        for (int i=0;i<70;i++)
        {
            // Each of the 70 fireflies starts at a random x in [0, 50) and z in (-16, 0]. It rises
            // to y = 50 over 15 to 20 s, jumps back to y = 0, and fades between a random alpha and
            // 1.
            float initX = (float) (Math.random()*50.f),initZ = (float) (-Math.random()*16f);
            simpleDecal = new SimpleDecal("levels/valleys/luciole.png", new Vector3(initX,0,initZ), new Vector2(.3f, .3f));
            simpleDecal.action(Parallel.$(
                    Forever.$(Sequence.$(
                            FadeTo.$((float)Math.random(), 0.5f + (float) Math.random()*.5f),
                            FadeTo.$(1f,0.8f + (float) Math.random()*.5f))),
                    Forever.$(Sequence.$(MoveTo.$(initX, 50, 15f + (float) Math.random()*5f),MoveTo.$(initX, 0f,0f)))));
            simpleDecal.act((float) (Math.random()*25f));
            scenery.add(simpleDecal);
        }

        // Created last; renderWorld draws every decal through this batch.
        decalBatch = new DecalBatch(new SimpleOrthoGroupStrategy());
    }

    /**
     * Build one destructible static object for each shape read from the level file.
     * @param shapes shapes in a set of xml file
     * @param texture texture of the shape
     */
    protected void loadShape(Array<XmlReader.Element> shapes, Texture texture)
    {
        Array<XmlReader.Element> vertex = null;
        for (int idShape = 0; idShape < shapes.size; idShape++)
        {
            try
            {
                vertex = shapes.get(idShape).getChildrenByName("vertex");
            }
            catch (Exception e)
            {
                new GdxRuntimeException("not <vertex> element in file");
                return;
            }
            // Shapes with no vertex children are skipped.
            if (vertex.size != 0)
            {
                Vector2[] externalShape = new Vector2[vertex.size];
                XmlReader.Element vertexTmp;
                for (int i = 0; i < vertex.size; i++)
                {
                    try
                    {
                        vertexTmp = vertex.get(i);
                        // A vertex missing x or y only prints a warning, so its slot in
                        // externalShape stays null.
                        externalShape[i] = new Vector2(vertexTmp.getFloat("x"), vertexTmp.getFloat("y"));
                    } catch (GdxRuntimeException e)
                    {
                        System.out.println("warning: " + e.getMessage());
                    }
                }
                // Every shape gets the same texture passed in and a (0, 0) offset.
                temporaryObjects.add(new DestructibleStaticObject(externalShape, texture, new Vector2(0,0), 0 ));
            }
        }
    }

    /**
     * Parse the file to create all objects and camera presets. The file is an xml with different level elements and one tag for camera.
     */
    protected void loadLevel()
    {
        // Replaces the default width before any culling in updateWorld happens.
        realWidth = 50.0f;
        DeformableBody.changeTextureScale(8, 8);

        XmlReader xml = new XmlReader();
        XmlReader.Element root = null;
        XmlReader.Element camDef, intraParam, externParam;
        try
        {
            // The path is resolved as an internal asset, and any parse failure is rethrown with
            // the file name.
            root = xml.parse(Gdx.files.internal(xmlDefinition));
        } catch (Exception e)
        {
            throw new GdxRuntimeException("Couldn't load " + xmlDefinition, e);
        }
        try
        {
            // Expects a <cam> child holding <intraParam focal> and <externParam x y z>. Any
            // failure inside, including the specific messages thrown here, surfaces only as
            // "Camera configuration problems!".
            camDef = root.getChildByName("cam");
            if (camDef == null) throw new GdxRuntimeException("<cam> element problematic");
            intraParam = camDef.getChildByName("intraParam");
            externParam = camDef.getChildByName("externParam");
            if (intraParam == null)
                throw new GdxRuntimeException("<intraParam> element problematic");
            if (externParam == null)
                throw new GdxRuntimeException("<externParam> element problematic");
            // The camera looks down -z with +y up, and the externParam z is also stored as
            // bestZValue.
            NiakCamera.gameCamera.direction.set(0, 0, -1);
            NiakCamera.gameCamera.up.set(0, 1, 0);
            NiakCamera.bestZValue = externParam.getFloat("z");
            NiakCamera.gameCamera.setPosition(externParam.getFloat("x"), externParam.getFloat("y"), NiakCamera.bestZValue);
            NiakCamera.gameCamera.fieldOfView = intraParam.getFloat("focal");
            NiakCamera.gameCamera.update();
        } catch (Exception e)
        {
            throw new GdxRuntimeException("Camera configuration problems!");
        }

        Array<XmlReader.Element> shapes = null;
        try
        {
            // At least one <shape> child is required; the empty case ends up as the generic "not
            // <shape>" message.
            shapes = root.getChildrenByName("shape");
            if (shapes.size == 0)
            {
                throw new GdxRuntimeException("no <shape> elements in file");
            }
        }
        catch (Exception e)
        {
            throw new GdxRuntimeException("not <shape> element in file");
        }
        Texture texture = DataManager.getTexture("levels/valleys/map.png");
        // Repeat wrapping lets the terrain texture tile over shapes larger than the image.
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        loadShape(shapes,texture);
    }

    public void addNewObject(TemporaryElement element)
    {
        temporaryObjects.add(element);
    }

    /**
     * Box2D is stepped by a fixed 1/33 s with 6 velocity and 2 position iterations, whatever
     * wantedTime is. wantedTime is used only for the act calls.
     */
    public void updateWorld(float wantedTime)
    {
        // update dynamicShapes
        GameElement.world.step(1f/33f,6,2);

        // Removals are collected first and applied after the loop, so indices stay valid while
        // iterating.
        ArrayList<TemporaryElement> objectsToRemove = new ArrayList<TemporaryElement>();
        for (int i=0;i<temporaryObjects.size();i++)
        {
            TemporaryElement element = temporaryObjects.get(i);
            boolean toRemove = false;

            element.act(wantedTime);

            // An element is culled when x leaves [0, realWidth] or y drops below 0. For example,
            // with realWidth 50, x = 51 is removed, and there is no upper limit on y.
            if (element.x<0 || element.y<0 || element.x > realWidth)
                toRemove = true;
            if (toRemove || !element.isActive())
            {
            	// A weapon explodes when it is removed, whether it left the terrain or became
            	// inactive.
            	if (element instanceof Weapon)
            	{
            		((Weapon) element).explode();
            	}
                objectsToRemove.add(element);
            }
        }
        for (TemporaryElement element : objectsToRemove)
            temporaryObjects.remove(element);


        // Shapes are rebuilt only for elements that survived removal, and each receives this
        // level.
        for (int i=0;i<temporaryObjects.size();i++)
        {
            TemporaryElement element = temporaryObjects.get(i);
            element.rebuildShape(this);
        }

        // update scenery
        for (SimpleDecal element : scenery)
        {
            element.act(wantedTime);
        }


        // Every alien of every team is advanced by wantedTime.
        for (Team aTeam : currentTeams)
            for (AlienEntity alien : aTeam.listOfPlayers)
                alien.act(wantedTime);
    }

    /**
     * The first flush submits the scenery before the temporary objects and teams are drawn and
     * flushed.
     */
    public void renderWorld()
    {
        for (SimpleDecal oneDetail : scenery)
            oneDetail.draw(decalBatch);

        decalBatch.flush();

        for (TemporaryElement dynShape : temporaryObjects)
            dynShape.draw(decalBatch);

        for (Team aTeam : currentTeams)
            aTeam.drawTeam(decalBatch);

        decalBatch.flush();
    }

    /**
     * Each player is placed at a random x in [15, 35) and y = 40. The list itself is kept, not
     * copied, so later changes to it affect this level.
     */
    public void setTeams(ArrayList<Team> teams)
    {
        currentTeams = teams;
        for (Team team : teams)
            for (int i=0;i<team.listOfPlayers.size();i++)
                team.listOfPlayers.get(i).setPosition((float)(20 * Math.random() + 15),40);
    }
    
    /**
     * Rotates teams from index i to i + 1, wrapping to 0 after the last; with two teams the order
     * is 0, 1, 0, 1. The first call picks team 0. If activeTeam is no longer in the list, indexOf
     * gives -1 and the next team is team 0.
     */
    public AlienEntity getNextPlayer()
    {
    	if (activeTeam == null)
    	{
    		activeTeam = currentTeams.get(0);
    	}
    	else
    	{
    		int idTeam = currentTeams.indexOf(activeTeam);
    		if (idTeam+1 < currentTeams.size())
    			activeTeam = currentTeams.get(idTeam+1);
    		else
    			activeTeam = currentTeams.get(0);
    	}
    	// activeTeam is null here only if the list holds a null entry; otherwise the team's own
    	// getNextPlayer picks the player.
    	if (activeTeam == null)
    		return null;
    	return activeTeam.getNextPlayer();
    }

}
