/*
 * Builds the gameplay HUD: a joystick slider on the left, a table with weapon-menu and jump
 * buttons over the remaining width, and an aiming actor. Touches and scrolls go to these actors
 * first; what they leave unhandled drives the shared game camera, one free finger panning it and
 * two or more zooming by the change in finger spacing. Finger count and positions are static, so
 * all instances share them. Drawing dims the HUD while pointer 0 holds no actor.
 */
package com.galmeto.IHM;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.galmeto.IHM.events.AimingEvents;
import com.galmeto.IHM.events.JoystickEvents;
import com.galmeto.Level;
import com.galmeto.NiakCamera;

public class IHM_play extends Stage 
{
	public JoystickEvents slider;
	public Button jumpButton;
	public Button menuArmesButton;

	public AimingEvents aimingEvents;
	private Table layout;

	//temporaire
	public static BitmapFont font;
	
	public IHM_play( float width, float height, boolean stretch, SpriteBatch batch )
	{
		super( width, height, stretch, batch);

		// size of bottons
		int wantedSizeOfControls = ( int ) ( Gdx.app.getGraphics().getWidth() / 15.0f );

		// the joystick controler
		slider = new JoystickEvents( wantedSizeOfControls / 4.0f, wantedSizeOfControls, wantedSizeOfControls / 2.0f, this.width() / 4 );

		// the buttons
		layout = new Table( "layout");
		// The layout fills what the slider leaves: on an 800-wide stage the slider is 200 wide, so
		// the table starts at x 200 and spans 600.
		layout.width = this.width() - slider.width;
		layout.height = this.height();
		layout.x = slider.width;
		layout.y = 0;

		// Cells sit at the bottom, raised by half a control size, in one row that expands
		// horizontally without filling, so each button keeps its own size.
		layout.bottom().padBottom( wantedSizeOfControls / 2 ).row().fill( false, false ).expand( true, false);

		// The skin read below is the static one the JoystickEvents constructor loads, so the
		// slider must be built first.
		Button.ButtonStyle styleJump = new Button.ButtonStyle();
		Button.ButtonStyle styleMenuArmes = new Button.ButtonStyle();
		
		// set the background image of the buttons
		styleJump.up = new NinePatch( JoystickEvents.mJoystickSkin.getResource( "jump", TextureRegion.class ) );
		styleMenuArmes.up = new NinePatch( JoystickEvents.mJoystickSkin.getResource( "menuArmes", TextureRegion.class ) );
		
		jumpButton = new Button( styleJump, "jump" );
		// The jump button can also be fired from the keyboard with Z.
		jumpButton.acceleratorKey = Keys.Z;
		menuArmesButton = new Button( styleMenuArmes, "menuArmes" );

		// add the buttons to the layout: bottom center: menu
		// 									bottom right: jump
		layout.add( menuArmesButton ).align( "center" );
		layout.add( jumpButton ).align( "right" ).padRight( wantedSizeOfControls / 2 ).height( wantedSizeOfControls ).width( wantedSizeOfControls );

		aimingEvents = new AimingEvents();
		this.addActor( aimingEvents );
		this.addActor( layout );
		this.addActor( slider );

		//temporaire pour test
		font = new BitmapFont();
		font.setColor( Color.RED );
	}

	//
	// camera moving
	//
	//
	protected static short nbFinger = 0;
	final static protected Vector2 testMousePoint = new Vector2();
	/**
	 * Last world position of each finger, indexed by pointer, so only pointers 0 to 4 fit.
	 */
	protected static Vector2 [] fingerCoord = { 
		new Vector2( 0, 0 ), new Vector2( 0, 0 ),
		new Vector2( 0, 0 ), new Vector2( 0, 0 ), new Vector2( 0, 0 ) };
	/**
	 * Last screen position of each pointer, kept so its world position can be recomputed after the
	 * camera moves.
	 */
	protected static Vector2[] pixelsCoord = { 
		new Vector2( 0, 0 ), new Vector2( 0, 0 ), new Vector2( 0, 0 ),
		new Vector2( 0, 0 ), new Vector2( 0, 0 ) };

	@Override
	public boolean touchDown ( int x, int y, int pointer, int button ) 
	{
		// moving scene
		if ( !super.touchDown( x, y, pointer, button ) )
		{
			// Counts only touches no actor claimed; touchUp lowers it only for releases no actor
			// claims.
			nbFinger ++;

			pixelsCoord[ pointer ].set( x, y );
			NiakCamera.gameCamera.getWorldCoordinates( fingerCoord[ pointer ].set( x, y ) );

			return false;
		}

		return true;
	}

	@Override
	public boolean touchUp( int x, int y, int pointer, int button )
	{		
		// moving scene
		if ( !super.touchUp( x, y, pointer, button ) )
		{
			nbFinger--;

			return false;
		}

		return true;
	}

	@Override
	public boolean touchDragged( int x, int y, int pointer )
	{
		// moving scene
		if ( !super.touchDragged( x, y, pointer ) )
		{
			// The previous position is reconverted with the current camera, since panning may have
			// moved it since it was stored.
			NiakCamera.gameCamera.getWorldCoordinates( fingerCoord[ pointer ].set( pixelsCoord[ pointer ] ) );
			pixelsCoord[ pointer ].set( x, y );
			NiakCamera.gameCamera.getWorldCoordinates( testMousePoint.set( x, y ) );

			// 1 seul curseur -> déplacement 
			// donc appliquer une vitesse à la caméra
			if ( nbFinger == 1 ) 
			{
				// The pan impulse is previous minus current world point: a drag from x 10 to x 12
				// gives -2.
				NiakCamera.gameCamera.impulse( fingerCoord[ pointer ].x - testMousePoint.x, fingerCoord[ pointer ].y - testMousePoint.y, 0 );
			}
			// 2 curseurs ou + -> zoom de la caméra
			else
			{
				// index du second curseur
				int otherFinger = 0; 
				// The partner is pointer 0, or pointer 1 when pointer 0 is the one moving.
				if (otherFinger == pointer) otherFinger = 1; 

				NiakCamera.gameCamera.getWorldCoordinates( fingerCoord[ otherFinger ].set( pixelsCoord[ otherFinger ] ) );
				float dst1 = Math.abs( fingerCoord[ pointer ].dst( fingerCoord[ otherFinger ] ) );
				float dst2 = Math.abs( testMousePoint.dst( fingerCoord[ otherFinger ] ) );

				// The zoom impulse is old spacing minus new: fingers spreading from 3 to 5 units
				// apart give -2.
				NiakCamera.gameCamera.impulse( 0, 0, dst1 - dst2 );
			}

			return true;
		}

		return true;
	}


	@Override
	public boolean scrolled( int amount )
	{		
		if ( !super.scrolled( amount ) )
		{
			NiakCamera.gameCamera.impulse( 0, 0, amount );

			return false;
		}

		return true;
	}

	//
	// key for moving character
	//
	//
	@Override
	public boolean keyDown ( int keycode ) 
	{
		// Back exits before any actor sees the key.
		if ( keycode == Keys.BACK )
			Gdx.app.exit();

		// donné la mise au point à un actor
		if ( !super.keyDown( keycode ) )
		{
			// When the focused actor leaves the key unhandled, it is retried with the root as
			// focus.
			setKeyboardFocus( root );

			return super.keyDown( keycode );
		}

		return true;
	}

	@Override
	public boolean keyUp ( int keycode )
	{
		if ( !super.keyUp( keycode ) )
		{
			setKeyboardFocus( root );

			return super.keyUp( keycode );
		}

		return true;
	}

	@Override
	public boolean keyTyped (char character) 
	{
		if ( !super.keyTyped( character ) )
			return false;

		return true;
	}

	/**
	 * The 0.5 alpha set here is the value AimingEvents checks before drawing its debug square.
	 */
	@Override
	public void draw() 
	{
		// l'interface devient actif si on est entrain de la manipuler
		if ( this.getTouchFocus( 0 ) != null )
			this.root.color.a = 1;
		else
			this.root.color.a = 0.5f;

		// draw both table and skin
		super.draw();

		batch.begin();

		// temporaire
		font.draw( this.batch , "fps: " + Gdx.graphics.getFramesPerSecond() , 0 , 20 );
		font.draw( this.batch , "nbElements: " + Level.currentLevel.temporaryObjects.size() , 0 , 40 );
		batch.end();
	}

	@Override
	public void setViewport( float width, float height, boolean keepAspectRatio ) 
	{
		super.setViewport(width, height, keepAspectRatio);
		// The layout is null until the constructor builds it, so the resize is skipped then.
		if ( layout != null)
		{
			layout.width = this.width() - slider.width;
			layout.height = height;
			layout.x = slider.width;
			layout.y = 0;
			layout.invalidateHierarchy();
		} 
	}

}
