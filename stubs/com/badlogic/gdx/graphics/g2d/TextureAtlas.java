/*
 * Stand-in for libGDX 0.9's TextureAtlas: reads a TexturePacker text pack file (pages, then regions
 * with rotate, xy, size, orig, offset and index lines). Each page is a Texture read from the pack
 * file's folder, and each region gets the size given by "size:" (swapped when rotated). Regions
 * are kept sorted by index, unindexed ones (-1) last, as the engine does.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public int index;
		public String name;
		public int originalWidth;
		public int originalHeight;

		AtlasRegion(Texture texture, int width, int height) {
			super(texture);
			regionWidth = width;
			regionHeight = height;
		}
	}

	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
			Texture page = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty()) {
					page = null;
				} else if (page == null) {
					page = new Texture(packFile.parent().child(line));
					readValue(reader); // format
					readValue(reader); // filter
					readValue(reader); // repeat
				} else {
					boolean rotate = Boolean.parseBoolean(readValue(reader));
					readValue(reader); // xy
					int[] size = readTuple(reader);
					int[] orig = readTuple(reader);
					readValue(reader); // offset
					AtlasRegion region = new AtlasRegion(page, rotate ? size[1] : size[0], rotate ? size[0] : size[1]);
					region.name = line;
					region.originalWidth = orig[0];
					region.originalHeight = orig[1];
					region.index = Integer.parseInt(readValue(reader));
					regions.add(region);
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new RuntimeException("Error reading pack file: " + packFile, e);
		}
		regions.sort(Comparator.comparingInt(region -> region.index == -1 ? Integer.MAX_VALUE : region.index));
	}

	private static String readValue(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		int colon = line == null ? -1 : line.indexOf(':');
		if (colon == -1) throw new RuntimeException("Invalid line: " + line);
		return line.substring(colon + 1).trim();
	}

	private static int[] readTuple(BufferedReader reader) throws IOException {
		String[] values = readValue(reader).split(",");
		return new int[] { Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()) };
	}

	/** The first region with that name (lowest index, or the unindexed one), or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions) {
			if (region.name.equals(name)) return region;
		}
		return null;
	}

	/** All regions with that name, sorted by index. */
	public List<AtlasRegion> findRegions(String name) {
		List<AtlasRegion> matched = new ArrayList<AtlasRegion>();
		for (AtlasRegion region : regions) {
			if (region.name.equals(name)) matched.add(region);
		}
		return matched;
	}

	/** Nothing to free: the page textures hold no GL resources. */
	public void dispose() {
	}
}
