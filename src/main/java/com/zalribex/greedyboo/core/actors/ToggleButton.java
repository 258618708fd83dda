/*
 * A Button that switches between an on and an off texture region and, optionally, between two
 * texts on its label or between two label images, flipping on each completed tap. It builds on
 * Button's region, label, labelImage, listener, pressed flag and pressed tint. It starts switched
 * on with the on region shown.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.data.Assets;

public class ToggleButton extends Button {
	/**
	 * Both regions are copied at construction.
	 */
	TextureRegion regionOn = null;
	TextureRegion regionOff = null;
	
	boolean switchedOn = true;
	
	Image labelImageOff;
	String textOn;
	String textOff;
	/**
	 * Font scale captured at construction and reapplied while text is re-wrapped, so the layout
	 * keeps that size.
	 */
	float fontScale;

	public ToggleButton(String name) {
		super(name);
	}
	
	public ToggleButton(String name, Texture textureOn, Texture textureOff) {
		super(name, textureOn, null);
		regionOn = new TextureRegion(textureOn);
		regionOff = new TextureRegion(textureOff);
	}
	
	public ToggleButton(String name, TextureRegion regionOn, TextureRegion regionOff) {
		super(name, regionOn, null);
		this.regionOn = new TextureRegion(regionOn);
		this.regionOff = new TextureRegion(regionOff);
		
	}
	
	public ToggleButton(String name, TextureRegion regionOn, TextureRegion regionOff, String textOn, String textOff) {
		this(name, regionOn, regionOff);
		// With a null or empty textOn, the label is left as Button set it up and both texts stay
		// null.
		if (textOn != null && !textOn.isEmpty()) {
			//Font initialization
			fontScale = Assets.font.getScaleX();

			label = new Label("label", Assets.font);
			// The label is as wide as the on region, so the centred wrapped text sits over the
			// button.
			label.width = regionOn.getRegionWidth();
			label.valign = Label.VAlignment.CENTER;
			label.setWrappedText(textOn, BitmapFont.HAlignment.CENTER);
			this.textOn = textOn;
			this.textOff = textOff;
		}
	}	
	
	public ToggleButton(String name, TextureRegion regionOn, TextureRegion regionOff, Image labelImageOn, Image labelImageOff) {
		this(name, regionOn, regionOff);
		//Font initialization
		fontScale = Assets.font.getScaleX();
		
		labelImage = labelImageOn;
		this.labelImageOff = labelImageOff;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (labelImageOff != null) {
			// Centres the off image within the current region on every frame.
			labelImageOff.x = this.x + (region.getRegionWidth() - labelImageOff.width) / 2;
			labelImageOff.y = this.y + (region.getRegionHeight() - labelImageOff.height) / 2;
		}
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (labelImageOff != null && labelImageOff.visible) {
			labelImageOff.draw(batch, parentAlpha);
		}
	}
	
	@Override
	public void touchUp(float x, float y, int pointer) {
		// Only a release strictly inside the bounds counts. The state flips before listener.click,
		// so the listener reads the new state; with no listener nothing toggles.
		boolean touched = x > 0 && y > 0 && x <  width && y<height;
		if (touched) {
			if (this.pressed && listener != null) {
				setSwitchedOn((switchedOn)?false:true);
				listener.click(this);
			}
		}
		
		// Always released, even when the touch ends outside.
		setPressed(false);
	}
	
	@Override
	public void setPressed(boolean pressed) {
		// Mirrors the pressed tint onto the off image; it is restored only if the button was
		// pressed, so repeated releases do not brighten it. super is called last because
		// this.pressed is read first.
		if (pressed) {
			if (pressedColor != null &&
				labelImageOff != null) {
				labelImageOff.color.sub(colorDiff);
			}
		} else {
			if (this.pressed && pressedColor != null &&
				labelImageOff != null) {
				labelImageOff.color.add(colorDiff);
			}
		}
		super.setPressed(pressed);
	}

	public boolean isSwitchedOn() {
		return switchedOn;
	}

	public void setSwitchedOn(boolean switchedOn) {
		//Fuentes fijas
		float fontScaleAux = Assets.font.getScaleX();
		Assets.font.setScale(fontScale);
		
		if (switchedOn) {
			this.region = regionOn;
			
			if (label != null) {
				label.setWrappedText(textOn, BitmapFont.HAlignment.CENTER);
			}
			
			if (labelImageOff != null) {
				labelImageOff.visible = false;
				labelImage.visible = true;
			}
			
		} else {
			this.region = regionOff;
			
			if (label != null) {
				label.setWrappedText(textOff, BitmapFont.HAlignment.CENTER);
			}
			if (labelImageOff != null) {
				labelImage.visible = false;
				labelImageOff.visible = true;
			}
		}
		
		//Restauramos escala de fuentes
		Assets.font.setScale(fontScaleAux);
		
		this.switchedOn = switchedOn;
	}
	
	@Override
	public void setLabelColor(float r, float g, float b, float a) {
		super.setLabelColor(r, g, b, a);
		if (labelImageOff != null) {
			labelImageOff.color.set(r, g, b, a);
		}
	}

}
