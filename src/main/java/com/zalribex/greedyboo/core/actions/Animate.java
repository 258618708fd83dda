/*
 * Plays a frame animation on an Image actor as a pooled scene2d action: each tick adds the elapsed
 * time and sets the target's region to the key frame for that time. The $ factories take instances
 * from a static pool and reset loop and duration. finish returns the action to the pool before
 * notifying the listener. A looping action never marks itself done; a non-looping one finishes
 * once the elapsed time reaches a positive duration.
 */
package com.zalribex.greedyboo.core.actions;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;
import com.badlogic.gdx.scenes.scene2d.actions.ActionResetingPool;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class Animate extends AnimationAction {

	private static final ActionResetingPool<Animate> pool  = new ActionResetingPool<Animate>(4, 100) {
		@Override
		protected Animate newObject() {
			return new Animate();
		}
	};
	
	public Animation animation;
	public boolean loop = true;
	/**
	 * A value of -1 means no duration, so a non-looping action created this way never sets done.
	 */
	protected float duration = -1;
	
	public static Animate $(Animation animation) {
		Animate mAction = pool.obtain();
		mAction.animation = animation;
		mAction.loop = true;
		mAction.duration = -1;
		return mAction;
	}
	
	public static Animate $(Animation animation, float duration) {
		Animate mAction = $(animation);
		mAction.duration = duration;		
		mAction.loop = false;
		return mAction;
	}
	
	public static Animate $(Animation animation, boolean loop) {
		Animate mAction = $(animation);
		mAction.loop = loop;	
		return mAction;
	}
	
	@Override
	public void setTarget (Actor target) {
		this.target = target;
		this.taken = 0;
		this.done = false;
	}
	
	@Override
	public void act(float delta) {		
		taken += delta;
		
		if (animation != null)
		{
			((Image)this.target).region = (animation.getKeyFrame(taken, loop));
			if (!this.loop)
			{
				if ((duration > 0) && (taken >= duration))
				{
					this.done = true;
				}
			}				
		}
	}
	
	@Override
	public void finish() {
		pool.free(this);
		if (listener != null) {
			listener.completed(this);
		}
	}

	@Override
	public Action copy () {
		// The duration factory forces loop to false, so the original loop flag is copied back
		// afterwards.
		Animate animate = $(animation, duration);
		animate.loop = loop;

		if (interpolator != null) {
			animate.setInterpolator(interpolator.copy());
		}

		return animate;
	}
}
