/*
 * Shows an image label at a point, then over two seconds moves it 50 units up while fading it out
 * and scaling it to 1.5 times its size.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class FloatingLabel extends Image {

    public FloatingLabel(String name, TextureRegion region) {
        super(name, region);
    }

    public void show(float x, float y) {
        visible = true;
        // Resetting alpha and scale here means a label that is shown again after a fade starts
        // opaque and at normal size.
        color.a = 1f;
        scaleY = 1f;
        scaleX = 1f;
        this.x = x;
        this.y = y;
        float duration = 2;
        action(Parallel.$(MoveBy.$(0, 50, duration), FadeOut.$(duration), ScaleTo.$(1.5f, 1.5f, duration)));
    }
}
