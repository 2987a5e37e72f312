package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine: restarts its action each time it ends. */
public class CCRepeatForever extends CCAction {
	private final CCAction action;

	public static CCRepeatForever action(CCAction action) {
		return new CCRepeatForever(action);
	}

	protected CCRepeatForever(CCAction action) {
		super(0);
		this.action = action;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		action.start(node);
	}

	@Override
	public void step(float dt) {
		action.step(dt);
		if (action.isDone()) {
			float over = action.overrun();
			action.start(target);
			if (over > 0 && action.duration > 0)
				action.step(over);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
