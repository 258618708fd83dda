/*
 * Boo is the scene2d image actor for the player character, driven by a Status value that act and
 * draw branch on. It rests on a holder, can be dragged back and launched like a slingshot, then
 * flies, glides, gets hurt, dies or spirals into a goal. Flight runs as a LinearMove action in
 * parallel with an Animate action, both created by launch. So jump, startFalling, startPlanning,
 * setPlanningAccel and impulse expect launch to have run since the last attachToHolder.
 * changeTexture swaps the drawn region while shifting x and y so the sprite's centre stays put,
 * and draw adds web strings to the holder while dragging.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Repeat;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateDecelerateInterpolator;
import com.badlogic.gdx.scenes.scene2d.interpolators.OvershootInterpolator;
import com.zalribex.greedyboo.core.actions.Animate;
import com.zalribex.greedyboo.core.actions.LinearMove;
import com.zalribex.greedyboo.core.actions.MoveBy;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.DrawingPrimitives;

public class Boo extends Image {
    /**
     * act and draw branch on these values, but setStatus accepts any of them, so callers can move
     * between states freely.
     */
    public enum Status {
        STOPPED,
        DRAGGED,
        FLYING,
        PLANNING,
        HURT,
        DIED,
        FINISH
    }

    private Camera camera;
    private Status status;
    public Animate animate;
    public LinearMove movement;

    /**
     * Rest position on the current holder: drag displacement is measured from it and launch
     * restarts flight from it.
     */
    public float staticX;
    public float staticY;
    public Vector2 startDragPosition = new Vector2();
    /**
     * Pull vector set by addDraggedOffset; launch scales it by BOO_SPEED_MULT to get the starting
     * velocity.
     */
    public Vector2 draggedOffset = new Vector2();
    public Holder currentHolder;

    /**
     * Seconds since the last reset, shared by the idle-animation timer, the hurt delay and the
     * hurt-texture timeout.
     */
    private float idleTime;
    private float webAlpha = 0.6f;
    /**
     * Its alpha is recomputed on every web draw as webAlpha times the holder's alpha.
     */
    private Color webColor = new Color(1.0f, 1.0f, 1.0f, webAlpha);
    private float webWidth = 1.0f;

    /**
     * Restores the default sprite once an idle animation ends, so the waiting or blink frame does
     * not stay on screen.
     */
    private OnActionCompleted idleAnimListener = new OnActionCompleted() {
        @Override
        public void completed(Action action) {
            changeTexture(Assets.sprGreedy);
        }
    };

    /**
     * Starts STOPPED, with (x, y) as both the current and the rest position; the camera supplies
     * the projection for the web lines.
     */
    public Boo(String name, float x, float y, Camera camera) {
        super(name, Assets.sprGreedy);
        this.status = Status.STOPPED;
        this.idleTime = 0;
        this.staticX = x;
        this.x = x;
        this.staticY = y;
        this.y = y;
        this.camera = camera;

        this.draggedOffset.x = 0;
        this.draggedOffset.y = 0;
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        // The timer accumulates in every status; each timed check below decides when it counts.
        idleTime += deltaTime;
        // After BOO_HURT_DELAY seconds the character falls normally, passing false so the hurt
        // texture and animation are kept.
        if (Status.HURT.equals(status) && idleTime >= Constants.BOO_HURT_DELAY)
            startFalling(false);
        // Hurt frames play for 0.75 s after hurt resets idleTime, then the default sprite returns,
        // except once dead.
        if (animate != null && animate.animation == Assets.gbHurt && idleTime >= 0.75f && !Status.DIED.equals(status)) {
            animate.animation = null;
            changeTexture(Assets.sprGreedy);
        }
        // Resetting the timer makes the idle animation repeat every BOO_IDLE_TIME_TILL_ANIM
        // seconds while resting.
        if (Status.STOPPED.equals(status) && idleTime >= Constants.BOO_IDLE_TIME_TILL_ANIM) {
            idleAnimation();
            idleTime = 0;

        }
        // Once vertical speed has dropped to the planning speed, acceleration stops and speed is
        // pinned there, giving a steady glide.
        if (Status.PLANNING.equals(status) && movement.speedY <= Constants.BOO_PLANNING_SPEED) {
            movement.accelY = 0;
            movement.speedY = Constants.BOO_PLANNING_SPEED;

        }

        // A dynamic holder moves, so x is re-centred on it each frame. Example: holder x 100, web
        // x 10, width 64 at scale 1, boo width 32 gives 100 + 10 + 16 = 126.
        if (onDynamicHolder()) {
            x = staticX = currentHolder.x + currentHolder.web.x + (currentHolder.width * currentHolder.scaleX - width) / 2.0f;
            // Matches addDraggedOffset, which places a dragged boo at staticX minus the horizontal
            // pull.
            if (Status.DRAGGED.equals(status)) {
                x -= draggedOffset.x;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (Status.DRAGGED.equals(status)) {
            // Coordinates are converted through the grandparent group's position and scale, so
            // this actor must sit two groups deep while dragged.
            float absoluteScaleX = parent.parent.scaleX * scaleX;
            float absoluteScaleY = parent.parent.scaleY * scaleY;
            float holderScaleX = parent.parent.scaleX * currentHolder.web.scaleX;
            // Centre of the boo. Example: grandparent x 0 and scale 2, own scale 1, x 50, width 32
            // gives 100 + 32 = 132.
            float absoluteX = parent.parent.x + (x) * absoluteScaleX + width * absoluteScaleX / 2.0f;
            float absoluteY = parent.parent.y + (y) * absoluteScaleY + height * absoluteScaleY / 2.0f;
            float absoluteStaticX = parent.parent.x + (currentHolder.x + currentHolder.web.x) * absoluteScaleX + currentHolder.web.width * absoluteScaleX / 2.0f;
            float absoluteStaticY = parent.parent.y + (currentHolder.y + currentHolder.web.y) * absoluteScaleY + currentHolder.web.height * absoluteScaleY / 2.0f;

            // Strings are drawn before the sprite so the sprite covers their ends.
            drawWebStrings(batch, absoluteX, absoluteY, absoluteStaticX, absoluteStaticY, holderScaleX);
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * Origin moves to the new region's centre so rotation and scaling pivot on the middle.
     */
    public void changeTexture(TextureRegion texture) {
        originX = texture.getRegionWidth() / 2.0f;
        originY = texture.getRegionHeight() / 2.0f;
        width = texture.getRegionWidth();
        height = texture.getRegionHeight();
        // Returning to the default sprite shifts by half the size difference from the old region.
        // Example: old width 48, new 32 moves x right by 8.
        if (texture == Assets.sprGreedy) {
            x += (region.getRegionWidth() - width) / 2;
            y += (region.getRegionHeight() - height) / 2;
        } else if (region == Assets.sprGreedy || region == Assets.gbPress1 || region == Assets.gbPress2 || region == Assets.gbPress3) {
            x -= (width - Assets.sprGreedy.originalWidth) / 2;
            y -= (height - Assets.sprGreedy.originalHeight) / 2;
        }
        region = texture;
    }

    /**
     * Clears the holder and restarts from the rest spot, so the visual drag displacement is
     * dropped.
     */
    public void launch() {
        currentHolder = null;
        this.x = this.staticX;
        this.y = this.staticY;

        float dir = 1;
        // The horizontal speed limit takes the sign of the pull, so the limit lies in the
        // direction of travel.
        if (draggedOffset.x < 0) dir = -1;
        status = Status.FLYING;
        movement = LinearMove.$(0, 0, draggedOffset.x * Constants.BOO_SPEED_MULT, draggedOffset.y * Constants.BOO_SPEED_MULT,
                Constants.BOO_X_SPEED_LIMIT * dir, Constants.BOO_MIN_SPEED_LIMIT, 0, Constants.BOO_ACCEL, false, true);
        // One Animate instance is kept across launches and given animations later by hurt,
        // startPlanning and similar methods.
        if (animate == null) {
            animate = Animate.$(null, true);
        }
        // Running both in parallel lets frame animation continue while the LinearMove advances
        // position.
        action(Parallel.$(movement, animate));

        changeTexture(Assets.sprGreedy);
    }

    public void jump() {
        // startFalling restores gravity; the upward jump speed is then set on top of it.
        startFalling();
        movement.speedY = Constants.BOO_JUMP_SPEED;
    }

    public void hurt(float offsetX, float offsetY) {
        Status previousState = status;
        status = Status.HURT;

        this.resetAccel();
        // Resting or dragged characters have no active movement, so a zero-offset launch creates
        // one; flying ones bounce instead.
        if (Status.STOPPED.equals(previousState) || Status.DRAGGED.equals(previousState)) {
            draggedOffset.x = 0;
            draggedOffset.y = 0;
            launch();
        } else {
            // Bounce: horizontal speed flips against current motion; a rising boo is pushed down,
            // any other is pushed up at five times the hurt speed.
            movement.speedX = movement.speedX > 0 ? -Constants.BOO_HURT_SPEED : Constants.BOO_HURT_SPEED;
            movement.speedY = movement.speedY > 0 ? -Constants.BOO_HURT_SPEED : Constants.BOO_HURT_SPEED * 5;
        }

        // Shows the first hurt frame at once, before Animate takes over the frames.
        changeTexture(Assets.gbHurt.getKeyFrame(0, false));
        animate.animation = Assets.gbHurt;
        rotation = 0;
        idleTime = 0;
    }

    public void beginDrag(float x, float y) {
        this.status = Boo.Status.DRAGGED;
        // Stops any idle animation or settling MoveTo so it cannot fight the drag.
        this.clearActions();
        startDragPosition.x = x;
        startDragPosition.y = y;

        draggedOffset.x = 0;
        draggedOffset.y = 0;
    }

    public void addDraggedOffset(float addX, float addY) {
        // The sprite moves opposite to the pull horizontally, while draggedOffset keeps the pull's
        // own sign for launch.
        this.x = staticX - addX;
        draggedOffset.x = addX;
        float minY = Constants.BOO_MIN_DRAG_Y;
        float addXabs = addX > 0 ? addX : -addX;
        // A sine bump lowers the cap: 0 at no horizontal pull and at BOO_MAX_DRAG_DISTANCE, up to
        // 16 times the resolution multiplier at half that distance. Math.max stops the negative
        // sine beyond it from raising the cap.
        minY -= Math.max(0, Math.sin(((float) Math.PI / Constants.BOO_MAX_DRAG_DISTANCE) * addXabs) * 16 * Constants.RESOLUTION.getMultiplierY());
        if (addY > minY) addY = minY;
        this.y = staticY + addY;

        // Vertical launch opposes the vertical pull, plus a small upward bias. Example: addY -40
        // with multiplier 1 gives 50.
        draggedOffset.y = -addY + 10 * Constants.RESOLUTION.getMultiplierY();

        float addYabs = addY > 0 ? addY : -addY;

        // The larger axis picks the press sprite by thirds of the max distance. Example with
        // distance 90: 70 gives press 3, 40 press 2, 20 press 1.
        float maximum = Math.max(addXabs, addYabs);
        if (maximum > Constants.BOO_MAX_DRAG_DISTANCE * 2 / 3)
            changeTexture(Assets.gbPress3);
        else if (maximum > Constants.BOO_MAX_DRAG_DISTANCE / 3)
            changeTexture(Assets.gbPress2);
        else
            changeTexture(Assets.gbPress1);
    }

    public boolean attachToHolder(Holder holder, float impulse) {
        this.status = Status.STOPPED;
        idleTime = 0;
        this.color.a = 1;
        this.currentHolder = holder;
        // The texture is reset first because staticX and staticY use the default sprite's width
        // and height to centre on the web.
        this.changeTexture(Assets.sprGreedy);
        this.staticX = holder.x + holder.web.x + (holder.web.width - this.width) / 2.0f;
        this.staticY = holder.y + holder.web.y + (holder.web.height - this.height) / 2.0f;
        // Clearing actions also removes the flight Parallel, so the LinearMove stops applying.
        this.clearActions();
        // A positive impulse eases into place with an overshoot. The duration is the larger axis
        // distance divided by impulse plus 0.2, e.g. 60 / 300 + 0.2 = 0.4 s.
        if (impulse > 0) {
            float moveX = this.x - this.staticX;
            if (moveX < 0) moveX *= -1;
            float moveY = this.y - this.staticY;
            if (moveY < 0) moveY *= -1;
            float totalMove = Math.max(moveX, moveY);
            float time = (totalMove / impulse) + 0.2f;
            this.action(MoveTo.$(this.staticX, this.staticY, time).setInterpolator(OvershootInterpolator.$(2.0f)));
        } else {
            this.x = this.staticX;
            this.y = this.staticY;
        }
        if (movement != null) {
            movement.finish();
            // With movement null, the flight methods need a new launch before they can be used.
            movement = null;
        }

        rotation = 0;
        if (animate != null) {
            animate.animation = null;
        }

        return holder.activate();
    }

    public void startFalling() {
        startFalling(true);
    }

    /**
     * Restores gravity-style falling; passing false keeps the current texture and animation.
     */
    public void startFalling(boolean changeTexture) {
        this.status = Status.FLYING;
        movement.accelX = 0;
        movement.accelY = Constants.BOO_ACCEL;
        movement.limitedSpeed = true;
        movement.speedLimitY = Constants.BOO_MIN_SPEED_LIMIT;

        if (changeTexture) {
            changeTexture(Assets.sprGreedy);
            animate.animation = null;
        }
        rotation = 0;
    }

    public void startPlanning() {
        status = Status.PLANNING;
        // Gliding keeps three quarters of the horizontal speed; act then pins the vertical speed.
        movement.speedX *= 0.75f;
        movement.limitedSpeed = true;

        changeTexture(Assets.gbFloat.getKeyFrame(0, false));
        animate.animation = Assets.gbFloat;
    }

    public void setPlanningAccel(float accel) {
        // Steering is 1.5 times stronger against current motion. Example: accel 2, factor 4,
        // speedX -3 gives 0.5 * 1.5 = 0.75; a speedX of 0 counts as positive.
        movement.accelX = accel / Constants.BOO_X_ACCEL_FACTOR;
        float dir1 = accel >= 0 ? 1 : -1;
        float dir2 = movement.speedX >= 0 ? 1 : -1;
        if (dir1 * dir2 < 0)
            movement.accelX *= 1.5f;
        movement.speedLimitX = Constants.BOO_X_SPEED_LIMIT * dir1;

        // Tilt is proportional to the steering input, in the opposite sign.
        this.rotation = -accel * Constants.BOO_ROTATION_MULT;
    }

    public void die(OnActionCompleted listener) {
        setStatus(Status.DIED);
        animate.animation = null;
        // Clearing actions stops flight, so only the death actions move the sprite from here on.
        clearActions();
        changeTexture(Assets.gbDisappear.getKeyFrame(0, false));

        MoveBy move = MoveBy.$(0, Constants.BOO_DEATH_MOVE_DISTANCE, Constants.BOO_DEATH_DURATION);
        FadeOut fade = FadeOut.$(Constants.BOO_DEATH_DURATION);
        // The caller's listener fires when the rise completes, after BOO_DEATH_DURATION.
        move.setCompletionListener(listener);

        Repeat anim = Repeat.$(Animate.$(Assets.gbDisappear, Assets.gbDisappear.frameDuration * 3), 5);
        action(Parallel.$(move, fade, anim));
    }

    public void finish(Actor goal, OnActionCompleted listener) {
        setStatus(Status.FINISH);
        if (animate != null)
            animate.animation = null;
        clearActions();

        // Spiral into the goal over 3 s: the sprite shrinks to nothing while oscillating around
        // the goal centre with decreasing amplitude.
        float totalTime = 3;
        int circles = 3;
        float goalCenterX = goal.x + goal.width / 2;
        float goalCenterY = goal.y + goal.height / 2;
        // The direction signs point from the sprite's centre toward the goal's centre on each
        // axis.
        float dirX;
        if (x + width / 2 < goalCenterX)
            dirX = 1;
        else
            dirX = -1;
        float dirY;
        if (y + height / 2 < goalCenterY)
            dirY = 1;
        else
            dirY = -1;

        ScaleTo scaleTo = ScaleTo.$(0, 0, totalTime);
        scaleTo.setCompletionListener(listener);

        // A quarter-step head start on the horizontal axis, lasting totalTime / 12, puts it out of
        // phase with the vertical one to trace loops.
        MoveBy firstRight = (MoveBy) MoveBy.$(goal.width / 4 * dirX, 0, totalTime / 12).setInterpolator(AccelerateDecelerateInterpolator.$());
        Sequence verticalMove = Sequence.$();
        Sequence horizontalMove = Sequence.$();
        // c runs 6 down to 1 with amplitude half the goal size times c / 6 and alternating sign.
        // For a 60-high goal, vertical steps are +30, -25, +20, -15, +10, -5, a net 15 toward the
        // centre.
        for (int c = circles * 2; c >= 1; c--) {
            if (c % 2 == 0) {
                verticalMove.getActions().add(MoveBy.$(0, ((goal.height / 2) * ((float) c / 6) * dirY), totalTime / 6).setInterpolator(AccelerateDecelerateInterpolator.$()));
            } else {
                verticalMove.getActions().add(MoveBy.$(0, (-(goal.height / 2) * ((float) c / 6) * dirY), totalTime / 6).setInterpolator(AccelerateDecelerateInterpolator.$()));
            }
            if (c % 2 == 0) {
                horizontalMove.getActions().add(MoveBy.$((-(goal.width / 2) * ((float) c / 6) * dirX), 0, totalTime / 6).setInterpolator(AccelerateDecelerateInterpolator.$()));
            } else {
                horizontalMove.getActions().add(MoveBy.$(((goal.width / 2) * ((float) c / 6) * dirX), 0, totalTime / 6).setInterpolator(AccelerateDecelerateInterpolator.$()));
            }
        }

        Parallel movimiento = Parallel.$(
                verticalMove,
                Sequence.$(
                        firstRight,
                        horizontalMove
                )
        );

        Parallel action = Parallel.$(scaleTo, Sequence.$(movimiento));
        action(action);
    }

    public void impulse(float distance, float total) {
        // Fan force falls linearly with distance. Example: distance 25 of total 100 gives 0.75 of
        // FAN_ACCEL; at the full distance it is 0.
        float multiplier = (total - distance) / total;
        movement.accelY = Constants.FAN_ACCEL * multiplier;
        movement.speedLimitY = Constants.BOO_MAX_FAN_IMPULSE;
    }

    public void resetAccel() {
        // Restores the same falling settings as startFalling but leaves accelX alone; does nothing
        // without movement.
        if (movement != null) {
            movement.limitedSpeed = true;
            movement.accelY = Constants.BOO_ACCEL;
            movement.speedLimitY = Constants.BOO_MIN_SPEED_LIMIT;
        }
    }

    public boolean onDynamicHolder() {
        // Holder type is stored as a string label, so the comparison is by label text.
        return currentHolder != null && Holder.HolderType.DYNAMIC.getLabel().equals(currentHolder.type);
    }

    public void setStatus(Status newStatus) {
        status = newStatus;
    }

    public Status getStatus() {
        return status;
    }

    private void idleAnimation() {
        Action animation;
        // Picks either one waiting cycle lasting 12 frame durations or two blinks, at equal odds,
        // showing the first frame immediately.
        if (Math.random() < .5) {
            changeTexture(Assets.gbWaiting.getKeyFrame(0, false));
            animation = Animate.$(Assets.gbWaiting, Assets.gbWaiting.frameDuration * 12);
        } else {
            changeTexture(Assets.gbBlink.getKeyFrame(0, false));
            animation = Repeat.$(Animate.$(Assets.gbBlink, Assets.gbBlink.frameDuration * 2), 2);
        }
        clearActions();
        animation.setCompletionListener(idleAnimListener);
        action(animation);
    }

    private void drawWebStrings(SpriteBatch spriteBatch, float x1, float y1, float x2, float y2, float scaleX) {
        // The sprite batch must end while the primitive lines draw with the camera projection, and
        // restart afterwards for super.draw.
        spriteBatch.end();
        // The strings fade along with the holder's own alpha.
        webColor.a = webAlpha * currentHolder.color.a;
        DrawingPrimitives.begin(camera.combined);

        // Four strands run to points a third and a fifth of the holder's scaled width on each side
        // of the web centre, each made from three lines a pixel apart for thickness.
        DrawingPrimitives.drawLine(camera.combined, (x1 - 2), y1, (x2 - currentHolder.width * scaleX / 3.0f - 2), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1 - 1), y1, (x2 - currentHolder.width * scaleX / 3.0f - 1), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1), y1, (x2 - currentHolder.width * scaleX / 3.0f), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1 + 1), y1, (x2 + currentHolder.width * scaleX / 3.0f + 1), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1), y1, (x2 + currentHolder.width * scaleX / 3.0f), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1 + 2), y1, (x2 + currentHolder.width * scaleX / 3.0f + 2), y2, webColor, webWidth, false);

        DrawingPrimitives.drawLine(camera.combined, (x1 + 2), y1, (x2 - currentHolder.width * scaleX / 5.0f + 2), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1), y1, (x2 - currentHolder.width * scaleX / 5.0f), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1 + 1), y1, (x2 - currentHolder.width * scaleX / 5.0f + 1), y2, webColor, webWidth, false);

        DrawingPrimitives.drawLine(camera.combined, (x1 - 2), y1, (x2 + currentHolder.width * scaleX / 5.0f - 2), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1), y1, (x2 + currentHolder.width * scaleX / 5.0f), y2, webColor, webWidth, false);
        DrawingPrimitives.drawLine(camera.combined, (x1 - 1), y1, (x2 + currentHolder.width * scaleX / 5.0f - 1), y2, webColor, webWidth, false);

        DrawingPrimitives.end();
        spriteBatch.begin();
    }
}
