/*
 * A Label that counts a number up from startValue toward endValue, adding step every interval
 * seconds. It shows the value by formatting GreedyBooUtils.intToString(value, numDigits) into the
 * mask pattern. initCont restarts the count with new bounds. Counting stops at endValue, and a
 * start at or above the end never changes.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.utils.GreedyBooUtils;

public class LabelCont extends Label
{
	public int startValue;
	public int endValue;
	public int currentValue;
	private float interval;
	private float time;
	public String mask;
	public int step;
	public int numDigits;
	
	public LabelCont (String name, BitmapFont font, String text) {
		// Defaults are 2 digits, a 0.1 s interval and a count from 0 to 0 by 1, so the text stays
		// fixed until initCont is called.
		this(name, font, text, 2, 0.1f, 0, 0, 1);
	}
	
	public LabelCont (String name, BitmapFont font, String text, int numDigits, float interval, int startValue, int endValue, int step) {
		super(name, font, text);	
		
		// The original text is kept as a String.format pattern that receives the converted value.
		this.mask = text;
		setText(String.format(mask, GreedyBooUtils.intToString(startValue, numDigits)));
		
		this.interval = interval;
		time = 0;
		this.startValue = startValue;
		this.currentValue = startValue;		
		this.endValue = endValue;	
		this.numDigits = numDigits;
		this.step = step;
	}	
	
	public void initCont(int startValue, int endValue) {
		this.startValue = startValue;
		this.endValue = endValue;
		this.currentValue = startValue;		
		
		setText(String.format(mask, GreedyBooUtils.intToString(currentValue, numDigits)));
		
		time = 0;
	}
	
	@Override
	public void act(float deltaTime) 
	{
		if (currentValue < endValue)
		{
			time += deltaTime;
			if (time >= interval)
			{
				// Resetting to 0 drops leftover time, so at most one step happens per act call.
				time = 0;
				// Math.min stops the last step from overshooting: counting from 0 to 10 by 3 shows
				// 3, 6, 9, then 10.
				currentValue = Math.min(endValue, currentValue + step);
				setText(String.format(mask, GreedyBooUtils.intToString(currentValue, numDigits)));
			}
		}
	}	
}
