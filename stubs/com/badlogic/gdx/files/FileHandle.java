/*
 * Stand-in for libGDX 0.9's FileHandle: an internal file, read from the classpath
 * (src/main/resources). Only reading is supported; nothing is ever written.
 */
package com.badlogic.gdx.files;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileHandle {
	private final String path;

	public FileHandle(String fileName) {
		path = fileName.replace('\\', '/');
	}

	public String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		return new FileHandle(slash < 0 ? "" : path.substring(0, slash));
	}

	public FileHandle child(String name) {
		return new FileHandle(path.isEmpty() ? name : path + "/" + name);
	}

	public boolean exists() {
		return FileHandle.class.getClassLoader().getResource(path) != null;
	}

	/** Opens the file; throws a RuntimeException when it does not exist, as the engine does. */
	public InputStream read() {
		InputStream input = FileHandle.class.getClassLoader().getResourceAsStream(path);
		if (input == null) throw new RuntimeException("File not found: " + path + " (Internal)");
		return input;
	}

	public String readString() {
		try (InputStream input = read()) {
			return new String(input.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	@Override
	public String toString() {
		return path;
	}
}
