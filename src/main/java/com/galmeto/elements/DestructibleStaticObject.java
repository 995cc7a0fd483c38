/*
 * Wraps a deformable Box2D body as breakable scenery that can be drawn. One constructor builds a
 * static body from an outline of vertices. The other builds a dynamic bullet body from a handle
 * returned by getNewBody, which is how fragments are made. isActive and rebuildShape both read
 * getState: a positive value adds to the pending fragment count, and a negative one destroys the
 * body. createChildShape then spawns that many new objects at the parent's current pose.
 */
package com.galmeto.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.DeformableBody;
import com.badlogic.gdx.physics.box2d.World;
import com.galmeto.Level;

/**
 * Objet de décors pouvant être détruit.
 * instancie un objet Box2D déformable.
 * 
 */
public class DestructibleStaticObject extends TemporaryElement {
	
	private DeformableBody   groundBody;
	private Texture 		 texture;
	
	/**
	 * Création à partir d'une liste de point décrivant la frontière de l'objet.
	 * @param vertices
	 * @param myTexture
	 */
	public DestructibleStaticObject(Vector2[] vertices,Texture myTexture, Vector2 myPosition, float myRotation){
		super("DestrucibleStaticElement");
		texture = myTexture;
		// Scales the caller's vector in place, so the caller's position is changed.
		World.scaleToBox2D(myPosition);
				
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
	    bodyDef.position.x = myPosition.x;
	    bodyDef.position.y = myPosition.y;
	    bodyDef.angle       = myRotation;
	    bodyDef.bullet	   = false;
	    	    
	    // The texture aspect ratio is passed as height over width, so a 512 wide by 256 high
	    // texture gives 0.5.
	    groundBody         = new DeformableBody(world, bodyDef, vertices, (float) myTexture.getHeight()/myTexture.getWidth(), Level.realWidth);
	    // Builds the mesh at once, so draw has something to render before the first rebuild.
	    groundBody.recreateMesh();
	  
	}
	
	/**
	 * Création à partir d'une référence sur objet Box2D déformable.
	 * @param bodyAdress
	 * @param myTexture
	 */
	public DestructibleStaticObject(long bodyAdress,Texture myTexture, Vector2 myPosition, float myRotation){
		super("DestrucibleDynamicElement");
		texture = myTexture;		
		
		World.scaleToBox2D(myPosition);
				
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
	    bodyDef.position.x = myPosition.x;
	    bodyDef.position.y = myPosition.y;
	    bodyDef.angle       = myRotation;
	    bodyDef.bullet	   = true;
	    	    
	    groundBody         = new DeformableBody(world, bodyDef, bodyAdress, (float) myTexture.getHeight()/myTexture.getWidth(), Level.realWidth);
	    groundBody.recreateMesh();
	  
	}
	
	
	
	
	/**
	 * Clears the reference after destroying the body, and draw checks for this null.
	 */
	public void deleteGround(){
		groundBody.destroy();
		groundBody=null;
		
	};
	
	
	/**
	 * Fragments still to be spawned. The count is added to from getState and reset to zero by
	 * createChildShape.
	 */
	protected short nbNewShapes=0;
	
	
	/**
	 * Création de nouvelles instance si l'objet a
	 * été découpé.
	 */
	public void createChildShape(Level myLevel){
		if (nbNewShapes<=0){
			return ;
		};
		
		for (int i=0;i<nbNewShapes;i++){
			// Each child takes its own body from getNewBody and copies the parent's current
			// position and angle.
			DestructibleStaticObject myObject = new DestructibleStaticObject(groundBody.getNewBody(),texture, groundBody.bodyEdge.getPosition(true),groundBody.bodyEdge.getAngle());
			myLevel.addNewObject(myObject);
		}
		
		nbNewShapes=0;
		
	}
		
	

	@Override
	public void draw( DecalBatch batcher) {
		
		// Skips drawing after deleteGround has run or while no mesh exists.
		if ((groundBody ==null) || (groundBody.mesh==null)){
			return ;
		};
		
		Vector2 position = groundBody.bodyEdge.getPosition(true);
		float   angle    = groundBody.bodyEdge.getAngle();

		// Box2D gives radians and glRotatef takes degrees, so pi/2 becomes 90.
		angle *= MathUtils.radiansToDegrees;
		
		GL10 gl = Gdx.graphics.getGL10( );
		// The push and pop pair limits the translation and rotation to this object's mesh and
		// contour.
		gl.glPushMatrix( );
		gl.glTranslatef( position.x,position.y, 0 );
		gl.glRotatef(angle , 0, 0, 1);

		Gdx.gl.glEnable( GL10.GL_TEXTURE_2D );
		texture.bind( );
		
		groundBody.mesh.render(GL10.GL_TRIANGLES);

		gl.glLineWidth(3);
		// Draws the outline as a closed loop 3 pixels wide over the filled mesh.
		groundBody.contour.render(GL10.GL_LINE_LOOP);
		
		gl.glPopMatrix( );
		
	};

	@Override
	public boolean isActive() {
		int myS=groundBody.getState();
		
		// A state of 2 adds two pending fragments and keeps the object. A state of -1 destroys the
		// body and returns false.
		if (myS>0){nbNewShapes+=myS;};
		if ((myS<0)){
			deleteGround();
		};
		return (myS>=0);
	}

	@Override
	public void rebuildShape(Level myLevel) {
		int myS=groundBody.getState();
		if (myS>0){nbNewShapes+=myS;};
		
		// The mesh is rebuilt only while the body still exists, then any pending fragments are
		// spawned.
		if ((myS>=0)) {
			groundBody.recreateMesh();
		};
		if (nbNewShapes>0){
			createChildShape(myLevel);
		}
		
	}
	

	

	
}
