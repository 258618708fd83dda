/*
 * Groups a background image with a caption tinted in the given color. The caption is either text
 * wrapped and centred to the image width at a given font scale, or a second image centred
 * vertically on the bottom edge.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.data.Assets;

public class LabeledImage extends Layer {

	public LabeledImage(String name, TextureRegion region, String text, float size, Color color, float pos) {
		super(name);
		
		Image image = new Image("image", region);
		this.addActor(image);

		// Shared font: remember its scale so it can be restored afterwards
		float sizeAux = Assets.font.getScaleX();
		
		// The scale is set before the label is built and wrapped, so wrapping uses this size.
		Assets.font.setScale(size);
		
		Label label = new Label("label", Assets.font);
		// The width must be set before setWrappedText, which wraps to it.
		label.width = image.width;
		label.y = pos;
		label.setWrappedText(text, BitmapFont.HAlignment.CENTER);
		label.color.set(color);
		this.addActor(label);
		
		Assets.font.setScale(sizeAux);
	}
	
	public LabeledImage(String name, TextureRegion region, TextureRegion textImage, Color color) {
		super(name);
		
		Image image = new Image("image", region);
		this.addActor(image);

		Image label = new Image("label", textImage);
		// Half the height below zero puts the caption's middle on the image's bottom edge.
		label.y = -label.height/2;
		label.color.set(color);
		
		this.addActor(label);		
	}
}
