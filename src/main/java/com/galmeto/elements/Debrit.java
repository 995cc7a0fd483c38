/*
 * Spawns a box-shaped fragment at a given point, gives it a dynamic Box2D body with a random
 * impulse, and registers it with the current level. Each draw call copies the body's position and
 * angle onto a decal, so the picture follows the physics. The texture region is shared by every
 * instance and loaded only once, on first construction. isActive always returns true.
 */
package com.galmeto.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.galmeto.Level;
import com.galmeto.ObjectLoader.DataManager;

public class Debrit extends TemporaryElement {

	/**
	 * Shared by all instances and created lazily by the first constructor call, so the texture is
	 * fetched only once.
	 */
	private static TextureRegion textureRegion=null;
	
	private Decal debritDecal=null;
	
	private Body myBody; 
	
	/**
	 * Initialisation
	 * @param posx position du débri
	 * @param posy position du débri
	 * @param width largeur du débri
	 * @param height hauteur du débri.
	 */
	public Debrit(float posx, float posy, float width, float height){
		super("Debrit");
		if (Debrit.textureRegion==null){
			Debrit.textureRegion = new TextureRegion(DataManager.getTexture("texture_Wreck.png"));
		}
		// The decal is built at the region's pixel size and then resized to the requested world
		// dimensions.
		debritDecal=Decal.newDecal(Debrit.textureRegion.getRegionWidth(), Debrit.textureRegion.getRegionHeight(), Debrit.textureRegion, true);
		debritDecal.setPosition(posx,posy,0);
		debritDecal.setDimensions(width,height);
		
		//Body de boite
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
	    bodyDef.position.x = posx;
	    bodyDef.position.y = posy;
	    // Converts the position to Box2D scale in place, before the body is created.
	    World.scaleToBox2D(bodyDef.position);
	    PolygonShape boxPoly = new PolygonShape();
	    // setAsBox takes half extents, so width 2 and height 1 give a 2 by 1 box.
	    boxPoly.setAsBox(width / 2, height / 2);

	    myBody = world.createBody(bodyDef);
	    myBody.setUserData(this);
	    myBody.createFixture(boxPoly, 1.0f);
	    // The fixture keeps its own copy of the shape, so the shape can be released here.
	    boxPoly.dispose();
	    Level.currentLevel.addNewObject(this);
	    
	    double  myAngle = Math.random()*360;
	    // Impulse strength falls in the range 0.1 to 0.3.
	    double  myPower = Math.random()*0.2+0.1;
	    
	    Vector2 myVector = new Vector2();
	    
	    myVector.x = (float) Math.cos(myAngle);
	    myVector.y = (float) Math.sin(myAngle);
	    
	    // The impulse acts at the body's position, so it pushes the fragment without adding spin.
	    myBody.applyLinearImpulse(World.scaleToBox2D(myVector.mul((float)myPower)), myBody.getPosition(true));
	    
	    x = posx;
		y = posy;
		this.width  = width;
		this.height = height;
		previousRotation = 0 ;
		
	}
	
	@Override
	public boolean isActive() {
		return (true);
	}

	@Override
	public void draw(DecalBatch batcher) {
		
		Vector2 myPosition = myBody.getPosition(true);
		x = myPosition.x;
		y = myPosition.y;
		rotation = myBody.getAngle()*MathUtils.radiansToDegrees;
		
		// Decal rotation is cumulative, so only the change since the last frame is applied:
		// previous 30 and now 45 gives rotateZ(15).
		rotateDx = rotation-previousRotation;
		previousRotation = rotation;
				
		if (rotateDx != 0 ){
			debritDecal.rotateZ(rotateDx);
		}
		debritDecal.setPosition(x,y,0);
		debritDecal.setDimensions(width*scaleX, height*scaleY);
		batcher.add(debritDecal);
	}

}
