/*
 * Serves as the main menu. On entry it starts the title music, lays out a background and a
 * sunburst that rotates forever, and builds a menu. The play, prizes and options items each play
 * the click effect and then replace the running scene with a fresh game, prizes or options layer
 * using a 0.5 s fade. Since the children are rebuilt on every entry, onExit removes them and
 * purges unused textures.
 */
package com.MELRAREN.SummerSlotLord;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class SummerTitleLayer extends SummerBaseLayer{

	CCLabel m_lblScore, m_lblBettedCoin, m_lblEndedGameCount;
	CCSprite m_sprProgress;
	float m_fProgressBarWidth;
	CCMenuItemImage m_btnBonus;
	CCLabel m_lblBonusTime;
	
	public SummerTitleLayer(){

	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		// The title music starts on every entry, including when the player returns from another
		// screen.
		SummerGlobal.playBackground(SummerGlobal._BGM_ID.B_TITLE);
		
		// add background
		CCSprite sprBg = CCSprite.sprite("mainmenu_bg.jpg");
		addChild(sprBg);
		sprBg.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f));
		
		// add sun burst effect
		CCSprite sprSunburst = CCSprite.sprite("menusunburst.png");
		addChild(sprSunburst);
		sprSunburst.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f));
		
		// The sunburst turns 360 degrees every 2 s. Repeat-forever keeps it spinning until the
		// sprite is cleaned up.
		CCRepeatForever rotateForever = CCRepeatForever.action(CCRotateBy.action( 2, 360.0f ) );
		sprSunburst.runAction(rotateForever);
		
		// add play button
		CCMenuItemImage btnPlay = CCMenuItemImage.item("btnPlay.png", "btnPlay.png" ,this,"onPlay");
        // Buttons are centred horizontally. Their heights are in iDevPixelY units and their sizes
        // come from the global scale factors.
        btnPlay.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(280.0f)));
        btnPlay.setScaleX(SummerGlobal.scaleX);
        btnPlay.setScaleY(SummerGlobal.scaleY);
        
        // add prizes button
        CCMenuItemImage btnPrizes = CCMenuItemImage.item("btnPrizes.png", "btnPrizes.png" ,this,"onPrizes");
        btnPrizes.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(232.0f)));
        btnPrizes.setScaleX(SummerGlobal.scaleX);
        btnPrizes.setScaleY(SummerGlobal.scaleY);
        
        // add option button
        CCMenuItemImage btnOptions = CCMenuItemImage.item("btnOptions.png", "btnOptions.png" ,this,"onOption");
        btnOptions.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(189.0f)));
        btnOptions.setScaleX(SummerGlobal.scaleX);
        btnOptions.setScaleY(SummerGlobal.scaleY);
        
        // add moregames button
        CCMenuItemImage btnMoreGames = CCMenuItemImage.item("btnMoreGames.png", "btnMoreGames.png" ,this,"onMoreGames");
        btnMoreGames.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(90.0f)));
        btnMoreGames.setScaleX(SummerGlobal.scaleX);
        btnMoreGames.setScaleY(SummerGlobal.scaleY);
        
        CCMenu menu = CCMenu.menu(btnPlay,btnPrizes,btnOptions);
        addChild(menu);
        // Moving the menu to the origin makes each item's position an absolute layer coordinate
        // rather than an offset from the centre.
        menu.setPosition(CGPoint.zero());
	}
	
	public void onPlay(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		CCScene scene = CCScene.node();
		// The next layer is added at z -1 to a new scene, which the director swaps in with a fade.
		// The same pattern is used by onPrizes and onOption.
		scene.addChild(new SummerGameLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}
	
	public void onPrizes (Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		CCScene scene = CCScene.node();
		scene.addChild(new SummerPrizesLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}
	
	public void onOption (Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		CCScene scene = CCScene.node();
		scene.addChild(new SummerOptionsLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}
	
	public void onMoreGames(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
	}
	
	public void onExit()
	{
		// Here super.onExit runs before the children are removed and textures are purged, the
		// reverse of the store's order.
		super.onExit();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
