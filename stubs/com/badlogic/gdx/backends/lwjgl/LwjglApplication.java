/*
 * Stand-in for libGDX 0.9's desktop backend. There is no window, no GL and no sound device: it
 * sets Gdx.*, calls create(), then render() about 60 times a second with the real delta, and
 * pause() and dispose() when the application exits (Gdx.app.exit(), or standard input ended and
 * all its events were handled).
 * Input comes from standard input, one event a line, in window coordinates (y down), and is handed
 * to the input processor on the render thread:
 *   down X Y [POINTER], drag X Y [POINTER], up X Y [POINTER], key CODE (keyDown then keyUp).
 * Tests use it without its thread: the (listener, width, height) constructor calls create() at
 * once, input(...) queues an event and frame(delta) runs one frame.
 */
package com.badlogic.gdx.backends.lwjgl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LwjglApplication implements Application {
	private final ApplicationListener listener;
	private final int width;
	private final int height;
	private final GL10 gl = new GL10() {
	};
	private final Queue<String> events = new ConcurrentLinkedQueue<String>();
	private final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
	private InputProcessor inputProcessor;
	private float deltaTime;
	private float accelerometerX;
	private int logLevel = LOG_INFO;
	private volatile boolean running = true;
	private volatile boolean inputEnded;
	private boolean ended;

	public LwjglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL2) {
		this.listener = listener;
		this.width = width;
		this.height = height;
		Thread input = new Thread(this::readStandardInput, "input");
		input.setDaemon(true);
		new Thread(() -> {
			setUp();
			listener.create();
			input.start();
			long last = System.nanoTime();
			while (frame((System.nanoTime() - last) / 1e9f)) {
				last = System.nanoTime();
				try {
					Thread.sleep(16);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, title).start();
	}

	/** Sets Gdx.* and calls create() at once; the caller runs the frames with frame(delta). */
	public LwjglApplication(ApplicationListener listener, int width, int height) {
		this.listener = listener;
		this.width = width;
		this.height = height;
		setUp();
		listener.create();
	}

	private void setUp() {
		Gdx.app = this;
		Gdx.gl10 = gl;
		Gdx.files = path -> new FileHandle(path);
		Gdx.graphics = new Graphics() {
			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return height;
			}

			public float getDeltaTime() {
				return deltaTime;
			}

			public GL10 getGL10() {
				return gl;
			}
		};
		Gdx.input = new Input() {
			public void setInputProcessor(InputProcessor processor) {
				inputProcessor = processor;
			}

			public void setCatchBackKey(boolean catchBack) {
			}

			public float getAccelerometerX() {
				return accelerometerX;
			}
		};
	}

	/**
	 * Runs one frame: hands the queued input events to the input processor, then calls render()
	 * with the given delta. Once exit() was asked it calls pause() and dispose() instead, once.
	 * Returns false when the application has ended.
	 */
	public boolean frame(float delta) {
		if (!running) {
			if (!ended) {
				ended = true;
				listener.pause();
				listener.dispose();
			}
			return false;
		}
		deltaTime = delta;
		String event;
		while ((event = events.poll()) != null) {
			handle(event.trim().split("\\s+"));
		}
		listener.render();
		// Once standard input has ended and its queued events are handled, this stub exits, unlike
		// the real backend, which keeps running until exit() is called or the window closes.
		if (inputEnded && events.isEmpty()) exit();
		return true;
	}

	/** Queues an input event, in the standard input's format. */
	public void input(String event) {
		events.add(event);
	}

	public void setAccelerometerX(float accelerometerX) {
		this.accelerometerX = accelerometerX;
	}

	public boolean isRunning() {
		return running;
	}

	private void handle(String[] event) {
		if (inputProcessor == null) return;
		switch (event[0]) {
		case "key":
			int keycode = Integer.parseInt(event[1]);
			inputProcessor.keyDown(keycode);
			inputProcessor.keyUp(keycode);
			break;
		case "down":
		case "drag":
		case "up":
			int x = Integer.parseInt(event[1]);
			int y = Integer.parseInt(event[2]);
			int pointer = event.length > 3 ? Integer.parseInt(event[3]) : 0;
			if (event[0].equals("down")) inputProcessor.touchDown(x, y, pointer, 0);
			else if (event[0].equals("drag")) inputProcessor.touchDragged(x, y, pointer);
			else inputProcessor.touchUp(x, y, pointer, 0);
			break;
		default:
			System.err.println("Unknown input event: " + String.join(" ", event));
		}
	}

	private void readStandardInput() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isBlank()) events.add(line);
			}
		} catch (IOException e) {
			System.err.println("Couldn't read standard input: " + e);
		}
		inputEnded = true;
	}

	@Override
	public Graphics getGraphics() {
		return Gdx.graphics;
	}

	@Override
	public Preferences getPreferences(String name) {
		return preferences.computeIfAbsent(name, LwjglPreferences::new);
	}

	@Override
	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO) System.out.println(tag + ": " + message);
	}

	@Override
	public void log(String tag, String message, Exception exception) {
		log(tag, message + " " + exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public void exit() {
		running = false;
	}
}
