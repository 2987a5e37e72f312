package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

/** Stand-in for the cocos2d-android engine's menu: holds the items that a tap can activate. */
public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}
}
