package com.galmeto.elements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.galmeto.ObjectLoader.DataManager;

/**
 * Objet physique simplifié.
 * Il s'agit d'un objet qui nest utilisé que comme decal
 * 
 * 
 */
public class SimpleDecal extends GameElement {
	
	
	/**
	 * Last rotation applied to the decal; draw works out the change from it.
	 */
	protected float rotateDx = 0;
	protected float previousRotation =0;
	
	/**
	 * Initialisation
	 * @param sizex Largeur du décals.
	 * @param sizey hauteur du décals.
	 * @param posx position du décals
	 * @param posy position du décals
	 * @param posz position du décals
	 * @param scalx mise à l'échelle selon x.
	 * @param scaly mise à l'échelle selon y.
	 * @param rotx rotation appliquée à la création.
	 * @param roty rotation appliquée à la création.
	 * @param rotz rotation appliquée à la création.
	 * @param texture Texture de l'objet.
	 */
	public SimpleDecal(String objectName,float sizex, float sizey, float posx, float posy, float posz, float scalx, float scaly, float rotx, float roty, float rotz,
					   TextureRegion texture){
		
		super(objectName);
		x = posx;
		y = posy;
		z = posz;
		
		width = sizex;
		height = sizey;
		
		scaleX = scalx;
		scaleY = scaly;
		
		// Stored here and applied to the decal by draw on the first frame, not at construction.
		rotation  = rotz;
		
		//créé le decal à partir de la texture.
		myTexture = Decal.newDecal(sizex, sizey, texture, true);
		myTexture.rotateX(rotx);
		myTexture.rotateY(roty);
	}
	
		
	/**
	 * Constructor
	 * 
	 * @param position
	 * @param dimension
	 */
	public SimpleDecal(String texture,Vector3 position,Vector2 dimension){
		super("SimpleDecal");
		TextureRegion region;
        
        Texture myCarTexture = DataManager.getTexture(texture);
        
        region = new TextureRegion(myCarTexture); 
		
		// Decal is built at texture pixel size; draw then resets it to width and height times
		// scale.
		myTexture = Decal.newDecal(myCarTexture.getWidth(), myCarTexture.getHeight(),region , true);
		this.x = position.x;
		this.y = position.y;
		this.z = position.z;
		this.width = dimension.x;
		this.height = dimension.y;
	}

	/**
	 * Affiche l'objet dans la scene.
	 * La librairie gère un Depth Texture, et un objet plus proche de la caméra que d'autre passerat
	 * devant ceux qui sont plus loins.
	 * 
	 */
	@Override
	public void draw(final DecalBatch batcher){

		// Decal rotation is cumulative, so only the change since the last draw is applied.
		rotateDx = rotation-previousRotation;
		previousRotation = rotation;
		
		if (rotateDx != 0 ){
			myTexture.rotateZ(rotateDx);
		}
		
		
		myTexture.setPosition(x,y,z);
		myTexture.setDimensions(width*scaleX, height*scaleY);
		
		
		
		// Tints the decal with the actor colour, alpha included.
		myTexture.setColor(color.r,color.g,color.b,color.a);
		batcher.add(myTexture);
	};
	
};
