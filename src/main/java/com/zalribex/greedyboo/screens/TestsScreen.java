/*
 * Runs a physics sandbox. The constructor sets up a Box2D world with gravity (0, -10), a static
 * ground and 30 randomly placed boxes and circles, plus a stage group that slides an image back
 * and forth. Each render steps the world with the frame time, draws it through the debug renderer
 * with a 32 by 48 camera, then draws the stage on top. Touches drag bodies: touchDown finds the
 * body under the finger and attaches a mouse joint anchored on groundBody, touchDragged moves the
 * joint target, and touchUp removes the joint.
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
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.data.Assets;

public class TestsScreen extends Scene {

	/** The box2d world **/
	private World world;
	/** Box2d debug renderer **/
	private Box2DDebugRenderer renderer;
	
	//moving bg
	private Image image;
	private Body groundBody;
	
	// mouse joint
	protected MouseJoint mouseJoint = null;
	protected Body hitBody = null;
	Vector2 target = new Vector2();
	Vector3 testPoint = new Vector3();
	// a hit callback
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
	
	
	/** The camera used to view the physics world **/
	protected OrthographicCamera camera = new OrthographicCamera(32, 48);
	
	
	
	public TestsScreen(Game g) {
		super(g);
		
		// A 48-unit-tall view centred at y 15 shows y from -9 to 39, and x runs from -16 to 16, so
		// the ground near y 0 sits low on screen.
		camera.position.set(0, 15, 0);
		
		// moving bg
		Group group = new Group("bla");
		group.x = 100;
		group.y = 100;
		// The group eases from x 100 to 50, then to 300, taking 2 seconds for each move, and
		// repeats forever.
		MoveTo moveTo1 = (MoveTo) MoveTo.$(50, 100, 2.0f).setInterpolator(AccelerateDecelerateInterpolator.$(10));
		MoveTo moveTo2 = (MoveTo) MoveTo.$(300, 100, 2.0f).setInterpolator(AccelerateDecelerateInterpolator.$(10));
		Sequence seq = Sequence.$(moveTo1, moveTo2);
		Forever forever = Forever.$(seq);
		group.action(forever);
		image = new Image("image", Assets.bgLoading);
		group.addActor(image);
		stage.addActor(group);
		
		// sets up the physics world
		renderer = new Box2DDebugRenderer();
		world = new World(new Vector2(0,-10), true); // gravity set to (0, -10) and objects can sleep in this world
		
		// creates the ground body
		BodyDef bd = new BodyDef();
		// createWorld replaces this body, so mouse joints anchor on the static ground body
		// instead.
		groundBody = world.createBody(bd);
		createWorld(world);
	}
	
	public void render (float delta) {
		super.render(delta);
		GL10 gl = Gdx.app.getGraphics().getGL10();
		Gdx.gl10.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Steps the world by the real frame time, with 3 velocity and 3 position iterations.
		world.step(Gdx.app.getGraphics().getDeltaTime(), 3, 3);
		camera.update();
		camera.apply(gl);
		renderer.render(world, camera.combined);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		renderFPS();
	}

	@Override
	public void dispose () {
		super.dispose();
		renderer.dispose();
		world.dispose();
		// Nulling the disposed world and renderer keeps stale references from being reused.
		renderer = null;
		world = null;
		mouseJoint = null;
		hitBody = null;
	}
	
	protected void createWorld (World world) {
		// creates the ground
		{
			PolygonShape poly = new PolygonShape(); // shape is a rectangle
			// setAsBox takes half extents, so the ground is 100 by 2 units centred on the origin.
			poly.setAsBox(50, 1); // 50 x 1
			BodyDef bd = new BodyDef(); // body definition
			bd.type = BodyType.StaticBody; // won't move
			
			groundBody = world.createBody(bd); // replaces the ground body field
			groundBody.createFixture(poly, 10);
			poly.dispose();
		}

		{
			PolygonShape poly = new PolygonShape();
			poly.setAsBox(1, 1);
			for (int i = 0; i < 20; i++) {
				BodyDef bd = new BodyDef();
				bd.type = BodyType.DynamicBody;
				// Starting positions fall in x from -24 to 24 and y from 10 to 110, so every body
				// begins above the ground and drops onto it.
				bd.position.x = -24 + (float)(Math.random() * 48);
				bd.position.y = 10 + (float)(Math.random() * 100);
				Body body = world.createBody(bd);
				// Density 10 on a 2 by 2 box gives a mass of 40, which later sets the joint's
				// maxForce.
				body.createFixture(poly, 10);
			}
			poly.dispose();
		}
		
		{
			CircleShape circle = new CircleShape();
			circle.setRadius(1);
			for (int i = 0; i < 10; i++) {
				BodyDef bd = new BodyDef();
				bd.type = BodyType.DynamicBody;
				bd.position.x = -24 + (float)(Math.random() * 48);
				bd.position.y = 10 + (float)(Math.random() * 100);
				Body body = world.createBody(bd);
				body.createFixture(circle, 10);
			}
			circle.dispose();
		}
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		camera.unproject(testPoint.set(x, y, 0));
		hitBody = null;
		// Queries a tiny box around the touch point; the callback then confirms exact containment,
		// since AABB overlap alone is coarse.
		world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f, testPoint.y + 0.0001f);
		// The ground is never grabbed, because it is also the joint's anchor body.
		if (hitBody == groundBody) 
			hitBody = null;
		
		// kinematic bodies are not grabbed
		if (hitBody == null || hitBody.getType() == BodyType.KinematicBody) return false;
			// attach a mouse joint to the touched body
			MouseJointDef def = new MouseJointDef();
			def.bodyA = groundBody;
			def.bodyB = hitBody;
			def.collideConnected = true;
			def.target.set(testPoint.x, testPoint.y);
			// The force scales with mass, so heavy and light bodies follow the finger alike; a
			// 40-mass box gets 40000.
			def.maxForce = 1000.0f * hitBody.getMass();
			
			// Only one joint exists at a time; an old one is destroyed before a new one is
			// created.
			if (mouseJoint != null) world.destroyJoint(mouseJoint);
			mouseJoint = (MouseJoint)world.createJoint(def);
			// A sleeping body would ignore the joint until woken.
			hitBody.setAwake(true);
			
		
		return false;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		if (mouseJoint !=  null) {
			camera.unproject(testPoint.set(x, y, 0));
			// Reuses the target vector instead of allocating one per drag event.
			mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
		}
		return false;
	}
	
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (mouseJoint != null)
			world.destroyJoint(mouseJoint);
			// With mouseJoint null, touchDragged ignores drags until the next grab.
			mouseJoint = null;
		return false;
	}
}
