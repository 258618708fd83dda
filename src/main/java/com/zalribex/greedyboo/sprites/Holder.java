/*
 * A holder the Boo can hang on, built from map properties as a scaled web, plus a mirror for
 * control points or an animated clock for temporal holders. Dynamic holders swing sideways
 * forever. Temporal holders run fade cycles whose completion listeners come from the caller.
 * spriteCollidesWith tests a sprite's centre against the scaled web, activate plays the mirror
 * once for a control point, and act culls the holder every frame.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Repeat;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.core.Layer;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.enumeration.MapProperty;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.SpriteUtils;

import java.util.Map;

public class Holder extends Layer {
    public enum HolderType {
        /**
         * The lowercase labels, not the constant names, are what the type field is compared
         * against.
         */
        NORMAL("normal"), DYNAMIC("dynamic"), CONTROL_POINT("controlPoint"), TEMPORAL("temporal");

        private String label;

        private HolderType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * the image that represents the web of the holder
     */
    public Image web;
    /**
     * the image that represents the mirror (if present) of the holder
     */
    private Image mirror;
    /**
     * the type of the holder
     */
    public String type;
    /**
     * the scale of the holder
     */
    public float size;
    /**
     * the speed factor in case of being a dynamic holder
     */
    public float speedFactor;
    /**
     * the amplitude in case of being a dynamic holder
     */
    private float amplitude;
    /**
     * true if the holder is active (when it is a control point and some boo has hang in it)
     */
    private boolean activated;
    /**
     * true if boo can be attached to the holder
     */
    public boolean attachable;

    /**
     * size, speedFactor and amplitude are parsed unconditionally, so every holder needs all three
     * as numbers, and type must be present for the equals calls below.
     */
    public Holder(String name, Map<String, String> properties, float x, float y, int index, OnActionCompleted appearListener, OnActionCompleted disappearListener) {
        super(name);
        type = properties.get(MapProperty.TYPE.getLabel());
        size = Float.parseFloat(properties.get(MapProperty.SIZE.getLabel()));
        speedFactor = Float.parseFloat(properties.get(MapProperty.SPEED_FACTOR.getLabel()));
        amplitude = Float.parseFloat(properties.get(MapProperty.AMPLITUDE.getLabel()));
        activated = false;
        attachable = true;
        // Only control points get a mirror; for other types mirror stays null, and culling uses
        // that to choose its bounds.
        if (HolderType.CONTROL_POINT.getLabel().equals(type)) {
            mirror = new Image("mirror", Assets.mirror.getKeyFrame(0, false));
            addActor(mirror);
        }
        web = new Image("web", Assets.sprWeb);
        addActor(web);

        web.scaleX = size;
        web.scaleY = 0.5f;
        // The web is laid out against the mirror's first frame even without a mirror: centred
        // horizontally and 40% of the height gap up.
        web.x = (Assets.mirror.getKeyFrame(0, false).getRegionWidth() - web.width) / 2;
        web.y = (Assets.mirror.getKeyFrame(0, false).getRegionHeight() - web.height) * 0.4f;
        this.x = x;
        this.y = y;

        if (type.equals(HolderType.DYNAMIC.getLabel())) {
            // Example: with amplitude 50 and duration 1 the holder moves right 50 in one second,
            // then swings 100 left and 100 right in two seconds each. This keeps one speed and
            // bounds it to its start x plus or minus 50.
            float duration = Constants.HOLDER_MOVE_TIME / speedFactor;
            MoveBy moveFirst = (MoveBy) MoveBy.$(amplitude, 0, duration).setInterpolator(AccelerateDecelerateInterpolator.$(50));
            MoveBy moveRight = (MoveBy) MoveBy.$(amplitude * 2, 0, duration * 2).setInterpolator(AccelerateDecelerateInterpolator.$(50));
            MoveBy moveLeft = (MoveBy) MoveBy.$(-amplitude * 2, 0, duration * 2).setInterpolator(AccelerateDecelerateInterpolator.$(50));
            action(Sequence.$(moveFirst, Forever.$(Sequence.$(moveLeft, moveRight))));
        } else if (type.equals(HolderType.TEMPORAL.getLabel())) {
            Image clock = new Image("clock", Assets.clock.getKeyFrame(0, false));
            clock.x = web.x + web.originX - clock.width / 2;
            clock.y = web.y + web.originY - clock.height / 2;
            Animate animation = Animate.$(Assets.clock, true);
            clock.action(animation);
            addActor(clock);
            // Even and odd indices start out of phase. Even holders are visible and begin
            // disappearing, while odd ones start transparent and unattachable and wait to appear.
            if (index % 2 == 0) {
                disappear(disappearListener);
            } else {
                color.a = 0;
                attachable = false;
                appear(appearListener);
            }
        }

    }

    public void disappear(OnActionCompleted listener) {
        // Removes any earlier fade or swing action on this holder, so the new cycle does not
        // overlap one.
        clearActions();
        FadeOut fadeOut = FadeOut.$(Constants.HOLDER_FADE_DURATION);
        FadeIn fadeIn = FadeIn.$(Constants.HOLDER_FADE_DURATION);
        // Blinks HOLDER_BLINK_COUNT times and then fades out once more, all after a 3.2 second
        // delay. The listener fires only after that last fade.
        Repeat blink = Repeat.$(Sequence.$(fadeOut, fadeIn), Constants.HOLDER_BLINK_COUNT);
        Sequence disappear = Sequence.$(blink, fadeOut);
        disappear.setCompletionListener(listener);
        Delay actionDisappear = Delay.$(disappear, 3.2f);
        action(actionDisappear);
    }

    public void appear(OnActionCompleted listener) {
        clearActions();
        FadeIn fadeIn = FadeIn.$(0.2f);
        // Stays invisible for HOLDER_INVISIBLE_DURATION, fades in over 0.2 seconds, and only then
        // calls the listener.
        fadeIn.setCompletionListener(listener);
        Delay actionAppear = Delay.$(fadeIn, Constants.HOLDER_INVISIBLE_DURATION);
        action(actionAppear);
    }

    /**
     * Activates the mirror
     *
     * @return true if it is a control point that was not yet activated, otherwise false
     */
    public boolean activate() {
        // Returns true just once per control point; later calls and other types return false and
        // leave the mirror alone.
        if (HolderType.CONTROL_POINT.getLabel().equals(type) && !activated) {
            activated = true;
            mirror.action(Animate.$(Assets.mirror, Assets.mirror.frameDuration * 11));
        } else {
            return false;
        }
        return true;
    }

    public boolean spriteCollidesWith(Actor sprite, float paddingX, float paddingY) {
        // Compares the sprite's centre with the web box, widened on each side by half the extra
        // width from scaleX and narrowed by the padding. With scaleY 0.5, the vertical band runs
        // from half to three quarters of the web height above web.y, before padding.
        return sprite.x + (sprite.width / 2) >= x + web.x + paddingX - (web.scaleX - 1) * web.width / 2 &&
                sprite.x + (sprite.width / 2) <= x + web.x + web.width + (web.scaleX - 1) * web.width / 2 - paddingX &&
                sprite.y + (sprite.height / 2) >= y + web.y + web.height * (1 - web.scaleY) + paddingY &&
                sprite.y + (sprite.height / 2) <= y + web.y + (web.height * (1 - web.scaleY) * 1.5f) - paddingY;
    }

    private void culling() {
        // Uses the collision bounds converted to screen space through the grandparent's offset and
        // the combined scale, so the holder must sit two groups deep.
        float absoluteScaleX = parent.parent.scaleX * scaleX;
        float absoluteScaleY = parent.parent.scaleY * scaleY;
        float absoluteX = (parent.parent.x + x * absoluteScaleX);
        float absoluteY = (parent.parent.y + y * absoluteScaleY);
        float limitLeft = absoluteX + (web.x - (web.scaleX - 1) * web.width / 2) * absoluteScaleX;
        float limitRight = absoluteX + (web.x + (web.width * (1 + (web.scaleX - 1) / 2))) * absoluteScaleX;
        float limitTop;
        float limitBottom;
        if (mirror == null) {
            // With the web scaled to 0.5, this raises the bottom edge by half a scaled web height.
            limitBottom = absoluteY - (web.scaleY - 1) * web.height * absoluteScaleY;
            limitTop = absoluteY + height * absoluteScaleY;
        } else {
            limitBottom = absoluteY;
            limitTop = absoluteY + Assets.mirror.getKeyFrame(0, false).getRegionHeight() * absoluteScaleY;
            if ((limitRight - limitLeft) < Assets.mirror.getKeyFrame(0, false).getRegionWidth()) {
                //the web is narrower than the mirror, so the mirror sets the horizontal limits
                limitLeft = absoluteX;
                limitRight = absoluteX + Assets.mirror.getKeyFrame(0, false).getRegionWidth() * absoluteScaleX;
            }
        }
        if ((limitRight < 0) || (limitLeft > Constants.SCREEN_WIDTH)) {
            visible = false;
            return;
        }
        if ((limitTop < 0) || (limitBottom > Constants.SCREEN_HEIGHT)) {
            visible = false;
            return;
        }
        // Adds this holder to the shared per-frame count of sprites kept visible.
        SpriteUtils.spritesRendered++;
        visible = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        culling();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
