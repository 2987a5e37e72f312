package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine's actions: an action moves its node from the state at
 * start to its goal over its duration; an instant action has a duration of 0.
 */
public abstract class CCAction {
	protected CCNode target;
	protected final float duration;
	protected float elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public float getDuration() {
		return duration;
	}

	/** Time left over past the end, for the action that follows. */
	public float overrun() {
		return elapsed - duration;
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** p runs from 0 to 1 over the duration. */
	protected void update(float p) {
	}
}
