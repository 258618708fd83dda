/*
 * Draws a fading trail of 14 direction balls that previews a launch from the holder a Boo hangs
 * on. show stores the holder and lays the balls out from the Boo's drag offset. While that holder
 * is dynamic, act re-centres the trail horizontally on it each frame. hide clears the holder.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;

public class DirectionTrail extends Group {
    private Image[] trail;
    private Holder currentHolder;

    public DirectionTrail(String name) {
        super(name);
        trail = new Image[14];
        for (int i = 0; i < trail.length; i++) {
            Image ball = new Image("ball" + i, Assets.sprDirectionBall);
            // Simplifies to 1 - 0.05 * i, so ball 0 has scale 1 and ball 13 has 0.35. The same
            // value is used as alpha, so the far end fades.
            float scale = 1f / (trail.length / (trail.length - (float) (i * 0.7)));
            ball.scaleY = scale;
            ball.scaleX = scale;
            ball.color.a = scale;
            trail[i] = ball;
            addActor(ball);
        }
    }

    public void updateCoordinates(Boo boo) {
        // Centres the group on the web of the Boo's holder. trail[0] is never moved, and each
        // later ball is placed relative to the one before it.
        x = boo.currentHolder.x + boo.currentHolder.web.x + (boo.currentHolder.web.width - Assets.sprDirectionBall.getRegionWidth()) / 2;
        y = boo.currentHolder.y + boo.currentHolder.web.y + (boo.currentHolder.web.height - Assets.sprDirectionBall.getRegionHeight()) / 2;
        for (int i = 0; i < trail.length; i++) {
            float deltaTime = 1.5f;
            if (i > 0) {
                trail[i].x = trail[i - 1].x + deltaTime * Constants.BOO_SPEED_MULT * boo.draggedOffset.x;
                // Adding BOO_ACCEL * 1.5 * i makes each vertical step larger than the last while
                // the horizontal steps stay equal, so the summed positions bend into a curve.
                trail[i].y = trail[i - 1].y + boo.draggedOffset.y * Constants.BOO_SPEED_MULT + Constants.BOO_ACCEL * deltaTime * i;
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (onDynamicHolder()) {
            x = currentHolder.x + currentHolder.web.x + (currentHolder.width * currentHolder.scaleX - Assets.sprDirectionBall.getRegionWidth()) / 2;
        }
    }

    public void show(Boo boo) {
        currentHolder = boo.currentHolder;
        visible = true;
        updateCoordinates(boo);
    }

    public void hide() {
        currentHolder = null;
        visible = false;
    }

    public boolean onDynamicHolder() {
        return currentHolder != null && Holder.HolderType.DYNAMIC.getLabel().equals(currentHolder.type);
    }
}
