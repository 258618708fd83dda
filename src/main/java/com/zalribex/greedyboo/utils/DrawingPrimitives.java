package com.zalribex.greedyboo.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;

/**
 * Contains common routines to draw primitives (lines, squares) on screen
 */
public class DrawingPrimitives {
	private static ImmediateModeRenderer renderer;

	private static GLCommon gl = Gdx.gl10;

	/**
	 * Starts rendering lines with the given projection matrix
	 */
	public static void begin(final Matrix4 projectionMatrix) {
		getRenderer().begin(projectionMatrix, GL10.GL_LINES);
	}

	/**
	 * Ends rendering primitives
	 */
	public static void end() {
		getRenderer().end();
	}

	/**
	 * Draws a filled rectangle of a given color between the two given corners
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param color
	 */
	public static void drawSquare(final Matrix4 projectionMatrix, final float x1, final float y1, final float x2, final float y2, final Color color){
		// Setup blend function
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Get renderer
		final ImmediateModeRenderer renderer = getRenderer();

		// Open GL primitive type we will be using
		renderer.begin(projectionMatrix, GL10.GL_TRIANGLE_FAN);

		renderer.color(color.r, color.g, color.b, color.a);
		renderer.vertex(x1, y1, 0);

		renderer.color(color.r, color.g, color.b, color.a);
		renderer.vertex(x1, y2, 0);

		renderer.color(color.r, color.g, color.b, color.a);
		renderer.vertex(x2, y2, 0);

		renderer.color(color.r, color.g, color.b, color.a);
		renderer.vertex(x2, y1, 0);

		// End drawing and cleanup
		renderer.end();
		renderer.dispose();
	}

	/**
	 * Draws a line of a given color with a specific width; begin tells whether rendering should be started and ended here
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param color
	 * @param width
	 */
	public static void drawLine(final Matrix4 projectionMatrix, final float x1, final float y1, final float x2, final float y2, final Color color, final float width, final boolean begin){
		// Setup blend function
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Set line width
		gl.glLineWidth(width);

		// Force anti-alias line drawing
		gl.glEnable(GL10.GL_LINE_SMOOTH);

		// Get renderer
		final ImmediateModeRenderer renderer = getRenderer();
		
		if(begin) {
			// Open GL line type we will be using
			renderer.begin(projectionMatrix, GL10.GL_LINES);
		}

		renderer.color(color.r, color.g, color.b, color.a);
		renderer.vertex(x1, y1, 0);

		renderer.color(color.r, color.g, color.b, color.a);
		renderer.vertex(x2, y2, 0);

		if(begin) {
			// End drawing and cleanup
			renderer.end();
		}

		renderer.dispose();
	}

	/**
	 * Returns renderer to use (creates it if it's not initialized yet)
	 */
	private static ImmediateModeRenderer getRenderer(){
		if(renderer == null){
			renderer = new ImmediateModeRenderer10(50);
		}

		return renderer;
	}

	/**
	 * Disposes all resources used
	 */
	public void dispose(){
		if(renderer != null){
			renderer.dispose();
			renderer = null;
		}
	}
}
