/*
 * Shows a looping outro picture. The constructor queues the outro atlas on Assets.outroManager;
 * once that manager reports it is done, loadScreen builds a stage image scaled to the current
 * resolution that slides up and back down forever. Until loading finishes, render hands control to
 * the game's loading screen instead of drawing. A touch opens the after-level screen for the
 * stored level, then disposes this screen, which unloads the outro assets.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Level;
import com.zalribex.greedyboo.data.Settings;

public class OutroScreen extends Scene {

	public Level level;
		
	private Image outro;
	
	public void show() {
		super.show();
		Texture.setAssetManager(Assets.outroManager);
	}
	
	public void hide() {
		super.hide();
	}
	
	public void render(float delta) {
		super.render(delta);
		
		// update() returns false while assets are still loading, so each frame either redirects to
		// the loading screen or draws the stage.
		if (!assetManager.update()) {
			((GreedyBooGame)game).openLoadingScreen();
		} else {
			// Builds the stage on the first ready frame when the constructor found the assets
			// still loading.
			if (!isLoaded) loadScreen();
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			batch.setProjectionMatrix(stage.getCamera().combined);
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
			renderFPS();
		}
	}
	
	public OutroScreen(Game g) {
		super(g);
		Assets.loadOutroAtlas();
		assetManager = Assets.outroManager;
		if (!assetManager.update()) {
			((GreedyBooGame)g).openLoadingScreen();
		} else {
			loadScreen();
		}	
	}
	
	public void loadScreen() {
		if (!isLoaded) {
			Assets.loadOutro();
			addBackgrounds();
		}
		super.loadScreen();
	}
	
	public void pause() {
		super.pause();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		((GreedyBooGame) game).openAfterLevelScreen(level);
		dispose();
		return false;
	}
	
	private void addBackgrounds() {
		outro = new Image("outro", Assets.outro);
		// Scales the image from the current resolution's size to the scene's SCREEN_WIDTH and
		// SCREEN_HEIGHT, so it keeps its share of the screen.
		float ratioX = SCREEN_WIDTH / Settings.getCurrentResolution().getWidth();
		float ratioY = SCREEN_HEIGHT / Settings.getCurrentResolution().getHeight();
		outro.width *= ratioX;
		outro.height *= ratioY;
		stage.addActor(outro);
		
		final float duration = 14.0f;
		// When the scaled image is taller than the screen, this offset is negative, so the image
		// moves down until its top edge meets the screen top. MoveTo then returns it to the
		// origin, and each leg takes 14 seconds.
		MoveBy up = MoveBy.$(0, SCREEN_HEIGHT-outro.height, duration);
		MoveTo down = MoveTo.$(0, 0, duration);
		
		outro.action(Forever.$(Sequence.$(up, down)));
	}
	
	public void dispose() {
		// Unloading here means a touch both leaves this screen and frees its outro assets.
		super.dispose();
		Assets.unloadOutro();
	}

}
