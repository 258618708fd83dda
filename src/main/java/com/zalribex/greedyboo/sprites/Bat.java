/*
 * A scene2d image actor for a bat enemy, configured from map properties. The constructor parses
 * speed, angle and amplitude values, chooses one of three animations and a life count from the
 * speed, and for the dynamic type runs endless horizontal and vertical swings in parallel. hit
 * counts down life, and die swaps in the death animation, whose completion listener removes the
 * actor. Each act step then culls the bat against the screen.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.core.actions.MoveBy;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.enumeration.MapProperty;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.SpriteUtils;

import java.util.Map;

public class Bat extends Image {
	
	public static enum Type {
		
		NORMAL("normal"),
		DYNAMIC("dynamic");
		
		private String label;
		
		private Type(String label) {
			this.label = label;
		}
		
		public String getLabel() {
			return label;
		}
		
	}
	
	private String type;
	
	private float speedFactor;
	
	private float angleFactor;
	
	private float amplitudeX;
	
	private float amplitudeY;
	
	public boolean defeated;
	
	private int life = 1;
	
	/**
	 * Runs when the death animation finishes; clearing actions first stops anything still queued
	 * before the actor leaves its parent.
	 */
	private OnActionCompleted dieListener = new OnActionCompleted() {
		
		@Override
		public void completed(Action action) {
			
			clearActions();			
			remove();
			
		}
		
	};
	
	public Bat(String name, Map<String, String> properties, float x, float y) {
		
		super(name, Assets.bat.getKeyFrame(0, false));	
		
		type = properties.get(MapProperty.TYPE.getLabel());
		
		// Float.parseFloat throws on a missing or non-numeric value, so every bat in the map needs
		// all four numeric properties.
		speedFactor = Float.parseFloat(properties.get(MapProperty.SPEED_FACTOR.getLabel()));		
		angleFactor = Float.parseFloat(properties.get(MapProperty.ANGLE_FACTOR.getLabel()));
		
		amplitudeX = Float.parseFloat(properties.get(MapProperty.AMPLITUDE_X.getLabel()));
		amplitudeY = Float.parseFloat(properties.get(MapProperty.AMPLITUDE_Y.getLabel()));
		
		defeated = false;
		
		// Speed sets both colour and toughness: for example 1.2 falls in the middle band, giving
		// the plain bat animation and two hits to kill.
		if (speedFactor <= 1f) {
			
			region = Assets.batGreen.getKeyFrame(0, false);
			action(Animate.$(Assets.batGreen));
			
			life = 1;
			
		} else if (speedFactor <= 1.5f) {
			
			region = Assets.bat.getKeyFrame(0, false);
			action(Animate.$(Assets.bat));
			
			life = 2;

		} else {
			
			region = Assets.batRed.getKeyFrame(0, false);
			action(Animate.$(Assets.batRed));
			
			life = 3;
			
		}
		
		this.x = x;
		this.y = y;
		
		// The type property must be present, or this call throws.
		if (type.equals(Type.DYNAMIC.getLabel())) {
			
			// Move positive X
			float t = Constants.BAT_MOVE_TIME * speedFactor;
			
			// For example, with angleFactor 2 the leg time becomes half of BAT_MOVE_TIME times
			// speedFactor; a zero or negative factor halves it instead.
			if (angleFactor > 0) {
				t /= angleFactor;
			} else {
				t /= 2;
			}
			
			MoveBy move1 = (MoveBy) MoveBy.$(amplitudeX, 0, t).setInterpolator(AccelerateDecelerateInterpolator.$(50));			
			MoveBy move2 = (MoveBy) MoveBy.$(amplitudeX * 2, 0, 2 * t).setInterpolator(AccelerateDecelerateInterpolator.$(50));			
			MoveBy move3 = (MoveBy) MoveBy.$(-amplitudeX * 2, 0, 2 * t).setInterpolator(AccelerateDecelerateInterpolator.$(50));
			
			// The first leg goes from spawn to +amplitudeX, then the loop swings between
			// -amplitudeX and +amplitudeX, so the bat oscillates around its spawn point with a
			// period of 4t.
			Action action1 = Sequence.$(move1, Forever.$(Sequence.$(move3, move2)));
			
			// Vertical legs are scaled by angleFactor, so the vertical period is angleFactor times
			// the horizontal one, which traces the bat's curved path.
			MoveBy move4 = (MoveBy) MoveBy.$(0, amplitudeY, angleFactor * t / 2).setInterpolator(AccelerateDecelerateInterpolator.$(50));			
			MoveBy move5 = (MoveBy) MoveBy.$(0, amplitudeY * 2, 2 * t * angleFactor).setInterpolator(AccelerateDecelerateInterpolator.$(50));			
			MoveBy move6 = (MoveBy) MoveBy.$(0, -amplitudeY * 2, 2 * t * angleFactor).setInterpolator(AccelerateDecelerateInterpolator.$(50));
			
			Action action2 = Sequence.$(move4, Forever.$(Sequence.$(move6, move5)));
			
			action(Parallel.$(action1, action2));			
			
		}
		
	}
	
	public void changeTexture(TextureRegion region) {
		
	    originX = region.getRegionWidth() / 2f;
	    originY = region.getRegionHeight() / 2f;
	    
	    width = region.getRegionWidth();
	    height = region.getRegionHeight();
	    
	    // Keeps the new region centred on the base bat frame; a frame 10 pixels wider moves x left
	    // by 5.
	    x -= (width - Assets.bat.getKeyFrame(0, false).getRegionWidth()) / 2;
	    y -= (height - Assets.bat.getKeyFrame(0, false).getRegionHeight()) / 2;
	    
	    this.region = region;
		
	}
	
	public void hit() {
		
		life--;
		
		// Depending on colour, this is reached after one, two or three hits.
		if (life <= 0) {
			die();
		}
		
	}
	
	public void die() {
		
		defeated = true;
		
		// Stops the flapping and movement actions so only the death animation runs.
		clearActions();
				
		changeTexture(Assets.batDeath.getKeyFrame(0, false));
		
		// Plays for ten frame durations before the listener fires.
		Animate dieAnim = Animate.$(Assets.batDeath, Assets.batDeath.frameDuration * 10);
		
		dieAnim.setCompletionListener(dieListener);
		
		action(dieAnim);
		
	}
	
	private void culling() {
		
		// Treats the grandparent as holding the world transform, so the actor must sit two levels
		// deep in the stage.
		float scaleX = parent.parent.scaleX * this.scaleX;
		float scaleY = parent.parent.scaleY * this.scaleY;
		
		float x = parent.parent.x + this.x * scaleX;
		float y = parent.parent.y + this.y * scaleY;
		
		// Hidden only when its scaled box lies wholly off screen; otherwise it is counted as
		// rendered.
		if ((x + width * scaleX < 0) || (x > Constants.SCREEN_WIDTH) || (y + height * scaleY < 0) || (y > Constants.SCREEN_HEIGHT)) {
			visible = false;
		} else {
			
			SpriteUtils.spritesRendered++;
			
			visible = true;
			
		}
		
	}
	
	@Override
	public void act(float delta) {
		
		// Acting first lets culling use the position after this frame's moves.
		super.act(delta);
		
		culling();
		
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
	}

}
