package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Stand-in for the cocos2d-android engine: moves the node to the given point. */
public class CCMoveTo extends CCAction {
	private final CGPoint end;
	private CGPoint start;

	public static CCMoveTo action(float t, CGPoint pt) {
		return new CCMoveTo(t, pt);
	}

	protected CCMoveTo(float t, CGPoint pt) {
		super(t);
		end = pt;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		start = node.getPosition();
	}

	@Override
	protected void update(float p) {
		target.setPosition(start.x + (end.x - start.x) * p, start.y + (end.y - start.y) * p);
	}
}
