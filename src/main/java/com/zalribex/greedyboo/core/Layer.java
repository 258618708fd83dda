/*
 * Extends a scene2d Group so that it keeps its width and height fields equal to the bounding
 * extent of its children, recomputed on every addActor. That extent always includes the local
 * origin, and nested Layers count with their own computed width. The absolute position and scale
 * helpers walk up through parent Layers, adding or multiplying each level until they reach the
 * first parent that is not a Layer.
 */
package com.zalribex.greedyboo.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Layer extends Group{

	public Layer(String name) {
		super(name);
	}
	
	@Override
	public void addActor(final Actor actor){
		super.addActor(actor);
		updateWidth();
		updateHeight();
	}

	public void updateWidth() {
		width = getWidth();
	}

	public void updateHeight() {
		height = getHeight();
	}
	
	/**
	 * For example, children at x=-10 (width 20) and x=30 (width 5) give min -10 and max 35, so the
	 * width is 45. A child lying wholly at positive x still counts from 0.
	 */
	public float getWidth(){
		float min = 0;
		float max = 0;
		for(Actor actor : getActors()){
			float width;
			if(actor instanceof Layer){
				width = ((Layer)actor).getWidth();
			}else{
				width = actor.width;
			}
			if(actor.x < min) min = actor.x;
			if(actor.x+width > max) max = actor.x + width;
		}
		return max - min;
	}
	
	/**
	 * Unlike getWidth, this does not recurse into nested Layers; it reads each child's height
	 * field directly.
	 */
	public float getHeight(){
		float min = 0;
		float max = 0;
		for(Actor actor : getActors()){
			if(actor.y < min) min = actor.y;
			if(actor.y + actor.height> max) max = actor.y + actor.height;
		}
		return max - min;
	}
	
	public Actor getHighestActor(){
		float maxY = 0;
		Actor res = null;
		for(Actor actor : getActors()){
			// Because of >=, ties go to the later child. The result is null when there are no
			// children or every top edge lies below 0.
			if(actor.y+actor.height >= maxY){
				maxY = actor.y+actor.height;
				res = actor;
			}
		}
		return res;
	}
	

	/**
	 * A non-null parent is required; the recursion adds only the x of the first parent that is not
	 * a Layer and stops there.
	 */
	protected float getAbsoluteX(){
			float res = x;
			if(parent instanceof Layer){
				res += ((Layer)parent).getAbsoluteX(); 
			}else{
				res += parent.x;
			}
			return res;
	}
	

	protected float getAbsoluteY(){
			float res = y;
			if(parent instanceof Layer){
				res += ((Layer)parent).getAbsoluteY(); 
			}else{
				res += parent.y;
			}
			return res;
	}
	
	protected float getAbsoluteScaleX(){
			float res = scaleX;
			if(parent instanceof Layer){
				res *= ((Layer)parent).getAbsoluteScaleX();
			}else{
				res *= parent.scaleX;
			}
			return res;
	}
}
