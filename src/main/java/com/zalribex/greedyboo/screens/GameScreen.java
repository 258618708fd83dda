/*
 * Runs one level of the game: it builds a layered stage from a Tiled map, updates the camera,
 * collisions and score every frame, and turns touch and key input into Boo's drag, launch and
 * planning moves. Once assets are ready, loadScreen builds the layers, HUD and pause menu, then
 * calls loadLevel, which fills the layers from the level's map file and attaches Boo to the first
 * holder. Each render acts the map and stage, scrolls gameObjects, draws, and then runs the
 * collision checks, which lead to collectCoin, booHurt, booDied or goalReached. Fields such as
 * coins, score, comboCont, bottomLimit, initHolder, lastHolder and booResurrecting link these
 * paths. Action completion listeners move the flow on, ending in finishLevel, which saves results
 * and opens the next screen.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.badlogic.gdx.scenes.scene2d.actors.Label.VAlignment;
import com.badlogic.gdx.utils.Array;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.core.actions.LinearMove;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.core.actors.Button.ClickListener;
import com.zalribex.greedyboo.core.actors.ParticleActor;
import com.zalribex.greedyboo.core.actors.TiledMapActor;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Level;
import com.zalribex.greedyboo.data.Level.LevelStatus;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.enumeration.GameAchievement;
import com.zalribex.greedyboo.enumeration.GameLeaderboard;
import com.zalribex.greedyboo.enumeration.MapLayer;
import com.zalribex.greedyboo.enumeration.MapProperty;
import com.zalribex.greedyboo.enumeration.Platform;
import com.zalribex.greedyboo.enumeration.Resolution;
import com.zalribex.greedyboo.sprites.Bat;
import com.zalribex.greedyboo.sprites.Boo;
import com.zalribex.greedyboo.sprites.Boo.Status;
import com.zalribex.greedyboo.sprites.Coin;
import com.zalribex.greedyboo.sprites.DirectionTrail;
import com.zalribex.greedyboo.sprites.Fan;
import com.zalribex.greedyboo.sprites.FloatingLabel;
import com.zalribex.greedyboo.sprites.Fog;
import com.zalribex.greedyboo.sprites.Holder;
import com.zalribex.greedyboo.sprites.PauseMenu;
import com.zalribex.greedyboo.sprites.SpikeGroup;
import com.zalribex.greedyboo.sprites.Vortex;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.GreedyBooUtils;
import com.zalribex.greedyboo.utils.OpenFeintListener;
import com.zalribex.greedyboo.utils.SpriteUtils;

import java.util.HashMap;
import java.util.Map;

public class GameScreen extends Scene {

	// Constantes
	private static final float AMBIENT_SOUND_DELAY = 20f;

	/**
	 * Camera sized to the virtual screen; addLevel passes it to the TiledMapActor.
	 */
	private OrthographicCamera camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);

	// Índices
	private Vector2 touchedPosition = new Vector2();
	public Level level;
	private int coins;
	private int score;
	/**
	 * Current combo multiplier, from 1 up to Constants.MAX_COMBO; collectCoin multiplies the coin
	 * points by it and uses it to pick the floating combo label.
	 */
	private int comboCont = 1;
	/**
	 * Seconds since the last collected coin; updateCoins adds to it every frame and collectCoin
	 * resets it to 0.
	 */
	private float delayBetweenCoins;
	/**
	 * World y below which Boo counts as fallen; updateBottomLimit sets it to half a screen below
	 * initHolder.
	 */
	private float bottomLimit;
	private float ambientSoundDelay = 0f;

	// Layers para colocar los sprites e imágenes en el orden correcto
	private Layer gameObjects;
	private Layer coinsGroup;
	private Layer bats;
	private Layer combos;
	private Layer finish, holders;
	private Layer checkpointLayer;
	private Layer fans;
	private Layer greedyBooGroup;
	private Layer spikes;
	/**
	 * Grid of baked spike textures, keyed first by x cell and then by y cell, where a cell is
	 * SPIKES_TEXTURE_SIZE square; loadSpikeTextures fills it.
	 */
	private Map<Integer, Map<Integer, Texture>> spikesTextures;
	private Group hud;
	/**
	 * initHolder is the respawn holder, either the first holder or the last control point reached;
	 * lastHolder is the holder Boo last attached to. Render scrolls gameObjects using whichever of
	 * the two is higher.
	 */
	private Holder initHolder, lastHolder;
	private Vortex vortex;
	private DirectionTrail directionTrail;
	private Boo boo; // Personaje del juego
	private Fog fog;
	/**
	 * Set true by booDied and cleared only by booResurrectedListener; while it is set, the
	 * fall-out check in updateBoo is skipped and touch handlers restore idleTime.
	 */
	private boolean booResurrecting; // Booleano para controlar cuando Boo está
										// muerto y debe resucitar
	private LinearMove levelMove;

	// Elementos del HUD
	private Label coinsLabel, scoreLabel;
	private Image coinHud, trophyHud;
	/**
	 * Non-null while the matching HUD icon animation runs; the completion listener sets it back to
	 * null, which lets hudAnimation start a new run.
	 */
	private Animate coinAnimation, trophyAnimation;

	// Etiquetas flotantes y partículas
	private FloatingLabel checkpoint, comboX2, comboX3, comboX4, comboX5, comboX6, comboX7, comboX8, comboX9;
	private ParticleActor rain;

	// Mapas
	private TiledMapActor map; // mapa en formato Tiled
	private Group tower;

	// Menú de pausa
	private PauseMenu pauseMenu;

	// Habilitadores
	private boolean canTouch;

	// Label de información del nivel
	private Actor levelLabel;

	/**
	 * If the game asset manager has not finished loading, this hands over to the loading screen;
	 * otherwise it builds the scene at once through loadScreen.
	 */
	public GameScreen(Game game) {
		super(game);
		Assets.loadGameAtlas();
		assetManager = Assets.gameManager;
		if (!assetManager.update())
			((GreedyBooGame) game).openLoadingScreen();
		else
			loadScreen();
	}

	@Override
	public void show() {
		super.show();
		// Requests the current level's background; level must already be set. The map and tower
		// are reloaded only when both the background and the tower report loaded; otherwise the
		// loading screen opens.
		Assets.loadBackground(level.number);		
		if (Assets.isBackgroundLoaded() && Assets.isTowerLoaded()) {
			loadTileMap();
			loadTower();
			resetTouchInfo();
			Texture.setAssetManager(Assets.gameManager);
			this.ambientSoundDelay = 0f;
		} else {
			((GreedyBooGame) game).openLoadingScreen();
		}
	}

	@Override
	public void render(float delta) {
		// Each frame first advances the asset manager; while anything is still loading, the
		// loading screen opens and nothing is drawn.
		if (!assetManager.update())
			((GreedyBooGame) game).openLoadingScreen();
		else {
			if (delta > 0.1f) { // Nunca renderizamos a menos de 10fps
				// For example, a 0.5 s hitch is processed as a 0.1 s step, so actors never jump
				// more than one tenth of a second of movement in a frame.
				delta = 0.1f;
			}

			ambientSoundDelay += delta;

			super.render(delta);

			// Clears to a dark blue before the stage is drawn.
			gl.glClearColor(0.02f, 0.09f, 0.15f, 1f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			SpriteUtils.spritesRendered = 0;

			if (!isPaused) {
				// Actualizamos el mapa y el stage
				map.act(delta);
				stage.act(delta);

				// While Boo is dragged on a moving holder, the camera re-centres on that holder
				// every frame, with no easing duration.
				if (Status.DRAGGED.equals(boo.getStatus()) && boo.onDynamicHolder()) {
					map.centerOnActor(boo.currentHolder, 0f);
				}

				// Takes the higher of lastHolder and initHolder and checks whether its scaled y
				// lies under the line half a screen above bottomLimit; if so, gameObjects.y is
				// shifted up by the gap. For example, with scale 1, bottomLimit 100, SCREEN_HEIGHT
				// 480 and a holder at y 300, 300 < 340, so y grows by (100 - 300) + 240 = 40.
				if (lastHolder.y >= initHolder.y) {
					if ((lastHolder.y * gameObjects.scaleY) < (bottomLimit * gameObjects.scaleY) + (SCREEN_HEIGHT / 2f)) {
						gameObjects.y += ((bottomLimit - lastHolder.y) * gameObjects.scaleY) + (SCREEN_HEIGHT / 2f);
					}
				} else {
					if ((initHolder.y * gameObjects.scaleY) < (bottomLimit * gameObjects.scaleY) + (SCREEN_HEIGHT / 2f)) {
						gameObjects.y += ((bottomLimit - initHolder.y) * gameObjects.scaleY) + (SCREEN_HEIGHT / 2f);
					}
				}
			}

			stage.draw();

			// Game logic runs after stage.draw, so collisions use the positions produced by this
			// frame's act.
			updateGameObjects(delta);

			// Volvemos a centrar la cámara en Boo al rato
			if ((idleTime > Constants.IDLE_TIME_TILL_CENTER) && (Status.STOPPED.equals(boo.getStatus())) && canTouch) {
				// Runs only after any earlier centering action has finished. On a moving holder
				// the camera follows it; otherwise a timed centering runs, and its completion
				// clears booResurrecting. Resetting idleTime keeps this from firing again next
				// frame.
				if ((map.actionCenter == null) || map.actionCenter.isDone()) {
					if (boo.onDynamicHolder())
						map.setFollowActor(boo.currentHolder, 10f);
					else {
						map.setFollowActor(null);
						map.centerOnActorDuration(boo.currentHolder, Constants.CAMERA_CENTER_DURATION, booResurrectedListener);
					}
					idleTime = 0f;
				}
			}

			if (ambientSoundDelay >= AMBIENT_SOUND_DELAY) {
				playAmbientSound();
				ambientSoundDelay = 0f;
			}
			
			renderFPS();
		}
	}

	public void playAmbientSound() {
		// Math.random() is below 1, so the index falls in 0 to length - 1 and never reaches
		// length.
		int index = (int) (Math.random() * Assets.ambientSounds.length);
		Assets.playSound(Assets.ambientSounds[index]);
	}

	public void updateGameObjects(float delta) {
		// Order per frame: coin timer, goal check, Boo's states and collisions, then fog position.
		updateCoins(delta); // Actualizamos el tiempo entre monedas
		updateFinish(); // Actualizamos la meta
		updateBoo(); // Actualizamos a Boo
		updateFog();
	}

	public void updateFog() {
		// The fog follows gameObjects with a parallax factor, but it is never placed higher than
		// -originalHeight, because the smaller of the two values is kept.
		this.fog.y = Math.min(((gameObjects.y + bottomLimit) * Constants.FOG_PARALLAX) - Assets.sprFog.originalHeight, -Assets.sprFog.originalHeight);
	}

	public void updateCoins(float delta) {
		delayBetweenCoins += delta;
	}

	/**
	 * If more than MAX_COMBO_DELAY seconds have passed since the previous coin, the combo resets
	 * to 1; otherwise it rises by one, capped at MAX_COMBO, and the matching label appears at the
	 * coin. Three quick coins score 1, 2 and 3 times POINTS_PER_COIN. MAX_COMBO must not exceed 9,
	 * because combos holds only eight labels.
	 */
	public void collectCoin(Coin coin) {
		hudAnimation();
		coins++;

		if (delayBetweenCoins > Constants.MAX_COMBO_DELAY) {
			comboCont = 1;
		} else {
			comboCont = Math.min(Constants.MAX_COMBO, comboCont + 1);
			FloatingLabel combo = (FloatingLabel) combos.getActors().get(comboCont - 2);
			combo.show(coin.x, coin.y);
		}
		score += comboCont * Constants.POINTS_PER_COIN;

		delayBetweenCoins = 0f;

		updateCoinsLabel();
		updateScoreLabel();
	}

	/**
	 * Removes up to numCoins, never going below zero, and subtracts their base value from score
	 * (combo points are not taken back). With 2 coins and numCoins 3, 2 are lost and the method
	 * returns false; it returns true only when Boo had no coins, which booHurt treats as death.
	 */
	private boolean loseCoins(int numCoins, boolean throwCoins) {
		boolean result;
		int lostCoins = Math.min(numCoins, coins);

		coins -= lostCoins;
		score -= lostCoins * Constants.POINTS_PER_COIN;

		updateCoinsLabel();
		updateScoreLabel();

		if (lostCoins == 0) {
			result = true;
		} else {
			hudAnimation();

			// Lanzo las monedas
			if (throwCoins) {
				for (int i = 0; i < lostCoins; i++) {
					throwCoin();
				}
			}
			result = false;
		}

		return result;
	}

	private void throwCoin() {
		// Spawns a coin image at Boo's centre. Using the argument order seen in dash, it gets x
		// speed in (-3, 3), y speed 8 to 11 and a y acceleration of -0.5, and it fades out over
		// one second.
		final Image coin = new Image("coin", Assets.coin1.getKeyFrame(0f, false));
		coin.x = boo.x + ((boo.width - coin.width) / 2);
		coin.y = boo.y + ((boo.height - coin.height) / 2);

		FadeOut fadeOut = FadeOut.$(1f);
		LinearMove movement = LinearMove.$(0, 0, (float) ((Math.random() * 3) - (Math.random() * 3)), (float) Math.random() * 3 + 8, 0f, -10f, 0f, -0.50f, false, true);

		fadeOut.setCompletionListener(new OnActionCompleted() {

			@Override
			public void completed(Action action) {
				// Clears the parallel movement as well before the image leaves its layer.
				action.getTarget().clearActions();
				action.getTarget().remove();
			}
		});

		coin.action(Parallel.$(movement, fadeOut));

		// Inserting before greedyBooGroup places thrown coins below Boo in the draw order.
		this.gameObjects.addActorBefore(this.greedyBooGroup, coin);
	}

	// Animación de los iconos de monedas y trofeo del HUD
	private void hudAnimation() {
		// Each icon animation starts only if none is running, so calls made during a run are
		// ignored rather than restarting it; the runs last 13 and 14 frame durations.
		if (coinAnimation == null) {
			coinAnimation = Animate.$(Assets.coin1, Assets.coin1.frameDuration * 13);
			coinAnimation.setCompletionListener(new OnActionCompleted() {
				@Override
				public void completed(Action action) {
					coinAnimation = null;
				}
			});
			coinHud.action(coinAnimation);
		}

		if (trophyAnimation == null) {
			trophyAnimation = Animate.$(Assets.trophy, Assets.trophy.frameDuration * 14);
			trophyAnimation.setCompletionListener(new OnActionCompleted() {
				@Override
				public void completed(Action action) {
					trophyAnimation = null;
				}
			});
			trophyHud.action(trophyAnimation);
		}
	}

	public void updateBoo() {
		// Actualizar estados específicos de Boo, impulsos, caída, etc...
		if (Status.PLANNING.equals(boo.getStatus())) {
			// On Android, the tilt (the negated accelerometer x) sets the planning acceleration.
			if (Platform.ANDROID.equals(Settings.platform)) {
				boo.setPlanningAccel(-Gdx.input.getAccelerometerX());
			}
			boolean fanActive = false;
			// The first fan that is below Boo by at most fan.distance, and whose width contains
			// Boo's horizontal centre, pushes him. For example, a fan at y 100 with distance 200
			// and Boo at y 250 gives impulse(150, 200); if no fan matches, the acceleration
			// resets.
			for (Actor actor : fans.getActors()) {
				Fan fan = (Fan) actor;
				if ((boo.y > fan.y) && ((boo.y - fan.y) <= fan.distance) && ((boo.x + (boo.width / 2)) >= fan.x) && ((boo.x + (boo.width / 2)) <= (fan.x + fan.width))) {
					boo.impulse(boo.y - fan.y, fan.distance);
					fanActive = true;
					break;
				}
			}
			if (!fanActive) {
				boo.resetAccel();
			}
		}

		// Colisiones de Boo con cualquier objeto
		if (!Status.FINISH.equals(boo.getStatus()) && !Status.STOPPED.equals(boo.getStatus()) && !Status.DIED.equals(boo.getStatus())
				&& !Status.HURT.equals(boo.getStatus())) {
			// Colisiones con los Holders mientras cae
			if ((boo.movement != null) && (boo.movement.speedY < 0)) {
				for (Actor actor : holders.getActors()) {
					Holder holder = (Holder) actor;
					// The first visible, attachable holder above bottomLimit + fog.height that
					// overlaps Boo, with a margin of size * BOO_HOLDER_ATTACH_OFFSET, catches him.
					if (actor.visible && (actor.y > bottomLimit + fog.height) && holder.attachable && holder.spriteCollidesWith(boo, holder.size * Constants.BOO_HOLDER_ATTACH_OFFSET, 0)) {
						boolean controlPoint = boo.attachToHolder(holder, 100f);
						lastHolder = holder;

						// A true result from attachToHolder marks a control point: the holder
						// becomes the respawn point, the checkpoint label appears above it, and
						// bottomLimit moves up.
						if (controlPoint) {
							initHolder = holder;
							checkpoint.show(initHolder.x + ((initHolder.width - checkpoint.width) / 2), initHolder.y + initHolder.width);
							updateBottomLimit(holder);
						} else if (initHolder == null) {
							initHolder = holder;
						}

						if (boo.onDynamicHolder()) {
							// On a moving holder, the camera follows it at 2.5, scaled by any
							// speedFactor above 1 (a factor of 2 gives 5).
							float cenerSpeed = 2.5f;
							if (boo.currentHolder.speedFactor > 1) {
								cenerSpeed *= boo.currentHolder.speedFactor;
							}
							map.setFollowActor(boo.currentHolder, cenerSpeed);
							idleTime = 0;
						} else {
							// Unless a zoom is running, following stops and idleTime is set to the
							// threshold, so render starts the re-centering on the next frame.
							if (((map.actionScale == null) || map.actionScale.isDone())) {
								map.setFollowActor(null);
								idleTime = Constants.IDLE_TIME_TILL_CENTER;
							}
						}

						break;
					}
				}
			}

			// Colisiones con las monedas
			for (Actor actor : coinsGroup.getActors()) {
				// At most one coin is handled per frame; collectCoin runs only when Coin.collect
				// returns true.
				if (actor.visible && SpriteUtils.spriteCollidesWith(boo, actor, 0f)) {
					if (((Coin) actor).collect()) {
						collectCoin((Coin) actor);
					}
					break;
				}
			}
		}

		// Colisiones de Boo que no funcionan cuando cae Boo o acaba el nivel
		if (!Status.FINISH.equals(boo.getStatus()) && !Status.DIED.equals(boo.getStatus()) && !Status.HURT.equals(boo.getStatus())) {

			// Colisiones con los murciélagos
			for (Actor actor : bats.getActors()) {
				Bat bat = (Bat) actor;
				if (bat.visible && !bat.defeated && (actor.y > bottomLimit) && SpriteUtils.spriteCollidesWith(boo, bat, 0f)) {
					// Falling onto a bat from level or above bounces Boo and hits the bat; any
					// other contact hurts Boo, using his offset from the bat.
					if ((boo.movement != null) && (boo.movement.speedY < 0) && (boo.y >= bat.y)) {
						boo.jump();
						bat.hit();
					} else {
						booHurt(boo.x - bat.x, boo.y - bat.y);
					}
					break;
				}
			}

			// Colisiones con los pinchos
			for (Actor actor : spikes.getActors()) {
				SpikeGroup spikes = (SpikeGroup) actor;
				if (spikes.visible && spikes.spriteCollidesWith(boo, 5f)) {
					booHurt(0f, 0f);
					break;
				}
			}

		}

		// Colisiones que deben funcionar en cualquier caso
		if (!booResurrecting && boo.y < (bottomLimit - boo.height)) {
			booDied();
		}
	}

	public void updateBottomLimit(Holder actor) {
		map.updateBottomLimit(actor);

		// bottomLimit comes from initHolder, not from the argument, which only goes to the map.
		// For example, with initHolder at y 900 and SCREEN_HEIGHT 480, bottomLimit is 660. The fog
		// is placed without the cap that updateFog applies.
		bottomLimit = initHolder.y - (SCREEN_HEIGHT / 2f);
		fog.setPosition(fog.x, ((gameObjects.y + bottomLimit) * Constants.FOG_PARALLAX) - Assets.sprFog.originalHeight);
	}

	public void updateFinish() {
		// Skipped once Boo is DIED or FINISH; the goal test uses a 60-unit margin around the
		// vortex.
		if (!Status.DIED.equals(boo.getStatus()) && !Status.FINISH.equals(boo.getStatus())) {
			// Colisiones con la meta
			if (SpriteUtils.spriteCollidesWith(boo, vortex, 60f)) {
				goalReached();
			}
		}
	}

	/**
	 * Métodos comunes de los Screen
	 */
	@Override
	public void loadScreen() {
		// The build runs only once. addLevel must come first, because it creates the layers and
		// map that addHud and loadLevel use; level must already be assigned, since addHud reads
		// its name and coin total.
		if (!isLoaded) {
			// Cargamos todos los assets del juego
			Assets.loadGame();

			// Inicializamos los elementos del juego
			addLevel();
			addHud();
			addPauseMenu();

			// Cargamos el nivel actual
			loadLevel(level);
		}

		super.loadScreen();
	}

	public void loadTileMap() {
		// Reloads the level background before the map actor reloads itself.
		Assets.loadBackgroundLevel();

		map.reload();
	}

	public void loadTower() {
		// The tower group is always emptied, so backgrounds numbered 2 or lower get no tower;
		// above 2, tower01 is stacked on tower02 with a one-pixel overlap.
		tower.clear();

		if (Assets.levelBackground > 2) {
			Assets.loadTower();
			Image tower01 = new Image("tower01", Assets.bgLevelTower01);
			Image tower02 = new Image("tower02", Assets.bgLevelTower02);
			tower01.y += tower02.height - 1;
			tower.addActor(tower01);
			tower.addActor(tower02);
		}
	}

	/**
	 * Also used for replay: it resets the counters, rebuilds every object from the map, shows the
	 * level name (touch stays blocked until its fade ends) and positions the camera.
	 */
	public void loadLevel(Level level) {
		// Establecemos los datos del nivel
		this.level = level;
		coins = 0;
		score = 0;
		booResurrecting = false;

		// Cargamos los distintos elementos del juego
		addGameObjects();

		// Cargamos los datos iniciales de Boo
		if (boo != null) {
			boo.setStatus(Status.STOPPED);
		}

		updateCoinsLabel();
		updateScoreLabel();

		((GreedyBooGame) game).playMusic(Assets.musicGame);

		// Mostramos el texto del nivel
		if (levelLabel != null) {
			if (Assets.useBitmapFont()) {
				((Label) levelLabel).setWrappedText(level.name, HAlignment.CENTER);
			} else {
				((Image) levelLabel).region = Assets.msgLevel[level.number - 1];
			}
			levelLabel.clearActions();

			levelLabel.color.set(Constants.FONT_COLOR);
			float delay = 0;
			// Fades in over 1 s with no delay, waits 1 s, then fades out over 2 s; the listener
			// enables touch after about 4 s in total.
			Action levelLabelAction = Sequence.$(Delay.$(FadeIn.$(1f), delay), Delay.$(FadeOut.$(2f), 1f));
			levelLabelAction.setCompletionListener(levelLabelListener);
			levelLabel.action(levelLabelAction);

			canTouch = false;
		}

		// Cargamos el mapa de Tiled y establecemos la ubicación inicial
		if (map != null) {
			map.limpiarAcciones();
			map.resetZoom();
			map.setFollowActor(null);
			// startPosition comes from the map's camera layer, read in addGameObjects.
			if (level.startPosition != null) {
				map.centerOnPoint(level.startPosition.x, level.startPosition.y, true);
			}

			// When Boo is on a holder, the camera pans to it over 8 s and bottomLimit is set from
			// it; otherwise Boo is launched and followed.
			if (boo.currentHolder != null) {
				map.centerOnActorDuration(boo.currentHolder, 8f);
				updateBottomLimit(boo.currentHolder);
			} else {
				boo.launch();
				map.setFollowActor(boo);
			}
			// The fog is parked off screen until updateFog places it on the next frame.
			fog.setPosition(0, -1000);
			// When replay is chosen from the pause menu, this also removes the menu and resumes
			// the particles.
			resumeGame();
		}

	}

	/**
	 * Métodos de interacción con toda la pantalla
	 */
	private boolean booTouched(int x, int y) {
		boolean res = false;
		// Only a STOPPED Boo can be grabbed. The touch is mapped to stage coordinates and tested
		// against Boo's box, shifted by the gameObjects position and widened by BOO_TOUCH_PADDING
		// on every side.
		if (Status.STOPPED.equals(boo.getStatus())) {
			stage.toStageCoordinates(x, y, touchedPosition);
			float booX = boo.x + gameObjects.x;
			float booY = boo.y + gameObjects.y;
			if ((touchedPosition.x >= (booX - Constants.BOO_TOUCH_PADDING)) && (touchedPosition.x <= (boo.width + booX + Constants.BOO_TOUCH_PADDING))
					&& (touchedPosition.y >= (booY - Constants.BOO_TOUCH_PADDING))
					&& (touchedPosition.y <= (boo.height + booY + Constants.BOO_TOUCH_PADDING))) {
				res = true;
			}
		}
		return res;
	}

	private void dragBoo(int x, int y) {
		// The offset is (start - touch) / BOO_DRAG_RATIO; x is clamped to ±BOO_MAX_DRAG_DISTANCE,
		// and y only from below. For example, with ratio 2, max 50, start.x 240 and touch 100, the
		// x offset is 70, clamped to 50.
		float booDragOffsetX = Math.max(-Constants.BOO_MAX_DRAG_DISTANCE,
				Math.min(Constants.BOO_MAX_DRAG_DISTANCE, (boo.startDragPosition.x - x) / Constants.BOO_DRAG_RATIO));
		float booDragOffsetY = Math.max(-Constants.BOO_MAX_DRAG_DISTANCE, (boo.startDragPosition.y - y) / Constants.BOO_DRAG_RATIO);

		boo.addDraggedOffset(booDragOffsetX, booDragOffsetY);

		Vector2 currentBooPosition = new Vector2(boo.x, boo.y);
		float distance = currentBooPosition.dst(boo.staticX, boo.staticY);

		// The zoom shrinks as Boo is pulled from rest. With BOO_MIN_DRAG_Y 5 the threshold is 25,
		// so a distance of 75 gives scale 1 - 50/100 = 0.5.
		map.setScale(1f - (distance - (Constants.BOO_MIN_DRAG_Y * Constants.BOO_MIN_DRAG_Y)) / 100, 0f);
		map.centerOnActor(boo.currentHolder, 0f);
	}

	private void launchBoo() {
		// Plays the spring sound, launches Boo, restores scale 1 over 0.5 s, follows Boo and hides
		// the aim trail.
		Assets.playSound(Assets.sndSpring);

		boo.launch();
		map.setScale(1f, 0.5f);
		map.setFollowActor(boo);
		directionTrail.hide();
	}

	private void booHurt(float offsetX, float offsetY) {
		boo.hurt(offsetX, offsetY);
		map.setScale(1f, 0.5f);
		map.setFollowActor(boo);
		directionTrail.hide();

		// A hurt with no coins left sets DIED directly; when coins are lost, three of them are
		// thrown.
		if(loseCoins(3, true)) {
			boo.setStatus(Status.DIED);
		}
	}

	private void booDied() {

		// booResurrecting is set right after the die action starts; when that action completes,
		// booDiedListener calls booResurrect. Five coins are lost without being thrown.
		boo.die(booDiedListener);
		booResurrecting = true;

		loseCoins(5, false);
	}

	private void booResurrect() {
		// Reattaches Boo at initHolder; setting idleTime to the threshold makes render re-centre
		// on the holder once Boo is STOPPED, and that centering's completion clears
		// booResurrecting.
		map.limpiarAcciones();
		map.setFollowActor(null);
		idleTime = Constants.IDLE_TIME_TILL_CENTER;

		boo.attachToHolder(initHolder, 0f);
		lastHolder = initHolder;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Left/Z and right/X start planning with acceleration -3 or 3, and only from FLYING;
		// returning false leaves the key to other handlers.
		switch (keycode) {
		case Keys.BACK:
			resumeGame();
			break;

		case Keys.DPAD_LEFT:
		case Keys.Z:
			if (Status.FLYING.equals(boo.getStatus())) {
				boo.startPlanning();
				boo.setPlanningAccel(-3);
			}
			break;
		case Keys.DPAD_RIGHT:
		case Keys.X:
			if (Status.FLYING.equals(boo.getStatus())) {
				boo.startPlanning();
				boo.setPlanningAccel(3);
			}
			break;
		case Keys.MENU:
			pauseGame();
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// On desktop, releasing any key ends planning.
		if ((Platform.DESKTOP.equals(Settings.platform)) && Status.PLANNING.equals(boo.getStatus())) {
			boo.startFalling();
			boo.setPlanningAccel(0);
		}

		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// idleTime is saved so that, while resurrecting, any change made by super is undone and
		// the pending re-centering still starts.
		float idleTimeAux = idleTime;

		boolean res = super.touchDown(x, y, pointer, button);

		if (booResurrecting) {
			idleTime = idleTimeAux;
		}

		if (!isPaused && canTouch) {
			// Tapping while dead skips the rest of the die action and respawns at once.
			if (Status.DIED.equals(boo.getStatus()) && booResurrecting) {
				booResurrect();
			} else if (!booResurrecting) {
				if (booTouched(x, y)) {
					map.limpiarAcciones();
					float dragXAux = 0f;
					// Except on control points, the drag anchor moves right by a quarter of Boo's
					// width.
					if (!Holder.HolderType.CONTROL_POINT.getLabel().equals(boo.currentHolder.type)) {
						dragXAux = boo.width / 4;
					}
					boo.beginDrag(SCREEN_WIDTH / 2f + dragXAux, SCREEN_HEIGHT / 2f);

					map.setFollowActor(boo.currentHolder);
					map.centerOnActor(boo.currentHolder, 0f);

					dragBoo(x, y);
					directionTrail.show(boo);
				} else if (Status.FLYING.equals(boo.getStatus())) {
					boo.startPlanning();
				} else if (!Status.FINISH.equals(boo.getStatus()) && !Status.DIED.equals(boo.getStatus()) && !Status.PLANNING.equals(boo.getStatus())
						&& !Status.HURT.equals(boo.getStatus()) && map.actionScale == null) {
					map.limpiarAcciones();
					map.setFollowActor(null);
				}
			}
		}

		return res;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		float idleTimeAux = idleTime;

		boolean res = super.touchUp(x, y, pointer, button);

		if (booResurrecting) {
			idleTime = idleTimeAux;
		}

		// Runs only when the last finger is lifted.
		if (numOfFingers == 0) {
			// Limpiamos los elementos de la capa gráfica con los que hemos
			// interactuado
			greedyBooGroup.lastTouchedChild = null;
			holders.lastTouchedChild = null;

			if (Status.PLANNING.equals(boo.getStatus())) {
				boo.startFalling();
			}

			if (!isPaused) {
				// Releasing a drag launches Boo.
				if (Status.DRAGGED.equals(boo.getStatus())) {
					launchBoo();
				}
			}
		}

		return res;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		float idleTimeAux = idleTime;

		boolean res = super.touchDragged(x, y, pointer);

		if (booResurrecting) {
			idleTime = idleTimeAux;
		}

		// With one finger on an idle, still screen, the map pans by the inherited drag offset
		// divided by 9 (an offset.x of 90 moves map.x by -10); during a Boo drag, the drag and
		// trail update instead.
		if (!isPaused && canTouch && !booResurrecting && Status.STOPPED.equals(boo.getStatus()) && (map.actionScale == null) && (map.followActor == null)) {
			if (numOfFingers == 1) {
				map.x = map.x - ((offset.x / 3) / 3);
				map.y = map.y + ((offset.y / 3) / 3);
			}
		} else if (Status.DRAGGED.equals(boo.getStatus())) {
			dragBoo(x, y);
			directionTrail.updateCoordinates(boo);
		}

		return res;
	}

	@Override
	public void pinchIn(float factor) {
	}

	@Override
	public void pinchOut(float factor) {
	}

	@Override
	public void dash(Vector2 offset) {
		// A flick gives the map a decaying glide: speed is offset / 9 clamped to ±5, and
		// acceleration is -speed / 75, against the motion. For example, offset.x -90 gives speedX
		// 10, clamped to 5, with accelX about -0.067. The limits are set to the int extreme in the
		// direction of travel.
		if (!isPaused && canTouch) {
			if (!booResurrecting && Status.STOPPED.equals(boo.getStatus()) && (map.followActor == null)) {
				float speedX = -(offset.x / 3) / 3;
				float limit = 5;
				if (speedX > limit) {
					speedX = limit;
				} else if (speedX < -limit) {
					speedX = -limit;
				}
				float accelX = -speedX / 75;
				int xLimit = Integer.MAX_VALUE;
				if (speedX < 0) {
					xLimit = Integer.MIN_VALUE;
				}
				float speedY = (offset.y / 3) / 3;
				if (speedY > limit) {
					speedY = limit;
				} else if (speedY < -limit) {
					speedY = -limit;
				}
				float accelY = -speedY / 75;
				int yLimit = Integer.MAX_VALUE;
				if (speedY < 0) {
					yLimit = Integer.MIN_VALUE;
				}
				if (levelMove == null) {
					levelMove = LinearMove.$(xLimit, yLimit, speedX, speedY, 0, 0, accelX, accelY);
				} else {
					levelMove.setParams(xLimit, yLimit, speedX, speedY, 0, 0, accelX, accelY);
				}
				map.action(levelMove);
			}
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void pause() {
		super.pause();
		pauseGame();
	}

	@Override
	public void resume() {
		// Rebuilds the spike textures, unloads the background and tower, resets levelBackground to
		// -1, then requests the level's background again.
		reloadSpikesTextures();
		Assets.unloadBackgroundLevel();
		Assets.unloadTower();
		Assets.levelBackground = -1;
		Assets.loadBackground(level.number);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	private void reloadSpikesTextures() {
		for (Actor actor : spikes.getActors()) {
			SpikeGroup spikes = (SpikeGroup) actor;
			spikes.reloadTexture();
		}
	}

	/**
	 * Métodos de carga de y descarga de elementos en el Stage
	 */
	private void addLevel() {
		// Cargar objetos solo si no están cargados
		if (gameObjects == null) {
			// Capa de los objetos del juego
			gameObjects = new Layer("gameObjects");
			coinsGroup = new Layer("coins");
			bats = new Layer("bats");
			combos = new Layer("combos");
			checkpointLayer = new Layer("checkpoint");
			holders = new Layer("holders");
			spikes = new Layer("spikes");
			finish = new Layer("finish");
			fans = new Layer("fans");
			greedyBooGroup = new Layer("greedyBoo");
			fog = new Fog();
			tower = new Group("tower");

			gameObjects.addActor(spikes);
			gameObjects.addActor(finish);
			gameObjects.addActor(holders);
			gameObjects.addActor(coinsGroup);
			gameObjects.addActor(bats);
			gameObjects.addActor(combos);
			gameObjects.addActor(checkpointLayer);
			gameObjects.addActor(fans);
			gameObjects.addActor(greedyBooGroup);

			spikesTextures = new HashMap<Integer, Map<Integer, Texture>>();

			// Combos
			comboX2 = new FloatingLabel("comboX2", Assets.sprComboX2);
			comboX2.visible = false;
			combos.addActor(comboX2);
			comboX3 = new FloatingLabel("comboX3", Assets.sprComboX3);
			comboX3.visible = false;
			combos.addActor(comboX3);
			comboX4 = new FloatingLabel("comboX4", Assets.sprComboX4);
			comboX4.visible = false;
			combos.addActor(comboX4);
			comboX5 = new FloatingLabel("comboX5", Assets.sprComboX5);
			comboX5.visible = false;
			combos.addActor(comboX5);
			comboX6 = new FloatingLabel("comboX6", Assets.sprComboX6);
			comboX6.visible = false;
			combos.addActor(comboX6);
			comboX7 = new FloatingLabel("comboX7", Assets.sprComboX7);
			comboX7.visible = false;
			combos.addActor(comboX7);
			comboX8 = new FloatingLabel("comboX8", Assets.sprComboX8);
			comboX8.visible = false;
			combos.addActor(comboX8);
			comboX9 = new FloatingLabel("comboX9", Assets.sprComboX9);
			comboX9.visible = false;
			combos.addActor(comboX9);

			// Checkpoint
			checkpoint = new FloatingLabel("checkpoint", Assets.sprCheckpoint);
			checkpoint.visible = false;
			checkpointLayer.addActor(checkpoint);

			directionTrail = new DirectionTrail("trail");

			// Camara Tiled
			Vector2 minPosition = new Vector2(SCREEN_WIDTH / 2f, SCREEN_HEIGHT / 2f);
			// Camera bounds lie half a screen inside the background's width and inside twice its
			// height.
			Vector2 maxPosition = new Vector2(Assets.bgLevel01.getRegionWidth() - (SCREEN_WIDTH / 2f), (Assets.bgLevel01.getRegionHeight() * 2) - (SCREEN_HEIGHT / 2f));
			map = new TiledMapActor("map", this.camera, minPosition, maxPosition, gameObjects, tower);
		}

		// Stage order: map, tower, game objects, rain, fog; the HUD is added later by addHud.
		stage.addActor(map);
		stage.addActor(tower);
		stage.addActor(gameObjects);

		rain = new ParticleActor("rain");
		stage.addActor(rain);

		stage.addActor(fog);

	}

	private void addGameObjects() {
		// The layers are cleared (combo and checkpoint labels are kept) and totalCoins restarts at
		// 0; the map for level number - 1 is loaded, with a fallback map used on any exception.
		if (gameObjects != null) {
			coinsGroup.clear();
			holders.clear();
			spikes.clear();
			bats.clear();
			fans.clear();
			greedyBooGroup.clear();
			finish.clear();

			level.totalCoins = 0;

			directionTrail.hide();
			greedyBooGroup.addActor(directionTrail);

			TiledMap map;
			try {
				map = TiledLoader.createMap(Gdx.files.internal("data/levels/level" + (level.number - 1) + "-hd.tmx"));
			} catch (Exception e) {
				map = TiledLoader.createMap(Gdx.files.internal("data/tiledMaps/level0-hd.tmx"));
			}

			// Creamos los objetos de cada capa del mapa
			for (TiledObjectGroup group : map.objectGroups) {

				try {
					// A group name, with spaces removed and upper-cased, must match a MapLayer
					// constant; any exception, including an unknown name, skips the rest of that
					// group through the empty catch.
					MapLayer layer = MapLayer.valueOf(group.name.replace(" ", "").toUpperCase());

					if (MapLayer.CAMERA.equals(layer)) {
						TiledObject position = group.objects.get(0);

						// Tiled y grows downward, so it is flipped against the map's pixel height.
						level.startPosition = new Vector2(position.x, (map.height * map.tileHeight) - position.y);
					}

					int index = 0;
					for (TiledObject object : group.objects) {
						Actor actor = null;
						Group actorsGroup = null;

						float x = object.x;
						// Subtracting the object height as well makes y the object's bottom edge
						// after the flip.
						float y = (map.height * map.tileHeight) - object.y - object.height;

						if (Constants.RESOLUTION == Resolution.HD_RESOLUTION) {
							x *= Constants.RESOLUTION.getMultiplierX();
							y *= Constants.RESOLUTION.getMultiplierY();
						}

						switch (layer) {
						case GREEDYBOO:
							Boo boo = new Boo("greedyBoo", x, y, stage.getCamera());
							actor = boo;
							this.boo = boo;
							actorsGroup = greedyBooGroup;
							break;
						case HOLDER:
							actor = new Holder("holder", object.properties, x, y, index, holderAppearListener, holderDisappearListener);
							actorsGroup = holders;

							// index counts the actors added within this group, so 0 is the first
							// holder.
							if (index == 0) {
								this.initHolder = (Holder) actor;
							}
							break;
						case BAT:
							actor = new Bat("bat", object.properties, x, y);
							actorsGroup = bats;
							break;
						case COIN:
							actor = new Coin("coin" + index, index, coinListener, x, y);
							actorsGroup = coinsGroup;

							level.totalCoins++;
							break;
						case FINISH:
							Vortex vortex = new Vortex("finish", x, y);
							actor = vortex;
							this.vortex = vortex;
							actorsGroup = finish;
							break;
						case TUTORIALS:
							// The tutorial number is read from the lower-case "type" property.
							int tutorial = Integer.parseInt(object.properties.get(MapProperty.TYPE.name().toLowerCase()));
							actor = Assets.getTutorial(tutorial);
							actor.x += x - (actor.width * 0.4f);
							actor.y += y - (actor.height * 0.3f);
							actorsGroup = finish;
							break;
						case SPIKE:
							actor = new SpikeGroup("spike", object.properties, x, y);
							actorsGroup = spikes;
							break;
						case FAN:
							actor = new Fan("fan", object.properties, x, y);
							actorsGroup = fans;
							break;
						default:
							break;
						}
						if (actor != null) {
							actorsGroup.addActor(actor);
							index++;
						}
					}
				} catch (Exception e) {
				}
			}

			// After all groups, Boo is attached to the first holder; this needs both a Boo object
			// and a holder layer in the map.
			lastHolder = initHolder;

			this.boo.attachToHolder(initHolder, 0f);
			updateBottomLimit(initHolder);

			ParticleEffect rainEffect = new ParticleEffect();
			// The rain particle file is chosen by the current background number.
			rainEffect.load(Gdx.files.internal("data/particles/rain" + Assets.levelBackground + ".p"), Assets.gameAtlas);
			rainEffect.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight());
			rainEffect.start();
			rain.particleEffect = rainEffect;
		}
	}

	private void clearSpikeTextures() {
		// Disposes each baked texture and sets the entries to null; the keys stay in the maps.
		for (Integer xKey : spikesTextures.keySet()) {
			Map<Integer, Texture> yTextures = spikesTextures.get(xKey);

			for (Integer yKey : yTextures.keySet()) {
				Texture texture = yTextures.get(yKey);
				texture.dispose();
				yTextures.put(yKey, null);
			}

			spikesTextures.put(xKey, null);
		}
	}

	private void loadSpikeTextures() {
		// Each spike pixmap is drawn into the tile for its cell. For example, with size 256, a
		// spike at (600, 300) goes to cell (2, 1) at offset (88, 44), drawn at y 256 - 44 = 212
		// because pixmap y runs downward.
		for (Actor actor : spikes.getActors()) {
			if (actor instanceof SpikeGroup) {
				SpikeGroup spike = (SpikeGroup) actor;

				int indexX = (int) spike.x / Constants.SPIKES_TEXTURE_SIZE;
				int indexY = (int) spike.y / Constants.SPIKES_TEXTURE_SIZE;
				int restX = (int) spike.x % Constants.SPIKES_TEXTURE_SIZE;
				int restY = (int) spike.y % Constants.SPIKES_TEXTURE_SIZE;

				if (spikesTextures.get(indexX) == null) {
					spikesTextures.put(indexX, new HashMap<Integer, Texture>());
				}

				Map<Integer, Texture> yTextures = spikesTextures.get(indexX);

				if (yTextures.get(indexY) == null) {
					yTextures.put(indexY, new Texture(Constants.SPIKES_TEXTURE_SIZE, Constants.SPIKES_TEXTURE_SIZE, Pixmap.Format.RGBA8888));
				}

				Texture texture = yTextures.get(indexY);

				texture.draw(Assets.pixmapSpike, restX, Constants.SPIKES_TEXTURE_SIZE - restY);
			}
		}

		// One image per baked tile is added to spikes at its cell's world position; each x entry
		// is then set to null.
		for (Integer xKey : spikesTextures.keySet()) {
			Map<Integer, Texture> yTextures = spikesTextures.get(xKey);

			for (Integer yKey : yTextures.keySet()) {
				Texture texture = yTextures.get(yKey);
				Image image = new Image("texture", texture);
				image.x = xKey * Constants.SPIKES_TEXTURE_SIZE;
				image.y = yKey * Constants.SPIKES_TEXTURE_SIZE;
				spikes.addActor(image);
			}

			spikesTextures.put(xKey, null);
		}
	}

	private void addHud() {
		hud = new Group("hud");

		// HUD margins are 0.15 of the coin panel's height, and the icons are scaled to 0.65.
		float offset = 0.15f;

		// Coins
		final Image bgCoins = new Image("bgCoins", Assets.bgCoins);
		bgCoins.x = bgCoins.height * offset;
		bgCoins.y = SCREEN_HEIGHT - (bgCoins.height * (1 + offset));
		hud.addActor(bgCoins);

		float scaleIcons = 0.65f;

		coinHud = new Image("coin", Assets.coin1.getKeyFrame(0f, false));
		coinHud.width *= scaleIcons;
		coinHud.height *= scaleIcons;
		coinHud.x = bgCoins.x - (coinHud.width * offset);
		coinHud.y = bgCoins.y + ((bgCoins.height / 2) - (coinHud.height / 2));
		hud.addActor(coinHud);

		font.setScale(SCREEN_WIDTH / 582);
		coinsLabel = new Label("coinsLabel", font, GreedyBooUtils.intToString(coins, 2) + "/" + GreedyBooUtils.intToString(level.totalCoins, 2));
		coinsLabel.x = coinHud.x + (coinHud.width * 0.95f);
		coinsLabel.y = bgCoins.y + (bgCoins.height * 0.3f);
		hud.addActor(coinsLabel);

		// Scores
		final Image bgScores = new Image("bgScores", Assets.bgScores);
		bgScores.x = (SCREEN_WIDTH / 2f) - (bgScores.width * 0.5f);
		bgScores.y = bgCoins.y;
		hud.addActor(bgScores);

		trophyHud = new Image("trophy", Assets.trophy.getKeyFrame(0f, false));
		trophyHud.width *= scaleIcons;
		trophyHud.height *= scaleIcons;
		trophyHud.x = bgScores.x;
		trophyHud.y = bgScores.y + ((bgScores.height / 2) - (trophyHud.height / 2));
		hud.addActor(trophyHud);

		scoreLabel = new Label("scoreLabel", font, GreedyBooUtils.intToString(score, 5));
		scoreLabel.x = trophyHud.x + (trophyHud.width * 0.95f);
		scoreLabel.y = bgCoins.y + (bgCoins.height * 0.3f);
		hud.addActor(scoreLabel);

		Button btnPause = new Button("btnPause", Assets.btnPauseInactive, Assets.btnPauseActive);
		btnPause.x = SCREEN_WIDTH - btnPause.width - (bgCoins.height * offset);
		btnPause.y = bgCoins.y;
		btnPause.setListener(pauseListener);
		hud.addActor(btnPause);

		// Label del nombre del nivel
		if (Assets.useBitmapFont()) {
			levelLabel = new Label("levelLabel", font);
			((Label) levelLabel).valign = VAlignment.TOP;
			levelLabel.width = SCREEN_WIDTH;
			((Label) levelLabel).setWrappedText(level.name, HAlignment.CENTER);
		} else {
			levelLabel = new Image("levelLabel", Assets.msgLevel[level.number - 1]);
		}
		levelLabel.x = (SCREEN_WIDTH - levelLabel.width) / 2;
		levelLabel.y = (SCREEN_HEIGHT - levelLabel.height) * 0.7f;
		hud.addActor(levelLabel);

		stage.addActor(hud);
	}

	private void addPauseMenu() {
		pauseMenu = new PauseMenu(levelsListener, replayListener, resumeListener);
	}

	public void removePadding() {
	}

	/**
	 * Métodos que gestionan la pausa del juego
	 */
	public void pauseGame() {
		// Does nothing if already paused; it clears the finger count, pauses the particles, halves
		// the music volume and shows the pause menu.
		if (!isPaused) {
			isPaused = true;
			numOfFingers = 0;

			this.pauseParticles();

			if (Assets.musicGame != null) {
				Assets.musicGame.setVolume(0.5f);
			}

			if (stage != null) {
				stage.addActor(pauseMenu);
			}
		}
	}

	public void pauseParticles() {
		// Each part is null-checked, because pause can arrive before the level is built.
		if (this.rain != null) {
			this.rain.pause();
		}

		if (this.vortex != null) {
			this.vortex.pause();
		}

		if (this.fans != null) {
			for (Actor actor : this.fans.getActors()) {
				((Fan) actor).pause();
			}
		}
	}

	public void resumeGame() {
		// Does nothing unless paused; it also zeroes idleTime so the camera does not re-centre at
		// once.
		if (isPaused) {
			isPaused = false;

			resumeParticles();

			// Reanudamos el sonido de la música
			Assets.musicGame.setVolume(1f);

			// Reseteamos el índice de tiempo sin interactuar
			idleTime = 0f;

			// Ocultamos el menú de pausa
			stage.removeActor(pauseMenu);
		}
	}

	public void resumeParticles() {
		// Unlike pauseParticles, this has no null checks, so rain, the vortex and fans must
		// already exist.
		rain.resume();
		vortex.resume();
		for (Actor actor : this.fans.getActors()) {
			((Fan) actor).resume();
		}
	}

	/**
	 * Métodos de actualización de los labels
	 */
	private void updateCoinsLabel() {
		// The count is padded to 2 digits, or 3 when the level has more than 99 coins.
		int coinDigits = 2;

		if (level.totalCoins > 99) {
			coinDigits = 3;
		}

		if (this.coinsLabel != null) {
			this.coinsLabel.setText(GreedyBooUtils.intToString(coins, coinDigits) + "/" + GreedyBooUtils.intToString(level.totalCoins, coinDigits));
		}
	}

	private void updateScoreLabel() {
		if (this.scoreLabel != null) {
			this.scoreLabel.setText(GreedyBooUtils.intToString(score, 5));
		}
	}

	private void goalReached() {
		// The camera drops its actions and following and pans to the vortex over 1 s;
		// finishListener runs finishLevel when Boo's finish action ends.
		Assets.playSound(Assets.sndGoalReached);

		map.limpiarAcciones();
		map.setFollowActor(null);
		map.centerOnActorDuration(vortex, 1f);

		boo.finish(vortex, finishListener);
	}

	/**
	 * Método que actualiza los datos del nivel después de finalizarlo
	 */
	private void finishLevel() {
		// Best coins and score are kept; improved is true only when a level played before gets a
		// better score. The status can only rise by rank, the next level unlocks, and the level
		// select buttons refresh.
		OpenFeintListener ofListener = ((GreedyBooGame) this.game).openFeintListener;

		// Actualizamos las monedas para luego marcar medallas
		if (coins > level.coins) {
			level.coins = coins;
		}

		boolean improved = false;
		// Actualizamos la puntuación para tabla de records
		if (score > level.score) {
			if (!LevelStatus.NOT_PLAYED.equals(level.status)) {
				improved = true;
			}
			level.score = score;
			if (ofListener != null) {
				ofListener.submitScore(GameLeaderboard.findByLevel(level.number), score);
			}
		}

		LevelStatus levelStatus = level.getStatusByCoins(coins);

		if (levelStatus.getRank() > level.status.getRank()) {
			level.status = levelStatus;
		}

		// Habilitamos el siguiente nivel, si existe
		Settings.unlockNext(level);

		GreedyBooGame gb = (GreedyBooGame) this.game;
		LevelSelectScreen lss = gb.getLevelSelectScreen();
		lss.updateLevelButtons();

		// Análisis de logros
		if (ofListener != null) {
			Array<GameAchievement> achievements = GreedyBooUtils.checkAchievement(level);
			for (GameAchievement ach : achievements) {
				if (ofListener != null) {
					ofListener.unlockAchievement(ach);
				}
			}
		}

		// The clone carries this run's results rather than the stored best; after the last level
		// the outro opens, otherwise the after-level screen.
		Level clon = level.clone();
		clon.coins = coins;
		clon.score = score;
		clon.status = levelStatus;
		clon.improved = improved;

		// Tras el último nivel se muestra el final
		if (level.number == Settings.numLevels) {
			gb.openOutroScreen(clon);
		} else {
			gb.openAfterLevelScreen(clon);
		}
	}

	/**
	 * Listeners de todos los botones y eventos que se usarán
	 */
	ClickListener pauseListener = new ClickListener() {
		@Override
		public void click(Button button) {
			pauseGame();
		}
	};

	ClickListener levelsListener = new ClickListener() {
		@Override
		public void click(Button button) {
			((GreedyBooGame) game).openLevelSelect(level);
		}
	};

	ClickListener replayListener = new ClickListener() {
		@Override
		public void click(Button button) {
			loadLevel(level);
		}
	};

	ClickListener resumeListener = new ClickListener() {
		@Override
		public void click(Button button) {
			resumeGame();
		}
	};

	/**
	 * Removes a coin from its layer when its collect action ends.
	 */
	OnActionCompleted coinListener = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			((Coin) action.getTarget()).remove();
		}
	};

	OnActionCompleted booDiedListener = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			booResurrect();
		}
	};

	OnActionCompleted booResurrectedListener = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			booResurrecting = false;
		}
	};

	OnActionCompleted levelLabelListener = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			canTouch = true;
		}
	};

	/**
	 * Holders cycle between appearing and disappearing; a holder can be caught only between the
	 * end of its appear action and the end of its disappear action.
	 */
	OnActionCompleted holderAppearListener = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			Holder holder = (Holder) action.getTarget();
			holder.attachable = true;
			holder.disappear(holderDisappearListener);
		}
	};

	OnActionCompleted holderDisappearListener = new OnActionCompleted() {

		@Override
		public void completed(Action action) {
			Holder holder = (Holder) action.getTarget();
			holder.attachable = false;

			// If the vanishing holder carries Boo, the drag offset is zeroed and Boo is launched
			// from it.
			if(holder == boo.currentHolder){
				boo.draggedOffset.x = 0f;
				boo.draggedOffset.y = 0f;
				map.limpiarAcciones();
				launchBoo();
			}
			
			holder.appear(holderAppearListener);
		}
	};

	OnActionCompleted finishListener = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			finishLevel();
		}
	};
}
