/*
 * Shows the logo splash, and its constructor derives the SummerGlobal screen size and scale
 * factors that later layers use to place sprites. scene() asks Chartboost for an interstitial,
 * then wraps the layer in a scene. onEnter centres the logo and schedules a one-shot timer, which
 * fades to the title layer after three seconds.
 */
package com.MELRAREN.SummerSlotLord;

import com.chartboost.sdk.Chartboost;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class SummerLogo extends SummerBaseLayer{
	
	public static CCScene scene() {
		Chartboost.sharedChartboost().showInterstitial();
		
		CCScene scene = CCScene.node();
		SummerLogo layer = new SummerLogo();
		scene.addChild(layer);
		
		return scene;
	}
	
	public SummerLogo() {
		// Must run before any layer calls iDevPixelX/Y, since those read the convertX/convertY
		// computed here.
		SummerGlobal.SCREEN_WIDTH = CCDirector.sharedDirector().winSize().width;
		SummerGlobal.SCREEN_HEIGHT= CCDirector.sharedDirector().winSize().height;
		
		SummerGlobal.scaleY = SummerGlobal.SCREEN_HEIGHT / SummerGlobal.BASE_HEIGHT;
		SummerGlobal.scaleX = SummerGlobal.SCREEN_WIDTH / SummerGlobal.BASE_WIDTH;
		
		SummerGlobal.convertX = SummerGlobal.scaleX * SummerGlobal.IPHONE_X;
		SummerGlobal.convertY = SummerGlobal.scaleY * SummerGlobal.IPHONE_Y;
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		CCSprite sprite = CCSprite.sprite("logo.jpg");
		sprite.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH / 2.0f, SummerGlobal.SCREEN_HEIGHT / 2.0f));
		addChild(sprite);
		
		// Calls logoTimer after 3 seconds.
		schedule("logoTimer", 3);
	}
	
    public void logoTimer(float dt)
    {
            // Unscheduling first makes the timer fire only once.
            unschedule("logoTimer");
    		CCScene scene = CCScene.node();
    		scene.addChild(new SummerTitleLayer(), -1);
    		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
    }
    
    @Override
	public void onExit()
	{
		super.onExit();
		// Drops the logo sprite and then frees textures that no node still uses.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}

}
