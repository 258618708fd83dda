/*
 * A layer that shows a sequence of phrases over a centered background, either as wrapped, centered
 * text in a Label or as a series of texture regions in an Image. act moves to the next phrase each
 * time the accumulated time reaches delayBetweenPhrases. A phrase whose stops entry is true pauses
 * the dialogue until resume is called. After the last phrase, the text is cleared or the image is
 * removed.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.core.Layer;

public class Dialogue extends Layer {
	public Label text;
	public Image textImage;
	private String[] phrases;
	private TextureRegion[] textRegions;
	private int index;
	private float deltaTime;
	private float delayBetweenPhrases;
	private boolean isPaused;
	private boolean[] stops;
	
	public Dialogue(String name, BitmapFont font, String[] text, float delayPhrases, Image background, float wrappedWidth, boolean[] stops) {
		super(name);
		this.text = new Label(name, font);
		this.text.width = wrappedWidth;
		this.deltaTime = 0;
		this.index = 0;
		this.phrases = text;
		this.stops = stops;
		this.delayBetweenPhrases = delayPhrases;

		// Shows the first phrase at once and moves index to 1, so the first timed step shows the
		// second phrase. If stops[0] is true, the dialogue starts paused.
		updateText();
		
		background.x = (this.text.width - background.width)/2;
		// Centers the background vertically on the line height minus half the cap height.
		background.y = font.getLineHeight() - font.getCapHeight()/2 - background.height/2;
		
		this.addActor(background);
		this.addActor(this.text);
	}
	
	public Dialogue(String name, TextureRegion[] textRegions, float delayPhrases, Image background, boolean[] stops) {
		super(name);
		this.deltaTime = 0;
		this.index = 0;
		this.stops = stops;
		this.delayBetweenPhrases = delayPhrases;
		this.textRegions = textRegions;
		this.textImage = new Image("textImage", textRegions[0]);

		// The image already shows the first region; updateText assigns it again and moves index
		// past it.
		updateText();
		
		background.x = (textRegions[0].getRegionWidth() - background.width)/2;
		background.y = (textRegions[0].getRegionHeight() - background.height)/2;
		
		this.addActor(background);
		this.addActor(textImage);		
	}

	@Override
	public void act(float deltaTime) {
		// While paused, neither child actions nor the phrase timer advance.
		if (!isPaused) {
			super.act(deltaTime);
			this.deltaTime += deltaTime;
			if (this.deltaTime >= this.delayBetweenPhrases) {
				// The timer resets to 0, so time beyond the delay is dropped.
				this.deltaTime = 0;
				this.updateText();
			}
		}
	}
	
	public void pause() {
		this.isPaused = true;
	}
	
	public void resume() {
		this.isPaused = false;
	}	
		
	public void updateText() {
		// Region mode is chosen when phrases is null, which is always the case after the region
		// constructor.
		if (phrases != null)
		{
			if (index < phrases.length) {
				this.text.setWrappedText(phrases[index], BitmapFont.HAlignment.CENTER);
				// stops is indexed like the phrases, so when non-null it needs at least as many
				// entries.
				if ((stops != null) && (stops[index]))
				{
					this.pause();
				}
				index++;
			}
			else {
				this.text.setWrappedText("", BitmapFont.HAlignment.CENTER);
			}
		}
		else {
			if (index < textRegions.length) {
				this.textImage.region = textRegions[index];
				if ((stops != null) && (stops[index]))
				{
					this.pause();
				}
				index++;
			}
			else {
				this.textImage.remove();
			}
		}
	}
}
