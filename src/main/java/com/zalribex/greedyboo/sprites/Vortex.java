/*
 * Shows a vortex image with a particle effect centred on it, with the emitter speed scaled to the
 * screen resolution. Each act() re-centres the effect, advances its ParticleActor by hand, and
 * hides the image when its estimated screen bounds fall off screen. draw() paints the particles
 * over the image.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalribex.greedyboo.core.actors.ParticleActor;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.SpriteUtils;

public class Vortex extends Image {

    private ParticleEffect particleEffect;
    private ParticleActor particleActor;

    public Vortex(String name, float x, float y) {
        super(name, Assets.sprVortex);

        // The image is shifted left by a fifth of its width from the given x.
        this.x = x - width*0.2f;
        this.y = y;

        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("data/particles/vortex.p"), Assets.gameAtlas);
        ParticleEmitter emitter = particleEffect.getEmitters().get(0);
        // Only the first emitter is changed: its high velocity becomes its minimum high velocity
        // times the vertical resolution multiplier.
        emitter.getVelocity().setHigh(emitter.getVelocity().getHighMin() * Constants.RESOLUTION.getMultiplierY());
        particleEffect.start();
        particleActor = new ParticleActor("vortex");
        // The particleEffect position below is updated in act()
        particleActor.particleEffect = particleEffect;

    }

    private void culling() {
        // Needs a parent and a grandparent. Screen bounds use the grandparent's offset and scale
        // times this actor's scale. For example, a grandparent at x -100 with scale 1, plus x 50
        // and width 64, gives a right edge of 14, so the vortex stays visible.
        float absoluteScaleX = parent.parent.scaleX*scaleX;
        float absoluteScaleY = parent.parent.scaleY*scaleY;

        float absoluteX = parent.parent.x + x*absoluteScaleX;
        float absoluteY = parent.parent.y + y*absoluteScaleY;

        if (absoluteX + width*absoluteScaleX < 0
                || absoluteX > Constants.SCREEN_WIDTH
                || absoluteY + height*absoluteScaleY < 0
                || absoluteY > Constants.SCREEN_HEIGHT) {
            visible = false;
        } else {
            // Counts each visible vortex on every act() call.
            SpriteUtils.spritesRendered++;
            visible = true;
        }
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

        particleEffect.setPosition(x + width*0.5f, y + height*0.5f);
        // The ParticleActor is not added to any group, so it only advances and draws through these
        // calls.
        particleActor.act(delta);

        culling();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        particleActor.draw(batch, parentAlpha);
    }

}
