/*
 * Builds and runs the main menu as one scene2d stage: a bat flock, plus a sliding menu group
 * holding the title, the drifting character, the buttons and three subpages (settings, reset
 * confirmation, about). Subpages are attached to that group when first opened. Opening a subpage
 * never swaps screens. The code places the subpage one or two screen widths to the right inside
 * the menu group and slides the whole group left by one width; back slides it right by one width.
 * Construction loads the menu atlas, then either hands off to the loading screen or builds
 * everything through loadScreen. Each frame, render times the ad prompt, draws the background and
 * advances the stage.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.core.actions.MoveBy;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.core.actors.ToggleButton;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.utils.Constants;

public class MenuScreen extends Scene
{

	/**
	 * Shared across instances. It stays false until render has actually drawn the stage and is
	 * cleared by hide, so keyDown ignores BACK while the menu is not on screen.
	 */
	public static boolean showing = false;
	
	/**
	 * Set just before Gdx.app.exit so that render stops counting ad time, updating assets and
	 * drawing during shutdown.
	 */
	public boolean quitting = false;
	/**
	 * Seconds spent on this screen since the last show, counted only while the ad has not yet been
	 * shown; at a 0.016 s frame time it reaches the 3 s threshold after 188 frames.
	 */
	public float showAdsDelay = 0f;
	
	/**
	 * Holds the latest slide action given to menu; menuMoving reads menu.x rather than this field.
	 */
	private MoveBy movimientoMenu; 
	
	/**
	 * Parent of the main page and, once opened, of the subpages. Its x is the paging offset: 0 is
	 * the main page, -SCREEN_WIDTH is settings, and -2*SCREEN_WIDTH is reset or about.
	 */
	private Group menu;
	private Group buttons;
	private Group settings;
	private Group reset;
	private Group about;
	
	private Image titleMenu, bat1, bat2, bat3, bat4, bat5, bat6;
	private Image greedyBoo;
	
	private Button btnScores;
	private Button btnFacebook;
	private Button btnTwitter;
	private Button btnMoregames;

	
	
	/**
	 * If the asset manager still has work after one update call, the loading screen takes over;
	 * otherwise the screen is built at once.
	 */
	public MenuScreen(Game game){
		super(game);
		Assets.loadMenuAtlas();
		assetManager = Assets.menuManager;
		if(!assetManager.update())
			((GreedyBooGame)game).openLoadingScreen();
		else 
			loadScreen();
	}

	/**
	 * Points Texture at the menu manager so managed textures reload from it, and restarts the ad
	 * countdown on every show.
	 */
	public void show(){
		super.show();
		Texture.setAssetManager(Assets.menuManager);
		showAdsDelay = 0f;
	}
	
	public void hide() {
		showing = false;
		super.hide();
	}

	public void render(float delta){
		super.render(delta);
		if(!quitting){
			// The flag lives on the game object and this screen never clears it, so once 3 seconds
			// have accumulated the ad is not requested again on later visits.
			if(!((GreedyBooGame)game).showedAds){
				showAdsDelay += delta;
				if(showAdsDelay>=3){ // 3 segundos!!!
					((GreedyBooGame)game).showedAds = true;
					((GreedyBooGame)game).showAds();
				}
			}
			// While assets queued in the menu manager are still loading, control goes to the
			// loading screen instead of drawing this frame.
			if(!assetManager.update()){
				((GreedyBooGame)game).openLoadingScreen();
			}
			else
			{
            gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            // The background is drawn with the stage camera's projection before stage.draw, so it
            // sits behind every actor.
            batch.setProjectionMatrix(stage.getCamera().combined);
            batch.begin();

            batch.draw(Assets.bgMenu, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
           
            batch.end();
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
            renderFPS();

            // Marks the menu as on screen only after a full frame has been drawn, which enables
            // the BACK key handling.
            showing = true;
			}
		}
	}
	
	/**
	 * The groups are built only on the first call, but music starts and the base class is called
	 * every time. Bats are added before menu so the stage draws them underneath, and addMenu runs
	 * before addReset, which matters for the shared font scale.
	 */
	public void loadScreen() {
		if (!isLoaded)//evitar que se vuelva a llamar al cargar desde el splash screen si ya fue cargado con el progress screen al iniciar el juego
		{
			Assets.loadMenu();
			addBats();
			addMenu();
			addSettings();
			addReset();
			addAbout();
		}
		((GreedyBooGame)game).playMusic(Assets.musicMenu);
		super.loadScreen();
	}

	
	public void pause(){
		super.pause();
		
	}
	
	
	/**
	 * BACK on any subpage (menu.x below 0) slides one page to the right; on the main page it exits
	 * the app. Presses while the menu slides or before it has been drawn are ignored, and
	 * returning false leaves the key unconsumed.
	 */
	public boolean keyDown(int keycode){
		if(keycode==Input.Keys.BACK){
			if(showing&&!menuMoving()){
				if(menu.x<0)
					back();
				else
				{
					quitting = true;
					Gdx.app.exit();
				}
			}
		}
		
		return false;
	}
	
	private void addMenu()
	{
		menu = new Group("menu");
		menu.x = 0f;
		menu.y = 0f;
		titleMenu = new Image("titleMenu", Assets.titleMenu);
		titleMenu.x = (SCREEN_WIDTH-titleMenu.width)/2;
		titleMenu.y = SCREEN_HEIGHT-titleMenu.height;
		menu.addActor(titleMenu);
		greedyBoo = new Image("greedyBoo", Assets.sprGreedyTitle);
		greedyBoo.color.a = 0.95f;
		greedyBoo.x = SCREEN_WIDTH*0.63f;
		greedyBoo.y = SCREEN_HEIGHT*0.7f;
		// The character swings left by 40% of its width and back over 2 s each way, and down by
		// 20% of its height and back over 1.2 s each way, so every loop ends where it started. For
		// example, a 100 px wide sprite moves 40 px left, then 40 px right.
		MoveBy moveX1 = (MoveBy)MoveBy.$(-greedyBoo.width*0.4f, 0, 2.0f).setInterpolator(AccelerateDecelerateInterpolator.$(10));
		MoveBy moveX2 = (MoveBy)MoveBy.$(greedyBoo.width*0.4f, 0, 2.0f).setInterpolator(AccelerateDecelerateInterpolator.$(10));
		MoveBy moveY1 = (MoveBy)MoveBy.$(0, -greedyBoo.height*0.2f,	1.2f).setInterpolator(AccelerateDecelerateInterpolator.$(10));
		MoveBy moveY2 = (MoveBy)MoveBy.$(0, greedyBoo.height*0.2f, 1.2f).setInterpolator(AccelerateDecelerateInterpolator.$(10));
		Sequence seq1 = Sequence.$(moveX1, moveX2);
		Sequence seq2 = Sequence.$(moveY1, moveY2);
		
		// Each fade waits 2 s and then runs for 1.5 s, so alpha goes to 0.6 and then 0.9 every 7
		// s; against the 4 s and 2.4 s motion loops, the three Forever loops fall out of step with
		// each other.
		Delay fadeTo1 = Delay.$(FadeTo.$(0.6f, 1.5f), 2.0f);
		Delay fadeTo2 = Delay.$(FadeTo.$(0.9f, 1.5f), 2.0f);
		Sequence seq3 = Sequence.$(fadeTo1, fadeTo2);	
		Parallel parallel = Parallel.$(Forever.$(seq1), Forever.$(seq2), Forever.$(seq3));		
		greedyBoo.action(parallel);

		menu.addActor(greedyBoo);

		// Shared font scale for the button labels, for example 0.96 on a 480 wide screen; addReset
		// runs later and changes it to SCREEN_WIDTH/800f.
		Assets.font.setScale(SCREEN_WIDTH/500f);
		buttons = new Group("buttons");
		Button btnPlay;
		if (Assets.useBitmapFont())
			btnPlay= new Button("btnPlay", Assets.btnEmpty, null, Assets.getMessage("play"));
		else
			btnPlay = new Button("btnPlay", Assets.btnEmpty, null, new Image("msgPlay", Assets.msgPlay));
		btnPlay.x = (SCREEN_WIDTH-btnPlay.width)/2;
		btnPlay.y = SCREEN_HEIGHT*0.47f;
		btnPlay.setListener(playListener);
		btnPlay.setLabelColor(Constants.FONT_COLOR);
		buttons.addActor(btnPlay);
			
		Button btnSettings;
		if (Assets.useBitmapFont())
			btnSettings = new Button("btnSettings", Assets.btnEmpty, null, Assets.getMessage("settings"));
		else
			btnSettings = new Button("btnSettings", Assets.btnEmpty, null, new Image("msgSettings", Assets.msgSettings));
		btnSettings.x = (SCREEN_WIDTH-btnSettings.width)/2;
		// Each button sits 1.2 of its own height below the previous one, which leaves a gap of 0.2
		// heights.
		btnSettings.y = btnPlay.y-btnSettings.height*1.2f;
		btnSettings.setListener(settingsListener);
		btnSettings.setLabelColor(Constants.FONT_COLOR);
		buttons.addActor(btnSettings);
	
		// In the Japanese version the scores button shows a logo image with no text.
		if (Assets.japaneseVersion()==false)
		{
			if (Assets.useBitmapFont())
				btnScores = new Button("btnScores", Assets.btnEmpty, null, Assets.getMessage("score"));
			else		
				btnScores = new Button("btnScores", Assets.btnEmpty, null, new Image("msgScore", Assets.msgScores));
		}
		else
			btnScores = new Button("btnScores", Assets.logtomoLogo, null);
		btnScores.x = (SCREEN_WIDTH-btnScores.width)/2;
		btnScores.y = btnSettings.y-btnScores.height*1.2f;
		btnScores.setListener(scoresListener);
		btnScores.setLabelColor(Constants.FONT_COLOR);
		buttons.addActor(btnScores);
	
		btnFacebook = new Button("btnFacebook", Assets.btnFacebook, null);
		// The social buttons use 30% of the Facebook button height as their margin; Twitter starts
		// one margin after Facebook's right edge.
		btnFacebook.x = btnFacebook.height*0.3f;
		btnFacebook.y = btnFacebook.height*0.3f;
		btnFacebook.setListener(facebookListener);
		buttons.addActor(btnFacebook);
			
		btnTwitter = new Button("btnTwitter", Assets.btnTwitter, null);
		btnTwitter.x = btnFacebook.height*0.3f*2+btnFacebook.width;
		btnTwitter.y = btnFacebook.height*0.3f;
		btnTwitter.setListener(twitterListener);
		buttons.addActor(btnTwitter);
		
		if (Assets.japaneseVersion()==false)
			btnMoregames = new Button("btnMoreGames", Assets.btnMoreGamesInactive, Assets.btnMoreGamesActive);
		else
			btnMoregames = new Button("btnMoreGames", Assets.logtomoMypage, null);
		// Right-aligned, with a margin of 20% of the Facebook button height from the right and
		// bottom edges.
		btnMoregames.x = SCREEN_WIDTH-(btnFacebook.height*0.2f+btnMoregames.width);
		btnMoregames.y = btnFacebook.height*0.2f;
		btnMoregames.setListener(moregamesListener);
		buttons.addActor(btnMoregames);
		
		menu.addActor(buttons);
		stage.addActor(menu);
	}
	
	private void addSettings(){
		// Built off stage; settingsListener attaches it to menu the first time settings is opened.
		settings = new Group();
		ToggleButton btnMusicOnOff;
		if (Assets.useBitmapFont())
			btnMusicOnOff = new ToggleButton("btnMusicOnOff", Assets.btnEmpty, Assets.btnEmpty, Assets.getMessage("musicOn"), Assets.getMessage("musicOff"));
		else
			btnMusicOnOff = new ToggleButton("btnMusicOnOff", Assets.btnEmpty, Assets.btnEmpty, new Image("msgMusicOn", Assets.msgMusicOn), new Image("msgMusicOff", Assets.msgMusicOff));
		btnMusicOnOff.x = (SCREEN_WIDTH-btnMusicOnOff.width)/2;
		// The stack starts 1.5 button heights above the vertical centre and steps down by 1.2
		// heights per button.
		btnMusicOnOff.y = SCREEN_HEIGHT/2 + btnMusicOnOff.height*1.5f;
		btnMusicOnOff.setListener(musicOnOffListener);
		// The toggles start from the stored settings, so their state matches what was saved.
		btnMusicOnOff.setSwitchedOn(Settings.musicEnabled);
		btnMusicOnOff.setLabelColor(Constants.FONT_COLOR);
		settings.addActor(btnMusicOnOff);

		ToggleButton btnSoundOnOff;
		if (Assets.useBitmapFont())
			btnSoundOnOff = new ToggleButton("btnSoundOnOff", Assets.btnEmpty, Assets.btnEmpty, Assets.getMessage("soundOn"), Assets.getMessage("soundOff"));
		else
			btnSoundOnOff = new ToggleButton("btnSoundOnOff", Assets.btnEmpty, Assets.btnEmpty, new Image("msgSoundOn", Assets.msgSoundOn), new Image("msgSoundOff", Assets.msgSoundOff));
		btnSoundOnOff.x = (SCREEN_WIDTH-btnSoundOnOff.width)/2;
		btnSoundOnOff.y = btnMusicOnOff.y-btnMusicOnOff.height*1.2f;
		btnSoundOnOff.setListener(soundOnOffListener);
		btnSoundOnOff.setSwitchedOn(Settings.soundEnabled);
		btnSoundOnOff.setLabelColor(Constants.FONT_COLOR);
		settings.addActor(btnSoundOnOff);
		
		Button btnReset;
		if (Assets.useBitmapFont())
			btnReset = new Button("btnReset", Assets.btnEmpty, null, Assets.getMessage("reset"));
		else
			btnReset = new Button("btnReset", Assets.btnEmpty, Assets.btnEmpty, new Image("msgReset", Assets.msgReset));
		btnReset.x = (SCREEN_WIDTH-btnReset.width)/2;
		btnReset.y = btnSoundOnOff.y-btnSoundOnOff.height*1.2f;
		btnReset.setListener(resetListener);
		btnReset.setLabelColor(Constants.FONT_COLOR);
		settings.addActor(btnReset);
		
			Button btnAbout;
		if (Assets.useBitmapFont())
			btnAbout = new Button("btnAbout", Assets.btnEmpty, null, Assets.getMessage("about"));
		else
			btnAbout = new Button("btnAbout", Assets.btnEmpty, Assets.btnEmpty, new Image("msgAbout", Assets.msgAbout));
		btnAbout.x = (SCREEN_WIDTH-btnAbout.width)/2;
		btnAbout.y = btnReset.y-btnReset.height*1.2f;
		btnAbout.setListener(aboutListener);
		btnAbout.setLabelColor(Constants.FONT_COLOR);
		settings.addActor(btnAbout);

		Button btnBack = new Button("btnBack", Assets.btnBack, null);
		btnBack.x = btnBack.height*0.2f;
		btnBack.y = btnBack.height*0.2f;
		btnBack.setListener(backListener);
		settings.addActor(btnBack);
	}
	
	private void addReset(){
		// Shares the 2*SCREEN_WIDTH slot with about, so the listener that opens either one removes
		// the other first.
		reset = new Group();
		Image titleReset = new Image("titleReset", Assets.titleReset);
		titleReset.x = (SCREEN_WIDTH-titleReset.width)/2;
		titleReset.y = SCREEN_HEIGHT/2 + titleReset.height*2.2f;
		reset.addActor(titleReset);
		Image textReset = new Image("textAlertReset", Assets.textReset);
		textReset.x = (SCREEN_WIDTH-textReset.width)/2;
		textReset.y = titleReset.y-titleReset.height*0.4f-textReset.height;
		reset.addActor(textReset);
		// Smaller shared scale for the wrapped alert text; in loadScreen this is the last builder
		// to set it, so this scale is the one left on Assets.font.
		Assets.font.setScale(SCREEN_WIDTH/800f);
		
		Actor labelReset;
		// The label path wraps the localized alert to 90% of the panel width, aligned to the top
		// and starting 70% up the panel; the image path centres the prebuilt graphic vertically.
		if (Assets.useBitmapFont())
		{
			labelReset = new Label("label", Assets.font);
			labelReset.width = textReset.width*0.9f;
			((Label)labelReset).valign = Label.VAlignment.TOP;
			((Label)labelReset).setWrappedText(Assets.getMessage("alertReset"), BitmapFont.HAlignment.CENTER);
			labelReset.y = textReset.y+textReset.height*0.7f;
		}
		else
		{
			labelReset = new Image("label", Assets.msgAlertReset);
			labelReset.y = textReset.y + (textReset.height-labelReset.height)/2;
		}
		// Centres the label horizontally on the panel; for example, a panel at 40 px that is 400
		// wide, with a 360 wide label, gives x = 40 + 20 = 60.
		labelReset.x = textReset.x+(textReset.width-labelReset.width)/2;
		
		labelReset.color.set(Constants.FONT_COLOR);
		reset.addActor(labelReset);
		Button btnYes = new Button("btnYes", Assets.btnYes, null);
		// Yes ends half a button width left of centre and No starts half a width right of it, so
		// with equal widths they mirror each other with one width between them; both straddle the
		// panel's bottom edge.
		btnYes.x = SCREEN_WIDTH/2 - btnYes.width*1.5f;
		btnYes.y = textReset.y-btnYes.height/2;
		btnYes.setListener(yesListener);
		reset.addActor(btnYes);
		Button btnNo = new Button("btnNo", Assets.btnNo, null);
		btnNo.x = SCREEN_WIDTH/2 + btnNo.width*0.5f;
		btnNo.y = textReset.y-btnNo.height/2;
		btnNo.setListener(noListener);
		reset.addActor(btnNo);
		Button btnBack = new Button("btnBack", Assets.btnBack, null);
		btnBack.x = btnBack.height*0.2f;
		btnBack.y = btnBack.height*0.2f;
		btnBack.setListener(backListener);
		reset.addActor(btnBack);
	}
	
	private void addAbout(){
		// Shares the 2*SCREEN_WIDTH slot with reset.
		about = new Group();
		Image titleAbout = new Image("titleAbout", Assets.titleAbout);
		titleAbout.x = (SCREEN_WIDTH-titleAbout.width)/2;
		titleAbout.y = SCREEN_HEIGHT*0.88f;
		about.addActor(titleAbout);
		Image textAbout = new Image("textAbout", Assets.textAbout);
		textAbout.x = (SCREEN_WIDTH-textAbout.width)/2;
		textAbout.y = titleAbout.y-textAbout.height*0.95f;
		about.addActor(textAbout);
		Button btnBack = new Button("btnBack", Assets.btnBack, null);
		btnBack.x = btnBack.height*0.2f;
		btnBack.y = btnBack.height*0.2f;
		btnBack.setListener(backListener);
		about.addActor(btnBack);
	}
	
	private void addBats(){
		// The group origin is at 7.2% of the width and 62% of the height; the bat offsets below
		// are relative to it.
		Group bats = new Group("bats");
		bats.x = SCREEN_WIDTH*0.072f;
		bats.y =SCREEN_HEIGHT*0.62f;
		// Each image starts on the first frame of its animation so it has a size before Animate
		// takes over; the offsets below depend on these sizes.
		bat1 = new Image("bat1", Assets.bat1Menu.getKeyFrame(0f, false));
		bat2 = new Image("bat2", Assets.bat2Menu.getKeyFrame(0f, false));
		bat3 = new Image("bat3", Assets.bat3Menu.getKeyFrame(0f, false));
		bat4 = new Image("bat4", Assets.bat4Menu.getKeyFrame(0f, false));
		bat5 = new Image("bat5", Assets.bat5Menu.getKeyFrame(0f, false));
		bat6 = new Image("bat6", Assets.bat6Menu.getKeyFrame(0f, false));
		bat1.x = 0f;
		bat1.y = 0f;
		bat2.x = -bat2.width*0.7f;
		bat2.y = bat2.height*0.8f;
		bat3.x = bat1.width/2f;
		bat3.y = bat1.height*0.7f;
		bat4.x = 0f;
		bat4.y = bat1.height*0.8f;
		bat5.x = 0f;
		bat5.y = 0f;
		bat6.x = -bat6.width*0.5f;
		bat6.y = -bat1.height*0.2f;
		Animate animate1 = Animate.$(Assets.bat1Menu);
		Animate animate2 = Animate.$(Assets.bat2Menu);
		Animate animate3 = Animate.$(Assets.bat3Menu);
		Animate animate4 = Animate.$(Assets.bat4Menu);
		Animate animate5 = Animate.$(Assets.bat5Menu);
		Animate animate6 = Animate.$(Assets.bat6Menu);
		// Each bat runs its own Animate action, advanced by the stage's act calls in render.
		bat1.action(animate1);
		bat2.action(animate2);
		bat3.action(animate3);
		bat4.action(animate4);
		bat5.action(animate5);
		bat6.action(animate6);
		bats.addActor(bat1);
		bats.addActor(bat2);
		bats.addActor(bat3);
		bats.addActor(bat4);
		bats.addActor(bat5);
		bats.addActor(bat6);

		
		stage.addActor(bats);
	}
	
	public void removePadding() {
	}
	
	/**
	 * Slides the menu one screen width to the right over 0.7 s, which returns from reset or about
	 * to settings, or from settings to the main page. It does not check menuMoving itself; every
	 * caller does.
	 */
	@Override
	protected void back(){
		movimientoMenu = (MoveBy)MoveBy.$(SCREEN_WIDTH,0,0.7f).setInterpolator(AccelerateDecelerateInterpolator.$(0.5f));
		menu.action(movimientoMenu);
	}
	
	
	//listeners---------------------------------------------------------------------------------------
	Button.ClickListener playListener = new Button.ClickListener() {
		// Opens level select on the first entry of Settings.levels.
		public void click(Button button) {
			((GreedyBooGame)game).openLevelSelect(Settings.levels[0]);
		}
	};
	
	Button.ClickListener settingsListener = new Button.ClickListener() {
		// Ignored mid-slide. Settings is placed one width to the right of menu's origin, so after
		// the slide it fills the screen: with a width of 480, settings sits at 480, menu moves to
		// -480, and settings appears at 0.
		public void click(Button button) {
			if(!menuMoving()){
				if(!menu.getActors().contains(settings))
					menu.addActor(settings);
				settings.x = SCREEN_WIDTH;
				movimientoMenu = (MoveBy)MoveBy.$(-SCREEN_WIDTH,0,0.7f).setInterpolator(AccelerateDecelerateInterpolator.$(0.5f));
				menu.action(movimientoMenu);
			}
		}
	};
	
	Button.ClickListener scoresListener = new Button.ClickListener(){
		// Opens a new MapTestsScreen on each click.
		public void click(Button button) {
			((GreedyBooGame)game).setScreen(new MapTestsScreen(game));
		}
	};
	
	Button.ClickListener facebookListener = new Button.ClickListener() {
		public void click(Button button) {}
	};
	
	Button.ClickListener twitterListener = new Button.ClickListener() {
		public void click(Button button) {}
	};
	
	Button.ClickListener moregamesListener = new Button.ClickListener() {
		public void click(Button button) {
			// Opens a new TestsScreen on each click.
			game.setScreen(new TestsScreen(game));
		}
	};
	
	Button.ClickListener musicOnOffListener = new Button.ClickListener() {
		// Persists the toggle's new state and starts or stops the menu music to match it.
		public void click(Button button) {
			ToggleButton toggle = (ToggleButton)button;
			Settings.setMusicEnabled(toggle.isSwitchedOn());
			if(toggle.isSwitchedOn()){
				Assets.playMusic(Assets.musicMenu);
			}
			else
				Assets.stopMusic(Assets.musicMenu);
		}
	};
	
	Button.ClickListener soundOnOffListener = new Button.ClickListener() {
		// Only stores the flag; no sound is played or stopped here.
		public void click(Button button) {
			ToggleButton toggle = (ToggleButton)button;
			Settings.setSoundEnabled(toggle.isSwitchedOn());
			
		}
	};
	
	Button.ClickListener resetListener = new Button.ClickListener() {
		// Reached from settings with menu at -SCREEN_WIDTH; the reset page at 2*SCREEN_WIDTH lands
		// on screen after a further slide of -SCREEN_WIDTH.
		public void click(Button button) {
			if(!menuMoving()){
				if(menu.getActors().contains(about))
					menu.removeActor(about);
				if(!menu.getActors().contains(reset))
					menu.addActor(reset);
				reset.x = SCREEN_WIDTH*2;
				movimientoMenu = (MoveBy)MoveBy.$(-SCREEN_WIDTH,0,0.7f).setInterpolator(AccelerateDecelerateInterpolator.$(0.5f));
				menu.action(movimientoMenu);
			}
		}
	};
	
	Button.ClickListener aboutListener = new Button.ClickListener() {
		// Same paging as reset, but it swaps reset out of the shared slot first.
		public void click(Button button) {
			if(!menuMoving()){
				if(menu.getActors().contains(reset))
					menu.removeActor(reset);
				if(!menu.getActors().contains(about))
					menu.addActor(about);
				about.x = SCREEN_WIDTH*2;
				movimientoMenu = (MoveBy)MoveBy.$(-SCREEN_WIDTH,0,0.7f).setInterpolator(AccelerateDecelerateInterpolator.$(0.5f));
				menu.action(movimientoMenu);
			}
		}
	};
	
	Button.ClickListener backListener = new Button.ClickListener() {
		public void click(Button button) {
			if(!menuMoving()){
				back();
			}
		}
	};
	
	Button.ClickListener yesListener = new Button.ClickListener() {
		// Clears saved progress, refreshes the level select buttons only if that screen already
		// exists, then slides back to settings.
		public void click(Button button) {
			if(!menuMoving()){
				Settings.reset();
				if(((GreedyBooGame)game).getLevelSelectScreen()!=null)
					((GreedyBooGame)game).getLevelSelectScreen().updateLevelButtons();
				back();
			}
		}
	};
	
	Button.ClickListener noListener = new Button.ClickListener() {
		public void click(Button button) {
			if(!menuMoving()){
				back();
			}
		}
	};
	
	// the menu is at rest only when it sits on a whole screen-width page
	private boolean menuMoving(){
		// Float remainder: with a width of 480, x = -960 gives 0 (at rest) and x = -300 gives -300
		// (moving).
		return menu.x%SCREEN_WIDTH!=0;
	}

    /**
     * Replaces the field and rebinds the button if it already exists; null is ignored. Before
     * loadScreen the button is null, and addMenu later binds whatever the field holds.
     */
    public void setScoresListener(Button.ClickListener listener) {
        if (listener != null) {
            this.scoresListener = listener;
            if (btnScores != null)
                btnScores.setListener(scoresListener);
        }
    }

    /**
     * Same pattern as setScoresListener, for the Facebook button.
     */
    public void setFacebookListener(Button.ClickListener listener) {
        if (listener != null) {
            this.facebookListener = listener;
            if (btnFacebook != null)
                btnFacebook.setListener(facebookListener);
        }
    }

    /**
     * Same pattern as setScoresListener, for the Twitter button.
     */
    public void setTwitterListener(Button.ClickListener listener) {
        if (listener != null) {
            this.twitterListener = listener;
            if (btnTwitter != null)
                btnTwitter.setListener(twitterListener);
        }
    }

    /**
     * Same pattern as setScoresListener, for the more games button.
     */
    public void setMoregamesListener(Button.ClickListener listener) {
        if (listener != null) {
            this.moregamesListener = listener;
            if (btnMoregames != null)
                btnMoregames.setListener(moregamesListener);
        }
    }

	@Override
	public void dispose() {
		super.dispose();
	}
}
