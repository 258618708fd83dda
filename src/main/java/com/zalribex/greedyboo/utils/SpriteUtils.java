package com.zalribex.greedyboo.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Helper java methods for working with in game actors (sprites)
 */
public class SpriteUtils {
	/**
	 * Counter of sprites rendered on screen
	 */
	public static int spritesRendered = 0;
	
	/**
	 * Returns true if the center of actor1 lies within actor2 shrunk by the padding
	 * @param actor1
	 * @param actor2
	 * @param padding
	 */
	public static boolean spriteCollidesWith(final Actor actor1, final Actor actor2, final float padding){
		return (actor1.x + actor1.width / 2 >= actor2.x + padding) 
				&& (actor1.x + actor1.width / 2 <= actor2.x + (actor2.width * actor2.scaleX) - padding) && 
				(actor1.y + actor1.height / 2 >= actor2.y + padding) 
				&& (actor1.y + actor1.height / 2 <= actor2.y + (actor2.height * actor2.scaleY) - padding);
	}
}
