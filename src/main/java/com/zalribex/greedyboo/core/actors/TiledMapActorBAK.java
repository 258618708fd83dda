/*
 * Draws one tiled map through two orthographic cameras placed about one map width apart, so the
 * map appears to wrap horizontally, and scrolls a top layer and a middle group in parallax with
 * it. The actor's own x, y and scaleX act as the scroll position and zoom. Each act() copies scale
 * into the camera zoom, shifts both cameras by the change in x and y since the last applied
 * position, optionally steps toward a followed actor, then updates both cameras. Moves and zooms
 * are applied either at once or through MoveBy and ScaleTo actions run on this actor.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Interpolator;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.badlogic.gdx.scenes.scene2d.interpolators.LinearInterpolator;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.sprites.Boo;
import com.zalribex.greedyboo.sprites.Holder;
import com.zalribex.greedyboo.utils.Constants;

/**
 * This actor renders the same map through two cameras
 *
 */
public class TiledMapActorBAK extends Actor {
	public TileMapRenderer tiledMap;
	public OrthographicCamera camera1;
	private OrthographicCamera camera2;
	public Vector2 minPosition;
	public Vector2 maxPosition;
	private Layer topLayer;
	public Group middleLayer;
	/**
	 * Position already applied to the cameras; cameras move by the difference from it, so setting
	 * it to the current x and y means the next update shifts nothing.
	 */
	private Vector2 lastPosition;
	/**
	 * Zoom at the last parallax refresh; when camera1.zoom differs, the horizontal parallax is
	 * recomputed even if x has not changed.
	 */
	private float lastScale = 1;
	public Action actionCenter;
	public Action actionScale;
	public float parallaxRatio;
	public float parallaxRatioX = Constants.MAP_PARALLAX_RATIO_X;
	public Actor followActor;
	private float followSpeed;
	private float minZoomOffset = 0.02f;
	public float initialX;
	/**
	 * Extra lower bound for y, divided by scaleY when applied in updateCamerasPosition.
	 */
	public float bottomLimit;
	
	/**
	 * tiledMap, topLayer and middleLayer must be non-null, because resetZoom scales topLayer and
	 * recomputes limits from the map size.
	 */
	public TiledMapActorBAK(String name, TileMapRenderer tiledMap, OrthographicCamera camera, Vector2 position, Vector2 minPosition, Vector2 maxPosition, Layer topLayer, Group middleLayer) {
		super(name);
		
		this.tiledMap = tiledMap;
		this.camera1 = camera;

		camera2 = new OrthographicCamera(camera.viewportWidth, camera.viewportHeight);
		// Uses the passed maxPosition, before resetZoom replaces minPosition and maxPosition with
		// limits derived from the map size.
		camera2.position.x = maxPosition.x + camera2.viewportWidth/2 - 1;

		this.minPosition = minPosition;
		this.maxPosition = maxPosition;
		this.topLayer = topLayer;
		this.middleLayer = middleLayer;
		
		lastPosition = new Vector2(0, 0); //Forzando actualización de topLayer
		
		resetZoom();
		adjustParallaxRatio();
		
		// With a null position, camera1 keeps its given position and camera2 keeps the one set
		// above.
		if (position != null) {
			initialX = position.x;
			setPosition(position.x, position.y, true);	
		}
	}
	
	public void load(TileMapRenderer tiledMap) {
		this.tiledMap = tiledMap;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Zoom goes first: updateCamerasPosition compares lastScale with camera1.zoom, which this
		// call may just have changed.
		updateCamerasZoom();
		updateCamerasPosition();
			
		if (followActor != null) {
			followActor(followActor);
			// Applied again so the follow step reaches the cameras in the same frame.
			updateCamerasPosition();
		}
		
		// When a ScaleTo ends: a moving Boo stays followed; a stopped Boo on a dynamic holder
		// hands following to that holder; any other Boo makes the view glide linearly at speed 800
		// to its holder and following stops; a DYNAMIC Holder stays followed; anything else stops
		// being followed.
		if (actionScale != null) {
			if (actionScale.isDone()) {
				if (followActor instanceof Boo && ((Boo)followActor).getStatus() != Boo.Status.STOPPED) {
					//keep following the moving Boo
				} else if (followActor instanceof Boo && ((Boo)followActor).onDynamicHolder()) {
					followActor = ((Boo)followActor).currentHolder;
				} else if (followActor instanceof Boo) {
					centerOnActor(((Boo)followActor).currentHolder, 800, LinearInterpolator.$());
					followActor = null;
				} else {
					if (followActor instanceof Holder && Holder.HolderType.DYNAMIC.getLabel().equals(((Holder)followActor).type)) {
						//do nothing					
					} else {
						followActor = null;	
					}
			 	} 				
				// Cleared so this decision runs once per scale action.
				actionScale = null;
			}
		}
		
		camera1.update();
		camera2.update();
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// Each camera renders the whole map; the batch and parentAlpha are not used.
		tiledMap.render(camera1);
		tiledMap.render(camera2);
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return false;	
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
	}

	@Override
	public Actor hit(float x, float y) {
		// Returning null keeps scene2d hit testing from ever picking this actor.
		return null;
	}
	
	private void updateCamerasPosition() {
		boolean topLayerUpdated = lastScale != camera1.zoom;
		
		if (this.x != lastPosition.x || topLayerUpdated) {
			// Example: x going from 100 to 130 moves both cameras 30 units right.
			float dx = this.x - lastPosition.x;
			camera1.position.x += dx;
			camera2.position.x += dx;
			
			//Update topLayer parallax
			topLayer.x = translateX(this.x) * (parallaxRatioX + 1);
			// The middle layer uses a quarter of the horizontal ratio, so it drifts less than the
			// top layer.
			middleLayer.x = translateX(this.x) * (parallaxRatioX/4 + 1);
			
			//Ajustar cambio de mapa
			if (camera1.position.x < -camera1.viewportWidth/2 * this.scaleX) {
				camera1.position.x = camera2.position.x + maxPosition.x + camera2.viewportWidth/2 - 1;
			}
			if (camera2.position.x < -camera2.viewportWidth/2 * this.scaleX) {
				camera2.position.x = camera1.position.x + maxPosition.x + camera2.viewportWidth/2 - 1;
			}
			
			if (camera1.position.x > tiledMap.getMapWidthUnits() + camera1.viewportWidth/2 * this.scaleX) {
				camera1.position.x = camera2.position.x - maxPosition.x - camera2.viewportWidth/2 + 1;
			}
			if (camera2.position.x > tiledMap.getMapWidthUnits() + camera1.viewportWidth/2 * this.scaleX) {
				camera2.position.x = camera1.position.x - maxPosition.x - camera2.viewportWidth/2 + 1;
			}

			lastPosition.x = this.x;
		}
		
		// y is clamped before dy is taken, so cameras never follow it out of range; if the lower
		// bound exceeds maxPosition.y, the upper bound wins. Example: bottomLimit 60 at scaleY 2
		// raises the floor by 30.
		if (this.y < minPosition.y + bottomLimit/this.scaleY) {
			this.y = minPosition.y + bottomLimit/this.scaleY;
		}
		if (this.y > maxPosition.y) {
			this.y = maxPosition.y;
		}
		if (this.y != lastPosition.y) {
			float dy = this.y - lastPosition.y;
			
			camera1.position.y += dy;
			camera2.position.y += dy;
			
			lastPosition.y = this.y;
		}
		
		//Update topLayer parallax
		topLayer.y = translateY(this.y) * (parallaxRatio + 1);
		middleLayer.y = translateY(this.y) * (parallaxRatio/4 + 1);
		
		if (topLayerUpdated) {
			// scaleX equals camera1.zoom here, since updateCamerasZoom has already copied it.
			lastScale = this.scaleX;
		}		
	}

	private boolean updateCamerasZoom() {
		boolean updated = false;
		if (scaleX != camera1.zoom) {
			updated = true;
			
			// Difference of reciprocals: zoom going from 1 to 2 gives 1 - 0.5 = 0.5, so topLayer
			// scale falls from 1 to 0.5; it is capped at 1 below.
			float topLayerZoom = 1/camera1.zoom-1/scaleX;
			topLayer.scaleX -= topLayerZoom;
			topLayer.scaleY -= topLayerZoom;
			if (topLayer.scaleX >= 1) {
				topLayer.scaleX = 1;
				topLayer.scaleY = 1;
			}
			middleLayer.scaleX = topLayer.scaleX;
			middleLayer.scaleY = topLayer.scaleY;
			
			// Zoom never goes below 1 here.
			if (scaleX <= 1) {
				scaleX = 1;
				scaleY = 1;
			} 

			camera1.zoom = scaleX;
			camera2.zoom = scaleX;
			
			// Limits depend on scaleY, so they are recomputed on every zoom change.
			adjustPositionLimits();			
			adjustParallaxRatio();
		}
		return updated;
	}
	
	/**
	 * Also resets initialX and lastPosition, so the next updateCamerasPosition does not shift the
	 * cameras a second time.
	 */
	public void setPosition(float x, float y, boolean resetTopLayer) {
		this.x = x;
		this.y = y;
		initialX = x;
		
		lastPosition.x = x;
		lastPosition.y = y;

		if (resetTopLayer) {
			//TopLayer initialized based on parallax
			topLayer.x = translateX(x) * (parallaxRatioX + 1);
			topLayer.y = translateY(y) * (parallaxRatio + 1);
			// The middle layer starts at half the top layer's x.
			middleLayer.x = topLayer.x/2;
			middleLayer.y = topLayer.y;	
		}
		
		camera1.position.set(x, y, 0);
		// camera2 sits maxPosition.x + viewportWidth/2 - 1 to the right of camera1.
		camera2.position.set(maxPosition.x + x + camera2.viewportWidth/2 - 1, y, 0);
	}

	private float translateX(float x) {
		// Example: with a viewport width of 800, x = 500 gives 300.
		return -x + camera1.viewportWidth;
	}
	
	private float translateY(float y) {
		return minPosition.y - y;
	}

	public void resetZoom() {
		// The chained assignment sets scale and both camera zooms to 1.
		this.scaleX = this.scaleY = camera1.zoom = camera2.zoom = 1;
		lastScale = camera1.zoom;
		
		topLayer.scaleX = 1; 
		topLayer.scaleY = 1;
		
		adjustPositionLimits();
		adjustParallaxRatio();
	}
	
	private void adjustParallaxRatio() {
		parallaxRatio = Constants.MAP_PARALLAX_RATIO_Y;
	}

	private void adjustPositionLimits () {
		// Example: viewport height 480 at scaleY 2 gives min y 480. New vectors are created each
		// time, so references taken earlier from the public fields do not see the new limits.
		minPosition = new Vector2(camera1.viewportWidth/2, camera1.viewportHeight/2*scaleY);		
		maxPosition = new Vector2(tiledMap.getMapWidthUnits() - camera1.viewportWidth/2, tiledMap.getMapHeightUnits() - camera1.viewportHeight/2*scaleY);
	}

	public void centerOnActor(Actor actor, float speed) {
		centerOnActor(actor, speed, AccelerateDecelerateInterpolator.$(10));
	}
	
	public void centerOnActor(Actor actor, float speed, Interpolator interpolator) {
		Vector2 offset = getOffsetToActor(actor);
		if (speed > 0) {
			// The move is the offset divided by (ratio + 1), which brings the parallax-scaled
			// actor to the centre. Duration is the larger absolute offset divided by speed, at
			// least 1. Example: offset (300, -120) at speed 800 gives 0.375, raised to 1.
			actionCenter = MoveBy.$(-offset.x / (parallaxRatioX + 1), -offset.y / (parallaxRatio + 1), Math.max(1, Math.max(offset.x > 0 ? offset.x:offset.x * -1, offset.y > 0 ? offset.y:offset.y * -1) / speed)).setInterpolator(interpolator);
			action(actionCenter);							
		} else {
			// A speed of zero or less jumps at once; the cameras catch up on the next act().
			this.x -= offset.x / (parallaxRatioX + 1);
			this.y -= offset.y / (parallaxRatio + 1);
		}
	}
	
	public void centerOnActorDuration(Actor actor, float duration) {
		centerOnActorDuration(actor, duration, AccelerateDecelerateInterpolator.$(10));
	}
	
	public void centerOnActorDuration(Actor actor, float duration, OnActionCompleted listener) {
		centerOnActorDuration(actor, duration, AccelerateDecelerateInterpolator.$(10), listener);
	}
	
	public void centerOnActorDuration(Actor actor, float duration, Interpolator interpolator) {
		centerOnActorDuration(actor, duration, interpolator, null);
	}
	
	
	public void centerOnActorDuration(Actor actor, float duration, Interpolator interpolator, OnActionCompleted listener) {
		Vector2 offset = getOffsetToActor(actor);
		if (duration > 0) {
			// Duration is raised to at least 1.
			actionCenter = MoveBy.$(-offset.x / (parallaxRatioX + 1), -offset.y / (parallaxRatio + 1), Math.max(1, duration)).setInterpolator(interpolator);
			actionCenter.setCompletionListener(listener);
			action(actionCenter);							
		} else {
			this.x -= offset.x / (parallaxRatioX + 1);
			this.y -= offset.y / (parallaxRatio + 1);
		}
	}
	
	
	public void followActor(Actor actor) {
		// A followSpeed of zero snaps to the actor on every frame. Otherwise each frame moves at
		// most followSpeed offset units per axis, whatever the frame time.
		if (followSpeed == 0) {
			centerOnActor(actor, 0);
		} else {
			Vector2 offset = getOffsetToActor(actor);
			// Example: offset.x -50 with followSpeed 20 raises x by 20/(parallaxRatioX + 1).
			this.x = (offset.x < 0) ? this.x + Math.min(followSpeed, -offset.x) / (parallaxRatioX + 1):this.x - Math.min(followSpeed, offset.x) / (parallaxRatioX + 1);
			this.y = (offset.y < 0) ? this.y + Math.min(followSpeed, -offset.y) / (parallaxRatio + 1):this.y - Math.min(followSpeed, offset.y) / (parallaxRatio + 1);
		}
	}

	public Vector2 getOffsetToActor(Actor actor) {
		Vector2 res = new Vector2();
		// Viewport centre minus the actor's on-screen centre through the top layer's transform; a
		// positive x means the actor is left of centre.
		res.x = (camera1.viewportWidth - actor.width * actor.scaleX * topLayer.scaleX) / 2 - (topLayer.x + actor.x * topLayer.scaleX);
		res.y = (camera1.viewportHeight - actor.height * actor.scaleY * topLayer.scaleY) / 2  - (topLayer.y + actor.y * topLayer.scaleY);
		return res;
	}

	public Vector2 getOffsetToPoint(float x, float y) {
		Vector2 res = new Vector2();
		res.x = camera1.viewportWidth / 2 - (topLayer.x + topLayer.scaleX * x);
		res.y = camera1.viewportHeight / 2 - (topLayer.y + topLayer.scaleY * y);
		return res;
	}
	
	public void setScale(float scale, float speed) {
		// Clamped to the range from MIN_ZOOM to MAX_ZOOM.
		if (scale < Constants.MIN_ZOOM) {
			scale = Constants.MIN_ZOOM;
		} else if (scale > Constants.MAX_ZOOM) {
			scale = Constants.MAX_ZOOM;
		}
		
		if (speed > 0) {
			float offset = scale - scaleX;
			offset = offset < 0 ? offset * -1:offset;
			
			// Duration is the zoom distance over speed, e.g. 1 to 2 at speed 2 takes 0.5; act()
			// then decides what to follow once it ends.
			actionScale = ScaleTo.$(scale, scale, offset/speed);
			action(actionScale);
		} else {
			scaleX = scaleY = scale;

			updateCamerasZoom();
			updateCamerasPosition();
		}
	}

	public void setFollowActor(Actor actor) {
		this.followSpeed = 0;
		this.followActor = actor;
	}

	public void setFollowActor(Actor actor, float followSpeed) {
		this.followSpeed = followSpeed;
		this.followActor = actor;
	}

	public void updateBottomLimit(Holder holder) {
		// The holder's centre height above half the viewport, scaled by the vertical parallax; a
		// negative result is clamped to 0.
		bottomLimit = (holder.y + holder.height/2 - camera1.viewportHeight/2) / (1 + parallaxRatio);
		if (bottomLimit < 0) {
			bottomLimit = 0;
		}
		adjustPositionLimits();
	}

	public void limpiarAcciones() {
		// References are cleared too, so act() does not inspect a removed scale action.
		actionCenter = null;
		actionScale = null;
		clearActions();
	}

}
