package com.zalribex.greedyboo.enumeration;

/**
 * Nine fixed map layer constants with no data or behavior.
 */
public enum MapLayer {
	COIN, HOLDER, FINISH, GREEDYBOO, CAMERA, TUTORIALS, SPIKE, FAN, BAT;
}
