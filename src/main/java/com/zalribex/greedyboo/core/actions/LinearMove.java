/*
 * Moves an actor in per-frame steps as a pooled scene2d action, with acceleration, an optional
 * speed cap and an optional target position. Each act call adds acceleration to speed, clamps
 * speed at its limit in the direction of acceleration, moves the target by the truncated speed,
 * and snaps each axis that reaches or passes its position limit. The action is done once both axes
 * sit exactly on their limits. The $ factories take instances from a static pool, and finish
 * returns them to it.
 */
package com.zalribex.greedyboo.core.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ActionResetingPool;

public class LinearMove extends Action 
{
	private static final ActionResetingPool<LinearMove> pool  = new ActionResetingPool<LinearMove>(4, 100) {
		@Override
		protected LinearMove newObject() {
			return new LinearMove();
		}
	};
	
	public float  speedX;
	public float  speedY;
	public float  speedLimitX;
	public float  speedLimitY;
	
	public float  accelX;
	public float  accelY;
	
	public int    positionLimitX;
	public int    positionLimitY;
	
	public boolean limitedPosition;
	public boolean limitedSpeed;
	
	public boolean done;
	
	public Actor	target;
	
	private LinearMove() { }
	
	public static LinearMove $(int positionLimitX, int positionLimitY, 
									float speedX, float speedY, 
									float speedLimitX, float speedLimitY,
									float accelX, float accelY, 
									boolean limitedPosition, boolean limitedSpeed)
	{
		LinearMove mAction = pool.obtain();		
		mAction.setParams(positionLimitX, positionLimitY, 
						 speedX, speedY, 
						 speedLimitX, speedLimitY, 
						 accelX, accelY);
		// setParams resets both flags to true, so these assignments must come after it.
		mAction.limitedPosition = limitedPosition;
		mAction.limitedSpeed = limitedSpeed;	
		return mAction;
	}
	
	public static LinearMove $(int positionLimitX, int positionLimitY, 
			float speedX, float speedY, 
			float speedLimitX, float speedLimitY,
			float accelX, float accelY)
	{
		LinearMove mAction = pool.obtain();		
		mAction.setParams(positionLimitX, positionLimitY, 
				 speedX, speedY, 
				 speedLimitX, speedLimitY, 
				 accelX, accelY);
		mAction.limitedPosition = true;
		mAction.limitedSpeed = true;
		return mAction;
	}	
	
	public void setParams(int positionLimitX, int positionLimitY, 
			float speedX, float speedY, 
			float speedLimitX, float speedLimitY,
			float accelX, float accelY)
	{
		this.positionLimitX = positionLimitX;
		this.positionLimitY = positionLimitY;
		this.speedX 		= speedX;
		this.speedY 		= speedY;
		this.speedLimitX 	= speedLimitX;
		this.speedLimitY 	= speedLimitY;
		this.accelX 		= accelX;
		this.accelY 		= accelY;
		this.done			= false;
		this.limitedPosition= true;
		this.limitedSpeed 	= true;
	}
	
	@Override
	public void setTarget (Actor target) 
	{
		this.target = target;
		this.done = false;
	}
	
	@Override
	public void act (float delta) 
	{
		// Speed and acceleration are added once per call and delta is not used, so the distance
		// covered depends on how often act runs.
		if (!this.done)
		{
			speedX += accelX;
			speedY += accelY;
			
			if (limitedSpeed)
			{
				// The cap is checked only on the side the acceleration pushes toward. With accelX
				// = 0.5 and speedLimitX = 4, a speed of 3.8 becomes 4.3 and is clamped to 4. With
				// zero acceleration the speed is never clamped.
				if ((accelX > 0) && (speedX >= speedLimitX) || (accelX < 0) && (speedX <= speedLimitX))
				{
					speedX = speedLimitX;
				}
				
				if ((accelY > 0) && (speedY >= speedLimitY) || (accelY < 0) && (speedY <= speedLimitY))
				{
					speedY = speedLimitY;
				}
			}
			
			// The int cast truncates toward zero, so x = 10 with speedX = 0.6 stays at 10 (10.6
			// truncated), and movement under one unit per call is dropped.
			target.x = (int) (target.x + speedX);
			target.y = (int) (target.y + speedY);
			
			if (limitedPosition)
			{
				// Snapping depends on the sign of the current speed, so an axis with zero speed is
				// never snapped and must already equal its limit for done to be set.
				if ((speedX > 0) && (target.x >= positionLimitX) || (speedX < 0) && (target.x <= positionLimitX))
				{
					target.x = positionLimitX;
				}
				
				if ((speedY > 0) && (target.y >= positionLimitY) || (speedY < 0) && (target.y <= positionLimitY))
				{
					target.y = positionLimitY;
				}
				
				// When limitedPosition is false, act never sets done.
				if ((target.x == positionLimitX) && (target.y == positionLimitY))
				{
					this.done = true;
				}
			}						
		}
	}
	
	@Override
	public void finish()
	{
		// The parent finish runs before the instance goes back to the pool.
		super.finish();
		pool.free(this);
	}
	
	@Override
	public boolean isDone() {
		return this.done;
	}
		
	@Override
	public Actor getTarget() {
		return this.target;
	}
	
	@Override
	public Action copy() {
		// Returns this same instance, so a copy shares speed, target and done with the original.
		return this;
	}

}
