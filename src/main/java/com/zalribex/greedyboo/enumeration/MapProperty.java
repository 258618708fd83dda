package com.zalribex.greedyboo.enumeration;

/**
 * Gives each map property constant the camelCase key string that getLabel returns. For example,
 * SPEED_FACTOR carries "speedFactor" and ANGULAR_VEL carries "angularVel", so the label differs
 * from name().
 */
public enum MapProperty {
	TYPE("type"), SIZE("size"), SPEED_FACTOR("speedFactor"), AMPLITUDE(
			"amplitude"), ROTATION("rotation"), EDGE_LENGTH("edgeLength"), DISTANCE(
			"distance"), ANGLE_FACTOR("angleFactor"), AMPLITUDE_X("amplitudeX"), AMPLITUDE_Y(
			"amplitudeY"), DIRECTION("direction"), ANGULAR_VEL("angularVel");

	private String label;

	private MapProperty(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
