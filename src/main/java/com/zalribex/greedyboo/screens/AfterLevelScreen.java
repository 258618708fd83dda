/*
 * Shows the results after a level is completed. It counts up the coins, then the score, then pops
 * in the medal rank, and finally reveals the navigation buttons. render() moves through these
 * stages by polling the counter labels and the rank group's alpha every frame. A touch before the
 * buttons appear skips straight to the final state through showAll(). On level number 7, when
 * Settings reports that release flag and no complete-game purchase, a purchase popup layer is put
 * over the results and the next-level button is withheld.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.core.actors.LabelCont;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Level;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.utils.Constants;

public class AfterLevelScreen extends Scene
{
	public Image bgScores;
	/**
	 * Its text is built from level.number here and again in setLevel().
	 */
	public Label titleCompleted;

	/**
	 * Kept as a field so the same Animate action on greedyBoo can switch between the eat and laugh
	 * animations without building a new action.
	 */
	public Animate greedyAnimation;
	public LabelCont scoreLabel;
	public LabelCont coinsLabel;
	public Image coin;
	public Image trophy;
	public Image greedyBoo;

	/**
	 * Group holding medal, textMedal and textImproved, so a single FadeIn on it shows all three
	 * together. render() treats its alpha reaching 1 as the signal to show the buttons.
	 */
	public Group rank;
	public Image medal;
	public Image textMedal;
	public Image textImproved;

	private Group buttons;

	public Button btnNext;

	public Level level;

	/**
	 * Set by touchDown and cleared in show(), so touchUp only skips the animation for a press that
	 * began while this screen was showing.
	 */
	public boolean touched = false;

	/**
	 * Stays null unless addPurchasePopup() meets its conditions; it is created at most once
	 * because of the null check there.
	 */
	public Layer purchasePopup;

	Button.ClickListener levelsListener = new Button.ClickListener() 
	{
		@Override
		public void click (Button button) 
		{
			((GreedyBooGame)game).openLevelSelect(level);
		}
	};

	/**
	 * Level numbers are 1-based, so level 3 replays Settings.levels[2].
	 */
	Button.ClickListener replayListener = new Button.ClickListener() 
	{
		@Override
		public void click (Button button) 
		{
			((GreedyBooGame)game).openGameScreen(Settings.levels[level.number - 1]);
		}
	};

	Button.ClickListener nextListener = new Button.ClickListener() 
	{
		@Override
		public void click (Button button) 
		{
			((GreedyBooGame) game).openGameScreen(level.getNextLevel());
		}
	};

	Button.ClickListener closePurchasePopupListener = new Button.ClickListener()
	{
		@Override
		public void click (Button button)
		{
			closePurchasePopup();
		}
	};

	Button.ClickListener purchaseCompleteGameListener = new Button.ClickListener()
	{
		@Override
		public void click (Button button)
		{
			Settings.requestPurchase((GreedyBooGame)game);
		}
	};

	/**
	 * Builds the actors only once the asset manager reports loading done; otherwise control goes
	 * to the loading screen.
	 */
	public AfterLevelScreen (Game game, Level level) 
	{
		super(game);
		this.level = level;
		assetManager = Assets.gameManager;
		if (!assetManager.update())
			((GreedyBooGame) game).openLoadingScreen();
		else
			loadScreen();
	}

	@Override
	public void show () 
	{
		super.show();
		touched = false;
		// Points Texture at the game asset manager for as long as this screen is showing.
		Texture.setAssetManager(Assets.gameManager);
	}

	@Override
	public void hide () 
	{
		super.hide();
	}

	@Override
	public void render (float delta) 
	{
		// Checked every frame, so any asset still loading sends the game back to the loading
		// screen instead of drawing.
		if (!assetManager.update())
			((GreedyBooGame) game).openLoadingScreen();
		else
		{
			super.render(delta);
			gl.glClearColor(0.01f, 0.25f, 0.45f, 1);
			batch.begin();
			batch.draw(Assets.bgLoading, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			batch.end();
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();

			// Step through the sequence: coins, then score, then rank, then buttons
			if (coinsLabel.currentValue >= coinsLabel.endValue)
			{	
				// Nested ifs with no braces: each else binds to the nearest if. Once the coins
				// finish, a hidden score starts counting. When the score finishes, a hidden rank
				// is shown. When the rank is fully opaque, the buttons appear, and showButtons()
				// keeps running each frame after that.
				if (!scoreLabel.visible)
					countScore();
				else if (scoreLabel.currentValue >= scoreLabel.endValue)
					if (!rank.visible)
						showRank();
					else if (rank.color.a == 1)
						showButtons();
			}

			renderFPS();
		}
	}

	@Override
	public void loadScreen () 
	{
		// Actors are created only on the first load. The reset in countCoins() runs only while the
		// game's showedAds flag is false.
		if (!isLoaded)
		{
			// addMenu must run first, because bgScores is what every later layout step positions
			// from. addLevelRank and addButtons must also come before countCoins, which reads
			// medal and hides buttons.
			addMenu();
			addButtons();
			addScores();
			addLevelRank();
			addPurchasePopup();
		}
		if (!((GreedyBooGame)game).showedAds)
		{
			countCoins();
		}
		super.loadScreen();
	}	

	@Override
	public boolean keyDown (int keycode) 
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		touched = true;
		return super.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) 
	{
		// Only skips while the buttons are still hidden; once they are visible, touches pass to
		// the stage as usual.
		if (touched && !buttons.visible)
			showAll();
		return super.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) 
	{
		return super.touchDragged(x, y, pointer);
	}

	/**
	 * Resets the sequence to its first stage: score and rank hidden, rank alpha 0, buttons
	 * untouchable, and the coin counter started from 0 toward level.coins. The mask shows the
	 * total, e.g. 50 total coins gives "%s/50".
	 */
	public void countCoins()
	{
		if (Settings.isGoogleRelease() && !Settings.purchasedCompleteGame())
			if (level.number == 7)
				showPurchasePopup();

		medal.region = level.status.getMedal();
		textMedal.region = level.status.getTextMedal();

		scoreLabel.visible = false;
		rank.visible = false;
		rank.color.a = 0;
		hideButtons();

		coinsLabel.mask = "%s/"+level.totalCoins;
		coinsLabel.initCont(0, level.coins);
		// Moves greedyBoo beside the coin row (0.375 of the panel height); countScore lowers it to
		// 0.25 for the score row.
		greedyBoo.y = bgScores.y + bgScores.height * 0.375f;
		greedyAnimation.animation = Assets.gbEat;
	}

	private void countScore()
	{
		scoreLabel.visible = true;
		scoreLabel.initCont(0, level.score);
		greedyBoo.y = bgScores.y + bgScores.height * 0.25f;
	}

	private void showRank()
	{
		rank.visible = true;
		// Medal and texts start at 3x scale and shrink to 1x over 0.4 s after a 0.2 s delay, while
		// the group fades in on the same timing.
		final float initialScale = 3;
		final float delay = 0.2f, duration = 0.4f;

		medal.scaleX = medal.scaleY = initialScale;
		textMedal.scaleX = textMedal.scaleY = initialScale;
		textImproved.scaleX = textImproved.scaleY = initialScale;

		if (level.improved)
			textImproved.visible = true;
		else
			textImproved.visible = false;

		medal.action(Delay.$(ScaleTo.$(1, 1, duration), delay));
		textMedal.action(Delay.$(ScaleTo.$(1, 1, duration), delay));
		textImproved.action(Delay.$(ScaleTo.$(1, 1, duration), delay));
		rank.action(Delay.$(FadeIn.$(duration), delay));
		greedyAnimation.animation = Assets.gbLaugh;
	}

	/**
	 * Jumps to the end of every stage at once. Each counter is started with equal start and end
	 * values, so render() sees it as already finished.
	 */
	private void showAll()
	{
		coinsLabel.mask = "%s/"+level.totalCoins;
		coinsLabel.initCont(level.coins, level.coins);

		scoreLabel.visible = true;
		scoreLabel.initCont(level.score, level.score);

		rank.visible = true;
		// Opacity set straight to 1, so render()'s rank check is also met on the next frame.
		rank.color.a = 1;

		medal.scaleX = medal.scaleY = 1;
		textMedal.scaleX = textMedal.scaleY = 1;
		textImproved.scaleX = textImproved.scaleY = 1;

		if (level.improved)
			textImproved.visible = true;
		else
			textImproved.visible = false;

		greedyBoo.y = bgScores.y + bgScores.height * 0.25f;
		greedyAnimation.animation = Assets.gbLaugh;

		showButtons();
	}
	
	//---- Add actors
	
	private void addMenu()
	{	
		bgScores = new Image("bgScores", Assets.bgAfterLevel);
		bgScores.x = (SCREEN_WIDTH - bgScores.width)/2;
		bgScores.y = (SCREEN_HEIGHT - bgScores.height)/2;
		stage.addActor(bgScores);
		
		coin = new Image("coin", Assets.coin1.getKeyFrame(0f , false));		
		coin.x = (SCREEN_WIDTH/2) - coin.width*1.7f;
		coin.y = bgScores.y + bgScores.height * 0.395f;
		coin.action(Animate.$(Assets.coin1));
		stage.addActor(coin);	

		trophy = new Image("trophy", Assets.trophy.getKeyFrame(0f, false));		
		trophy.x = (SCREEN_WIDTH/2) - trophy.width*1.7f;
		trophy.y = coin.y - trophy.height*1.05f;
		trophy.action(Animate.$(Assets.trophy));
		stage.addActor(trophy);

		// Scales text to the screen width, e.g. 480 px wide gives about 0.82.
		font.setScale(SCREEN_WIDTH / 582f);
		titleCompleted = new Label("titleCompleted", font, "LEVEL " + level.number + " COMPLETED");
		titleCompleted.x = (SCREEN_WIDTH - titleCompleted.width)/2;
		titleCompleted.y = bgScores.y + bgScores.height * 0.85f;
		titleCompleted.color.set(Constants.FONT_COLOR);
		stage.addActor(titleCompleted);
	}

	public void addScores()
	{
		font.setScale(SCREEN_WIDTH / 582f);
		// Room reserved for the coin counter: 2 digits, or 3 once the total is over 99 (e.g. 150).
		int coinDigits = 2;
		if (level.totalCoins > 99)
			coinDigits = 3;
		// The first argument after the mask is the digit count. The others include the start of 0
		// and the end of level.coins; the score label below uses 4 digits and its last argument is
		// 10 instead of 1.
		coinsLabel = new LabelCont("coinsLabel", font, "%s/"+level.totalCoins, coinDigits, 0.02f, 0, level.coins, 1);
		coinsLabel.x = (SCREEN_WIDTH - coinsLabel.width) * 0.48f;
		coinsLabel.y = bgScores.y + bgScores.height * 0.43f;
		coinsLabel.color.set(Constants.FONT_COLOR);
		stage.addActor(coinsLabel);

		scoreLabel = new LabelCont("scoreLabel", font, "%s", 4, 0.02f, 0, level.score, 10);
		scoreLabel.x = (SCREEN_WIDTH - scoreLabel.width) * 0.47f;
		scoreLabel.y = bgScores.y + bgScores.height * 0.31f;
		scoreLabel.color.set(Constants.FONT_COLOR);
		stage.addActor(scoreLabel);

		greedyBoo = new Image("greedyBoo", Assets.gbEat.getKeyFrame(0 , false));
		greedyBoo.x = SCREEN_WIDTH * 0.61f;
		greedyAnimation = Animate.$(Assets.gbEat);
		greedyBoo.action(greedyAnimation);
		stage.addActor(greedyBoo);
	}

	private void addButtons()
	{	
		buttons = new Group("buttons");
		
		Button btnReplay = new Button("btnReplay", Assets.btnReplay, null);
		// Replay sits centred, Levels sits one Levels-width to its left, and Next sits one
		// Next-width to its right.
		btnReplay.x = (SCREEN_WIDTH - btnReplay.width)/2;
		btnReplay.y = bgScores.y + btnReplay.height * 0.7f;
		btnReplay.setListener(replayListener);
		buttons.addActor(btnReplay);

		Button btnLevels = new Button("btnLevels", Assets.btnLevels, null);
		btnLevels.x = btnReplay.x - btnLevels.width;
		btnLevels.y = btnReplay.y;
		btnLevels.setListener(levelsListener);
		buttons.addActor(btnLevels);

		btnNext = new Button("btnNext", Assets.btnNext, null);
		btnNext.x = btnReplay.x + btnNext.width;
		btnNext.y = btnReplay.y;
		btnNext.setListener(nextListener);

		buttons.addActor(btnNext);

		stage.addActor(buttons);
	}

	private void addLevelRank() 
	{
		// Each actor is created only if missing; on a later call only the medal images are updated
		// for the current level status.
		if (rank == null)
		{
			rank = new Group("rank");
			stage.addActor(rank);
		}

		if (medal == null)
		{	
			medal = new Image("medal", level.status.getMedal());
			medal.x = (SCREEN_WIDTH - medal.width) * 0.53f;
			medal.y = bgScores.y + bgScores.height * 0.625f;
			rank.addActor(medal);
		}
		else
			medal.region = level.status.getMedal();

		if (textMedal == null)
		{	
			textMedal = new Image("textMedal", level.status.getTextMedal());
			textMedal.x = (SCREEN_WIDTH - textMedal.width) * 0.55f;
			// textMedal sits just below the medal (0.8 of its own height down), and textImproved
			// overlaps the medal's lower edge.
			textMedal.y = medal.y - textMedal.height*0.80f;
			rank.addActor(textMedal);
		}
		else
			textMedal.region = level.status.getTextMedal();

		if (textImproved == null)
		{
			textImproved = new Image("textImproved", Assets.textImproved);
			textImproved.x = (SCREEN_WIDTH - textImproved.width) * 0.65f;
			textImproved.y = medal.y - textImproved.height*0.2f;
			rank.addActor(textImproved);
		}
	}

	private void addPurchasePopup()
	{	
		// Built only for level number 7 when the release flag is set and the complete game is not
		// purchased, and only once.
		if (Settings.isGoogleRelease() && !Settings.purchasedCompleteGame() && level.number == 7 && purchasePopup == null)
		{
			purchasePopup = new Layer("purchasePopup");

			final Image purchaseImage = new Image("purchaseImage", Assets.bgPurchaseCompleteGame);
			purchaseImage.x = (SCREEN_WIDTH - purchaseImage.width) / 2;
			purchaseImage.y = (SCREEN_HEIGHT - purchaseImage.height) / 2;
			purchasePopup.addActor(purchaseImage);

			Button btnClose = new Button("btnClose", Assets.btnClose, null);
			// Both offsets use the button width, inset by 1.1 widths from the image's top-right
			// corner.
			btnClose.x = (purchaseImage.x + purchaseImage.width) - (btnClose.width * 1.1f);
			btnClose.y = (purchaseImage.y + purchaseImage.height) - (btnClose.width * 1.1f);
			btnClose.setListener(closePurchasePopupListener);
			purchasePopup.addActor(btnClose);

			Button btnPurchase;
			if (Assets.useBitmapFont())
				btnPurchase = new Button("btnPurchase", Assets.btnGameEmpty, null, Assets.getMessage("getit"));
			else
				btnPurchase = new Button("btnPurchase", Assets.btnGameEmpty, null, new Image("msgGetItNow", Assets.msgGetItNow));
			btnPurchase.setLabelColor(Constants.FONT_COLOR);
			btnPurchase.x = (SCREEN_WIDTH - btnPurchase.width) / 2;
			btnPurchase.y = purchaseImage.y + btnPurchase.height * 0.4f;
			btnPurchase.setListener(purchaseCompleteGameListener);
			purchasePopup.addActor(btnPurchase);

			// The shared font's scale is saved here so each label can be laid out at its own size
			// (0.95x, 1.2x, 0.55x). It is restored at the end so other users of Assets.font keep
			// the original scale.
			float fontScale = Assets.font.getScaleX();
			Assets.font.setScale(fontScale * 0.95f);

			Actor label1Purchase;
			if (Assets.useBitmapFont())
			{
				label1Purchase = new Label("label1Purchase", Assets.font); 
				label1Purchase.width = SCREEN_WIDTH; 
				((Label)label1Purchase).setWrappedText(Assets.getMessage("purchaseGame1"), BitmapFont.HAlignment.CENTER);
			}
			else
				label1Purchase = new Image("label1Purchase", Assets.msgNewWorlds);
			label1Purchase.x = (SCREEN_WIDTH - label1Purchase.width) / 2;
			label1Purchase.y = purchaseImage.y + purchaseImage.height * 0.92f;
			label1Purchase.color.set(Constants.FONT_COLOR);
			purchasePopup.addActor(label1Purchase);

			Actor label2Purchase;
			if (Assets.useBitmapFont())
			{
				label2Purchase = new Label("label2Purchase", Assets.font); 
				label2Purchase.width = SCREEN_WIDTH; 
				((Label)label2Purchase).setWrappedText(Assets.getMessage("purchaseGame2"), BitmapFont.HAlignment.CENTER);
			}
			else
				label2Purchase = new Image("label2Purchase", Assets.msgGetAllLevels);
			label2Purchase.x = (SCREEN_WIDTH - label2Purchase.width) / 2;
			label2Purchase.y = label1Purchase.y - SCREEN_HEIGHT * 0.05f;
			label2Purchase.color.set(Constants.FONT_COLOR);
			purchasePopup.addActor(label2Purchase);

			Assets.font.setScale(fontScale * 1.2f);
			// Always a text Label, even when the other messages use images.
			Label labelPrice = new Label("labelPrice", Assets.font);
			labelPrice.width = SCREEN_WIDTH; 
			labelPrice.setWrappedText(Assets.getMessage("fullgamePrice"), BitmapFont.HAlignment.CENTER);
			labelPrice.y = purchaseImage.y + purchaseImage.height * 0.24f;
			labelPrice.color.set(Constants.FONT_COLOR);
			purchasePopup.addActor(labelPrice);

			Assets.font.setScale(fontScale * 0.55f);
			Actor labelWithNoAds;
			if (Assets.useBitmapFont())
			{
				labelWithNoAds = new Label("labelWithNoAds", Assets.font);
				// A narrow width (17% of the screen) makes this short message wrap into a small
				// block near the right side.
				labelWithNoAds.width = SCREEN_WIDTH * 0.17f;
				((Label)labelWithNoAds).setWrappedText(Assets.getMessage("withNoAds"), BitmapFont.HAlignment.CENTER);
				labelWithNoAds.x = SCREEN_WIDTH * 0.7f;
				labelWithNoAds.y = purchaseImage.y + purchaseImage.height * 0.23f;
			}
			else
			{
				labelWithNoAds = new Image("labelWithNoAds", Assets.msgNoMoreAds);
				labelWithNoAds.x = (SCREEN_WIDTH * 0.7f) - (labelWithNoAds.width / 3);
				labelWithNoAds.y = purchaseImage.y + purchaseImage.height * 0.3f;
			}
			labelWithNoAds.color.set(Constants.FONT_COLOR);
			purchasePopup.addActor(labelWithNoAds);
			
			Assets.font.setScale(fontScale);
		}
	}

	private void showPurchasePopup()
	{
		// Checking the stage first stops the same layer from being added twice when countCoins
		// runs again.
		if (!stage.getActors().contains(purchasePopup))
		{
			if (purchasePopup == null)
				addPurchasePopup();
			stage.addActor(purchasePopup);
		}
	}

	public void closePurchasePopup()
	{
		Gdx.app.log(Constants.LOG_TAG, "Cerrando popup de purchase full game");
		// Does nothing when the popup was never built or is already removed.
		if (purchasePopup != null && stage.getActors().contains(purchasePopup))
		{
			purchasePopup.remove();
			Gdx.app.log(Constants.LOG_TAG, "Popup cerrado!!!");
		}
	}

	
	//---- Others

	private void showButtons()
	{
		for (Actor act : buttons.getActors())
		{	
			act.touchable = true;
			act.visible = true;
		}
		buttons.visible = true;

		// Next stays hidden on level number 28, and on level number 7 under the same purchase
		// condition that shows the popup.
		if (level.number == 28 || (Settings.isGoogleRelease() && (!Settings.purchasedCompleteGame() && level.number == 7)))
		{
			btnNext.visible = false;
			btnNext.touchable = false;
		}
		else
		{
			btnNext.visible = true;
			btnNext.touchable = true;
		}
		// The flag is set before showAds(), so this runs once until something else clears
		// showedAds. The same flag stops loadScreen() from resetting the count.
		if (!((GreedyBooGame)game).showedAds)
		{	
			((GreedyBooGame)game).showedAds = true;
			((GreedyBooGame)game).showAds();
		}
	}

	private void hideButtons()
	{
		// Only touchability is cleared on the children. Hiding the group hides them all, and
		// showButtons() sets both properties again.
		for (Actor act : buttons.getActors())
		{
			act.touchable = false;
		}
		buttons.visible = false;
	}

	/**
	 * Changes only the level and title. Medal images and counters are refreshed by addLevelRank()
	 * and countCoins().
	 */
	public void setLevel(Level level)
	{
		this.level = level;
		titleCompleted.setText("LEVEL " + level.number + " COMPLETED");
	}
	
	@Override
	public void dispose() 
	{
		super.dispose();
	}
}
