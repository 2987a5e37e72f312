package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/** Stand-in for the cocos2d-android engine's sprite: its content size is its texture's. */
public class CCSprite extends CCNode {
	private CCTexture2D texture;

	public static CCSprite sprite(String file) {
		CCSprite sprite = new CCSprite();
		sprite.setTexture(CCTextureCache.sharedTextureCache().addImage(file));
		return sprite;
	}

	public CCSprite() {
		anchorPoint.x = anchorPoint.y = 0.5f;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
		contentSize = CGSize.make(texture.getWidth(), texture.getHeight());
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	/**
	 * Only resizes here; the engine also crops its texture to rect.
	 */
	public void setTextureRect(CGRect rect) {
		contentSize = CGSize.make(rect.size.width, rect.size.height);
	}
}
