/*
 * Stand-in for libGDX 0.9's desktop preferences: a properties file per name under ~/.prefs/,
 * read when first asked for and written by flush(), as the desktop engine keeps them.
 */
package com.badlogic.gdx.backends.lwjgl;

import com.badlogic.gdx.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class LwjglPreferences implements Preferences {
	private final Properties properties = new Properties();
	private final File file;

	public LwjglPreferences(String name) {
		file = new File(new File(System.getProperty("user.home"), ".prefs"), name);
		if (file.exists()) {
			try (InputStream input = new FileInputStream(file)) {
				properties.loadFromXML(input);
			} catch (IOException e) {
				// A file that cannot be read throws here, whereas the desktop engine prints the
				// error and continues with empty preferences.
				throw new RuntimeException("Couldn't read preferences " + file, e);
			}
		}
	}

	@Override
	public void putBoolean(String key, boolean value) {
		properties.setProperty(key, Boolean.toString(value));
	}

	@Override
	public void putInteger(String key, int value) {
		properties.setProperty(key, Integer.toString(value));
	}

	@Override
	public void putString(String key, String value) {
		properties.setProperty(key, value);
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return Boolean.parseBoolean(properties.getProperty(key, Boolean.toString(defValue)));
	}

	@Override
	public int getInteger(String key, int defValue) {
		return Integer.parseInt(properties.getProperty(key, Integer.toString(defValue)));
	}

	@Override
	public String getString(String key, String defValue) {
		return properties.getProperty(key, defValue);
	}

	@Override
	public void flush() {
		file.getParentFile().mkdirs();
		try (OutputStream output = new FileOutputStream(file)) {
			properties.storeToXML(output, null);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't write preferences " + file, e);
		}
	}
}
