package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine: scales the node to the given scale. */
public class CCScaleTo extends CCAction {
	private final float endX, endY;
	private float startX, startY;

	public static CCScaleTo action(float t, float s) {
		return action(t, s, s);
	}

	public static CCScaleTo action(float t, float sx, float sy) {
		return new CCScaleTo(t, sx, sy);
	}

	protected CCScaleTo(float t, float sx, float sy) {
		super(t);
		endX = sx;
		endY = sy;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		startX = node.getScaleX();
		startY = node.getScaleY();
	}

	@Override
	protected void update(float p) {
		target.setScaleX(startX + (endX - startX) * p);
		target.setScaleY(startY + (endY - startY) * p);
	}
}
