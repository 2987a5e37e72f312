package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine: turns the node to the given angle. */
public class CCRotateTo extends CCAction {
	private final float end;
	protected float from;

	public static CCRotateTo action(float t, float angle) {
		return new CCRotateTo(t, angle);
	}

	protected CCRotateTo(float t, float angle) {
		super(t);
		end = angle;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getRotation();
	}

	/** The angle the node ends at. */
	protected float end() {
		return end;
	}

	@Override
	protected void update(float p) {
		target.setRotation(from + (end() - from) * p);
	}
}
