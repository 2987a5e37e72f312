package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

/** Stand-in for the cocos2d-android engine: only waits. */
public class CCDelayTime extends CCAction {
	public static CCDelayTime action(float t) {
		return new CCDelayTime(t);
	}

	protected CCDelayTime(float t) {
		super(t);
	}
}
