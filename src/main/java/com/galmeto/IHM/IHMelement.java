/*
 * Abstract scene2d Actor base with only a protected no-argument constructor.
 */
package com.galmeto.IHM;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class IHMelement extends Actor 
{
	protected IHMelement(){}
	
}
