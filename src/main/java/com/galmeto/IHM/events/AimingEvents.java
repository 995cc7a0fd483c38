/*
 * Tracks an aiming drag started on a small square beside the active player: each draw moves the
 * square to the player's screen position, a touch inside it claims the pointer, and start and
 * current points are stored in world coordinates while the listener hears start, move and end.
 * getAimingParameters turns the two points into a length and an angle.
 */
package com.galmeto.IHM.events;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galmeto.Level;
import com.galmeto.NiakCamera;
import com.galmeto.ObjectLoader.DataManager;
import com.galmeto.elements.AlienEntity;

/*
 * how the player is currently aimming
 * 
 */
public class AimingEvents extends Actor 
{
	// cross button
	protected int draggingPointer = -1;

	//for touch dragg
	protected Vector2 startingDragg = new Vector2();
	protected Vector2 currentDragg = new Vector2();

	//temporary calculous
	protected Vector2 tmpCalculus = new Vector2();

	/**
	 * Fills a two-slot array with the length and angle of start minus current: start (3,1) and
	 * current (0,5) give (3,-4), length 5, angle atan2(4,3), about 0.93 rad.
	 */
	public void getAimingParameters( float [] normeAngleParameters )
	{
		// vector from the current point to the starting point
		tmpCalculus.set( startingDragg ).sub( currentDragg );

		// norm
		normeAngleParameters[ 0 ] = tmpCalculus.len();

		// angle in rad, y axis inverted
		normeAngleParameters[ 1 ] = ( float ) Math.atan2( -tmpCalculus.y, tmpCalculus.x );
	}

	// 
	// graphic parts
	//
	//

	// pixel size
	protected int sizeOfControl = 30;

	protected TextureRegion debugTexture = new TextureRegion( DataManager.getTexture( "weapons/undefined.png" ) );

	protected AimingChangedListener listener;

	public AimingEvents()
	{
		super( "PlayerAiming" );
		width = sizeOfControl * 2;
		height = sizeOfControl * 2;
	}

	//
	//
	//
	public interface AimingChangedListener
	{
		enum AimingState
		{
			NO_AIMING,
			AIMING_START,
			AIMING_END,
			AIMING_MOVE
		}
		
		public void changed( AimingEvents slider, AimingState value );
	}

	public void setListener( AimingChangedListener listener )
	{
		this.listener = listener;
	}


	@Override
	public void draw( SpriteBatch batch, float parentAlpha )
	{
		AlienEntity player = Level.activPlayer;

		// not one player
		if ( player == null )
			return;

		Vector2 coordinates = player.playerLogic.playerBody.getPosition( true );
		NiakCamera.gameCamera.getScreenCoordinates( coordinates );
		// Centres the square horizontally on the player and puts its bottom 15 pixels below it.
		x = coordinates.x - sizeOfControl;
		y = coordinates.y - 0.5f * sizeOfControl;

		// debug mode
		if ( parentAlpha != 0.5 )
			return ;

		// Only reached at parent alpha 0.5, so the square is drawn at 0.125 opacity.
		batch.draw( debugTexture, x, y, x, y, width, height, 1, 1, parentAlpha * 0.25f );
	}

	@Override
	public Actor hit( float x , float y )
	{
		AlienEntity player = Level.activPlayer;

		// not one player
		if ( player == null )
			return null;

		Vector2 screenCoord = player.playerLogic.playerBody.getPosition( true ); 
		NiakCamera.gameCamera.getScreenCoordinates( screenCoord );

		// The hit test uses local coordinates, strictly inside the square's bounds.
		return ( x > 0 && x < width && y > 0 && y < height ) ? this : null;
	}

	@Override
	public boolean touchDown( float x, float y, int pointer ) 
	{		
		if ( this.hit( x, y ) != null )
		{
			draggingPointer = pointer;

			// touch down
			if ( listener != null )
			{
				listener.changed( this, AimingChangedListener.AimingState.AIMING_START );
			}

			// keep the starting position in memory
			NiakCamera.gameCamera.getWorldCoordinates( startingDragg.set( x, y ) );
			// Current starts equal to start, so a release without movement gives zero length.
			currentDragg.set( startingDragg );

			return true;
		}

		return false;
	}

	@Override
	public void touchUp( float x, float y, int pointer )
	{
		if ( pointer == draggingPointer )
		{
			NiakCamera.gameCamera.getWorldCoordinates( currentDragg.set( x, y ) );

			// Releasing the pointer stops later drag events from it being tracked.
			draggingPointer = -1;

			if ( listener != null )
			{
				listener.changed( this, AimingChangedListener.AimingState.AIMING_END );
			}
		}
	}

	@Override
	public void touchDragged( float x, float y, int pointer ) 
	{
		// do nothing if pointer did not originate in this widget
		if ( pointer == draggingPointer ) 
		{
			// update the current point
			NiakCamera.gameCamera.getWorldCoordinates( currentDragg.set( x, y ) );

			//
			// notify the new position
			//
			if ( listener != null )
			{
				listener.changed( this, AimingChangedListener.AimingState.AIMING_MOVE );
			}
		}
	}
}
