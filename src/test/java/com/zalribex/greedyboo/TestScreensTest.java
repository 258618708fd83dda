/*
 * Opens the engine test screens from the menu and inspects them through private fields read by
 * reflection: the swinging group and falling bodies of TestsScreen, the particle effect of
 * MapTestsScreen, and the webs of WebScreen. Bodies are found with the Box2D world's AABB query,
 * so the checks see the physics state rather than what is drawn.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalribex.greedyboo.screens.MapTestsScreen;
import com.zalribex.greedyboo.screens.TestsScreen;
import com.zalribex.greedyboo.screens.WebScreen;
import com.zalribex.greedyboo.sprites.Web;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The test screens the menu opens when the host hands in no listener for Scores and More games. */
class TestScreensTest {

	@SuppressWarnings("unchecked")
	static <T> T field(Object object, String name) throws ReflectiveOperationException {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	/** The bodies with a fixture in the box, found as the screen finds them: through the world's AABB query. */
	static List<Body> bodies(World world, float x1, float y1, float x2, float y2) {
		List<Body> bodies = new ArrayList<Body>();
		world.QueryAABB(fixture -> {
			// A body with several fixtures is reported once per fixture, so repeats are skipped.
			// Returning true keeps the query going over every fixture in the box.
			if (!bodies.contains(fixture.getBody())) bodies.add(fixture.getBody());
			return true;
		}, x1, y1, x2, y2);
		return bodies;
	}

	@Test
	void moreGamesOpensTheBoxesAndBallsThatPileUpOnTheGround() throws ReflectiveOperationException {
		GameDriver driver = MenuTest.menu(new GameDriver());
		driver.tap(driver.find("btnMoreGames"));
		assertInstanceOf(TestsScreen.class, driver.screen());
		Actor group = driver.find("bla");
		float min = group.x;
		float max = group.x;
		// Over 600 frames the group named bla must reach both x 50 and x 300, each within 1.
		for (int i = 0; i < 600; i++) {
			driver.frames(1);
			min = Math.min(min, group.x);
			max = Math.max(max, group.x);
		}
		assertEquals(50, min, 1);
		assertEquals(300, max, 1);

		// the ground is a static box 100 m wide and 2 m high at the origin; balls may roll off its ends
		World world = field(driver.screen(), "world");
		// The box below the ground, from -48 to 48 and below -1.5, must be empty, so nothing fell
		// through.
		assertEquals(0, bodies(world, -48, -50, 48, -1.5f).size());
		List<Body> piled = bodies(world, -50, 1.5f, 50, 30);
		// At least 25 bodies lie between 1.5 and 30 m above the ground. The first of them moves
		// less than 0.05 m in a second, so the pile has settled.
		assertTrue(piled.size() >= 25);
		float y = piled.get(0).getPosition().y;
		driver.seconds(1);
		assertEquals(y, piled.get(0).getPosition().y, 0.05f);
	}

	@Test
	void scoresOpensTheSpikeTextureAndParticleTestEvenAfterALevel() throws ReflectiveOperationException {
		// Finishing level 1 and returning through the level select checks that Scores still opens
		// MapTestsScreen after a level has been played.
		GameDriver driver = GameTest.finishLevel1(new GameDriver());
		driver.tap(160, 450);
		driver.tap(driver.find("btnLevels"));
		LevelSelectTest.waitFor(driver, com.zalribex.greedyboo.screens.LevelSelectScreen.class);
		driver.tap(driver.find("btnBack"));
		LevelSelectTest.waitFor(driver, com.zalribex.greedyboo.screens.MenuScreen.class);
		driver.tap(driver.find("btnScores"));
		assertInstanceOf(MapTestsScreen.class, driver.screen());
		ParticleEffect effect = field(driver.screen(), "effect");
		// The loaded effect's first emitter is named Test. A tap on the screen ten frames later
		// leaves MapTestsScreen current.
		assertEquals("Test", effect.getEmitters().get(0).getName());
		driver.frames(10);
		driver.tap(160, 240);
		driver.frames(10);
		assertInstanceOf(MapTestsScreen.class, driver.screen());
	}

	@Test
	void theWebsHangAndTheFirstOneIsDraggedByItsCentreAndSpringsBack() throws ReflectiveOperationException {
		GameDriver driver = MenuTest.menu(new GameDriver());
		driver.game.setScreen(new WebScreen(driver.game));
		Web[] webs = field(driver.screen(), "webs");
		assertEquals(4, webs.length);
		driver.seconds(5);
		// Body 6 of the first web is the centre the test drags. After 5 s of hanging it rests
		// between -10 and 5 m in y.
		Body centre = webs[0].m_bodies[6];
		Vector2 rest = new Vector2(centre.getPosition().x, centre.getPosition().y);
		assertTrue(rest.y > -10 && rest.y < 5);

		// window (160, 239) is the world's origin: the camera sees 32 x 48 metres, 10 pixels a metre
		driver.down(160, 480 - 239 + rest.y * 10);
		driver.frames(1);
		// A 60-pixel drag moves the centre more than 3 m on both axes. Five seconds after release
		// it is back within 1 m of its rest point.
		driver.drag(160 + 60, 480 - 239 + rest.y * 10 + 60);
		driver.seconds(2);
		assertTrue(centre.getPosition().x > rest.x + 3);
		assertTrue(centre.getPosition().y > rest.y + 3);
		driver.up(160 + 60, 480 - 239 + rest.y * 10 + 60);
		driver.seconds(5);
		assertEquals(rest.x, centre.getPosition().x, 1);
		assertEquals(rest.y, centre.getPosition().y, 1);
	}
}
