/*
 * A half-transparent level-selection marker that wanders around the point it is placed at.
 * setPosition drops earlier motion, then runs an eased sideways sway and an eased vertical bob in
 * parallel, forever.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.core.actions.MoveBy;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.data.Assets;

public class LevelFocus extends Button {

    public LevelFocus(String name) {
        super(name, Assets.sprLevelSelect, null);
        setPressedColor(new Color(1, 1, 1, 0.5f));
        setColor(new Color(1, 1, 1, 0.5f));
    }

    public void setPosition(Vector2 position) {
        x = position.x;
        y = position.y;
        // Without this the old wander would keep running on top of the new one.
        clearActions();
        float time = 5;
        float easing = 10;
        // The opening half-length step of a tenth of the width centres the later swings: x goes to
        // x+0.1w, then cycles between x-0.1w and x+0.1w.
        MoveBy moveX0 = (MoveBy) MoveBy.$(width * .1f, 0, time / 2).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
        MoveBy moveX1 = (MoveBy) MoveBy.$(-width * .2f, 0, time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
        MoveBy moveX2 = (MoveBy) MoveBy.$(width * .2f, 0, time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
        // The bob only goes downward, so y cycles between y-0.4h and y every ten seconds.
        MoveBy moveY1 = (MoveBy) MoveBy.$(0, -height * .4f, time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
        MoveBy moveY2 = (MoveBy) MoveBy.$(0, height * .4f, time).setInterpolator(AccelerateDecelerateInterpolator.$(easing));
        Sequence seq1 = Sequence.$(moveX1, moveX2);
        Sequence seq2 = Sequence.$(moveY1, moveY2);
        Parallel parallel = Parallel.$(Sequence.$(moveX0, Forever.$(seq1)), Forever.$(seq2));
        action(parallel);
    }
}
