/*
 * Stand-in for libGDX 0.9's ResolutionFileResolver: picks the resolution closest to the screen
 * (portrait: the smaller side is the width) and tries the file in that resolution's folder,
 * "data/menu/pack" -> "data/menu/drawable-mdpi/pack"; when that file does not exist it falls back
 * to the plain name. Both go through the base resolver.
 */
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class ResolutionFileResolver implements FileHandleResolver {
	public static class Resolution {
		private final int portraitWidth;
		private final int portraitHeight;
		private final String suffix;

		public Resolution(int portraitWidth, int portraitHeight, String suffix) {
			this.portraitWidth = portraitWidth;
			this.portraitHeight = portraitHeight;
			this.suffix = suffix;
		}
	}

	private final FileHandleResolver baseResolver;
	private final Resolution[] descriptors;

	public ResolutionFileResolver(FileHandleResolver baseResolver, Resolution... descriptors) {
		this.baseResolver = baseResolver;
		this.descriptors = descriptors;
	}

	@Override
	public FileHandle resolve(String fileName) {
		int width = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int height = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Resolution best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (Resolution descriptor : descriptors) {
			int distance = Math.abs(width - descriptor.portraitWidth) + Math.abs(height - descriptor.portraitHeight);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = descriptor;
			}
		}
		FileHandle original = new FileHandle(fileName);
		FileHandle handle = baseResolver.resolve(original.parent() + "/" + best.suffix + "/" + original.name());
		if (!handle.exists()) handle = baseResolver.resolve(fileName);
		return handle;
	}
}
