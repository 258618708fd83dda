package com.zalribex.greedyboo;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.enumeration.InAppProduct;
import com.zalribex.greedyboo.enumeration.Platform;
import com.zalribex.greedyboo.enumeration.PurchaseState;
import com.zalribex.greedyboo.enumeration.Version;
import com.zalribex.greedyboo.utils.FlurryListener;
import com.zalribex.greedyboo.utils.OpenFeintListener;
import com.zalribex.greedyboo.utils.PurchaseListener;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Runs GreedyBooGame in the desktop backend stand-in, frame by frame at 60 frames a second, and
 * plays the player: taps and drags in stage coordinates (y up) are sent as window events.
 */
public class GameDriver {
	public static final float FRAME = 1 / 60f;

	static {
		// English as the default locale, so text that depends on the locale is the same on any
		// machine.
		Locale.setDefault(Locale.ENGLISH);
		try {
			// The backend saves under the home directory, which is now a fresh temporary one for
			// each JVM.
			System.setProperty("user.home", Files.createTempDirectory("greedyboo").toString());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public final GreedyBooGame game;
	public final LwjglApplication app;

	/** The desktop release with no platform listeners, as GreedyBooDesktop starts it, from a fresh progress. */
	public GameDriver() {
		this(desktopGame(), true);
	}

	/** The desktop release started again, with the settings and progress the last run saved. */
	public static GameDriver restart() {
		return restart(desktopGame());
	}

	/** A game started again, with the settings, progress and purchases the last run saved. */
	public static GameDriver restart(GreedyBooGame game) {
		return new GameDriver(game, false);
	}

	private static GreedyBooGame desktopGame() {
		return new GreedyBooGame("desktop", Platform.DESKTOP, Version.GOOGLE, null, null, null, null, null, null);
	}

	/** The Google release as the Android host builds it, with the host's listeners. */
	public GameDriver(String deviceId, Button.ClickListener scores, Button.ClickListener facebook, Button.ClickListener twitter,
			Button.ClickListener moreGames, OpenFeintListener openFeint, PurchaseListener purchase, FlurryListener flurry) {
		this(new GreedyBooGame(deviceId, Platform.ANDROID, Version.GOOGLE, scores, facebook, twitter, moreGames, openFeint, purchase,
				flurry), true);
	}

	private GameDriver(GreedyBooGame game, boolean freshProgress) {
		this.game = game;
		// This is a static field, so it outlives one game; it is reset before each new application
		// starts.
		Assets.levelBackground = -1;
		app = new LwjglApplication(game, 320, 480);
		// A restart skips this, so the settings, progress and purchase the last run saved are
		// kept.
		if (freshProgress) {
			Settings.reset();
			Settings.setMusicEnabled(true);
			Settings.setSoundEnabled(true);
			// Recording the full game as canceled clears any purchase a previous driver in this
			// JVM saved.
			Settings.savePurchasedProduct(game, PurchaseState.CANCELED.name(), InAppProduct.FULL_GAME.getId(), 0, 0, null);
		}
	}

	public Scene screen() {
		return game.getScreen();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			app.frame(FRAME);
		}
	}

	public void seconds(float seconds) {
		// Rounded to whole frames: 8.5 s is 510 frames and 0.4 s is 24.
		frames(Math.round(seconds / FRAME));
	}

	public void down(float x, float y) {
		// Window y runs down over a 480-pixel height, so stage y 0 becomes row 479 and stage y 479
		// becomes row 0.
		app.input("down " + Math.round(x) + " " + Math.round(479 - y));
	}

	public void drag(float x, float y) {
		app.input("drag " + Math.round(x) + " " + Math.round(479 - y));
	}

	public void up(float x, float y) {
		app.input("up " + Math.round(x) + " " + Math.round(479 - y));
	}

	/** A tap at a stage point, handled in the next frame. */
	public void tap(float x, float y) {
		down(x, y);
		// Both events are queued and handled together in the next frame.
		up(x, y);
		frames(1);
	}

	/** A tap at the centre of an actor of the current screen's stage, which must be on screen. */
	public void tap(Actor actor) {
		float x = stageX(actor) + actor.width / 2;
		float y = stageY(actor) + actor.height / 2;
		// This must stay inside the 320 by 480 window, or the tap would miss the actor without
		// failing.
		if (x < 0 || x >= 320 || y < 0 || y >= 480) throw new AssertionError(actor.name + " is off screen at " + x + "," + y);
		tap(x, y);
	}

	public void key(int keycode) {
		app.input("key " + keycode);
		frames(1);
	}

	/** The actor with that name, searched depth first in the current screen's stage. */
	@SuppressWarnings("unchecked")
	public <T extends Actor> T find(String name) {
		return (T) find(actor -> name.equals(actor.name), name);
	}

	/** The first actor of that class, searched depth first in the current screen's stage. */
	public <T extends Actor> T find(Class<T> type) {
		return type.cast(find(type::isInstance, type.getSimpleName()));
	}

	private Actor find(Predicate<Actor> wanted, String what) {
		Actor actor = find(screen().stage.getActors(), wanted);
		if (actor == null) throw new AssertionError("No " + what + " on " + screen().getClass().getSimpleName());
		return actor;
	}

	/** The actor with that name among the actors and their children, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T find(List<Actor> actors, String name) {
		return (T) find(actors, actor -> name.equals(actor.name));
	}

	/**
	 * A group is tested before its children, and the first match in that order wins.
	 */
	private static Actor find(List<Actor> actors, Predicate<Actor> wanted) {
		for (Actor actor : actors) {
			if (wanted.test(actor)) return actor;
			if (actor instanceof Group) {
				Actor found = find(((Group) actor).getActors(), wanted);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static float stageX(Actor actor) {
		// Sums the x offsets up to the root; scale and rotation are not applied.
		return actor.parent == null ? actor.x : actor.x + stageX(actor.parent);
	}

	public static float stageY(Actor actor) {
		return actor.parent == null ? actor.y : actor.y + stageY(actor.parent);
	}
}
