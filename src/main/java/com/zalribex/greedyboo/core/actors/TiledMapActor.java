/*
 * Camera controller for a scrolling level: the actor's own x, y and scale are the camera state.
 * Each act copies them onto the top and middle layer groups with parallax factors, while a
 * two-by-two tiled background eases toward the same position. Callers move the camera by centering
 * on an actor or a point, by following an actor, or by zooming, either at once or through MoveBy
 * and ScaleTo actions run on this actor. act applies zoom before position, so clamping uses
 * current limits, and when a zoom action finishes it decides whether to keep following.
 * Assets.bgLevel01 must be loaded before construction, because the limits and tiles read it.
 */
package com.zalribex.greedyboo.core.actors;

import static com.zalribex.greedyboo.utils.Constants.BACKGROUND_MOVE_DELAY;
import static com.zalribex.greedyboo.utils.Constants.BACKGROUND_MOVE_NUM_STEP;
import static com.zalribex.greedyboo.utils.Constants.MAP_PARALLAX_RATIO_X;
import static com.zalribex.greedyboo.utils.Constants.MAP_PARALLAX_RATIO_Y;
import static com.zalribex.greedyboo.utils.Constants.MAX_ZOOM;
import static com.zalribex.greedyboo.utils.Constants.MIN_ZOOM;
import static com.zalribex.greedyboo.utils.Constants.SCREEN_HEIGHT;
import static com.zalribex.greedyboo.utils.Constants.SCREEN_WIDTH;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Interpolator;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.badlogic.gdx.scenes.scene2d.interpolators.LinearInterpolator;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.sprites.Boo;
import com.zalribex.greedyboo.sprites.Boo.Status;
import com.zalribex.greedyboo.sprites.Holder;
import com.zalribex.greedyboo.sprites.Holder.HolderType;

public class TiledMapActor extends Actor {
	/**
	 * Camera bounds, rebuilt by adjustPositionLimits on every zoom change, so resetZoom in the
	 * constructor replaces the values passed in at once; only the y components are used for
	 * clamping here.
	 */
	public Vector2 minPosition;
	public Vector2 maxPosition;

	public Actor followActor;
	private float followSpeed;

	public Action actionCenter;
	public Action actionScale;

	private float lastScale;
	private Vector2 lastPosition;

	/**
	 * Vertical parallax factor set from MAP_PARALLAX_RATIO_Y; a camera move of d shifts the top
	 * layer by d times (1 + parallaxRatio), so centering divides offsets by that sum.
	 */
	public float parallaxRatio;
	public float parallaxRatioX = MAP_PARALLAX_RATIO_X;
	/**
	 * Margin subtracted, times scaleY, from the upper y bound; updateBottomLimit sets it and never
	 * lets it go negative.
	 */
	public float bottomLimit;

	public float initialX;

	private Layer background;
	private Image background1;
	private Image background2;
	private Image background3;
	private Image background4;
	/**
	 * Seconds since the background last stepped vertically; both background axes move only once it
	 * exceeds BACKGROUND_MOVE_DELAY, and only the y step resets it.
	 */
	private float backgroundCount;

	private Layer topLayer;
	public Group middleLayer;

	public TiledMapActor(String name, OrthographicCamera camera, Vector2 minPosition, Vector2 maxPosition,
	                     Layer mapLayersGroup, Group middleLayer) {
		super(name);

		backgroundCount = 0;
		lastScale = 1.0f;

		this.minPosition = minPosition;
		this.maxPosition = maxPosition;
		this.topLayer = mapLayersGroup;
		this.middleLayer = middleLayer;

		lastPosition = new Vector2(0, 0);

		// reload builds the background first, then resetZoom uses topLayer and the asset sizes to
		// set the scale and limits.
		reload();
		resetZoom();
		adjustParallaxRatio();
	}

	public void reload() {
		if (background == null) {
			background = new Layer("background");

			background1 = new Image("background1", Assets.bgLevel01);
			background2 = new Image("background2", Assets.bgLevel02);
			background3 = new Image("background3", Assets.bgLevel01);
			background4 = new Image("background4", Assets.bgLevel02);

			// The tiles form a 2x2 grid, with columns 1/2 and 3/4 and rows 1/3 and 2/4, each
			// overlapping its neighbour by one pixel.
			background3.x = background4.x = background1.width - 1;
			background2.y = background4.y = background1.height - 1;

			background.addActor(background1);
			background.addActor(background2);
			background.addActor(background3);
			background.addActor(background4);
		} else {
			// Later calls only swap the texture regions; tile positions keep their wrapped values.
			background1.region = Assets.bgLevel01;
			background2.region = Assets.bgLevel02;
			background3.region = Assets.bgLevel01;
			background4.region = Assets.bgLevel02;
		}
	}

	public void act(float delta) {
		super.act(delta);

		backgroundCount += delta;

		// Zoom runs first so layer scales and limits are current for the position pass; after a
		// follow step the position pass runs again, so the layers reflect the new x and y in the
		// same frame.
		updateCamerasZoom();
		updateCamerasPosition();

		if (followActor != null) {
			followActor(followActor);
			updateCamerasPosition();
		}

		// Runs once per finished zoom animation: a stopped Boo or any non-Boo target is
		// re-evaluated, while a Boo that is still moving stays followed; actionScale is cleared
		// either way, so this check does not repeat.
		if (actionScale != null && actionScale.isDone()) {
			if (followActor instanceof Boo && ((Boo) followActor).getStatus() == Status.STOPPED || !(followActor instanceof Boo)) {
				if (followActor instanceof Boo) {
					Boo boo = (Boo) followActor;

					// On a dynamic holder the camera keeps tracking the holder; otherwise it pans
					// to the holder at speed 800 with linear easing and stops following.
					if (boo.onDynamicHolder()) {
						followActor = boo.currentHolder;
					} else {
						centerOnActor(boo.currentHolder, 800, LinearInterpolator.$());

						followActor = null;
					}
				} else if (followActor instanceof Holder && HolderType.DYNAMIC.getLabel().equals(((Holder) followActor).type)) {
					// keep following dynamic holders
				} else {
					followActor = null;
				}
			}

			actionScale = null;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Only the tiled background is drawn here; topLayer and middleLayer are only positioned
		// and scaled by this actor.
		background.draw(batch, parentAlpha);
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	/**
	 * Returning null means this actor is never reported as hit by a touch.
	 */
	public Actor hit(float x, float y) {
		return null;
	}

	private void updateCamerasPosition() {
		float dX;
		float dY;

		// The top layer moves by x times (parallaxRatioX + 1) and the middle layer by a quarter of
		// that ratio plus one; with a ratio of 1 and x of -100, top gets -200 and middle -125.
		if (x != lastPosition.x) {
			dX = x;

			topLayer.x = translateX(dX) * (parallaxRatioX + 1);
			middleLayer.x = translateX(dX) * ((parallaxRatioX / 4) + 1);
			lastPosition.x = x;
		}

		if (x != background.x && backgroundCount > BACKGROUND_MOVE_DELAY) {
			// The background closes a fixed fraction of the remaining gap per step; a gap of 100
			// with BACKGROUND_MOVE_NUM_STEP 10 moves 10, then 9, and so on.
			dX = (x - background.x) / BACKGROUND_MOVE_NUM_STEP;
			background.x += dX;

			// Column wrapping: when a column's left edge enters from the screen's left side, the
			// other column jumps just left of it; when a column's right edge moves inside the
			// right side, the other column jumps just right of it, so the two columns leapfrog.
			if (background.x + background3.x > 0) {
				background1.x = background2.x = background3.x - background1.width + 1;
			}
			if (background.x + background1.x > 0) {
				background3.x = background4.x = background1.x - background1.width + 1;
			}
			if (background.x + background3.x < SCREEN_WIDTH - background3.width) {
				background1.x = background2.x = background3.x + background1.width - 1;
			}
			if (background.x + background1.x < SCREEN_WIDTH - background3.width) {
				background3.x = background4.x = background1.x + background1.width - 1;
			}
		}

		// y is clamped between minPosition.y and maxPosition.y minus the scaled bottomLimit; the
		// upper bound is checked last, so it wins if the range is inverted.
		if (y < minPosition.y) {
			y = minPosition.y;
		}

		if (y > maxPosition.y - bottomLimit * scaleY) {
			y = maxPosition.y - bottomLimit * scaleY;
		}

		if (y != lastPosition.y) {
			dY = y - lastPosition.y;

			lastPosition.y = y;
		}
		
		// Unlike x, the layers' y is rewritten on every call, so a changed parallaxRatio takes
		// effect even when y is unchanged.
		topLayer.y = translateY(y) * (parallaxRatio + 1);
		middleLayer.y = translateY(y) * ((parallaxRatio / 4) + 1);

		if (y != background.y && backgroundCount > BACKGROUND_MOVE_DELAY) {
			// Resetting the timer here makes both background axes wait another
			// BACKGROUND_MOVE_DELAY before the next step.
			backgroundCount = 0;
			dY = (y - background.y) / BACKGROUND_MOVE_NUM_STEP;
			background.y += dY;
		}
	}

	private boolean updateCamerasZoom() {
		boolean zoomChanged = false;
		float z;

		// Layers take the new scale but never more than 1, and the camera's own scale snaps back
		// to 1 when it reaches or exceeds 1; a scale of 1.3 leaves the layers, the camera and
		// lastScale all at 1.
		if (scaleX != lastScale) {
			zoomChanged = true;
			z = scaleX;

			topLayer.scaleX = scaleX;
			topLayer.scaleY = scaleY;

			if (topLayer.scaleX >= 1) {
				topLayer.scaleX = 1;
				topLayer.scaleY = 1;
			}
			
			middleLayer.scaleX = topLayer.scaleX;
			middleLayer.scaleY = topLayer.scaleY;
			
			if (z >= 1) {
				scaleX = 1;
				scaleY = 1;
			}

			// The limits depend on scaleY, so they are rebuilt after each zoom change.
			adjustPositionLimits();
			adjustParallaxRatio();
		}

		if (zoomChanged) {
			lastScale = scaleX;
		}

		return zoomChanged;
	}

	private float translateX(float dX) {
		return dX;
	}

	private float translateY(float dY) {
		return dY;
	}

	/**
	 * Restores unit zoom on the camera and the top layer and rebuilds the limits; lastScale is set
	 * too, so the next act sees no zoom change.
	 */
	public void resetZoom() {
		scaleY = 1.0f;
		lastScale = scaleX = 1.0f;

		topLayer.scaleX = 1.0f;
		topLayer.scaleY = 1.0f;

		adjustPositionLimits();
		adjustParallaxRatio();
	}

	private void adjustParallaxRatio() {
		parallaxRatio = MAP_PARALLAX_RATIO_Y;
	}

	private void adjustPositionLimits() {
		// Lowest y is the screen height minus two tile heights at the current scale, plus one;
		// with screen height 480, tile height 512 and scale 1 it is -543. Highest y is 0.
		minPosition = new Vector2(SCREEN_WIDTH / 2.0f, SCREEN_HEIGHT
				- Assets.bgLevel01.getRegionHeight() * 2 * scaleY + 1);
		maxPosition = new Vector2(Assets.bgLevel01.getRegionWidth() - SCREEN_WIDTH / 2.0f, 0);
	}

	public void centerOnActor(Actor actor, float speed) {
		centerOnActor(actor, speed, AccelerateDecelerateInterpolator.$(10f));
	}

	/**
	 * The offset is in screen pixels and is divided by one plus the axis ratio to get camera
	 * units. Duration is the larger axis distance over speed, with a minimum of 1: offset (-600,
	 * 200) at speed 800 gives 0.75, raised to 1. A zero or negative speed jumps at once.
	 */
	public void centerOnActor(Actor actor, float speed, Interpolator interpolator) {
		float duration = 0;
		Vector2 offset = getOffsetToActor(actor);

		if (speed > 0) {
			float mOffsetX = offset.x > 0 ? offset.x : offset.x * -1;
			float mOffsetY = offset.y > 0 ? offset.y : offset.y * -1;
			duration = Math.max(1, Math.max(mOffsetX, mOffsetY) / speed);

			actionCenter = MoveBy.$(offset.x / (1 + parallaxRatioX),
					offset.y / (1 + parallaxRatio), duration).setInterpolator(interpolator);
			action(actionCenter);
		} else {
			x += offset.x / (1 + parallaxRatioX);
			y += offset.y / (1 + parallaxRatio);
		}
	}

	public void centerOnActorDuration(Actor actor, float duration) {
		centerOnActorDuration(actor, duration, AccelerateDecelerateInterpolator.$(10f));
	}

	public void centerOnActorDuration(Actor actor, float duration, OnActionCompleted comp) {
		centerOnActorDuration(actor, duration, AccelerateDecelerateInterpolator.$(10f), comp);
	}

	public void centerOnActorDuration(Actor actor, float duration, Interpolator interpolator) {
		centerOnActorDuration(actor, duration, interpolator, null);
	}

	/**
	 * Like centerOnActor, but with a fixed duration and an optional completion listener; a
	 * duration of 0 or less moves at once and creates no action, so the listener is not called.
	 */
	public void centerOnActorDuration(Actor actor, float duration, Interpolator interpolator,
	                                  OnActionCompleted comp) {
		Vector2 offset = getOffsetToActor(actor);

		if (duration > 0) {
			actionCenter = MoveBy.$(offset.x / (1 + parallaxRatioX), offset.y / (1 + parallaxRatio),
					duration).setInterpolator(interpolator);
			actionCenter.setCompletionListener(comp);
			action(actionCenter);
		} else {
			x += offset.x / (1 + parallaxRatioX);
			y += offset.y / (1 + parallaxRatio);
		}
	}

	public void centerOnPoint(float tileMapX, float tileMapY) {
		Vector2 offset = getOffsetToPoint(tileMapX, tileMapY);
		x += offset.x / (1 + parallaxRatioX);
		y += offset.y / (1 + parallaxRatio);

		// Positions the layers now instead of waiting for the next act.
		updateCamerasPosition();
	}

	public void centerOnPoint(float tileMapX, float tileMapY, boolean setInBackground) {
		centerOnPoint(tileMapX, tileMapY);

		// Snapping the background to the camera skips its gradual catch-up.
		if (setInBackground) {
			background.x = this.x;
			background.y = this.y;
		}
	}

	public void followActor(Actor actor) {
		Vector2 offset;

		// A speed of 0 snaps to the target on each call. Otherwise each axis moves at most
		// followSpeed screen pixels per call: speed 10 with offset.x -35 moves x by -10 / (1 +
		// parallaxRatioX).
		if (followSpeed == 0) {
			centerOnActor(actor, 0);
		} else {
			offset = getOffsetToActor(actor);

			if (offset.x < 0) {
				x -= Math.min(followSpeed, -offset.x) / (1 + parallaxRatioX);
			} else {
				x += Math.min(followSpeed, offset.x) / (1 + parallaxRatioX);
			}

			if (offset.y < 0) {
				y -= Math.min(followSpeed, -offset.y) / (1 + parallaxRatio);
			} else {
				y += Math.min(followSpeed, offset.y) / (1 + parallaxRatio);
			}
		}
	}

	public Vector2 getOffsetToActor(Actor actor) {
		Vector2 res = new Vector2();
		// Offset that would put the actor's scaled centre at the screen centre, using topLayer's
		// position and scale to place the actor on screen; with screen width 800, width 50, all
		// scales 1, topLayer.x -200 and actor.x 500, res.x is 375 - 300 = 75.
		res.x = (SCREEN_WIDTH - actor.width * actor.scaleX * topLayer.scaleX) / 2.0f - (topLayer.x + actor.x * topLayer.scaleX);
		res.y = (SCREEN_HEIGHT - actor.height * actor.scaleY * topLayer.scaleY) / 2.0f - (topLayer.y + actor.y * topLayer.scaleY);

		return res;
	}

	public Vector2 getOffsetToPoint(float tileMapX, float tileMapY) {
		Vector2 res = new Vector2();
		// Same as getOffsetToActor, for a zero-size point in topLayer coordinates.
		res.x = (SCREEN_WIDTH / 2.0f) - (topLayer.x + topLayer.scaleX * tileMapX);
		res.y = (SCREEN_HEIGHT / 2.0f) - (topLayer.y + topLayer.scaleY * tileMapY);

		return res;
	}

	/**
	 * The target is clamped to [MIN_ZOOM, MAX_ZOOM]. With a positive speed, a ScaleTo runs for
	 * |target - scaleX| / speed seconds: 1 to 0.5 at 0.25 takes 2. act watches actionScale and
	 * re-evaluates following when it ends. Otherwise the zoom and layers apply at once.
	 */
	public void setScale(float newScale, float scaleSpeed) {
		float mScale = 0;

		if (newScale < MIN_ZOOM) {
			newScale = MIN_ZOOM;
		} else if (newScale > MAX_ZOOM) {
			newScale = MAX_ZOOM;
		}

		if (scaleSpeed > 0) {
			mScale = newScale - scaleX;
			if (mScale < 0) {
				mScale *= -1;
			}

			actionScale = ScaleTo.$(newScale, newScale, mScale / scaleSpeed);
			action(actionScale);
		} else {
			scaleX = newScale;
			scaleY = newScale;
			updateCamerasZoom();
			updateCamerasPosition();
		}
	}

	public void setFollowActor(Actor actor) {
		// A speed of 0 makes followActor snap to the target instead of stepping.
		followSpeed = 0;
		followActor = actor;
	}

	public void setFollowActor(Actor actor, float followSpeed) {
		this.followSpeed = followSpeed;
		followActor = actor;
	}

	public void updateBottomLimit(Holder currentHolder) {
		// Height of the holder's centre above half the screen height, converted to camera units by
		// dividing by one plus the ratio; holder y 900, height 100 and screen height 480 give 710
		// / (1 + parallaxRatio).
		bottomLimit = ((currentHolder.y + currentHolder.height / 2) - (SCREEN_HEIGHT / 2.0f))
				/ (1 + parallaxRatio);
		if (bottomLimit < 0) {
			bottomLimit = 0;
		}

		adjustPositionLimits();
	}

	public void limpiarAcciones() {
		actionCenter = null;
		// Dropping actionScale also stops the follow re-evaluation in act, which waits for a
		// finished zoom.
		actionScale = null;
		clearActions();
	}

}
