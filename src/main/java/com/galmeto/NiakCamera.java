/*
 * Perspective camera for a side-view level on the z=0 plane. Each update() copies the target in
 * movingTo into position, then pushes the camera back so the view stays inside the level's width
 * and above y=0, zooming out when the level is narrower than the view. Each frame, renderWorld()
 * loads the current matrices, then either glides toward one element (elementToGo) or follows the
 * average motion of the focused elements. Their last positions sit in previousPos at the same
 * index as in focusElements.
 */
package com.galmeto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.galmeto.elements.GameElement;

import java.util.ArrayList;

public class NiakCamera extends PerspectiveCamera {

	/*
	 * La camera ne doit pas etre viewable hors de la carte
	 */

	public static NiakCamera gameCamera;
	/**
	 * Target height that goToElement() aims for when travelling to an element.
	 */
	public static float bestZValue;

	/**
	 * Static scratch vectors: origin and dest hold the unprojected near and far points, while
	 * tmpPos and velocity are per-call working values.
	 */
	protected static final Vector3 origin = new Vector3();
	protected static final Vector3 dest = new Vector3();
	protected static final Vector3 tmpPos = new Vector3();
	/**
	 * Target position that update() adopts; being static, it is shared by every NiakCamera.
	 */
	protected static final Vector3 movingTo = new Vector3();
	protected static final Vector3 velocity = new Vector3();

	protected static final Vector2 tmpPoint = new Vector2();

	protected GL10 gl;

	/**
	 * Set by update() when it had to clamp the position against that side of the level.
	 */
	protected boolean isTooLow;
	protected boolean isTooHigh;
	protected boolean isTooLeft;
	protected boolean isTooRight;

	public NiakCamera(float fov, float width, float height) {
		super(fov, width, height);

		far = 500;
		gl = Gdx.graphics.getGL10();
		gameCamera = this;
	}
	
	public void setViewport(float width, float height){
		// keep fov closest to 70 degrees
		fieldOfView=70f / (width / height);
		
		this.viewportWidth=width;
		this.viewportHeight=height;
		// centerOfScreen is static, so resizing any camera changes it for all of them.
		centerOfScreen.set(width / 2, height / 2);
		
		update();
	}
	
	public void impulse(float x, float y, float zoom){
		// Adds to the target instead of replacing it and applies it at once; scroll input uses z
		// to zoom.
		movingTo.add(x, y, zoom);
		update();
	}

	public void moveTo(float x, float y, float z) {
		// Clearing elementToGo cancels a glide in progress so renderWorld() does not override this
		// target; the move takes effect at the next update().
		elementToGo = null;
		movingTo.set(x, y, z);
	}

	public void moveTo(float x, float y) {
		moveTo(x, y, movingTo.z);
	}

	public void setPosition(float x, float y, float z) {
		elementToGo = null;
		position.set(x, y, z);
		// movingTo must follow, otherwise the next update() would snap back to the old target.
		movingTo.set(position);
	}

	@Override
	public void update() {
		// Enforces a minimum height of 5, so a target of z=0 ends at z=5.
		if (movingTo.z < 5) {
			movingTo.z = position.z = 5;
		}
		position.set(movingTo);
		// Matrices must be current before getWorldCoordinates() unprojects the corners.
		super.update();
		isTooRight = false;
		isTooLeft = false;
		isTooHigh = false;
		isTooLow = false;

		// In libGDX's y-down screen coordinates, (0, viewportHeight) is the bottom-left corner; a
		// world point below y=0 or left of x=0 means the view reaches past the level.
		getWorldCoordinates(tmpPoint.set(0, viewportHeight));

		if (tmpPoint.y < 0) {
			// Subtracting the negative overshoot shifts the camera by exactly that amount, and
			// movingTo is synced so later updates keep the clamp.
			position.y -= tmpPoint.y;
			movingTo.y = position.y;
			isTooLow = true;
		}
		if (tmpPoint.x < 0) {
			position.x -= tmpPoint.x;
			movingTo.x = position.x;
			isTooLeft = true;
		}
		// Top-right corner; a world x beyond Level.realWidth shifts the camera left by the excess.
		getWorldCoordinates(tmpPoint.set(viewportWidth, 0));

		if (tmpPoint.x > Level.realWidth) {
			position.x += (Level.realWidth - tmpPoint.x);
			movingTo.x = position.x;
			isTooRight = true;
		}
		// Both sides overflow, so shifting cannot help; the camera is centred and raised instead.
		if (isTooLeft && isTooRight) {
			// no room to view all map - must center in middle
			position.x = Level.realWidth / 2;
			movingTo.x = position.x;
			// must in addition change z value
			float ratio = viewportWidth / viewportHeight;
			// Visible half-width at height z is z·tan(fov/2)·ratio, so solving for half the level
			// width fits all of it: realWidth 100, fov 45 and ratio 1.5 give z = 50 / (0.414·1.5)
			// ≈ 80.5.
			position.z = (float) (position.x / (Math.tan(Math
					.toRadians(fieldOfView / 2)) * ratio));
			movingTo.z = position.z;
		}

		// Matrices are recomputed only when the position was corrected.
		if (isTooLow || isTooHigh || isTooLeft || isTooRight)
			super.update();
	}


	// renvoie les coordonnees dans le monde (plan z=0) du point a l'ecran
	public void getWorldCoordinates(Vector2 point) {
		// Window depths 0 and 1 give the near-plane and far-plane points on the ray through the
		// screen point.
		unproject(origin.set(point.x, point.y, 0), 0, 0, viewportWidth,
				viewportHeight);
		unproject(dest.set(point.x, point.y, 1), 0, 0, viewportWidth,
				viewportHeight);
		// intersection avec le plan z=0
		float k = -(origin.z / (dest.z - origin.z));
		point.set(origin.x + k * (dest.x - origin.x), origin.y + k
				* (dest.y - origin.y));
	}

	// renvoie les coordonnees du point a l'ecran sur l'image de la camera
	public void getScreenCoordinates(Vector2 point) {
		// The result is in window coordinates with y pointing up, unlike the y-down input of
		// getWorldCoordinates().
		project(origin.set(point.x, point.y, 0), 0, 0, viewportWidth,
				viewportHeight);
		point.set(origin.x, origin.y);
	}

	/** *********************************************************************
	 ************************************************************************ 
	 *************************** GESTION DE LA CAMERA 
	 ************************************************************************ 
	 * *********************************************************************** */

	// Liste des elements a focaliser
	protected final ArrayList<GameElement> focusElements = new ArrayList<GameElement>();
	// Verification que le mobile ne se deplace pas vers l'exterieur de
	// l'ecran (sinon supprimer)
	protected final ArrayList<Vector2> previousPos = new ArrayList<Vector2>();

	/**
	 * Pixels an element may stray outside the screen before it counts as off-screen.
	 */
	protected static final int borderSize = 10;

	public void addElementToFocus(GameElement ge) {
		// Duplicates are ignored; the starting position is stored at the matching index in
		// previousPos.
		if (!focusElements.contains(ge)) {
			focusElements.add(ge);
			previousPos.add(new Vector2(ge.x, ge.y));
		}
	}

	public void removeElementToFocus(GameElement ge) {
		// The index is read before removal so the parallel previousPos entry is removed too; for
		// an absent element, remove() returns false and nothing changes.
		int position = focusElements.indexOf(ge);
		if (focusElements.remove(ge))
			previousPos.remove(position);
	}

	protected boolean insideScreen(GameElement elem) {
		Vector2 point = new Vector2(elem.x, elem.y);
		getScreenCoordinates(point);
		return insideScreen(point);
	}

	protected boolean insideScreen(Vector2 point) {
		if (point.x > -borderSize && point.y > -borderSize
				&& point.x < Gdx.graphics.getWidth() + borderSize
				&& point.y < Gdx.graphics.getHeight() + borderSize) {
			return true;
		}
		return false;
	}

	static Vector2 centerOfScreen = new Vector2(Gdx.graphics.getWidth() / 2,
			Gdx.graphics.getHeight() / 2);

	/**
	 * Drops focused elements that are off-screen and moved less than 1 unit since the snapshot in
	 * previousPos, so idle off-screen elements stop pulling the camera.
	 */
	protected void verifyFollowedElements() {
		Vector2 diffPos;
		GameElement elem;
		for (int i = 0; i < focusElements.size(); i++) {
			elem = focusElements.get(i);
			tmpPoint.x = elem.x;
			tmpPoint.y = elem.y;
			getScreenCoordinates(tmpPoint);
			if (!insideScreen(tmpPoint)) {
				diffPos = tmpPoint.set(previousPos.get(i));
				diffPos.sub(elem.x, elem.y);
				if (diffPos.len() < 1) {
					// pas de deplacements -> suppression de l'element du focus
					removeElementToFocus(elem);
					// Removal shifted the next element into index i, so i steps back to visit it.
					i--;
				}
			}
		}
	}

	/**
	 * Moves a tenth of the remaining distance toward (element x, y, bestZValue) per call: a
	 * 20-unit gap becomes 18, then 16.2, and the glide ends under 0.5.
	 */
	protected void goToElement() {
		if (elementToGo == null)
			return;
		tmpPos.x = elementToGo.x;
		tmpPos.y = elementToGo.y;
		tmpPos.z = NiakCamera.bestZValue;
		tmpPos.sub(position);
		if (tmpPos.len() < .5) {
			elementToGo = null;
		} else {
			tmpPos.div(10); // fast approx facteur 10
			// tmp keeps the pre-update position to measure how far the clamped camera really
			// moved.
			Vector3 tmp = new Vector3();
			tmp.set(position).add(tmpPos);
			movingTo.set(tmp);
			tmp.set(position);
			update();
			// held by the map's edges, the camera has come as near as it can
			if (tmp.sub(position).len() < .05f)
				elementToGo = null;
		}
	}

	/**
	 * Returns true when a new target was set. Each element's displacement since the last call is
	 * weighted 1 near the centre, 2 when moving away from it and 0.5 when moving toward it; the
	 * sum divided by the element count becomes the x/y step.
	 */
	public boolean placeCamera() {
		verifyFollowedElements();

		GameElement elem;
		Vector2 diffPos;

		// coefficients de ponderation des deplacements

		float ponderX = 0;
		float ponderY = 0;
		if (focusElements.size() == 0)
			return false;
		velocity.set(Vector3.Zero);

		for (int i = 0; i < focusElements.size(); i++) {
			// get element position
			elem = focusElements.get(i);
			tmpPoint.x = elem.x;
			tmpPoint.y = elem.y;
			getScreenCoordinates(tmpPoint);
			diffPos = previousPos.get(i);
			// diffPos is the stored vector itself, so previousPos briefly holds previous minus
			// current until the loop body resets it.
			diffPos.sub(elem.x, elem.y);

			if (diffPos.x != 0) {
				double tmpX = centerOfScreen.x - tmpPoint.x;
				// Near means within a quarter of the half-width (a third of the half-height for
				// y); width 800 gives ±100 pixels.
				if (Math.abs(tmpX) < (centerOfScreen.x / 4f))
					tmpX = 1;
				else if ((tmpX > 0 && diffPos.x > 0)
						|| (tmpX < 0 && diffPos.x < 0))
					tmpX = 2;
				else
					tmpX = .5;
				ponderX += tmpX;
				velocity.x += -diffPos.x * tmpX;
			}
			if (diffPos.y != 0) {
				double tmpY = centerOfScreen.y - tmpPoint.y;
				if (Math.abs(tmpY) < (centerOfScreen.y / 3f))
					tmpY = 1;
				else if (tmpY > 0 && diffPos.y > 0 || tmpY < 0 && diffPos.y < 0)
					tmpY = 2;
				else
					tmpY = .5;
				ponderY += tmpY;
				velocity.y += -diffPos.y * tmpY;
			}
			previousPos.get(i).set(elem.x, elem.y);
		}
		// The weight sums are zero only when no element moved, so the target is left alone.
		if (ponderX == 0 && ponderY == 0) {
			return false;
		}

		velocity.x /= focusElements.size();
		velocity.y /= focusElements.size();

		// tmpPos.z is zeroed below, so the new target height equals velocity.z.
		velocity.z = position.z;

		// The largest pairwise screen spread, scaled by the aspect ratio, is compared with half
		// the screen; when exceeded, that axis's step is also added to the height, changing zoom.
		if (focusElements.size() > 1) {
			ponderX = 0;

			tmpPos.set(Vector3.Zero);
			for (int i = 0; i < focusElements.size(); i++) {
				// compare chaque paire d'elements
				elem = focusElements.get(i);
				Vector2 tmpPoint1 = new Vector2();
				tmpPoint1.x = elem.x;
				tmpPoint1.y = elem.y;
				getScreenCoordinates(tmpPoint1);

				for (int j = i + 1; j < focusElements.size(); j++) {
					GameElement elem1 = focusElements.get(j);
					tmpPoint.x = elem1.x;
					tmpPoint.y = elem1.y;

					getScreenCoordinates(tmpPoint);

					if (tmpPos.x < Math.abs(tmpPoint1.x - tmpPoint.x))
						tmpPos.x = Math.abs(tmpPoint1.x - tmpPoint.x);
					if (tmpPos.y < Math.abs(tmpPoint1.y - tmpPoint.y))
						tmpPos.y = Math.abs(tmpPoint1.y - tmpPoint.y);
				}
			}
			// Test si les deux elements sont dans le viewport, si non alors
			// elargir le viewport pour les voir tous.
			float ratio = viewportWidth / viewportHeight;
			tmpPos.mul(ratio);
			if (tmpPos.x > centerOfScreen.x)
				velocity.z += velocity.x;
			if (tmpPos.y > centerOfScreen.y)
				velocity.z += velocity.y;
		}

		tmpPos.set(position);
		tmpPos.z = 0;
		movingTo.set(tmpPos.add(velocity));
		return true;
	}

	public void renderWorld(Level currentLevel) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		gl.glClear(GL10.GL_DEPTH_BITS);
		// ENHENCE Color with sky (like Mario - change color with height
		// different color but soft) -> auto tunable correction

		apply(gl);

		// apply(gl) already ran, so moves made here show from the next frame; a glide to one
		// element takes priority over following the focus list.
		if (elementToGo != null)
			goToElement();
		else if (placeCamera())
			update();

		currentLevel.renderWorld();
	}

	protected GameElement elementToGo = null;

	/**
	 * Glides to the element, then keeps following it through the focus list.
	 */
	public void placeCamera(GameElement elem) {
		elementToGo = elem;
		addElementToFocus(elem);
	}

}
