package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actions.LinearMove;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.core.actors.ParallaxGroup;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Level;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.sprites.LevelButton;
import com.zalribex.greedyboo.sprites.LevelFocus;
import com.zalribex.greedyboo.utils.Constants;

/**
 * Level select scene: a horizontally scrolling group of level buttons over two background images,
 * a focus sprite on the selected button, and a fixed HUD on top.
 */
public class LevelSelectScreen extends Scene {
	
	private Group hud;
	
	private Image bgLevels1;
	private Image bgLevels2;
	private Actor titleLevel;
	private ParallaxGroup levels;
	private LevelFocus sprLevelSelect;
	private float parallaxRatio;
	private LevelButton[] levelButtons;
	private Button				btnPurchaseCompleteGame;
	private LevelButton levelButtonFocused;
	private LinearMove horizontalMove;
	
	private Image txtPurchaseCompleteGame;

	public LevelSelectScreen(Game game) {
		super(game);
		
		Assets.loadLevelSelectAtlas();
		
		assetManager = Assets.levelSelectManager;
		// If the level select assets are still loading, hand over to the loading screen. Actors
		// are only built once the manager reports completion.
		if (!assetManager.update()) {
			((GreedyBooGame) game).openLoadingScreen();
		} else {
			loadScreen();
		}		
	}

	/**
	 * Nothing to do!
	 */
	public void removePadding() {

	}

	/**
	 * Load resources and assets for the level select screen
	 */
	@Override
	public void loadScreen() {
		// Actors are built only while isLoaded is false. addLevels must run before addHud, so the
		// title text is initialised in addHud from the first level.
		if (!isLoaded) {
			Assets.loadLevelSelect();
			addLevels();
			addHud();
			
			// Remove the purchase complete game button if the game is already purchased
			if(Settings.isGoogleRelease() && Settings.purchasedCompleteGame())
				purchaseCompleteGame();
		}
		
		super.loadScreen();
	}
	
	/**
	 * Overrides the scene's show method to set the texture asset manager to 
	 * the level select asset manager.
	 */
	@Override
	public void show() {
		super.show();
		
		// Textures created from now on resolve through the level select manager.
		Texture.setAssetManager(Assets.levelSelectManager);
		
		// If the levels group exists then stop any moving action it might have..
		if (levels != null) {
			// Stop moving
			levels.clearActions();
			
			// If no level button is focused, then let's give the focus to the first one
			if (levelButtonFocused == null)
				setLevelButtonFocused(levelButtons[0], true);
		}			
		
		((GreedyBooGame) game).playMusic(Assets.musicMenu);
	}
	
	/**
	 * Overrides the scene's hide method to hide the ads.
	 */
	@Override
	public void hide() {
		super.hide();
		
		((GreedyBooGame) game).hideAds();
	}
	
	/**
	 * Called every frame of the game execution, by the pipeline.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// If loading, just display the loading screen
		if(!assetManager.update()) {
			((GreedyBooGame) game).openLoadingScreen();
		} else {
			gl.glClearColor(0, 0, 0, 1);
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();

			renderFPS();
		}		
	}
	
	/**
	 * To exit of this screen, this method should be called.
	 */
	@Override
	protected void back() {
		((GreedyBooGame) game).openMenu();
	}
	
	// Listener defined for the level buttons
	Button.ClickListener levelListener = new Button.ClickListener() {
		/**
		 * When the level button is pressed, give it the focus or start the level if it already has it
		 */
		@Override
		public void click(Button button) {
			LevelButton btnLevel = (LevelButton)button;
			
			if(!Level.LevelStatus.NON_PLAYABLE.equals(btnLevel.level.status)) {
				// If double clicked, then start level
				if (btnLevel == levelButtonFocused)
					startLevel(levelButtonFocused.level);
				// Otherwise, give him the focus
				else
					setLevelButtonFocused(btnLevel, false);
			}				
		}
		
	};
	
	// Listener defined for the play button
	Button.ClickListener playListener = new Button.ClickListener() {
		/**
		 * When the play button is pressed, start the level
		 */
		@Override
		public void click(Button button) {
			startLevel(levelButtonFocused.level);
		}
		
	};
	
	// Listener defined for the level focus
	Button.ClickListener levelFocusListener = new Button.ClickListener() {
		/**
		 * When the level focus is pressed, start the level
		 */
		@Override
		public void click(Button button) {
			startLevel(levelButtonFocused.level);
		}
		
	};
	
	// Listener defined for the back button
	Button.ClickListener backListener = new Button.ClickListener() {
		/**
		 * When the back button is pressed, load the menu screen
		 */
		@Override
		public void click(Button button) {
			back();
		}
		
	};
	
	// Listener defined for the purchase button
	Button.ClickListener purchaseCompleteGameListener = new Button.ClickListener() {
		/**
		 * When the purchase button is pressed, request the purchase of the complete game
		 */
		@Override
		public void click(Button button) {
			Settings.requestPurchase((GreedyBooGame) game);
		}
	};

	
	/**
	 * Catches the back key pressed event, and goes to the menu.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK)			
			back();
		return false;
	}
	
	/**
	 * Catch touchDown event, stopping levels dashing if needed
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (levels != null) {
			// Any new touch stops a running dash, so the list stops under the finger.
			levels.clearActions();
		}
		
		return super.touchDown(x, y, pointer, button);
	}
	
	/**
	 * Capture when touchDragged is consumed by the Levels Group
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		boolean res = super.touchDragged(x, y, pointer);
		
		// Move the background but keeping the maximum and minimum control
		if (levels != null && offset != null) {
			// Dragging moves the group against the drag offset. setLevelsX clamps it to the
			// background bounds.
			int newXLevels = (int)(levels.x - offset.x);
			setLevelsX(newXLevels);
		}
		
		return res;
	}
	
	/**
	 * Handle the capture of the dashing event.
	 */
	@Override
	public void dash(Vector2 offset) {
		// Speed is the negated offset clamped to [-9, 9]. Acceleration is -speed/100, always
		// opposing the speed, so the motion slows down; a speed of 9 gives an acceleration of
		// -0.09.
		float speedX = -offset.x, maxSpeed = 9f;
		// If the speed goes over the max value, it is modified
		if (speedX > maxSpeed)
			speedX = maxSpeed;
		else if (speedX < -maxSpeed)
			speedX = -maxSpeed;

		float accelX = -speedX / 100f;
		float xLimit = 0f;
		
		// Moving left stops at the same leftmost bound setLevelsX uses. Moving right stops at 0.
		if (speedX < 0)
			xLimit = SCREEN_WIDTH - 2 * bgLevels1.width + 1;
		
		// A single LinearMove is reused across dashes.
		if (horizontalMove == null) 
			horizontalMove = LinearMove.$((int)xLimit, 0, speedX, 0, 0, 0, accelX, 0);
		else 
			horizontalMove.setParams((int)xLimit, 0, speedX, 0, 0, 0, accelX, 0);
		
		levels.action(horizontalMove);
		
	}

	/**
	 * Add Title Actor
	 */
	private void addHud() {
		hud = new Group("hud");
		
		// Choose level image
		Image chooseLevel = new Image("chooseLevel", Assets.txtChooseLevel);
		chooseLevel.x = (SCREEN_WIDTH - chooseLevel.width) / 2f;
		chooseLevel.y = SCREEN_HEIGHT * 0.91f;
		
		hud.addActor(chooseLevel);
		
		// Back to Menu button
		Button btnBack = new Button("btnBack", Assets.btnBackToMenu, null);
		btnBack.x = btnBack.height * 0.2f;
		btnBack.y = btnBack.height * 0.2f; 
		btnBack.setListener(backListener);
		hud.addActor(btnBack);
		
		// Start Level button
		Button btnPlay = new Button("btnPlay", Assets.btnStartLevel, null);
		btnPlay.x = SCREEN_WIDTH - btnPlay.height * 0.2f - btnPlay.width; 
		btnPlay.y = btnPlay.height * 0.2f;
		btnPlay.setListener(playListener);
		hud.addActor(btnPlay);
		
		// Title level
		font.setScale(SCREEN_WIDTH / 582f);
		// The title is either a wrapped bitmap-font label or a per-level image from msgLevel,
		// chosen once here. setLevelButtonFocused casts it the same way.
		if (Assets.useBitmapFont()) {
			titleLevel = new Label("levelTitle", font);
			((Label)titleLevel).valign = Label.VAlignment.TOP;
			titleLevel.width = SCREEN_WIDTH;
			((Label)titleLevel).setWrappedText(Settings.levels[0].name, BitmapFont.HAlignment.CENTER);
		} else {
			titleLevel = new Image("levelTitle", Assets.msgLevel[0]);
		}
		titleLevel.x = (SCREEN_WIDTH - titleLevel.width) / 2f;
		// The title sits directly under the "choose level" image.
		titleLevel.y = chooseLevel.y - titleLevel.height;
		titleLevel.color.set(Constants.FONT_COLOR);
		hud.addActor(titleLevel);
		
		stage.addActor(hud);
	}
	
	/**
	 * Adds the level select icons
	 */
	private void addLevels() {
		levels = new ParallaxGroup("levels");
		
		Group background = new Group("background");
		
		// Add the two background with an overlap of one pixel to avoid artifacts
		bgLevels1 = new Image("bgLevelSelec1", Assets.bgLevelSelect1);
		// Both backgrounds are squares of side SCREEN_HEIGHT. Overlapping by one pixel makes the
		// total span 2 * width - 1, hence the +1 in the scroll bound.
		bgLevels1.height = SCREEN_HEIGHT;
		bgLevels1.width = SCREEN_HEIGHT;
		
		bgLevels2 = new Image("bgLevelSelec2", Assets.bgLevelSelect2);
		bgLevels2.height = SCREEN_HEIGHT;
		bgLevels2.width = SCREEN_HEIGHT;
		bgLevels2.x = bgLevels1.width - 1;
		
		background.addActor(bgLevels1);
		background.addActor(bgLevels2);
		
		levels.addActor(background, new Vector2(0f, 0f), new Vector2(0f, 0f));
		
		// ---------------------------------------------------------------------
		
		Group levelButtonsGroup = new Group("levelButtons");
		
		//Add level buttons icons
		levelButtons = new LevelButton[Settings.numLevels];

		// auxParc shifts the index used for the horizontal step. Whenever i + auxParc reaches a
		// multiple of 7 it is bumped, so sin(anguloAux) is never zero. For example, at i = 7 it
		// becomes 1 and the angle is 8π/7 instead of π, which would give a zero step and stack the
		// button on the previous one.
		float auxParc = 0;		
		for(int i = 0; i < Settings.numLevels; i++) {
			// Create the button with the corresponding
			Level level = Settings.levels[i];
			LevelButton btnLevel = new LevelButton("btnLevel" + i, level, level.status.getIcon(), null);
			btnLevel.setListener(levelListener);
			btnLevel.setPressedColor(new Color(1f, 1f, 1f, 1f));
			
			// Calculate the Y position
			float angulo = (float) ((i / 6.0f ) * Math.PI); 
			
			// Calculate a delayed angle...
			if (i > 0 && (i + auxParc) % 7 == 0)
				auxParc++;
			
			float anguloAux = (float) (((i + auxParc) / 7.0f) * Math.PI); 
			
			// Add the button's X offset
			if (i == 0)
				btnLevel.x = btnLevel.width * 0.4f;
			else
				btnLevel.x = (float) (levelButtons[i - 1].x + 1.2 *  btnLevel.width * Math.abs(Math.sin(anguloAux)));
			
			btnLevel.y = (float) (SCREEN_HEIGHT * 0.45 + Math.sin(angulo) * btnLevel.height * 2.4);
		
			// Add the level button to the buttons array
			levelButtons[i] = btnLevel;
			
			levelButtonsGroup.addActor(btnLevel);
		}
		
		// Requires at least 28 levels. The ratio makes the buttons' extra shift at the leftmost
		// bound equal the amount by which the row (last button plus 1.4 icon widths) overruns the
		// backgrounds. For example, a row end of 1260, background width 480 and screen width 800
		// give (1260 - 960) / (960 - 800) = 1.875.
		parallaxRatio = levelButtons[27].x + 1.4f * Assets.btnLevelNonPlayable.getRegionWidth() - 2 * bgLevels1.width;
		parallaxRatio /= (2 * bgLevels1.width - SCREEN_WIDTH);
				
		levels.addActor(levelButtonsGroup, new Vector2(parallaxRatio, 0f), new Vector2(0f, 0f));
		
		// ---------------------------------------------------------------------
		
		sprLevelSelect = new LevelFocus("sprLevelSelect");
		sprLevelSelect.setListener(levelFocusListener);
		
		// sprLevelSelect must exist before this call, or only the field is set and the sprite is
		// not positioned.
		setLevelButtonFocused(levelButtons[0], true);
		
		// Add the selector sprite
		levelButtonsGroup.addActor(sprLevelSelect);
		
		// If the application is released for Google, check if the user has already purchase the "Complete Game"
		// if this is not the case, then show the purchase info...
		if(Settings.isGoogleRelease() && !Settings.purchasedCompleteGame()) {			
			// Button to "Get App" on the google play store
			btnPurchaseCompleteGame = new Button("btnPurchaseCompleteGame", Assets.btnGetApp, null);
			// Centres the buy button between the left edge of button 8 and the right edge of
			// button 10, so it needs at least 11 levels.
			btnPurchaseCompleteGame.x = (levelButtons[8].x + levelButtons[10].x + levelButtons[10].width - btnPurchaseCompleteGame.width) / 2f;
			btnPurchaseCompleteGame.y = SCREEN_HEIGHT * 0.55f;
			btnPurchaseCompleteGame.setListener(purchaseCompleteGameListener);
			
			levelButtonsGroup.addActor(btnPurchaseCompleteGame);
			
			// Title above button
			txtPurchaseCompleteGame = new Image("txtPurchaseCompleteGame", Assets.getAllLevels);
			txtPurchaseCompleteGame.x = btnPurchaseCompleteGame.x + (btnPurchaseCompleteGame.width - txtPurchaseCompleteGame.width) / 2f;
			txtPurchaseCompleteGame.y = btnPurchaseCompleteGame.y + btnPurchaseCompleteGame.height / 2f;
			// The caption overlaps the upper half of the button; being untouchable, it lets taps
			// through to the button.
			txtPurchaseCompleteGame.touchable = false;
			
			
			levelButtonsGroup.addActor(txtPurchaseCompleteGame);
		}
			
		stage.addActor(levels);
	}
	
	/**
	 * Quit the needed actors of this screen in the case the "Complete Game" is purchased
	 */
	public void purchaseCompleteGame() {
		// Null checks let this run again after the actors are gone; later calls only recheck the
		// unlock.
		if(btnPurchaseCompleteGame != null) {
			btnPurchaseCompleteGame.remove();
			btnPurchaseCompleteGame = null;
		}
		
		if(txtPurchaseCompleteGame != null) {
			txtPurchaseCompleteGame.remove();
			txtPurchaseCompleteGame = null;
		}
		
		// Unlock the level after the seventh one if that one has been played
		if(Settings.levels[6].status.getRank() > Level.LevelStatus.NOT_PLAYED.getRank()) {
			Settings.unlockNext(Settings.levels[6]);
			updateLevelButtons();
		}
	}

	/**
	 * Update each level button according to its setting's status.
	 */
	public void updateLevelButtons() {
		if(levelButtons != null) {
			for(LevelButton button : levelButtons)
				button.setRegion(button.level.status.getIcon());
		}		
	}

	/**
	 * Upgrades a level. 
	 * 
	 * @param button button to upgrade.
	 */
	public void upgradeLevel(LevelButton button) {
		Settings.upgradeLevel(button.level);		
		updateLevelButtons();
	}
	
	/**
	 * Set the level focused
	 * @param level
	 * @param center true if the group must center on the focused button
	 */
	public void setLevelFocused(Level level, boolean center) {
		// Level numbers are 1-based.
		if (levelButtons != null)
			setLevelButtonFocused(levelButtons[level.number - 1], center);
	}
	
	/**
	 * Set the level button focused
	 * @param button
	 * @param center true if the group must center on the focused button
	 */
	public void setLevelButtonFocused(LevelButton button, boolean center) {
		levelButtonFocused = button;
		
		if (sprLevelSelect != null) {
			// Move the focus sprite to the selected level button
			sprLevelSelect.setPosition(new Vector2(button.x, button.y + sprLevelSelect.height * 0.2f));			
			
			// Then move the levels group to center on the new button if needed
			if (center)
				centerOnLevelButton(button);
			
			// The title only follows the focus when the focus sprite exists.
			if (titleLevel != null) 
				if (Assets.useBitmapFont())
					((Label)titleLevel).setWrappedText(button.level.name, BitmapFont.HAlignment.CENTER);
				else
					((Image)titleLevel).region = Assets.msgLevel[button.level.number - 1];
		}
		
	}
	
	/**
	 * Move the levels group to center the icon passed
	 * @param button
	 */
	public void centerOnLevelButton(LevelButton button) {
		// Division by (1 + parallaxRatio) assumes the buttons shift by that factor times the
		// group's x. For example, with a screen width of 800, a button width of 60, button x 1000
		// and ratio 1.5, x = (370 - 1000) / 2.5 = -252.
		setLevelsX(((SCREEN_WIDTH - button.width) / 2f - button.x) / (1 + parallaxRatio));
	}
	
	/**
	 * Move the levels group to a new x position, keeping the bounds of the forest
	 * @param x the x position to set
	 */
	public void setLevelsX(float x) {
		// Clamps to [SCREEN_WIDTH - 2 * width + 1, 0] after truncating to int. For example, a
		// screen width of 800 and a background width of 480 give [-159, 0].
		levels.x = Math.max(Math.min(0, (int)x), SCREEN_WIDTH - 2 * bgLevels1.width + 1);
	}
	
	/**
	 * Start the level passed
	 * 
	 * @param level
	 */
	public void startLevel(Level level) {
		// Level 1 goes through the intro screen instead of starting directly.
		if(level.number > 1)
			((GreedyBooGame) game).openGameScreen(level);
		else
			((GreedyBooGame) game).openIntroScreen();
	}
	
	/**
	 * To dispose the assets of the group
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

}
