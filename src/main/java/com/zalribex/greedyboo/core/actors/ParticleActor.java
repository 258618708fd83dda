/*
 * Wraps a ParticleEffect as a scene2d actor: act stores the frame delta, and draw advances and
 * renders the effect by it, or by zero while paused. Touch handlers ignore input and hit returns
 * null, so the actor never receives touches.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor {
	
	/**
	 * Stays null after the one-name constructor, in which case draw renders nothing.
	 */
	public ParticleEffect particleEffect;
	private boolean isPaused;
	private float delta;
	
	public ParticleActor(String name) {
		super(name);
		isPaused = false;
		delta = 0;
	}
	
	public ParticleActor(String name, ParticleEffect particleEffect) {
		super(name);

		this.particleEffect = particleEffect;
		isPaused = false;
		delta = 0;
	}
	
	public void pause() {
		isPaused = true;
	}
	
	public void resume() {
		isPaused = false;
	}

	@Override
	public void act(float delta) {
		this.delta = delta;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (particleEffect != null) {
			if (isPaused) {
				// A zero delta renders particles without advancing them, freezing the effect.
				particleEffect.draw(batch, 0);
			} else {
				particleEffect.draw(batch, delta);
			}
		}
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
		return null;
	}

}
