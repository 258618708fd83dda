/*
 * Stand-in for libGDX 0.9's Application: what the game asks of the running backend, and the
 * engine's value for the info log level.
 */
package com.badlogic.gdx;

public interface Application {
	int LOG_INFO = 2;

	Graphics getGraphics();

	Preferences getPreferences(String name);

	void log(String tag, String message);

	void log(String tag, String message, Exception exception);

	void setLogLevel(int logLevel);

	void exit();
}
