/*
 * Sets up and runs the game as a libGDX Game: it stores platform data in the static Settings,
 * builds the shared drawing resources, and switches between screens. Most screens are made on
 * first use and then cached, while the splash, intro and outro screens are built anew each time.
 * Every Scene reads the batch, FPS logger and font from this object when it is built, so create()
 * must make them before it opens the first screen. Input is registered on this object and each
 * event is passed to the current screen, which must therefore be a Scene.
 */
package com.zalribex.greedyboo;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Level;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.enumeration.Platform;
import com.zalribex.greedyboo.enumeration.Version;
import com.zalribex.greedyboo.screens.AfterLevelScreen;
import com.zalribex.greedyboo.screens.GameScreen;
import com.zalribex.greedyboo.screens.IntroScreen;
import com.zalribex.greedyboo.screens.LevelSelectScreen;
import com.zalribex.greedyboo.screens.LoadingScreen;
import com.zalribex.greedyboo.screens.MenuScreen;
import com.zalribex.greedyboo.screens.OutroScreen;
import com.zalribex.greedyboo.screens.SplashScreen;
import com.zalribex.greedyboo.utils.CryptoUtils;
import com.zalribex.greedyboo.utils.FlurryListener;
import com.zalribex.greedyboo.utils.OpenFeintListener;
import com.zalribex.greedyboo.utils.PurchaseListener;

public class GreedyBooGame extends Game implements InputProcessor {
	
	private LoadingScreen loadingScreen;
	private MenuScreen menuScreen;
	private LevelSelectScreen levelSelectScreen;
	private AfterLevelScreen afterLevelScreen;
	private GameScreen gameScreen;
	private OutroScreen outroScreen;
	public boolean showedAds = false;
		
	public SpriteBatch batch;
	public Music currentMusic;	
	public FPSLogger fps;
	public BitmapFont fpsFont;
	
	private Button.ClickListener scoresListener;
	private Button.ClickListener facebookListener;
	private Button.ClickListener twitterListener;
	private Button.ClickListener moregamesListener;
	public OpenFeintListener openFeintListener;
	public PurchaseListener purchaseListener;
	
	public FlurryListener flurryListener;
	
	
	/**
	 * Keeps the host's click, score and purchase listeners so that screens built later can be
	 * wired to them; the ad listener is left null here.
	 */
	public GreedyBooGame(
			String deviceId,
			Platform platform,
			Version version,
			Button.ClickListener scoresListener,
			Button.ClickListener facebookListener,
			Button.ClickListener twitterListener,
			Button.ClickListener moregamesListener,
			OpenFeintListener openFeintListener,
			PurchaseListener purchaseListener) {
		super();
		
		Settings.platform = platform;
		Settings.version = version;
		Settings.deviceId = deviceId;
		// The purchased marker is computed from the device id plus a fixed suffix through
		// CryptoUtils.md5, so the value depends on the device.
		Settings.purchasedString = CryptoUtils.md5(deviceId + "purchased");
		
		this.scoresListener = scoresListener;
		this.facebookListener = facebookListener;
		this.twitterListener = twitterListener;
		this.moregamesListener = moregamesListener;
		this.openFeintListener = openFeintListener;
		this.purchaseListener = purchaseListener;
	}

	public GreedyBooGame(
			String deviceId,
			Platform platform,
			Version version,
			Button.ClickListener scoresListener,
			Button.ClickListener facebookListener,
			Button.ClickListener twitterListener,
			Button.ClickListener moregamesListener,
			OpenFeintListener openFeintListener,
			PurchaseListener purchaseListener,
			FlurryListener flurryListener) {
		// Chains to the nine-argument constructor and then adds the ad listener, which showAds and
		// hideAds need; without it those calls do nothing.
		this(deviceId,platform, version, scoresListener, facebookListener, twitterListener, moregamesListener, openFeintListener, purchaseListener);
		this.flurryListener = flurryListener;
	}
	
	@Override
	public void create() {		

		Gdx.app.setLogLevel(Application.LOG_INFO);
		// The stable assets must be loaded before any screen exists, because the Scene constructor
		// copies Assets.font.
		Assets.loadStableAssets();
		Settings.load();

		// The batch, font and logger are created before the splash screen, because the Scene
		// constructor reads all three from this object.
		batch = new SpriteBatch();
		fpsFont = new BitmapFont();
		fps = new FPSLogger();

		openSplashScreen();
		
		// This is registered only after a screen is set, because every forwarded event calls
		// getScreen() and would otherwise reach a null screen.
		Gdx.input.setInputProcessor(this);
		// Catching the back key delivers it to keyDown on the current screen instead of letting
		// the system handle it.
		Gdx.input.setCatchBackKey(true);
		
	}
	
	@Override
	public void pause(){
		System.out.println("Going to background!!!");
		// The current screen is paused before the framework pause; on resume the order is
		// reversed, so the screen resumes last.
		getScreen().pause();
		super.pause();
	}
	
	@Override
	public void resume(){
		super.resume();
		getScreen().resume();
	}

	@Override
	public void dispose() {
		// Only the cached screens are disposed here, because the splash and intro instances are
		// not kept in fields. The batch and font are released last, since every Scene shares them.
		super.dispose();
		Assets.dispose();
		if(loadingScreen != null) loadingScreen.dispose();
		if(menuScreen != null) menuScreen.dispose();
		if(levelSelectScreen != null) levelSelectScreen.dispose();
		if(gameScreen != null) gameScreen.dispose();
		if(afterLevelScreen != null) afterLevelScreen.dispose();
		if(outroScreen != null) outroScreen.dispose();
		batch.dispose();
		fpsFont.dispose();

	}
	
	public void openLoadingScreen(){
		if(loadingScreen == null) loadingScreen = new LoadingScreen(this);
		// The previous screen has to be captured before setScreen replaces it, so the loading
		// screen can return to it when it ends.
		loadingScreen.waitingScreen = getScreen();
		setScreen(loadingScreen);
	}
	
	public void openSplashScreen(){
		setScreen(new SplashScreen(this));
	}
	
	public void openMenu(){
		// The four listeners are attached only once, when the menu is first built; later calls
		// reuse the same instance.
		if(menuScreen == null) {
			menuScreen = new MenuScreen(this);
			menuScreen.setScoresListener(scoresListener);
			menuScreen.setFacebookListener(facebookListener);
			menuScreen.setTwitterListener(twitterListener);
			menuScreen.setMoregamesListener(moregamesListener);
		}
		setScreen(menuScreen);
	}

	public void openLevelSelect(Level levelFocused){
		if(levelSelectScreen == null) levelSelectScreen = new LevelSelectScreen(this);
		levelSelectScreen.setLevelFocused(levelFocused,true);
		setScreen(levelSelectScreen);
		// showedAds is cleared whenever level select, the intro, the outro or a game opens.
		// Opening the menu or the after-level screen leaves it unchanged.
		showedAds = false;
	}
	
	public void openIntroScreen() {
		setScreen(new IntroScreen(this));
		showedAds = false;
		
	}
	
	public void openOutroScreen(Level level) {
		// the outro disposes itself when it is left, so each ending gets a new one
		outroScreen = new OutroScreen(this);
		
		outroScreen.level = level;

		setScreen(outroScreen);
		showedAds = false;
	}
	
	public void openGameScreen(Level level){
		if(gameScreen == null) gameScreen = new GameScreen(this);
		// The level is assigned before setScreen, but loadLevel runs after it. As a result the
		// screen's show() sees the new level before that level's contents are loaded.
		gameScreen.level = level;
		setScreen(gameScreen);
		gameScreen.loadLevel(level);
		showedAds = false;
	}
	
	public void openAfterLevelScreen(Level level){
		// Only the first call passes the level to the constructor; every call then goes through
		// setLevel and counts the coins before the screen is shown.
		if(afterLevelScreen == null) afterLevelScreen = new  AfterLevelScreen(this,level);
		afterLevelScreen.setLevel(level);
		afterLevelScreen.countCoins();
		setScreen(afterLevelScreen);
	}
	
	public void playMusic(Music music){
		// The tracks are compared by reference, so asking for the track that is already current
		// does not restart it.
		if(music != currentMusic){
			stopMusic();
			currentMusic = music;
			Assets.playMusic(currentMusic);
		}
	}
	
	public void stopMusic(){
		if(currentMusic != null) Assets.stopMusic(currentMusic);		
	}

	@Override
	public boolean keyDown(int keycode) {
		return getScreen().keyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return getScreen().keyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return getScreen().touchDown(x,y,pointer,button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return getScreen().touchUp(x,y,pointer,button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return getScreen().touchDragged(x,y,pointer);
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return getScreen().touchMoved(x, y);
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public Scene getScreen(){
		return (Scene)super.getScreen();
	}
	public MenuScreen getMenuScreen(){
		return menuScreen;
	}
	public LevelSelectScreen getLevelSelectScreen(){
		return levelSelectScreen;
	}
	public GameScreen getGameScreen(){
		return gameScreen;
	}
	
	public AfterLevelScreen getAfterLevelScreen(){
		return afterLevelScreen;
	}
	
	public void showAds(){
		// This is a no-op when the instance was built with the nine-argument constructor.
		if(flurryListener != null)
			flurryListener.showAds();
	}
	
	public void hideAds(){
		if(flurryListener != null)
			flurryListener.hideAds();
	}
}
