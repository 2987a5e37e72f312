package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine: calls target.selector(node) once. */
public class CCCallFuncN extends CCAction {
	private final Object callee;
	private final String selector;

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	protected CCCallFuncN(Object target, String selector) {
		super(0);
		this.callee = target;
		this.selector = selector;
	}

	@Override
	protected void update(float p) {
		CCNode.invoke(callee, selector, Object.class, target);
	}
}
