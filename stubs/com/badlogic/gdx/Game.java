/*
 * Stand-in for libGDX 0.9's Game: an ApplicationListener that hands its life cycle to the current
 * Screen. As nothing is drawn, setScreen prints the new screen's class name.
 */
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
	private Screen screen;

	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		System.out.println(screen.getClass().getSimpleName());
		screen.show();
	}

	public Screen getScreen() {
		return screen;
	}

	@Override
	public void render() {
		if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) screen.resize(width, height);
	}

	@Override
	public void pause() {
		if (screen != null) screen.pause();
	}

	@Override
	public void resume() {
		if (screen != null) screen.resume();
	}

	@Override
	public void dispose() {
		if (screen != null) screen.hide();
	}
}
