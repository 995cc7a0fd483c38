package com.galmeto.IHM.events;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.galmeto.ObjectLoader.DataManager;

import java.util.ArrayList;

/*
 * IHM controls
 * 
 */
public class JoystickEvents extends Widget 
{
	// the skin for the slider
	public static Skin mJoystickSkin; 
	
	private NinePatch slider;
	private TextureRegion knob;

	// value from the slider
	private float min, max, steps;
	private float value, sliderPos;

	private boolean isDragging;

	// interface
	private ArrayList < Integer > idsButton = new ArrayList < Integer >();
	public float knobSize;
	public float sliderHeight;
	public float padding;

	// listener for the slider
	private JoystickChangedListener listener = null;
	
	// listener class 
	public interface JoystickChangedListener
	{
		public void changed ( JoystickEvents slider, float value );
	}
	
	// constructor
	public JoystickEvents ( float padding , float knobSize, float sliderHeight, float sliderWidth ) 
	{
		super ( "LeftRight_Control" );
		
		// simple skin
		mJoystickSkin = DataManager.getSkin ("interface/controlSkin.json" );
		
		// texture for slider
		slider = mJoystickSkin.getResource( "slider", NinePatch.class );
		
		// texture for cursor
		knob = mJoystickSkin.getResource( "joystick", TextureRegion.class );

		// default range and step
		min = -1;
		max = 1;
		steps = 0.2f;
		value = 0;

		this.knobSize = knobSize;
		this.sliderHeight = sliderHeight;
		this.width = sliderWidth;
		this.height = knobSize;
		this.padding = padding;

		calculatePositionFromValue( 0 );
	}

	@Override
	public void draw( SpriteBatch batch, float parentAlpha ) 
	{
		batch.setColor ( color.r, color.g, color.b, color.a * parentAlpha );

		// draw the slider
		slider.draw( batch, x + padding, y + padding + ( int ) ( ( height - sliderHeight ) * 0.5f ) , width, sliderHeight );
		
		// cursor
		batch.draw( knob, x + padding + sliderPos, y + padding + ( int ) ( ( height - knobSize  ) * 0.5f ), knobSize, knobSize );
	}

	@Override
	public Actor hit( float x , float y )
	{	
		// The touch area is enlarged by the padding on every side.
		return ( x > - padding && x < width + 2 * padding && y > -padding && y < height + 2 * padding  ) ? this : null;
	}
	

	@Override
	public boolean touchDown( float x, float y, int pointer ) 
	{
		// Pointers are tracked in a list, so several fingers can hold the slider and touchDragged
		// ignores the others.
		idsButton.add( pointer );

		isDragging = true;
		calculateValueFromPosition( x );
	
		return true;
	}

	@Override
	public void touchUp ( float x, float y, int pointer )
	{		
		// An Integer object is boxed so the list removes by value rather than by index.
		idsButton.remove( new Integer( pointer ) );
		isDragging = false;

		// Any release recentres the knob, even while another pointer is still down.
		calculatePositionFromValue( 0 );
	}

	@Override
	public void touchDragged( float x, float y, int pointer )
	{
		// do nothing if pointer did not originate in this widget
		if ( !idsButton.contains( pointer ) ) 
			return;

		calculateValueFromPosition( x );
	}

	private void calculateValueFromPosition( float x )
	{	
		// The knob centre follows the finger and is clamped to [0, width - knobSize]. The value
		// then maps linearly: a position halfway along gives 0.
		sliderPos = Math.max( 0, x - padding - knobSize / 2 );
		sliderPos = Math.min( width - knobSize, sliderPos);
		value = min + ( max - min ) * ( sliderPos / ( width - knobSize ) );

		if ( listener != null )
			listener.changed( this, this.getValue() );
	}

	private void calculatePositionFromValue( float x )
	{
		value = x;
		// Inverse of the mapping above: a value of 0 on the default range puts the knob in the
		// middle.
		sliderPos = Math.max( 0, ( value - min ) /( max - min ) * ( width - knobSize ) );
		sliderPos = Math.min( width - knobSize, sliderPos);

		if ( listener != null )
			listener.changed( this, this.getValue() );
	}

	/** Returns true while the slider is being touched. */
	public boolean isDragging () 
	{
		return isDragging;
	}

	/** Sets the listener the slider notifies of changes to its value. */
	public void setListener( JoystickChangedListener listener )
	{
		this.listener = listener;
	}

	/** Returns the slider's current value. */
	public float getValue() 
	{
		// Rounds down to the step size: 0.35 becomes 0.2 and -0.05 becomes -0.2.
		return ( float ) Math.floor( value / steps ) * steps;
	}

	/** Sets the slider's current value, which must be between <code>min</code> and <code>max</code>. 
	 * @throws IllegalArgumentException if value is smaller than min or bigger than max */
	public void setValue( float value ) 
	{
		if ( value < min ||  value > max )
			throw new IllegalArgumentException( "value must be >= min and <= max: " + value );

		this.value = value;
	}

	/** Sets the range of the slider.
	 * @param min must be smaller than max
	 * @param max must be bigger than min
	 * @throws IllegalArgumentException if min is bigger or equal than max */
	public void setRange( float min, float max )
	{
		if ( min >= max )
			throw new IllegalArgumentException( "min must be < max" );

		this.min = min;
		this.max = max;

		this.value = min;

		if ( listener != null )
			listener.changed( this, this.getValue() );
	}

	@Override
	public float getPrefWidth() 
	{
		return 140;
	}

	/** Returns the preferred height of the slider, see {@link NinePatch#getTotalHeight()} */
	@Override
	public float getPrefHeight () 
	{
		return Math.max( knob.getRegionHeight(), slider.getTotalHeight() );
	}

	/**
	 * Counts held Q and D keys, so releasing one key while the other is held does not recentre the
	 * knob.
	 */
	protected int nbKeys = 0;

	@Override
	public boolean keyDown( int keycode )
	{			
		if ( keycode == Keys.Q ) 
		{
			nbKeys ++;
			calculatePositionFromValue( -1 );

			return true;
		}

		if ( keycode == Keys.D )
		{
			nbKeys ++;
			calculatePositionFromValue( 1 );

			return true;
		}
		
		return false;
	}


	/** Returns true if the key was handled. */
	@Override
	public boolean keyUp( int keycode ) 
	{
		if ( keycode == Keys.Q ||  keycode == Keys.D )
		{
			nbKeys --;
			
			if ( nbKeys == 0 )
				calculatePositionFromValue( 0 );
			
			return true;
		}

		return false;
	}
}
