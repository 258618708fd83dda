/*
 * Builds a spring web in a Box2D world: seven 1-metre dynamic boxes around the point (x, y), tied
 * to a ground body and to each other by eighteen distance joints. Pixel inputs are converted to
 * metres once. Four corner bodies, two side bodies and one centre body are created in turn, then
 * linked in three groups of different spring frequency. The actor itself draws nothing, ignores
 * touches and returns null from hit, so after construction all its behaviour lives in the physics
 * world.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalribex.greedyboo.utils.Box2DUtils;
import com.zalribex.greedyboo.utils.Constants;

public class Web extends Actor {

    /**
     * Indices 0 to 3 are the corners counter-clockwise from lower left, 4 and 5 are the left and
     * right sides, and 6 is the centre.
     */
    public Body[] m_bodies = new Body[7];
    /**
     * Holds every joint created, ordered as the three groups below.
     */
    private Joint[] m_joints = new Joint[18];
    private Color color = new Color(1f, 1f, 1f, 0.7f);
    private float lineWidth = 1.5f;
    private Camera camera;
    private Actor actor;
    private float translatedX, translatedY, translatedWidth, translatedHeight;

    public Web(String name, World world, Camera camera, Body groundBody,
               float x, float y, float width, float height, Actor actor) {
        super(name);
        this.camera = camera;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.actor = actor;

        PolygonShape shape = new PolygonShape();
        // Half extents of 0.5 make each body a 1 by 1 metre box, and all seven fixtures share this
        // shape.
        shape.setAsBox(0.5f, 0.5f);

        // BODIES
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;

        // Box2D works in metres while the actor fields stay in pixels; e.g. width 200 at 100
        // pixels per metre gives 2 metres, placing the corners 0.5 metres left and right of
        // centre.
        translatedX = x / Constants.PIXELS_PER_METER;
        translatedY = y / Constants.PIXELS_PER_METER;
        translatedWidth = width / Constants.PIXELS_PER_METER;
        translatedHeight = height / Constants.PIXELS_PER_METER;

        // Corners sit a quarter of the width and a third of the height from the centre.
        bd.position.set(translatedX - translatedWidth/4, translatedY - translatedHeight/3);
        m_bodies[0] = world.createBody(bd);
        m_bodies[0].createFixture(shape, 5.0f);

        bd.position.set(translatedX + translatedWidth/4, translatedY - translatedHeight/3);
        m_bodies[1] = world.createBody(bd);
        m_bodies[1].createFixture(shape, 5.0f);

        bd.position.set(translatedX + translatedWidth/4, translatedY + translatedHeight/3);
        m_bodies[2] = world.createBody(bd);
        m_bodies[2].createFixture(shape, 5.0f);

        bd.position.set(translatedX - translatedWidth/4, translatedY + translatedHeight/3);
        m_bodies[3] = world.createBody(bd);
        m_bodies[3].createFixture(shape, 5.0f);

        bd.position.set(translatedX - translatedWidth/3, translatedY);
        m_bodies[4] = world.createBody(bd);
        m_bodies[4].createFixture(shape, 5.0f);

        bd.position.set(translatedX + translatedWidth/3, translatedY);
        m_bodies[5] = world.createBody(bd);
        m_bodies[5].createFixture(shape, 5.0f);

        bd.position.set(translatedX, translatedY);
        m_bodies[6] = world.createBody(bd);
        m_bodies[6].createFixture(shape, 5.0f);
        // Disposed only after the last fixture is created, since every fixture is made from this
        // shape.
        shape.dispose();

        // DISTANCE JOINTS TO GROUND
        DistanceJointDef jd = new DistanceJointDef();
        // Damping 0 leaves the springs undamped. Because jd is reused, the frequency set before
        // each group applies to the joints created after it.
        jd.frequencyHz = 2.0f;
        jd.dampingRatio = 0.0f;

        // Each corner is tied to a ground point a third of the width and half the height from the
        // centre, further out than the body itself.
        m_joints[0] = Box2DUtils.createDistanceJointWithGround(world, jd,
                m_bodies[0], groundBody, translatedX - translatedWidth/3, translatedY - translatedHeight/2);
        m_joints[1] = Box2DUtils.createDistanceJointWithGround(world, jd,
                m_bodies[1], groundBody, translatedX + translatedWidth/3, translatedY - translatedHeight/2);
        m_joints[2] = Box2DUtils.createDistanceJointWithGround(world, jd,
                m_bodies[2], groundBody, translatedX + translatedWidth/3, translatedY + translatedHeight/2);
        m_joints[3] = Box2DUtils.createDistanceJointWithGround(world, jd,
                m_bodies[3], groundBody, translatedX - translatedWidth/3, translatedY + translatedHeight/2);

        // DISTANCE JOINTS TO THEMSELVES
        jd.frequencyHz = 7.0f;
        jd.dampingRatio = 0.0f;

        m_joints[4] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[0], m_bodies[1]);
        m_joints[5] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[2], m_bodies[3]);
        m_joints[6] = Box2DUtils.createDistanceJointWithGround(world, jd,
                m_bodies[4], groundBody, translatedX - translatedWidth/2, translatedY);
        m_joints[7] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[0], m_bodies[4]);
        m_joints[8] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[3], m_bodies[4]);
        m_joints[9] = Box2DUtils.createDistanceJointWithGround(world, jd,
                m_bodies[5], groundBody, translatedX + translatedWidth/2, translatedY);
        m_joints[10] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[1], m_bodies[5]);
        m_joints[11] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[2], m_bodies[5]);

        // DISTANCE JOINTS TO THE CENTER
        jd.frequencyHz = 1.1f;
        jd.dampingRatio = 0.0f;

        m_joints[12] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[0], m_bodies[6]);
        m_joints[13] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[1], m_bodies[6]);
        m_joints[14] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[2], m_bodies[6]);
        m_joints[15] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[3], m_bodies[6]);
        m_joints[16] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[4], m_bodies[6]);
        m_joints[17] = Box2DUtils.createDistanceJoint(world, jd, m_bodies[5], m_bodies[6]);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Draws nothing; the web exists only as bodies and joints.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
        return false;
    }

    @Override
    public void touchUp(float x, float y, int pointer) {

    }

    @Override
    public void touchDragged(float x, float y, int pointer) {

    }

    /**
     * Returning null keeps this actor out of hit testing, so touch events never reach it.
     */
    @Override
    public Actor hit(float x, float y) {
        return null;
    }
}
