package com.zalribex.greedyboo.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.enumeration.Resolution;

/**
 * Contains all constants for application.
 */
public class Constants {
	// Application log
	public static final String LOG_TAG = "GreedyBoo";
	
	// Look and feel
	public static final float SCREEN_WIDTH = Gdx.graphics.getWidth();
	public static final float SCREEN_HEIGHT = Gdx.graphics.getHeight();

	public static final Resolution RESOLUTION = Settings.getCurrentResolution();
	
	public static final Color FONT_COLOR = new Color(0.8f, 0.88f, 0.94f, 1);
	
	public static final float SPLASH_SCREEN_DURATION = 4.0f;
	
	// Background
	public static final float AMBIENT_SOUND_DELAY = 20;

	public static final float BACKGROUND_MOVE_DELAY = 1f/100f;

	public static final float BACKGROUND_MOVE_NUM_STEP = 150 * RESOLUTION.getMultiplierX();

	public static final float MAX_ZOOM = 1f;
	public static final float MIN_ZOOM = 0.6f;

	public static final float BACKGROUND_MIN_ZOOM = 0.6f;

	public static final float CAMERA_CENTER_DURATION = 1.5f;

	public static final float MIN_DASH_OFFSET = 10 * RESOLUTION.getMultiplierX();

	public static final float IDLE_TIME_TILL_CENTER = 3.0f;

	// Map
	public static final float MAP_PARALLAX_RATIO_X = 3f;
	public static final float MAP_PARALLAX_RATIO_Y = 3f;
	
	public static final float SCROLL_FACTOR = 3f;

	public static final float MAP_SPEED = 1f;

	public static final float FOG_SPEED = 0.05f;
	public static final float FOG_PARALLAX = 0.09f;

	// Box2D general
	public static final int PIXELS_PER_METER = 10;

	// Boo
	public static final float BOO_SPEED_MULT = 0.33f;

	public static final float BOO_IDLE_TIME_TILL_ANIM = 8.0f;

	public static final float BOO_TOUCH_PADDING = 20 * RESOLUTION.getMultiplierX();
	public static final float BOO_MAX_DRAG_DISTANCE = 50 * RESOLUTION.getMultiplierX();
	public static final float BOO_MIN_DRAG_Y = -3 * RESOLUTION.getMultiplierX();
	public static final float BOO_DRAG_RATIO = 2f * RESOLUTION.getMultiplierX();
	
	public static final float BOO_JUMP_SPEED = 7f * RESOLUTION.getMultiplierY();
	public static final float BOO_MAX_SPEED_LIMIT = 16f * RESOLUTION.getMultiplierX();

	public static final float BOO_MAX_FAN_IMPULSE = 8f * RESOLUTION.getMultiplierY();

	public static final float BOO_X_SPEED_LIMIT = 8f * RESOLUTION.getMultiplierX();
	public static final float BOO_X_ACCEL_FACTOR = 20f * RESOLUTION.getMultiplierX();
	public static final float BOO_MIN_SPEED_LIMIT = -10 * RESOLUTION.getMultiplierX();
	public static final float BOO_ACCEL = -0.45f * RESOLUTION.getMultiplierY();
	
	public static final float BOO_PLANNING_SPEED = -1 * RESOLUTION.getMultiplierX();

	public static final float BOO_ROTATION_MULT = 5.0f * RESOLUTION.getMultiplierX();

	public static final float BOO_HOLDER_ATTACH_OFFSET = 10;

	/** Delay in seconds used while Boo is hurt */
	public static final float BOO_HURT_DELAY = 0.25f;

	/** Speed used while Boo is hurt */
	public static final float BOO_HURT_SPEED = 3 * RESOLUTION.getMultiplierX();

	// Coins
	public static final short POINTS_PER_COIN = 10;
	
	// Combo
	/** Maximum combo for coins collected */
	public static final short MAX_COMBO = 9;

	/** Maximum delay in seconds between collected coins to keep the combo going */
	public static final float MAX_COMBO_DELAY = 0.5f;

	// Fan
	public static final float FAN_ACCEL = 0.5f * RESOLUTION.getMultiplierY();
	
	public static final float FAN_DEFAULT_IMPULSE = 400f * RESOLUTION.getMultiplierY();
	public static final float FAN_MOVE_TIME = 4;

	// Spikes
	public static final float SPIKES_MOVE_TIME = 1;

	/** Size of single spikes texture (width / height; they are equal) */
	public static final int SPIKES_TEXTURE_SIZE = 256;

	/** Collision margin around spikes */
	public static final float SPIKES_COLLISION_MARGIN = 20;

	// Bat
	public static final float BAT_MOVE_TIME = 1;

	// Boo death animation duration in seconds
	public static final float BOO_DEATH_DURATION = 3f;
	
	public static final float BOO_DEATH_MOVE_DISTANCE = 250 * RESOLUTION.getMultiplierY();
	
	// Holder
	public static final float HOLDER_MOVE_TIME = 1;

	/** Number of times that the holder blinks */
	public static final int HOLDER_BLINK_COUNT = 3;

	/** Time in seconds the holder stays visible */
	public static final float HOLDER_VISIBLE_DURATION = 6f;

	/** Time in seconds the holder stays invisible */
	public static final float HOLDER_INVISIBLE_DURATION = 3f;
	
	/** Duration in seconds of the holder fade */
	public static final float HOLDER_FADE_DURATION = 0.4f;
}
