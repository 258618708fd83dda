/*
 * Sets up a physics scene for Web objects. The constructor builds a Box2D world with gravity (0,
 * -10), an edge ground and four Web instances at different positions, which share the world,
 * camera and ground body. Render draws the stage, then each web through the scene batch, then
 * steps the world and updates the camera. Any touch, without a hit test, attaches a mouse joint to
 * body 6 of the first web; dragging moves its target until touchUp destroys the joint.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.sprites.Web;

public class WebScreen extends Scene {

	/** The box2d world **/
	private World m_world;
	/** Box2d debug renderer **/
	private Box2DDebugRenderer renderer;
	
	private Image image;
	private Body groundBody;
	
	protected MouseJoint mouseJoint = null;
	protected Body hitBody = null;
	
	private Web webs[] = new Web[4];
	
	Vector2 target = new Vector2();
	Vector3 testPoint = new Vector3();
	
	QueryCallback callback = new QueryCallback() {
		@Override
		public boolean reportFixture (Fixture fixture) {
			if (fixture.testPoint(testPoint.x, testPoint.y)) {
				hitBody = fixture.getBody();
				return false;
			} else
				return true;
		}
	};
	
	protected OrthographicCamera camera = new OrthographicCamera(32, 48);
	
	public WebScreen(Game g) {
		super(g);
		
		camera.position.set(0, 0, 0);
		
		renderer = new Box2DDebugRenderer(false, true, false);
		
		m_world = new World(new Vector2(0, -10), true);
		
		// creates the ground body
		BodyDef bd = new BodyDef();
		// This empty body at the origin serves only as the mouse joint's bodyA; the edge fixture
		// goes on a separate body in createWorld.
		groundBody = m_world.createBody(bd);
		createWorld(m_world);
	}
	
	public void render (float delta) {
		super.render(delta);
		GL10 gl = Gdx.app.getGraphics().getGL10();
		Gdx.gl10.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		stage.act(delta);
		stage.draw();
		// All four entries must be filled by createWorld before the first frame; an empty slot
		// would throw here.
		for (Web w: webs)
			w.draw(batch, 1);
		
		// The world is stepped after drawing, so each frame shows the webs at the previous step's
		// positions.
		m_world.step(Gdx.app.getGraphics().getDeltaTime(), 3, 3);
		camera.update();
		camera.apply(gl);
		renderFPS();
	}

	@Override
	public void dispose () {
		super.dispose();
		renderer.dispose();
		m_world.dispose();
		renderer = null;
		m_world = null;
		mouseJoint = null;
		hitBody = null;
	}
	
	protected void createWorld (World world) {
		{
			BodyDef bd = new BodyDef();
			Body ground = m_world.createBody(bd);
			
			//Define a surface for it
			EdgeShape shape = new EdgeShape();
			// Makes a flat edge 80 units wide at y -10; density 0 fits a body that never moves.
			shape.set(new Vector2(-40.0f, -10.0f), new Vector2(40.0f, -10.0f));
			ground.createFixture(shape, 0.0f);
			
			// Every web receives the edge body as its ground, along with the shared world and
			// camera.
			webs[0] = new Web("web", world, camera, ground, 0, 0, 96, 46, null);
			webs[1] = new Web("web", world, camera, ground, 100, 100, 96, 46, null);
			webs[2] = new Web("web", world, camera, ground, -100, 0, 96, 46, null);
			webs[3] = new Web("web", world, camera, ground, 100, 0, 96, 46, null);
		}
		
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		camera.unproject(testPoint.set(x, y, 0));
		
		// drags a fixed body of the first web
		MouseJointDef def = new MouseJointDef();
		def.bodyA = groundBody;
		// Always grabs body index 6 of the first web, so Web.m_bodies must hold at least seven
		// bodies.
		def.bodyB = webs[0].m_bodies[6];
		def.collideConnected = true;
		def.target.set(testPoint.x, testPoint.y);
		// The force scales with that body's mass, so the drag strength matches its weight.
		def.maxForce = 1000.0f * webs[0].m_bodies[6].getMass();
		
		// Destroys any earlier joint first, so at most one joint exists even across repeated
		// touches.
		if (mouseJoint != null) m_world.destroyJoint(mouseJoint);
		mouseJoint = (MouseJoint)m_world.createJoint(def);
		// Wakes the body, which may be asleep, so the new joint moves it at once.
		webs[0].m_bodies[6].setAwake(true);
			
		return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (mouseJoint !=  null) {
			camera.unproject(testPoint.set(x, y, 0));
			mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
		}
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (mouseJoint != null) {
			// Destroying the joint and clearing the field together stops later drags from reaching
			// a destroyed joint.
			m_world.destroyJoint(mouseJoint);
			mouseJoint = null;
		}
		return false;
	}
}
