package org.cocos2d.actions.interval;

/** Stand-in for the cocos2d-android engine: turns the node by the given angle. */
public class CCRotateBy extends CCRotateTo {
	private final float angle;

	public static CCRotateBy action(float t, float angle) {
		return new CCRotateBy(t, angle);
	}

	protected CCRotateBy(float t, float angle) {
		super(t, angle);
		this.angle = angle;
	}

	@Override
	protected float end() {
		return from + angle;
	}
}
