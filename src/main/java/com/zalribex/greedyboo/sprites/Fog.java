/*
 * A fog layer whose act moves the fog one unit left each time FOG_SPEED seconds pass. setPosition
 * places the layer and restarts a four-second rise of the fog by its full texture height.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.core.actors.InfiniteScroll;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;

public class Fog extends Layer {
    private InfiniteScroll fog;
    private float time = 0f;

    public Fog() {
        super("fog");
        fog = new InfiniteScroll("fog", Assets.sprFog, 0);
        fog.color.a = 1;
        addActor(fog);
        time = 0f;
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        time += deltaTime;
        if (time >= Constants.FOG_SPEED) {
            fog.x -= 1;
            // Resetting to zero instead of subtracting drops any leftover time, so the drift rate
            // also depends on frame length.
            time = 0;
        }

    }

    public void setPosition(float newX, float newY) {
        x = newX;
        y = newY;
        fog.y = 0;
        fog.clearActions();
        fog.action(MoveBy.$(0, Assets.sprFog.originalHeight, 4));
    }


}
