/*
 * Pay-table overlay that SummerOptionsLayer adds as a child: a full-screen image plus a back
 * button. Back removes the layer from its parent, and onExit then releases its sprites and any
 * textures left unused.
 */
package com.MELRAREN.SummerSlotLord;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class SummerPayTableLayer extends SummerBaseLayer{
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		//add background
		CCSprite sprBg = CCSprite.sprite("imgPayTable.jpg");
		addChild(sprBg);
		sprBg.setPosition(SummerGlobal.SCREEN_WIDTH / 2.0f, SummerGlobal.SCREEN_HEIGHT / 2.0f);
		
		//add button back
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "onBack");
		btnBack.setScaleX(SummerGlobal.scaleX);
		btnBack.setScaleY(SummerGlobal.scaleY);
		// 50 x 450 in 320x480 layout units, which is the top-left area.
		btnBack.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(50.0f), SummerGlobal.iDevPixelY(450)));
		
		CCMenu menu = CCMenu.menu(btnBack);
		addChild(menu);
		menu.setPosition(CGPoint.zero());
		
	}
	
	public void onBack(Object sender) {
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		// Detaches only this overlay, which triggers onExit; the Options layer underneath remains.
		removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
	
}
