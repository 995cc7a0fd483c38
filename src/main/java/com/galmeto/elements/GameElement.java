package com.galmeto.elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galmeto.GameLogik;

/**
 * Classe d'objet physique. 
 * Cette classe est une classe de base, et
 * tout objet du jeux hérite de cette classe.
 */
public abstract class GameElement extends Actor {
	
	/** evenements lies a l'etat d'un element 
	 * 
	 *
	 */
	public static interface StateChangedListener{
		
		public static enum Event{
			DESTRUCTION, 
			TAKE_DAMAGE, /** lorsque les point de vie de l'objet change **/
			GAIN_FOCUS, 
			LOOSE_FOCUS, 
			PLAY_ANIMATION, 
			END_ANIMATION, 
			PLAYER_FIRE, 
			ELEMENT_CREATION, 
			BEGIN_AIMING, 
			AIMING_MOVE,
			PLAYER_DIE
			};

		void changed(GameElement gameElement, Event event,
				float value);
		
		
	}
		
	/**
	 * Tag text for logging.
	 */
	public static final String TAG = "GameActivity";
	
	/** 
	 * Objet en charge d'éxécuter la logique du jeux 
	 */
	protected StateChangedListener  listener;
	
	/** 
	 * elevation de l'objet
	 * utilisé pour controler l'affichage des différents objets.
	 * Plus l'élevation est faible, plus l'objet est proche du joueur.
	 */
	public  float  z;
	
	
	/**
	 * Initialise le monde virtuel
	 */
	public static void initGame(World myWorld){

	    //Définition du monde
	    world = myWorld;
        // Applies to the world shared by every element, so call this before creating any element.
        world.setVelocityThreshold(0.1f);
        world.setBox2DScaling(1f);
        
        //sol, arène, le monde
        BodyDef bodyDef = new BodyDef();
        // Empty body with a default definition, kept as a fixed anchor for joints such as vehicle
        // springs.
        groundBody = world.createBody(bodyDef);
	}
	
    // ------------------------------------------------------------------------

    /*
     * Le monde de Box2D, notre interface vers
     * le moteur physique Box2D
     */
    public static World    world;
    
    /*
     * Le body symbolisant le sol. Il est utile pour 
     * associer les ressorts d'un vehicule au monde. 
     * (modéliser le châssis et les suspentions) 
     */
    public static Body    groundBody;

	/**
	 * Constructor
	 */
	public GameElement(String name){
		super(name);
		// Every element starts with the default game logic as listener until changeListener
		// replaces it.
		listener = GameLogik.defaultLogic;
	}
	
	/**
	 * Texture et modèle de l'objet.
	 * Non présent pour certains objets (exemple bullet)
	 */
	protected Decal myTexture;
	
	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
	}

	@Override
	public Actor hit(float x, float y) {
		// Returning null keeps elements out of scene2d touch hits.
		return null;
	}

	/**
	 * Ajout un ecouteur pour les changements
	 * de statut de cet objet.
	 * 
	 * @param newListener
	 */
	public void changeListener(StateChangedListener newListener) {
		this.listener = newListener;
		
	}

	/** 
	 * 
	 * Fonction d'affichage de l'objet;
	 * 
	 */
	public abstract void draw(final DecalBatch batcher);
	
	
	
	
};
