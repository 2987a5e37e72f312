package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

/** Stand-in for the cocos2d-android engine: shows the animation's frames in turn on a sprite. */
public class CCAnimate extends CCAction {
	private final CCAnimation animation;
	private final boolean restoreOriginalFrame;
	private CCTexture2D original;

	public static CCAnimate action(float t, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(t, animation, restoreOriginalFrame);
	}

	protected CCAnimate(float t, CCAnimation animation, boolean restoreOriginalFrame) {
		super(t);
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		original = ((CCSprite) node).getTexture();
	}

	@Override
	protected void update(float p) {
		// Each frame here is a whole texture set with setTexture, whereas cocos2d-android's
		// CCAnimate shows sprite frames through setDisplayFrame.
		int n = animation.frames().size();
		CCTexture2D frame = animation.frames().get(Math.min(n - 1, (int) (p * n)));
		((CCSprite) target).setTexture(p >= 1 && restoreOriginalFrame ? original : frame);
	}
}
