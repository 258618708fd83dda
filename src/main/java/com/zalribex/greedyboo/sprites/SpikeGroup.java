/*
 * Builds a rotatable column of spikes from map properties, which may slide back and forth and
 * spin, and answers whether an actor's centre touches it. The constructor sizes the column, sets
 * its pivot and starting rotation, and precomputes its geometry through setRotatedProperties. It
 * also queues any endless move actions. Each act call runs those actions, advances the rotation
 * and refreshes the axis endpoints, slope and bounding box when anything moves, then hides the
 * group when that box is off screen. spriteCollidesWith reads the same box, endpoints and slope,
 * so it reflects the state left by the last act.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.enumeration.MapProperty;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.SpriteUtils;

import java.util.Map;

public class SpikeGroup extends Layer {

    /**
     * Labels matched against the map's direction property; only HORIZONTAL is compared, so any
     * other text, or none, gives vertical movement.
     */
    public enum Direction {

        VERTICAL("vertical"),
        HORIZONTAL("horizontal");

        private String label;

        private Direction(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    private float amplitude = 0;
    /**
     * 1 for a lone spike, otherwise 2*edgeLength+1, so a multi-spike column always has an odd
     * count with one spike at its centre.
     */
    public int numSpikes = 1;
    private float speedFactor;
    private float angularVel;
    private String direction;

    private float rotatedX;
    private float rotatedY;
    private float rotatedWidth;
    private float rotatedHeight;

    private float spikesHeight;

    /**
     * Recomputed only while rotation is not a multiple of 180; otherwise it keeps its last value.
     */
    private float pendiente; // m = (y2-y1)/(x2-x1)
    /**
     * Ends of the column's axis in parent coordinates, used with the slope by the hit test.
     */
    public float x1, x2, y1, y2;

    public SpikeGroup(String groupName, Map<String, String> properties, float x, float y) {
        super(groupName);

        this.speedFactor = Float.parseFloat(properties.get(MapProperty.SPEED_FACTOR.getLabel()));
        this.angularVel = Float.parseFloat(properties.get(MapProperty.ANGULAR_VEL.getLabel()));
        this.amplitude = Float.parseFloat(properties.get(MapProperty.AMPLITUDE.getLabel()));
        this.direction = properties.get(MapProperty.DIRECTION.getLabel());

        numSpikes = 1;
        Image spikes;
        // An edge length of 2 gives 5 spikes drawn into one new texture, while 0 reuses the shared
        // single-spike sprite.
        int edgeLength = Integer.parseInt(properties.get(MapProperty.EDGE_LENGTH.getLabel()));
        if (edgeLength == 0) {
            spikes = new Image("spikes", Assets.sprSpike);
        } else {
            numSpikes = edgeLength*2 + 1;
            spikes = new Image("spikes", createTexture());
        }
        addActor(spikes);

        // The pivot is the middle of the column: with edgeLength 2 it is 2.5 spike heights up, the
        // centre of a 5-spike stack, so rotation turns the column about its middle.
        originX = spikes.width/2;
        originY = (edgeLength + 0.5f)*Assets.sprSpike.originalHeight;

        this.x = x;
        // The column centre always ends one spike height above the given y, whatever edgeLength
        // is; e.g. edgeLength 2 starts 1.5 heights below y, and its centre is 2.5 heights above
        // that.
        this.y = y - (edgeLength - 0.5f)*Assets.sprSpike.originalHeight;

        float rotation = Float.parseFloat(properties.get(MapProperty.ROTATION.getLabel()));
        // A map rotation of 90 gives an actor rotation of 0, the upright column that
        // setRotatedProperties treats as unrotated.
        this.rotation = 90 - rotation;

        spikesHeight = numSpikes*Assets.sprSpike.originalHeight;

        // Must follow the rotation and spikesHeight assignments, since the geometry is derived
        // from both.
        setRotatedProperties();

        //Move actions
        Action linearMove = null;
        if (amplitude != 0) {
            // The first move covers amplitude in half the duration. The loop then swings
            // 2*amplitude each way over the full duration, so the group oscillates between start
            // minus amplitude and start plus amplitude.
            float duration = Constants.SPIKES_MOVE_TIME*speedFactor;
            // If horizontal
            if (Direction.HORIZONTAL.getLabel().equals(direction)) {
                MoveBy moveFirst = (MoveBy) MoveBy.$(amplitude, 0, duration/2)
                        .setInterpolator(AccelerateDecelerateInterpolator.$(50));
                MoveBy moveRight = (MoveBy) MoveBy.$(amplitude*2, 0, duration)
                        .setInterpolator(AccelerateDecelerateInterpolator.$(50));
                MoveBy moveLeft = (MoveBy) MoveBy.$(-amplitude*2, 0, duration)
                        .setInterpolator(AccelerateDecelerateInterpolator.$(50));
                Sequence leftRight = Sequence.$(moveLeft, moveRight);
                linearMove = Sequence.$(moveFirst, Forever.$(leftRight));
            } else {
            // If vertical
                MoveBy moveFirst = (MoveBy) MoveBy.$(0, amplitude, duration/2)
                        .setInterpolator(AccelerateDecelerateInterpolator.$(50));
                MoveBy moveUp = (MoveBy) MoveBy.$(0, amplitude*2, duration)
                        .setInterpolator(AccelerateDecelerateInterpolator.$(50));
                MoveBy moveDown = (MoveBy) MoveBy.$(0, -amplitude*2, duration)
                        .setInterpolator(AccelerateDecelerateInterpolator.$(50));
                Sequence downUp = Sequence.$(moveDown, moveUp);
                linearMove = Sequence.$(moveFirst, Forever.$(downUp));
            }
        }

        //Apply actions
        if (linearMove != null)
            action(linearMove);

    }

    /**
     * Recomputes the axis endpoints, slope and an axis-aligned box around the column from x, y,
     * rotation and spikesHeight. At rotation 90, rotationAux is 0, so sine is 0 and cosine is 1.
     * x1 and x2 then spread half the column length each way, and both y values land at mid-height,
     * giving a horizontal segment with slope 0.
     */
    private void setRotatedProperties() {

        // Initialize
        rotatedX = x;
        rotatedY = y;
        rotatedWidth = Assets.sprSpike.originalWidth;
        rotatedHeight = spikesHeight;

        // Set x1, y1, x2, y2 (rotation = 0)
        x1 = x + Assets.sprSpike.originalWidth/2;
        y1 = y;
        x2 = x + rotatedWidth - Assets.sprSpike.originalWidth/2;
        y2 = y + rotatedHeight;

        // Set x1, y1, x2, y2 taking into account rotation
        if (rotation % 180 != 0) {
            float rotationAux = rotation - 90;
            float sin = MathUtils.sinDeg(rotationAux);
            float cos = MathUtils.cosDeg(rotationAux);
            x1 -= spikesHeight*cos/2;
            x2 += spikesHeight*cos/2;
            if (sin > 0) {
                x1 += Assets.sprSpike.originalHeight * sin / 2;
                x2 += Assets.sprSpike.originalHeight * sin / 2;
            }
            y1 += (1 - sin) * spikesHeight / 2;
            y2 -= (1 - sin) * spikesHeight / 2;

            // Set rotated rectangle (rotation = 0) to do CULLING
            if (sin < 0)
                sin *= -1;
            if (cos < 0)
                cos *= -1;
            // Absolute sine and cosine make the box grow outward in every quadrant. It is padded
            // one spike height below the axis, and its height is padded by one and a half spike
            // heights.
            rotatedX -= spikesHeight*cos/2;
            rotatedY += (1 - sin) * spikesHeight / 2 - Assets.sprSpike.originalHeight;
            rotatedWidth += spikesHeight * cos;
            rotatedHeight = spikesHeight * sin + Assets.sprSpike.originalHeight * 1.5f;

            // m = (y2-y1)/(x2-x1)
            pendiente = (y2 - y1) / (x2 - x1);
        }
    }

    /**
     * Stacks numSpikes copies of the spike pixmap into one texture whose sides are rounded up to
     * powers of two. With five 16-pixel spikes the height is 128, and the copies sit at offsets
     * 112, 96, 80, 64 and 48, leaving unused space.
     */
    public Texture createTexture() {
        Texture texture = new Texture(
                MathUtils.nextPowerOfTwo(Assets.sprSpike.originalWidth),
                MathUtils.nextPowerOfTwo(Assets.sprSpike.originalHeight * numSpikes),
                Pixmap.Format.RGBA8888);
        for (int i = 1; i <= numSpikes; i++) {
            texture.draw(Assets.pixmapSpike, 0, texture.getHeight() - Assets.sprSpike.originalHeight * i);
        }
        return texture;
    }

    /**
     * Only multi-spike groups own a generated texture; a single spike keeps the shared asset. The
     * spikes image is expected to be the first child.
     */
    public void reloadTexture() {
        if (numSpikes > 1)
            ((Image) getActors().get(0)).region.setTexture(createTexture());
    }

    /**
     * Maps the bounding box to screen space through the grandparent's position and scale times
     * this group's own scale. The group is hidden when the box lies wholly outside the screen, and
     * each visible group adds one to the shared render counter.
     */
    private void culling() {
        float absoluteScaleX = parent.parent.scaleX * scaleX;
        float absoluteScaleY = parent.parent.scaleY * scaleY;

        float absoluteX = parent.parent.x + rotatedX * absoluteScaleX;
        float absoluteY = parent.parent.y + rotatedY * absoluteScaleY;

        if (absoluteX + rotatedWidth * absoluteScaleX < 0
                || absoluteX > Constants.SCREEN_WIDTH
                || absoluteY + rotatedHeight * absoluteScaleY < 0
                || absoluteY > Constants.SCREEN_HEIGHT) {
            visible = false;
        } else {
            visible = true;
            SpriteUtils.spritesRendered++;
        }
    }

    /**
     * True when the actor's centre lies inside the bounding box shrunk by padding on each side
     * and, for a rotated multi-spike column, also within the collision margin of the axis line.
     */
    public boolean spriteCollidesWith(Actor actor, float padding) {
        boolean res = false;
        if (actor.x + actor.width/2 >= rotatedX + padding
                && actor.x + actor.width/2 <= rotatedX + rotatedWidth * scaleX - padding
                && actor.y + actor.height/2 >= rotatedY + padding
                && actor.y + actor.height/2 <= rotatedY + rotatedHeight * scaleY - padding) {
            if (numSpikes > 1 && rotation % 180 != 0) {
                // offset is the line's height at the centre's x minus the centre's y, that is y1 +
                // slope*(cx - x1) - cy; with slope 0 it is simply y1 minus cy.
                float offset = y1 - (actor.y + actor.height/2) - pendiente * (x1 - (actor.x + actor.width/2));
                if (offset >= -Constants.SPIKES_COLLISION_MARGIN && offset <= Constants.SPIKES_COLLISION_MARGIN) {
                    res = true;
                }
            } else {
                // A lone spike or an upright column is covered by its box, so the box test alone
                // decides.
                res = true;
            }
        }
        return res;
    }

    @Override
    public void act(float delta) {
        // Actions run first so the geometry below is built from this frame's position.
        super.act(delta);

        if (angularVel != 0)
            rotation += angularVel*delta;

        // A still group keeps the geometry computed in the constructor.
        if (amplitude != 0 || angularVel != 0)
            setRotatedProperties();

        // Runs every frame, even for still groups, since it reads the grandparent's position and
        // scale each time.
        culling();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
