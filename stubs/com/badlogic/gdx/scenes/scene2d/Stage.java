/*
 * Stand-in for libGDX 0.9's Stage: a root group seen through an orthographic camera of the
 * stage's size. Touches in window coordinates (y down) are turned into stage coordinates and
 * handed to the root group (see Group for the dispatch); drawing is plain.
 */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

public class Stage {
	private final Group root = new Group("root");
	private final OrthographicCamera camera;
	private final SpriteBatch batch = new SpriteBatch();

	public Stage(float width, float height, boolean stretch) {
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public List<Actor> getActors() {
		return root.getActors();
	}

	public void clear() {
		root.clear();
	}

	public Camera getCamera() {
		return camera;
	}

	public void toStageCoordinates(int x, int y, Vector2 out) {
		Vector3 point = new Vector3().set(x, y, 0);
		camera.unproject(point);
		out.set(point.x, point.y);
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector2 point = new Vector2();
		toStageCoordinates(x, y, point);
		return root.touchDown(point.x, point.y, pointer);
	}

	public boolean touchDragged(int x, int y, int pointer) {
		boolean focused = root.focused.containsKey(pointer);
		Vector2 point = new Vector2();
		toStageCoordinates(x, y, point);
		root.touchDragged(point.x, point.y, pointer);
		return focused;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean focused = root.focused.containsKey(pointer);
		Vector2 point = new Vector2();
		toStageCoordinates(x, y, point);
		root.touchUp(point.x, point.y, pointer);
		return focused;
	}

	public boolean touchMoved(int x, int y) {
		return false;
	}

	public void dispose() {
	}
}
