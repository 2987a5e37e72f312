package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine: runs its actions one after another. */
public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	public static CCSequence actions(CCAction first, CCAction... rest) {
		CCAction[] all = new CCAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		float total = 0;
		for (CCAction a : all)
			total += a.getDuration();
		return new CCSequence(total, all);
	}

	protected CCSequence(float duration, CCAction[] actions) {
		super(duration);
		this.actions = actions;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		actions[0].start(node);
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		while (current < actions.length) {
			CCAction a = actions[current];
			a.step(dt);
			if (!a.isDone())
				return;
			dt = a.overrun();
			if (++current < actions.length)
				actions[current].start(target);
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
