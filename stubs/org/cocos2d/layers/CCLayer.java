package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine's layer: gets the touches that no menu item claims while isTouchEnabled_ is true. */
public class CCLayer extends CCNode {
	protected boolean isTouchEnabled_;

	public boolean isTouchEnabled() {
		return isTouchEnabled_;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
