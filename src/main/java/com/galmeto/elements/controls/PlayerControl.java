package com.galmeto.elements.controls;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.galmeto.IHM.IHM_play;
import com.galmeto.IHM.events.AimingEvents;
import com.galmeto.IHM.events.AimingEvents.AimingChangedListener;
import com.galmeto.IHM.events.AimingEvents.AimingChangedListener.AimingState;
import com.galmeto.IHM.events.JoystickEvents;
import com.galmeto.IHM.events.JoystickEvents.JoystickChangedListener;

/**
 * Fait le lien entre les controles (clavier, analogiques, touch) 
 * et le joueur (Voiture, avatar, etc).
 * Les controles ne sont pas initialisés ici donc cette
 * partie s'occupe juste de paramètrer les controles déjà présent.
 * 
 */
public class PlayerControl implements 
                ClickListener, 
                JoystickChangedListener, 
                AimingChangedListener {

	/** Pour suivre les évenements joustique. */
	protected JoystickEvents.JoystickChangedListener  joystickListener;
	
	/** Pour suivre l'évenement boutton. */
	protected ClickListener jumpListener;

    /** Direction du joueur. */ 
	protected float direction;
	
	/** Saut du joueur. */
	protected boolean wantToJump;
	
	/** Information en cours sur le tir du joueur. */
	protected AimingState currentFireEvent = AimingState.NO_AIMING;
	
	/** paramètres de tir du joueur. */
	protected float[] fireParameters = new float[2];
	
	/**
	 * Constructor
	 * @param carEngine
	 * @param jumpEvents
	 */
	public PlayerControl(JoystickEvents carEngine, Button jumpEvents) {
		carEngine.setListener(this);
		jumpEvents.setClickListener(this);
	}
	
	/**
	 * Constructor.
	 * @param ihm IHM est limitée à ce qui concerne le play.
	 */
	public PlayerControl(IHM_play ihm) {
		// The IHM fields must already exist; this only attaches listeners.
		ihm.slider.setListener(this);
		ihm.jumpButton.setClickListener(this);
		ihm.aimingEvents.setListener(this);
	}
	
	
	
	/**
	 * Le joueur veut il sauter?
	 * @return True if wants to jump.
	 */
	public boolean jump(){ 
		return wantToJump;
	};
	
	
	/**
	 * 
	 * @return Direction demandée par le joueur.
	 */
	public float move(){ 
		return direction;
	};
	


	/**
	 * Informations de tir.
	 * 
	 */
	public AimingState  getFireEvent(){
		return currentFireEvent;
	};
	
	/**
	 * Returns the internal array itself, so its values change with later aiming events.
	 */
	public float[] getFireParameters(){
		return fireParameters;
	};
	
	@Override
	public void changed(JoystickEvents slider, float value) {
		direction = value;
	}

	
	@Override
	public void click(Actor a , float x, float y) {
	}

	
	@Override
	public void pressed(Actor a , float x, float y) {
		// Jump stays requested while the button is held and clears on release.
		wantToJump = true;
	}

	
	@Override
	public void unpressed(Actor a , float x, float y) {
		wantToJump = false;
	};
	
	/**
	 * evenement envoyé lorsque le joueur tir.
	 */
	@Override
	public void changed(AimingEvents aimingEvent, AimingState type) {
		currentFireEvent = type;
		// Parameters are read only on MOVE and END; START keeps the values from the last aim.
		switch (type){
		case AIMING_START:
			break;
		case AIMING_MOVE:
			aimingEvent.getAimingParameters(fireParameters);
			break;
		case AIMING_END:
			aimingEvent.getAimingParameters(fireParameters);
			break;	
		case NO_AIMING:
			break;
		default:
			// Any state not handled above is treated as no aiming.
			currentFireEvent = AimingState.NO_AIMING;
		}
		
	}
	
	/**
	 * Pour dire que la logik a executé ce tir.
	 */
	public void shootDone(){
		// Called by the logic so one released shot is fired only once.
		currentFireEvent = AimingState.NO_AIMING;
	}
	
	
	
	
}
