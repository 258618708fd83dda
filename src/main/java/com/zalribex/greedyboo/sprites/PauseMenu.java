/*
 * Builds a pause overlay: a full-screen shadow, a box at 40% of screen height, and a row of three
 * buttons across the box's middle, each wired to a listener from the caller. Drawing paints the
 * shadow first, then the box and buttons on top.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.DrawingPrimitives;

public class PauseMenu extends Group {

    /**
     * Black at 40% alpha, so the paused scene stays visible under the shadow.
     */
    private Color shadowColor = new Color(0, 0, 0, 0.4f);

    public PauseMenu(Button.ClickListener levelsListener, Button.ClickListener replayListener,
                     Button.ClickListener resumeListener) {

        super("pauseMenu");

        Image sprPauseBox = new Image("sprPauseBox", Assets.sprPauseBox);
        sprPauseBox.x = (Constants.SCREEN_WIDTH - sprPauseBox.width) / 2;
        sprPauseBox.y = Constants.SCREEN_HEIGHT * 0.4f;
        addActor(sprPauseBox);

        Button btnLevels = new Button("btnLevels", Assets.btnLevels, null);
        // If all three buttons have width w, levels spans W/2-1.7w to W/2-0.7w and resume spans
        // W/2+0.7w to W/2+1.7w. That leaves a 0.2w gap on each side of the centred replay button.
        btnLevels.x = Constants.SCREEN_WIDTH/2 - btnLevels.width*1.7f;
        btnLevels.y = sprPauseBox.y + sprPauseBox.height/2 - btnLevels.height;
        btnLevels.setListener(levelsListener);
        addActor(btnLevels);

        Button btnReplay = new Button("btnReplay", Assets.btnReplay, null);
        btnReplay.x = (Constants.SCREEN_WIDTH - btnReplay.width)/2;
        btnReplay.y = sprPauseBox.y + sprPauseBox.height/2 - btnLevels.height;
        btnReplay.setListener(replayListener);
        addActor(btnReplay);

        Button btnResume = new Button("btnResume", Assets.btnResume, null);
        btnResume.x = Constants.SCREEN_WIDTH/2 + btnReplay.width*0.7f;
        btnResume.y = sprPauseBox.y + sprPauseBox.height/2 - btnLevels.height;
        btnResume.setListener(resumeListener);
        addActor(btnResume);

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The batch is ended before the shadow is drawn with its projection matrix, and begun
        // again before super.draw, so the children render over the shadow.
        batch.end();
        DrawingPrimitives.drawSquare(batch.getProjectionMatrix(), 0, 0, Constants.SCREEN_WIDTH,
                Constants.SCREEN_HEIGHT, shadowColor);
        batch.begin();
        super.draw(batch, parentAlpha);
    }

}
