/*
 * Tiles one texture region twice, side by side with a gap, and moves whichever copy has left the
 * screen on the left behind the other, so the strip looks endless.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalribex.greedyboo.core.Layer;

public class InfiniteScroll extends Layer {
	private Image image1;
	private Image image2;
	private float offset;
	
	public InfiniteScroll(String name, TextureRegion textureRegion, float offset) {
		super(name);
		
		this.offset = offset;

		this.image1 = new Image("image1", textureRegion);
		this.image2 = new Image("image2", textureRegion);		
		this.image2.x += this.image1.width + this.offset;

		this.addActor(image1);
		this.addActor(image2);
	}
	
	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);
		
		// Once an image scrolls fully out on the left, move it behind the other one
		if ((x + image1.x) <= -image1.width) {
			// With width 100 and offset 20, image1 jumps from 0 to 240, landing one width plus gap
			// after image2 at 120.
			image1.x += 2 * (image1.width + offset);
		}
		
		if ((x + image2.x) <= -image2.width) {
			image2.x += 2 * (image2.width + offset);
		}
	}
}
