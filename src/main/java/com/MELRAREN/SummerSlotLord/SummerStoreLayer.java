/*
 * Builds the store screen each time it is entered: a background plus one menu with a back button
 * and five purchase buttons, each scaled by the global scaleX and scaleY. Each purchase handler
 * plays the click effect and forwards to the matching buy method on the activity's static
 * m_instance. The store itself keeps no purchase state. The back handler swaps in a fresh title
 * scene with a 0.5 s fade. On exit the layer drops its children and purges unused textures before
 * the base class exits.
 */
package com.MELRAREN.SummerSlotLord;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class SummerStoreLayer extends SummerBaseLayer{

	public SummerStoreLayer()
	{}
	
	public void onEnter()
	{
		// The base layer's onEnter runs before any children are added. Because the children are
		// rebuilt on each entry, onExit must remove them.
		super.onEnter();
		
		CCSprite sprBg = CCSprite.sprite("store_bg.png");
		addChild(sprBg);
		sprBg.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f));
		
		// back button...
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBack.png", "btnBack.png" ,this,"onBack");
		btnBack.setScaleX(SummerGlobal.scaleX);
		btnBack.setScaleY(SummerGlobal.scaleY);
		// The back button sits in the top-left, at 35 and 450 in iDevPixelX/Y units. The purchase
		// buttons are centred horizontally and stacked downward from 410 to 65.
		btnBack.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(35.0f),SummerGlobal.iDevPixelY(450.0f)));
		
		// buy coin1
		CCMenuItemImage btnBuyCoin1 = CCMenuItemImage.item("btnBuyCoin1.png", "btnBuyCoin1.png" ,this,"onBuyCoin1");
		btnBuyCoin1.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(410.0f));
		btnBuyCoin1.setScaleX(SummerGlobal.scaleX);
		btnBuyCoin1.setScaleY(SummerGlobal.scaleY);
		
		// buy coin2
		CCMenuItemImage btnBuyCoin2 = CCMenuItemImage.item("btnBuyCoin2.png", "btnBuyCoin2.png" ,this,"onBuyCoin2");
		btnBuyCoin2.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(340.0f));
		btnBuyCoin2.setScaleX(SummerGlobal.scaleX);
		btnBuyCoin2.setScaleY(SummerGlobal.scaleY);
		
		// buy coin3
		CCMenuItemImage btnBuyCoin3 = CCMenuItemImage.item("btnBuyCoin3.png", "btnBuyCoin3.png" ,this,"onBuyCoin3");
		btnBuyCoin3.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(250.0f));
		btnBuyCoin3.setScaleX(SummerGlobal.scaleX);
		btnBuyCoin3.setScaleY(SummerGlobal.scaleY);
		
		// buy 20 items
		CCMenuItemImage btnBuy20Items = CCMenuItemImage.item("btnBuy20Items.png", "btnBuy20Items.png" ,this,"onBuy20Items");
		btnBuy20Items.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(160.0f));
		btnBuy20Items.setScaleX(SummerGlobal.scaleX);
		btnBuy20Items.setScaleY(SummerGlobal.scaleY);
		
		// buy 200 items
		CCMenuItemImage btnBuy200Items = CCMenuItemImage.item("btnBuy200Items.png", "btnBuy200Items.png" ,this,"onBuy200Items");
		btnBuy200Items.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(65.0f));
		btnBuy200Items.setScaleX(SummerGlobal.scaleX);
		btnBuy200Items.setScaleY(SummerGlobal.scaleY);
		
		// Every button must be listed here to receive taps. Each item is routed by its selector
		// name to the method of the same name on this layer.
		CCMenu menu = CCMenu.menu(btnBack, btnBuyCoin1, btnBuyCoin2, btnBuyCoin3, btnBuy20Items, btnBuy200Items);
		addChild(menu);
		// CCMenu centres itself by default. Moving it to the origin makes the items' positions
		// absolute layer coordinates.
		menu.setPosition(CGPoint.zero());
	}
	
	public void  onBack (Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		CCScene scene = CCScene.node();
		// The title layer is added at z -1 inside a new scene, and the director then replaces the
		// current scene with it.
		scene.addChild(new SummerTitleLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}
	
	public void onBuyCoin1(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		// m_instance must already be set by the activity. The store does nothing with the result
		// of the purchase.
		SummerActivity.m_instance.buyCoin1();
	}
	
	public void onBuyCoin2(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		SummerActivity.m_instance.buyCoin2();
	}
	
	public void onBuyCoin3(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		SummerActivity.m_instance.buyCoin3();
	}
	
	public void onBuy20Items (Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		SummerActivity.m_instance.buy20Items();
	}
	
	public void onBuy200Items (Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		SummerActivity.m_instance.buy200Items();
	}
	
	public void onExit()
	{
		// Children are removed first, so their textures are unreferenced when removeUnusedTextures
		// runs. Only after that does super.onExit run.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
