/*
 * Serves as the base screen: it owns a Stage, borrows the game's shared batch and font, and
 * forwards touches to the stage. While doing so it turns raw pointer events into gestures. A quick
 * one-finger drag released within maxIdleTime calls dash, and a two-finger distance change calls
 * pinchIn or pinchOut. Subclasses override those hooks, keyDown/keyUp and back; render() must be
 * called through super so that idleTime keeps accumulating.
 */
package com.zalribex.greedyboo.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;

public class Scene implements Screen {
	
	/**
	 * This equals the standard OpenGL color-buffer clear bit.
	 */
	protected static final int GL_COLOR_BUFFER_BIT = 0x00004000;
	public final static float SCREEN_WIDTH = Constants.SCREEN_WIDTH;
	public final static float SCREEN_HEIGHT = Constants.SCREEN_HEIGHT;
	
	protected BitmapFont font;
	protected AssetManager assetManager;
	protected Vector2 lastPosition; 
	protected Vector2 offset; 
	private Color fpsColor = new Color(0,1,0,1);
	
	public boolean firstLaunch = false;
	public boolean isLoaded = false;
	public boolean isPaused = false;


	protected GLCommon gl;
	
	//MULTITOUCH
	protected int numOfFingers = 0 ;
	protected int finger1Pointer = -1;
	protected int finger2Pointer =  -1;
	protected float lastDistance = 0;
	protected Vector2 finger1 = new Vector2();
	protected Vector2 finger2 = new Vector2();
	
	
	/**
	 * This is in seconds: render adds delta to idleTime, and drags and releases reset it. A dash
	 * therefore needs the finger lifted less than 0.025 s after its last drag event.
	 */
	float maxIdleTime = 0.025f;
	protected float idleTime = 0;
	
	protected Game game;
	
	public Stage stage;
	public SpriteBatch batch;
	protected FPSLogger fps;
	protected BitmapFont fpsFont;
	
	public Scene(Game game){
		this.game = game;
		this.font = Assets.font;
		firstLaunch = true;
		gl = Gdx.app.getGraphics().getGL10();
		idleTime = 0;
		stage = new Stage(Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT,true);
		// The game must be a GreedyBooGame whose create() has already run; otherwise the cast
		// fails or the fields are still null.
		batch = ((GreedyBooGame)game).batch;
		fps = ((GreedyBooGame)game).fps;
		fpsFont = ((GreedyBooGame)game).fpsFont;

		
	}

	@Override
	public void render(float delta) {
		idleTime += delta;
	}
	
	public void renderFPS(){
	}
	
	public void loadScreen(){
		isLoaded = true;
	}

	@Override
	public void resize( int width, int height ) {
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {

	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}
	
	
	public boolean touchDown(int x , int y, int pointer ,int button){
		
		numOfFingers++;
		
		lastPosition = new Vector2(x,y);
		// A second finger fills whichever slot is free, so a finger added after a partial lift
		// goes back into slot 1. Third and later fingers are counted but not tracked.
		if (numOfFingers == 1){
			finger1Pointer = pointer;
			finger1.set(x, y);
		}else if (numOfFingers == 2){
			offset = new Vector2(0,0);
			if (finger1Pointer == -1){
				finger1Pointer = pointer;
				finger1.set(x, y);
			}else{
				finger2Pointer = pointer;
				finger2.set(x, y);
			}
			
			lastDistance = finger1.dst(finger2);
		}
				
		return stage.touchDown(x, y, pointer, button);
	}
	public boolean touchDragged(int x , int y, final int pointer){

		boolean res = stage.touchDragged(x, y, pointer);
		idleTime = 0;
		
		//DASH AND PINCH FOR MULTITOUCH
		if (numOfFingers == 1){
			// The offset is the previous position minus the current one, so a 40-pixel step to the
			// right gives offset.x = -40. Only the latest drag step is kept, not the total.
			offset = new Vector2(lastPosition.x - x,  lastPosition.y - y);
			lastPosition = new Vector2(x,y);
		}else if(numOfFingers == 2){
			if (pointer == finger1Pointer){
				finger1.set(x, y);
			} 
			if (pointer == finger2Pointer){
				finger2.set(x, y);
				
			} 
			float distance = finger1.dst(finger2);
			// For example, fingers moving from 100 to 80 apart give factor 0.8 and pinchIn; an
			// unchanged distance gives 1 and goes to pinchOut.
			float factor = distance/lastDistance;
			if(lastDistance > distance){
				pinchIn(factor);
			}else{
				pinchOut(factor);
			}
			
			lastDistance = distance;
		}
	
		return res;
	}
	public boolean touchMoved(int x , int y){
		return stage.touchMoved(x, y);
	}
	public boolean touchUp(int x , int y,final int pointer,final int button){
		//DASH AND PINCH FOR MULTITOUCH
		numOfFingers--;
		if (numOfFingers > 1){
			offset = new Vector2(0,0);
		}
		// When two fingers drop to one, the offset is zeroed, so a pinch cannot end in a dash. The
		// remaining finger's stored vector becomes the new drag origin.
		if (numOfFingers == 1){
			offset = new Vector2(0,0);
			if (pointer == finger1Pointer){
				finger1Pointer = -1;
				lastPosition = finger2;
			}else{
				finger2Pointer = -1;
				lastPosition = finger1;
			}
		}else if (numOfFingers < 0){
			numOfFingers = 0;
		}
		
		// The dash fires only after every finger is up and when either offset component's
		// magnitude reaches Constants.MIN_DASH_OFFSET.
		if(numOfFingers == 0 && offset != null && idleTime < maxIdleTime){
			if((offset.x > 0 && offset.x >= Constants.MIN_DASH_OFFSET) ||
					(offset.x < 0 && offset.x*-1 >= Constants.MIN_DASH_OFFSET) ||
					(offset.y < 0 && offset.y*-1 >= Constants.MIN_DASH_OFFSET) || 
					(offset.y > 0 && offset.y >= Constants.MIN_DASH_OFFSET) ){
				dash(offset);
			}
		}
		idleTime = 0;
		lastDistance = 0;
			
		return stage.touchUp(x, y, pointer, button);
	}
	
	public void pinchIn(float factor){
		
	}
	
	public void pinchOut(float factor){
		
	}
	
	public void dash(final Vector2 offset){

	}
	
	public boolean keyDown(int keycode){
		return false;			
	}
	
	public boolean keyUp(int keycode){
		return false;
	}
	
	protected void back(){
	}
	
	public AssetManager getAssetManager(){
		return assetManager;
	}
	public void setAssetManager(AssetManager assetManager){
		this.assetManager = assetManager;
	}
	
	public boolean isFirstLaunch(){
		// This returns the flag and clears it, so the first call after construction answers true
		// and later calls answer false.
		boolean aux = firstLaunch;
		firstLaunch = false;
		return aux;
		
	}
	
	protected void resetTouchInfo() {
		// The offset is zeroed in place rather than replaced, so references to the same vector see
		// the reset too.
		if (offset!=null){
			offset.x = 0;
			offset.y = 0;
		}
		numOfFingers = 0 ;
		finger1Pointer = -1;
		finger2Pointer = -1;
		lastDistance = 0;
		
	}
}
