package com.galmeto.elements;

import com.galmeto.Level;

/**
 * Un élement temporaire est un élement qui ne possède 
 * une corporation physique
 * 
 */
public abstract class TemporaryElement extends GameElement {
	
	/**
	 * Constructor
	 */
	public TemporaryElement(String objectName) {
		super(objectName);
	};
	
	/**
	 * Lets subclasses apply rotation to a decal as a change per frame.
	 */
	protected float rotateDx = 0;
	protected float previousRotation =0;
	
	/**
	 * 
	 * @return True if it has not disapear (non consumé/détruit ou qq autre).
	 * 
	 */
	public abstract boolean isActive();
	
	/**
	 * Reconstruit la forme de l'élément (rien par défaut).
	 */
	public void rebuildShape(Level myLevel) {
		
	}
	

}
