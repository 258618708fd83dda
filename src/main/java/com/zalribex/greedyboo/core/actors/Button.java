/*
 * A touchable image button that shows feedback while pressed, either by tinting its color or by
 * switching to a pressed region, and can carry a centered text label or image. touchDown inside
 * the bounds sets the pressed state, touchDragged clears it when the pointer leaves, and touchUp
 * calls the ClickListener only if the release is inside while still pressed. setPressed is the one
 * place that switches color, region and the label tint, using colorDiff to darken and restore. act
 * recenters the label and image on the current region every frame.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.data.Assets;

public class Button extends Actor
{
	TextureRegion 	region;
	TextureRegion	pressedTexture;
	/**
	 * Keeps the normal region so a release can restore it after region was switched to the pressed
	 * one.
	 */
	TextureRegion	nonPressedTexture;
	Color			pressedColor;
	Color			unpressedColor;
	/**
	 * Subtracted from label and image colors on press and added back on release; its alpha of 0
	 * leaves transparency unchanged.
	 */
	Color			colorDiff;
	ClickListener	listener;
	boolean			pressed;
	Image			labelImage;
	Label			label;
	
	public interface ClickListener {
		public void click(Button button);
	}
	
	public Button(String name) {
		super(name);
		
		region = null;
		pressedTexture = null;
		nonPressedTexture = null;
		pressedColor = null;
		unpressedColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		colorDiff = new Color(0.2f, 0.2f, 0.2f, 0.0f);
		listener = null;
		pressed = false;
		label = null;
		labelImage = null;
	}
	
	public Button(String name, Texture texture, Texture pressedTexture) {
		super(name);
		
		region = null;
		this.pressedTexture = null;
		nonPressedTexture = null;
		pressedColor = null;
		unpressedColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		colorDiff = new Color(0.2f, 0.2f, 0.2f, 0.0f);
		listener = null;
		pressed = false;
		label = null;
		labelImage = null;
		
		this.originX = texture.getWidth()/2.0f;
		this.originY = texture.getHeight()/2.0f;		
		this.width = texture.getWidth();
		this.height = texture.getHeight();
		
		this.region = new TextureRegion(texture);
		nonPressedTexture = region;
		
		// With no pressed texture, the pressed tint is white minus colorDiff, that is (0.8, 0.8,
		// 0.8, 1).
		if (pressedTexture == null) {
			this.pressedColor = unpressedColor.cpy().sub(colorDiff);
		}
		else {
			this.pressedTexture  = new TextureRegion(pressedTexture);
		}
	}
	
	public Button(String name, TextureRegion region, TextureRegion pressedTexture) {
		super(name);
		
		this.region = null;
		this.pressedTexture = null;
		this.nonPressedTexture = null;
		this.pressedColor = null;
		this.unpressedColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		this.colorDiff = new Color(0.2f, 0.2f, 0.2f, 0.0f);
		this.listener = null;
		this.pressed = false;
		this.label = null;
		this.labelImage = null;
				
		// Math.abs keeps width and height non-negative even if the region reports a negative size.
		this.width = Math.abs(region.getRegionWidth());
		this.height = Math.abs(region.getRegionHeight());
		this.originX = width/2.0f;
		this.originY = height/2.0f;		
		
		this.region = new TextureRegion(region);
		this.nonPressedTexture = this.region;
		
		if (pressedTexture == null) {
			this.pressedColor = new Color(0.8f, 0.8f, 0.8f, 1.0f);
		}
		
		// The pressed region is stored as given, not wrapped in a new TextureRegion. A non-null
		// one makes setPressed switch regions; a null one leaves the grey tint set above.
		this.pressedTexture  = pressedTexture;
	}
	
	public Button(String name, TextureRegion region, TextureRegion pressedTexture, String text) {
		this(name, region, pressedTexture);
				
		// Null or empty text creates no label.
		if 	((text != null) && (!text.equals(""))) {
			label = new Label("label", Assets.font, text);
		}
	}

	public Button(String name, TextureRegion region, TextureRegion pressedTexture, Image image) {
		this(name, region, pressedTexture);
				
		if 	(image != null) {
			labelImage = image;
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);	
		
		// Keep the label centered over the button
		if (label != null) {
			// Centering uses the current region's size, not width and height. For example, a
			// region 200 wide and a label 80 wide put the label at x + 60.
			label.x = x + (region.getRegionWidth() - label.width)/2;
			label.y = y + (region.getRegionHeight() - label.height)/2;
		}
		
		if (labelImage != null) {
			labelImage.x = x + (region.getRegionWidth() - labelImage.width)/2;
			labelImage.y = y + (region.getRegionHeight() - labelImage.height)/2;
		}		
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) 
	{	
		// When the region has no texture, only the background draw is skipped; the label and image
		// are still drawn.
		if (region.getTexture() != null)
		{
			spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

			// Without scale or rotation the simpler draw call is used; otherwise scaling and
			// rotation pivot on originX and originY.
			if (scaleX == 1.0f && scaleY == 1.0f && rotation == 0)
				spriteBatch.draw(region, x, y, width, height);
			else
				spriteBatch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);			
		}
		
		if (label != null) {
			label.draw(spriteBatch, parentAlpha);
		}
		
		if ((labelImage != null) && (labelImage.visible)) {
			labelImage.draw(spriteBatch, parentAlpha);
		}
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer)
	{
		// Coordinates are local to the button, and the edges are exclusive, so a touch exactly at
		// x = 0 misses. The return value reports whether the button took the touch.
		boolean inside = (x > 0) && (y > 0) && (x < width) && (y < height);
		
		if(inside) {
			setPressed(true);
		}	
		
		return inside;
	}
	
	@Override
	public void touchUp(float x, float y, int pointer)
	{
		boolean inside = (x > 0) && (y > 0) && (x < width) && (y < height);		
		// Dragging out clears pressed, so sliding back in and releasing does not click.
		if ((inside) && (pressed) && (listener != null))
		{
			listener.click(this);
		}
		// Unpressing after the listener runs means isPressed still reports true during the click.
		setPressed(false);
	}
	
	@Override
	public void touchDragged(float x, float y, int pointer)
	{
		boolean inside = (x > 0) && (y > 0) && (x < width) && (y < height);		
		
		if ((!inside) && (pressed))
		{
			setPressed(false);
		}
	}
	
	@Override
	public Actor hit (float x, float y)
	{
		// Uses the same exclusive bounds as the touch handlers.
		if ((x > 0) && (x < width) && (y > 0) && (y < height))
		{
			return this;
		}
		return null;
	}
	
	public TextureRegion getRegion() {
		return region;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public TextureRegion getPressedTexture() {
		return pressedTexture;
	}

	public void setPressedTexture(TextureRegion pressedTexture) {
		this.pressedTexture = pressedTexture;
	}

	public TextureRegion getNonPressedTexture() {
		return nonPressedTexture;
	}

	public void setNonPressedTexture(TextureRegion nonPressedTexture) {
		this.nonPressedTexture = nonPressedTexture;
	}

	public Color getPressedColor() {
		return pressedColor;
	}

	public void setPressedColor(Color pressedColor) {
		this.pressedColor = pressedColor;
	}

	public ClickListener getListener() {
		return listener;
	}

	public void setListener(ClickListener listener) {
		this.listener = listener;
	}
	
	public boolean isPressed() {
		return pressed;
	}
	
	public void setPressed(boolean pr) {
		if (pr)
		{
			// A pressed color takes priority over a pressed texture when both are set.
			if (pressedColor != null) {
				this.color.set(pressedColor);
				if (labelImage != null)
				{
					labelImage.color.sub(colorDiff);
				}
			}
			else if (pressedTexture != null) {
				region = pressedTexture;
			}
			// The label is darkened only on the change from unpressed, and restored only on the
			// change from pressed, so repeated calls shift its color once.
			if (!pressed && label != null) {
				label.color.sub(colorDiff);
			}
		}
		else
		{
			if (pressedColor != null) {
				this.color.set(unpressedColor);
				if (pressed && labelImage != null)
				{
					labelImage.color.add(colorDiff);
				}
			}
			else if (pressedTexture != null) {
				region = nonPressedTexture;
			}
			if (pressed && label != null) {
				label.color.add(colorDiff);
			}
		}
		// pressed is updated last because the branches above test the previous state.
		pressed = pr;
	}	
	
	public void setColor(Color color) {
		this.color.r = color.r;
		this.color.g = color.g;
		this.color.b = color.b;
		this.color.a = color.a;
		// The given color becomes the unpressed color by reference, so each release restores the
		// button to it.
		this.unpressedColor = color; 
	}
	
	public void setLabelColor(Color color) {
		setLabelColor(color.r, color.g, color.b, color.a);
	}

	/**
	 * Sets the colors directly; a later press subtracts colorDiff from these values.
	 */
	public void setLabelColor(float red, float green, float blue, float alpha) {
		if (label != null) {
			label.color.set(red, green, blue, alpha);
		}		
		if (labelImage != null) {
			labelImage.color.set(red, green, blue, alpha);
		}
	}
		
}
