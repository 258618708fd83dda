package com.zalribex.greedyboo.core.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ActionResetingPool;

/**
 * Moves its target by (x, y) over a duration, from wherever the target is each time it starts.
 * Unlike the engine's MoveBy it keeps what other actions move meanwhile, so a move along x and
 * another along y can run in parallel; left alone, the target ends exactly at start plus (x, y).
 */
public class MoveBy extends com.badlogic.gdx.scenes.scene2d.actions.MoveBy {

	/**
	 * Up to 100 MoveBy objects are kept for reuse and 4 are made up front, so $() usually hands
	 * back an earlier instance.
	 */
	private static final ActionResetingPool<MoveBy> pool = new ActionResetingPool<MoveBy>(4, 100) {
		@Override
		protected MoveBy newObject() {
			return new MoveBy();
		}
	};

	private float lastX;
	private float lastY;

	public static MoveBy $(float x, float y, float duration) {
		MoveBy mAction = pool.obtain();
		mAction.x = x;
		mAction.y = y;
		mAction.duration = duration;
		return mAction;
	}

	@Override
	public void setTarget(Actor target) {
		super.setTarget(target);
		// Starting from startX means the first frame sees no movement by other actions.
		lastX = startX;
		lastY = startY;
	}

	@Override
	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		float newX = startX + x * alpha;
		float newY = startY + y * alpha;
		// target.x - lastX is what other actions moved since the last frame. With start 0, x 10
		// and alpha 0.5, newX is 5; if another action added 3, the target goes to 8.
		target.x = newX + (target.x - lastX);
		target.y = newY + (target.y - lastY);
		lastX = newX;
		lastY = newY;
	}

	@Override
	public void finish() {
		super.finish();
		// Back in the pool after finishing, so this instance must not be kept or reused.
		pool.free(this);
	}
}
