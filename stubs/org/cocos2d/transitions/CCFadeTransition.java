package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/** Stand-in for the cocos2d-android engine: hands over its scene at once; no fade is drawn. */
public class CCFadeTransition extends CCScene {
	private final CCScene scene;

	public CCFadeTransition(float duration, CCScene scene) {
		this.scene = scene;
	}

	public CCScene getScene() {
		return scene;
	}
}
