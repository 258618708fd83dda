/*
 * Shows a full-screen splash texture until the scene's idle time passes
 * Constants.SPLASH_SCREEN_DURATION or the user touches, then opens the menu; the back key exits
 * the app. The constructor spins on Assets.splashManager.update() until the atlas is loaded, so
 * Assets.loadSplash can read from it. hide unloads the splash assets once another screen replaces
 * this one.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;

public class SplashScreen extends Scene {
	
	public void show() {
		super.show();
	}
	
	public void hide() {
		super.hide();
		Assets.unloadSplash();
	}
	
	public void render(float delta) {
		super.render(delta);
		
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// The projection is set after stage.draw, so the splash texture is drawn over the stage in
		// stage camera coordinates.
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
			batch.draw(Assets.yubiSplash, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		batch.end();
		if (idleTime > Constants.SPLASH_SCREEN_DURATION)
			((GreedyBooGame)game).openMenu();
		renderFPS();
	}
	
	public SplashScreen(Game g) {
		super(g);
		Assets.loadSplashAtlas();
		// block until the splash assets are loaded
		while (!Assets.splashManager.update()) {
			
		}
		Assets.loadSplash();
	}
	
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK)
			Gdx.app.exit();
		return false;
	}
	
	public boolean touchDown(int x, int y, int pointer, int button) {
		((GreedyBooGame)game).openMenu();
		return super.touchDown(x, y, pointer, button);
	}
	
	public void dispose() {
		super.dispose();
	}
	
}
