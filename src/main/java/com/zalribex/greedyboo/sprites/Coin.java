/*
 * A scene2d image for a collectible coin. The constructor picks one of three coin animations and
 * starts it. collect() plays a sound and swaps in the pickup effect animation, which reports to
 * the stored completion listener. Each act() runs the actions and then hides the coin when it is
 * off screen.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.SpriteUtils;

public class Coin extends Image {
    private Animate actionAnimate = null;
    private boolean collected = false;
    protected OnActionCompleted listener;

    public interface CoinListener {
        void collected(Coin coin);
    }

    public Coin(String name, int random, OnActionCompleted onActionCompleted, float x, float y) {
        super(name,Assets.coin1.getKeyFrame(0,false));
        Animation animacion;

        // The choice uses Java's signed remainder, so a negative random such as -1 gives -1 and
        // falls to coin3.
        if (random % 3 == 0)
            animacion = Assets.coin1;
        else if (random % 3 == 1)
            animacion = Assets.coin2;
        else
            animacion = Assets.coin3;

        this.region = animacion.getKeyFrame(0,false);
        actionAnimate = Animate.$(animacion);
        this.listener = onActionCompleted;
        action(Animate.$(animacion));
        this.x = x;
        this.y = y;

    }
    public boolean isCollected(){
        return collected;
    }
    /**
     * Only the first call plays the sound, starts the effect and returns true; later calls return
     * false and change nothing.
     */
    public boolean collect(){
        boolean res = false;
        if(!collected){
            Assets.playSound(Assets.sndCoinPicked);
            // Clearing first stops the coin animation, so the effect does not run alongside it.
            clearActions();
            actionAnimate = Animate.$(Assets.coinEffect, 0.49f);
            actionAnimate.setCompletionListener(listener);
            super.action(actionAnimate);
            collected = true;
            res = true;
        }

        return res;
    }
    private void culling() {
        // Position and scale come from the grandparent only, so the coin must sit two levels deep;
        // for example, grandparent x=100, scaleX=2 and coin x=10 give absoluteX=120.
        float absoluteScaleX = parent.parent.scaleX * scaleX;
        float absoluteScaleY = parent.parent.scaleY * scaleY;
        float absoluteX = parent.parent.x + (x) * absoluteScaleX;
        float absoluteY = parent.parent.y + (y) * absoluteScaleY;

        if ( width * absoluteScaleX + absoluteX < 0 ||
                absoluteX > Constants.SCREEN_WIDTH ||
                height * absoluteScaleY + absoluteY < 0 ||
                absoluteY > Constants.SCREEN_HEIGHT ) {
            visible = false;
        } else {
            visible = true;
            // This counter goes up on every act() in which the coin is on screen.
            SpriteUtils.spritesRendered++;
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        culling();
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
    }


}
