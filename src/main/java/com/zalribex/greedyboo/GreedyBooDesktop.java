/*
 * Starts the game in an LWJGL desktop window titled Greedy Boo at the medium resolution's width
 * and height, as the desktop platform and Google version, with the six remaining game arguments
 * null.
 */
package com.zalribex.greedyboo;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.zalribex.greedyboo.enumeration.Platform;
import com.zalribex.greedyboo.enumeration.Resolution;
import com.zalribex.greedyboo.enumeration.Version;

public class GreedyBooDesktop {
	public static void main(String[] args) {
		new LwjglApplication(new GreedyBooGame("desktop", Platform.DESKTOP, Version.GOOGLE, null, null, null, null, null, null),
				"Greedy Boo", Resolution.MD_RESOLUTION.getWidth(), Resolution.MD_RESOLUTION.getHeight(), false);
	}
}
