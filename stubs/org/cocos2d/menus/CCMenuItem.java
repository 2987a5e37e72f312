package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine's menu item: a tap calls target.selector(item). */
public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		anchorPoint.x = anchorPoint.y = 0.5f;
	}

	public void activate() {
		if (target != null)
			invoke(target, selector, Object.class, this);
	}
}
