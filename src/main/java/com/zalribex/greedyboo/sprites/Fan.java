/*
 * An animated fan sprite built from map properties that bobs up and down forever and also sweeps
 * sideways when its type is dynamic. It carries a particle effect that is drawn over its frames.
 * Each frame, act moves the particles to the blades, advances them, and then culls the fan against
 * the screen. pause and resume are forwarded to the particle actor.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.core.actions.MoveBy;
import com.zalribex.greedyboo.core.actors.ParticleActor;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.enumeration.MapProperty;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.SpriteUtils;

import java.util.Map;

public class Fan extends Image {
    /**
     * the particle effect used to show fan particles
     */
    private ParticleEffect particleEffect;
    /**
     * the particle actor used to show its particle effect
     */
    private ParticleActor particleActor;
    /**
     * the distance the ventilator impact on boo
     */
    public float distance = 0;
    /**
     * Half-width of the sideways sweep, used only by dynamic fans; 0 when the map gives none.
     */
    private float amplitude;
    private float speedFactor;
    private String type;

    public Fan(String name, Map<String, String> properties, float x, float y) {
        super(name, Assets.fan.getKeyFrame(0, false));
        // Shifts the fan left of the map coordinate by 30% of its frame width.
        this.x = x - (width * .3f);
        this.y = y;
        type = properties.get(MapProperty.TYPE.getLabel());
        // A missing type is filled in so the equals test below has a value and the fan takes the
        // non-dynamic branch.
        if (type == null) {
            type = Holder.HolderType.NORMAL.name();
        }
        String distanceAux = properties.get(MapProperty.DISTANCE.getLabel());
        if (distanceAux != null && !distanceAux.isEmpty()) {
            distance = Float.parseFloat(distanceAux);
        } else {
            distance = Constants.FAN_DEFAULT_IMPULSE;
        }
        // Example: a map distance of 100 with a Y multiplier of 1.5 gives 150. The default impulse
        // is scaled the same way.
        distance *= Constants.RESOLUTION.getMultiplierY();
        String speedAux = properties.get(MapProperty.SPEED_FACTOR.getLabel());
        if (speedAux != null && !speedAux.isEmpty()) {
            speedFactor = Float.parseFloat(speedAux);
        } else {
            speedFactor = 0;
        }
        String amplitudeAux = properties.get(MapProperty.AMPLITUDE.getLabel());
        if (amplitudeAux != null && !amplitudeAux.isEmpty()) {
            amplitude = Float.parseFloat(amplitudeAux);
        } else {
            amplitude = 0;
        }
        // Each bob rises 20 units over one second and then falls 20, so the fan is back at its
        // start height every two seconds.
        MoveBy moveUp = (MoveBy) MoveBy.$(0, 20f, 1).setInterpolator(AccelerateDecelerateInterpolator.$(50));
        MoveBy moveDown = (MoveBy) MoveBy.$(0, -20f, 1).setInterpolator(AccelerateDecelerateInterpolator.$(50));
        Forever movimientoVertical = Forever.$(Sequence.$(moveUp, moveDown));

        if (type.equals(Holder.HolderType.DYNAMIC.getLabel())) {
            // A larger speedFactor shortens every swing. The first move covers amplitude to the
            // left in half the time, then the loop swings 2 * amplitude each way, so the fan
            // oscillates between x - amplitude and x + amplitude.
            float duration = Constants.FAN_MOVE_TIME / speedFactor;
            MoveBy moveFirst = (MoveBy) MoveBy.$(-amplitude, 0, duration / 2).setInterpolator(AccelerateDecelerateInterpolator.$(50));
            MoveBy moveRight = (MoveBy) MoveBy.$(amplitude * 2, 0, duration).setInterpolator(AccelerateDecelerateInterpolator.$(50));
            MoveBy moveLeft = (MoveBy) MoveBy.$(-amplitude * 2, 0, duration).setInterpolator(AccelerateDecelerateInterpolator.$(50));
            Action movimientoHorizontal = Sequence.$(moveFirst, Forever.$(Sequence.$(moveRight, moveLeft)));
            action(Parallel.$(Animate.$(Assets.fan), movimientoVertical, movimientoHorizontal));
        } else {
            action(Parallel.$(Animate.$(Assets.fan), movimientoVertical));
        }
        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("data/particles/fan.p"), Assets.gameAtlas);
        ParticleEmitter emitter = particleEffect.getEmitters().get(0);
        // Sets the first emitter's high velocity to its minimum times the Y multiplier, so
        // particle reach scales like distance.
        emitter.getVelocity().setHigh(emitter.getVelocity().getHighMin() * Constants.RESOLUTION.getMultiplierY());
        particleEffect.start();
        particleActor = new ParticleActor("fan");
        particleActor.particleEffect = particleEffect;
    }


    /**
     * Requires the fan to sit two groups deep. Screen position is the grandparent's offset plus
     * the local position times the combined scale.
     */
    private void culling() {
        float absoluteScaleX = parent.parent.scaleX * scaleX;
        float absoluteScaleY = parent.parent.scaleY * scaleY;
        float absoluteX = (parent.parent.x + x * absoluteScaleX);
        float absoluteY = (parent.parent.y + y * absoluteScaleY);

        if ((absoluteX + width * absoluteScaleX < 0) || (absoluteX > Constants.SCREEN_WIDTH)) {
            visible = false;
            return;
        }
        // The bottom test counts three fan heights above the base, so the fan stays visible until
        // its base is more than three scaled heights below the screen.
        if ((absoluteY + height * absoluteScaleY * 3 < 0) || (absoluteY > Constants.SCREEN_HEIGHT)) {
            visible = false;
            return;
        }
        // Adds this fan to the shared per-frame count of sprites kept visible.
        SpriteUtils.spritesRendered++;
        visible = true;
    }

    public void pause() {
        particleActor.pause();
    }

    public void resume() {
        particleActor.resume();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Anchors the particles at 47% of the width and 60% of the height before advancing them,
        // so they follow the bobbing and sweeping.
        particleEffect.setPosition(x + width * 0.47F, y + height * .6f);
        particleActor.act(delta);
        culling();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Particles are drawn after the frame, so they appear over the blades.
        particleActor.draw(batch, parentAlpha);
    }


}
