package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actions.MoveBy;
import com.zalribex.greedyboo.data.Assets;

public class LoadingScreen extends Scene {
		
	// Screen shown once its assets have finished loading
	public Scene waitingScreen;
	
	// Variable to move Greedy Boo
	private Image greedyBoo;

	public LoadingScreen(Game game) {
		super(game);
		
		loadScreen();		
	}

	/**
	 * Load acts and sprites for the loading screen
	 */
	@Override
	public void loadScreen() {
		if (!isLoaded) {
			greedyBoo = new Image("greedyBoo", Assets.sprBooLoading);
			stage.addActor(greedyBoo);									
		}
		
		moveGreedyBoo();
	}
	
	/**
	 * Moves the ghost around, in a circular manner.
	 */
	private void moveGreedyBoo() {
		greedyBoo.clearActions();
		greedyBoo.x = SCREEN_WIDTH * 0.19f;
		greedyBoo.y = SCREEN_HEIGHT * 0.3f;
		
		float easing = 10, distance = 0.4f, time = 3;
		
		// Clock up/down the ghost...
		MoveBy moveX0 = (MoveBy) MoveBy.$((greedyBoo.width * distance) / 4, 0f, time / 2).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
		MoveBy moveX1 = (MoveBy) MoveBy.$(-(greedyBoo.width * distance) / 2, 0f, time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
		MoveBy moveX2 = (MoveBy) MoveBy.$((greedyBoo.width * distance) / 2, 0f, time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
		
		MoveBy moveY1 = (MoveBy) MoveBy.$(0f, (greedyBoo.height * distance), time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
		MoveBy moveY2 = (MoveBy) MoveBy.$(0f, -(greedyBoo.height * distance), time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
		
		Sequence seq1 = Sequence.$(moveX1, moveX2);
		Sequence seq2 = Sequence.$(moveY1, moveY2);
		
		Parallel parallel = Parallel.$(Sequence.$(moveX0, Forever.$(seq1)), Forever.$(seq2));
		
		greedyBoo.action(parallel);
	}
	
	/**
	 * Overrides the show method, for we start moving the ghost "loading...".
	 */
	@Override
	public void show() {
		super.show();
		
		moveGreedyBoo();
	}
	
	/**
	 * Render the loading screen, waiting for the next screen to be
	 * ready to show.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		batch.draw(Assets.bgLoading, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		batch.draw(Assets.titleLoading, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);		
		batch.end();
		
		// Render the actors in the stage
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		if(waitingScreen.getAssetManager().update()) {
			waitingScreen.loadScreen();
			game.setScreen(waitingScreen);
		}
		
		renderFPS();
	}
	
	@Override
	public void resume() {
		super.resume();
		moveGreedyBoo();
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
}
