package com.zalribex.greedyboo.core.actions;

import com.badlogic.gdx.scenes.scene2d.actions.ActionResetingPool;

/**
 * Moves its target by (x, y) over a duration, from wherever the target is each time it starts
 */
public class MoveBy extends com.badlogic.gdx.scenes.scene2d.actions.MoveBy {

	private static final ActionResetingPool<MoveBy> pool = new ActionResetingPool<MoveBy>(4, 100) {
		@Override
		protected MoveBy newObject() {
			MoveBy action;
			action = new MoveBy();
			return action;
		}
	};

	public static MoveBy $(float x, float y, float duration) {
		MoveBy mAction = pool.obtain();
		mAction.x = x;
		mAction.y = y;
		mAction.duration = duration;
		return mAction;
	}

	@Override
	public void finish() {
		super.finish();
		pool.free(this);
	}
}
