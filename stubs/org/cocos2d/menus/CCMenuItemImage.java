package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

/** Stand-in for the cocos2d-android engine: a menu item shown by an image; its size is the normal image's. */
public class CCMenuItemImage extends CCMenuItem {
	private CCSprite normalImage, selectedImage;

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		CCMenuItemImage item = new CCMenuItemImage(target, selector);
		item.setNormalImage(CCSprite.sprite(normal));
		item.setSelectedImage(CCSprite.sprite(selected));
		return item;
	}

	protected CCMenuItemImage(Object target, String selector) {
		super(target, selector);
	}

	public void setNormalImage(CCSprite image) {
		normalImage = image;
		contentSize = CGSize.make(image.getContentSize().width, image.getContentSize().height);
	}

	public CCSprite getNormalImage() {
		return normalImage;
	}

	/**
	 * The selected image is only kept here and is never shown, unlike cocos2d-android, which shows
	 * it while the item is pressed.
	 */
	public void setSelectedImage(CCSprite image) {
		selectedImage = image;
	}
}
