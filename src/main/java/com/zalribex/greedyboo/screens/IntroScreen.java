/*
 * Plays the animated intro on a scene2d stage and then opens the first level. The first picture
 * slides and zooms, black bars close and reopen like blinking eyelids, a second picture slides in,
 * and a full-screen black square fades in. Each step is started from the completion listener of
 * the action before it, so the chain intro1MoveListener, zoomListener, blinkListener,
 * openListener, finishListener fixes the order. A narration dialogue runs alongside and is resumed
 * by two of those listeners. A touch at any point skips straight to the first level.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.core.actors.Dialogue;
import com.zalribex.greedyboo.core.actors.Square;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Settings;

public class IntroScreen extends Scene {

    private Image intro1;
    private Image intro2;
    private Square squareTransition;
    private Square squareBottom;
    private Square squareTop;
    private Dialogue narration;

    @Override
    public void show() {
        super.show();
        Texture.setAssetManager(Assets.introManager);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // update() returns true only once every queued asset is loaded. Until then the loading
        // screen is opened instead of drawing.
        if (!assetManager.update()) {
            ((GreedyBooGame) game).openLoadingScreen();
        } else {
            gl.glClearColor(0, 0, 0, 1);
            gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // The batch takes the stage camera's matrix so anything drawn through it lines up with
            // the stage actors.
            batch.setProjectionMatrix(stage.getCamera().combined);
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();

            renderFPS();
        }
    }

    public IntroScreen(Game game) {
        super(game);

        // The atlas is queued on introManager. If it is already available, the scene is built at
        // once; otherwise the loading screen runs first.
        Assets.loadIntroAtlas();
        assetManager = Assets.introManager;

        if (!assetManager.update()) {
            ((GreedyBooGame) game).openLoadingScreen();
        } else {
            loadScreen();
        }
    }

    @Override
    public void loadScreen() {
        // The isLoaded guard keeps the actors and their action chain from being added a second
        // time if loadScreen runs again. The music still restarts on every call.
        if (!isLoaded) {
            Assets.loadIntro();
            addBackgrounds();
        }

        ((GreedyBooGame) game).playMusic(Assets.musicIntro);

        super.loadScreen();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning false leaves keys unhandled, so only a touch can skip the intro.
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        ((GreedyBooGame) game).openGameScreen(Settings.levels[0]);
        // dispose runs after the game screen is requested and unloads the intro assets.
        dispose();
        return false;
    }

    private void addBackgrounds() {
        intro1 = new Image("intro1", Assets.intro01);
        // The ratios map a picture sized for the current resolution onto the SCREEN_WIDTH by
        // SCREEN_HEIGHT stage. For example, SCREEN_WIDTH 1600 over a resolution width of 800 gives
        // 2, which doubles the width.
        float ratioX = SCREEN_WIDTH / Settings.getCurrentResolution().getWidth();
        float ratioY = SCREEN_HEIGHT / Settings.getCurrentResolution().getHeight();
        intro1.width *= ratioX;
        intro1.height *= ratioY;

        // A centred origin makes the later ScaleTo zoom grow from the middle of the picture.
        intro1.originX = intro1.width / 2;
        intro1.originY = intro1.height / 2;

        intro2 = new Image("intro2", Assets.intro02);
        intro2.width *= ratioX;
        intro2.height *= ratioY;

        // intro2 is added first so it sits behind intro1 and shows once intro1 is hidden.
        stage.addActor(intro2);
        stage.addActor(intro1);

        float time = 14;
        // The picture moves by SCREEN_HEIGHT minus its height over 14 seconds. A picture taller
        // than the screen moves down by that excess.
        MoveBy action = MoveBy.$(0, SCREEN_HEIGHT - intro1.height, time);
        action.setCompletionListener(intro1MoveListener);
        intro1.action(action);

        // squareBottom starts just below the screen (y from -H/2 to 0) and squareTop just above it
        // (y from H to 1.5H), so both begin out of view.
        squareBottom = new Square("square1", stage.getCamera().combined, 0, -SCREEN_HEIGHT / 2, SCREEN_WIDTH, SCREEN_HEIGHT / 2, new Color(0, 0, 0, 1));
        squareTop = new Square("square2", stage.getCamera().combined, 0, SCREEN_HEIGHT, SCREEN_WIDTH, SCREEN_HEIGHT / 2, new Color(0, 0, 0, 1));
        stage.addActor(squareBottom);
        stage.addActor(squareTop);

        String texts[] = {Assets.getMessage("intro1"),
                Assets.getMessage("intro2"),
                Assets.getMessage("intro3"),
                Assets.getMessage("intro4"),
                Assets.getMessage("intro5"),
                Assets.getMessage("intro6"),
                Assets.getMessage("intro7"),
                Assets.getMessage("intro8")};
        boolean stops[] = new boolean[8];
        stops[2] = true;
        stops[3] = true;
        stops[7] = true;

        // The font scales with width, so a 1200-wide stage gives a scale of 2.
        font.setScale(SCREEN_WIDTH / 600);
        if (Assets.useBitmapFont()) {
            narration = new Dialogue("narration", font, texts, 3.5f, new Image("bgNarration", Assets.bgLegend), SCREEN_WIDTH * 0.8f, stops);
            // The dialogue is centred horizontally using the width of its text.
            narration.x = (SCREEN_WIDTH - narration.text.width) / 2;
        } else {
            narration = new Dialogue("narration", Assets.msgIntro, 3.5f, new Image("bgNarration", Assets.bgLegend), stops);
            narration.x = (SCREEN_WIDTH - narration.textImage.width) / 2;
        }
        narration.y = SCREEN_HEIGHT * 0.05f;

        stage.addActor(narration);

        // The fully transparent black square is added last, so it covers everything once
        // openListener fades it in.
        squareTransition = new Square("squareTransition", stage.getCamera().combined, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, new Color(0, 0, 0, 0));
        stage.addActor(squareTransition);
    }

    @Override
    public void dispose() {
        super.dispose();
        Assets.unloadIntro();

        if (intro1 != null) {
            intro1.remove();
        }

        if (intro2 != null) {
            intro2.remove();
        }
    }



    private OnActionCompleted intro1MoveListener = new OnActionCompleted() {
        @Override
        public void completed(Action action) {
            float time = 3;
            float delayTime = 2;
            float scale = 1.6f;

            // After the move, there is a 2-second pause, then a zoom to 1.6 times over 3 seconds.
            action = ScaleTo.$(scale, scale, time);
            action.setCompletionListener(zoomListener);

            intro1.action(Delay.$(action, delayTime));
        }
    };

    private OnActionCompleted zoomListener = new OnActionCompleted() {
        @Override
        public void completed(Action action) {
            float time = 2;
            float delayTime = 2;

            //Blind Action
            Action s1Bottom = MoveBy.$(0, SCREEN_HEIGHT / 2, time).setInterpolator(AccelerateDecelerateInterpolator.$());
            // Trace with height H: step 1 meets the bars at H/2 (closed). Step 2 opens them to H/4
            // and 3H/4. Step 3 closes them. Step 4 opens them by H/6. Step 5 closes them again.
            // The net movement leaves them shut.
            Action s1Top = MoveBy.$(0, -SCREEN_HEIGHT / 2, time).setInterpolator(AccelerateDecelerateInterpolator.$());

            Action s2Bottom = MoveBy.$(0, -SCREEN_HEIGHT / 4, time).setInterpolator(AccelerateDecelerateInterpolator.$());
            Action s2Top = MoveBy.$(0, SCREEN_HEIGHT / 4, time).setInterpolator(AccelerateDecelerateInterpolator.$());

            Action s3Bottom = MoveBy.$(0, SCREEN_HEIGHT / 4, time).setInterpolator(AccelerateDecelerateInterpolator.$());
            Action s3Top = MoveBy.$(0, -SCREEN_HEIGHT / 4, time).setInterpolator(AccelerateDecelerateInterpolator.$());

            Action s4Bottom = MoveBy.$(0, -SCREEN_HEIGHT / 6, time).setInterpolator(AccelerateDecelerateInterpolator.$());
            Action s4Top = MoveBy.$(0, SCREEN_HEIGHT / 6, time).setInterpolator(AccelerateDecelerateInterpolator.$());

            Action s5Bottom = MoveBy.$(0, SCREEN_HEIGHT / 6, time).setInterpolator(AccelerateDecelerateInterpolator.$());
            Action s5Top = MoveBy.$(0, -SCREEN_HEIGHT / 6, time).setInterpolator(AccelerateDecelerateInterpolator.$());

            Sequence sequenceBottom = Sequence.$(s1Bottom, s2Bottom, s3Bottom, s4Bottom, s5Bottom);
            Sequence sequenceTop = Sequence.$(s1Top, s2Top, s3Top, s4Top, s5Top);
            // Only the bottom sequence carries the listener. Both sequences share the same
            // timings, so they finish together.
            sequenceBottom.setCompletionListener(blinkListener);

            squareTop.action(Delay.$(sequenceTop, delayTime));
            squareBottom.action(Delay.$(sequenceBottom, delayTime));
            narration.resume();
        }
    };

    private OnActionCompleted blinkListener = new OnActionCompleted() {
        @Override
        public void completed(Action action) {
            // intro1 is hidden while the bars are shut, so intro2 is what appears when they open.
            intro1.visible = false;

            float time = 0.5f;
            float delayTime = 4;
            // After 4 seconds, each bar moves back out by H/2 in half a second, returning to its
            // starting position off screen.
            Action moveDwonAction = MoveBy.$(0, -SCREEN_HEIGHT / 2, time);
            Action moveUpAction = MoveBy.$(0, SCREEN_HEIGHT / 2, time);
            moveUpAction.setCompletionListener(openListener);

            squareTop.action(Delay.$(moveUpAction, delayTime));
            squareBottom.action(Delay.$(moveDwonAction, delayTime));
            narration.resume();
        }
    };

    private OnActionCompleted openListener = new OnActionCompleted() {
        @Override
        public void completed(Action action) {
            float time = 1.5f;
            float delayTime = 9;
            float start = 2;

            // intro2 waits 2 seconds, then moves by SCREEN_HEIGHT minus its height over 1.5
            // seconds.
            Delay moveDownAction = Delay.$(MoveBy.$(0, SCREEN_HEIGHT - intro2.height, time), start);
            intro2.action(moveDownAction);

            // The 9-second delay plus a 9-second fade from transparent to opaque black means the
            // level opens about 18 seconds after this listener fires.
            action = FadeIn.$(9);
            action.setCompletionListener(finishListener);
            squareTransition.action(Delay.$(action, delayTime));
        }
    };

    private OnActionCompleted finishListener = new OnActionCompleted() {
        @Override
        public void completed(Action action) {
            ((GreedyBooGame) game).openGameScreen(Settings.levels[0]);
        }
    };
}
