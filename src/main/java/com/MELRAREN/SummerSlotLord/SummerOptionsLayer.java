/*
 * Options screen with sound and music toggles, a pay-table button and a back button. It places its
 * sprites in 320x480 layout units through SummerGlobal.iDevPixelY. Each toggle starts from its
 * saved preference. A tap persists the new state and applies the volume at once, which
 * loadSettings restores on the next start. The pay table opens as a child overlay, and back fades
 * to the title layer.
 */
package com.MELRAREN.SummerSlotLord;

import com.chartboost.sdk.Chartboost;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class SummerOptionsLayer extends SummerBaseLayer{
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		//add bg image
		CCSprite sprite = CCSprite.sprite("common_bg.jpg");
		addChild(sprite);
		sprite.setPosition(SummerGlobal.SCREEN_WIDTH/2, SummerGlobal.SCREEN_HEIGHT/2);
		
		//add title
		CCSprite sprTitle = CCSprite.sprite("txtOptionsTitle.png");
		addChild(sprTitle);
		sprTitle.setPosition(SummerGlobal.SCREEN_WIDTH/2, SummerGlobal.iDevPixelY(450));
		
		//add menu items
		CCMenuItemToggle btnSound = CCMenuItemToggle.item(this, "menuEffect", CCMenuItemImage.item("btnSoundOff.png", "btnSoundOff.png"), 
				CCMenuItemImage.item("btnSoundOn.png", "btnSoundOn.png"));
		
		// Index 1 is the "On" image, the second item passed to the toggle; a missing preference
		// counts as on.
		if( SummerGlobal.getSharedPrefers(SummerGlobal.EFFECT_KEY, true))
			btnSound.setSelectedIndex(1);
		else
			btnSound.setSelectedIndex(0);
		
		// Button art is scaled by the plain BASE ratios, while positions use the 320x480
		// conversion.
		btnSound.setScaleX(SummerGlobal.scaleX);
		btnSound.setScaleY(SummerGlobal.scaleY);
		btnSound.setPosition(SummerGlobal.SCREEN_WIDTH/2, SummerGlobal.iDevPixelY(330));
		
		CCMenuItemToggle btnMusic = CCMenuItemToggle.item(this, "menuBGM", CCMenuItemImage.item("btnMusicOff.png", "btnMusicOff.png"), 
				CCMenuItemImage.item("btnMusicOn.png", "btnMusicOn.png"));
		
		if( SummerGlobal.getSharedPrefers(SummerGlobal.BGM_KEY, true))
			btnMusic.setSelectedIndex(1);
		else
			btnMusic.setSelectedIndex(0);
		
		btnMusic.setScaleX(SummerGlobal.scaleX);
		btnMusic.setScaleY(SummerGlobal.scaleY);
		btnMusic.setPosition(SummerGlobal.SCREEN_WIDTH / 2, SummerGlobal.iDevPixelY(280));
		
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "menuBack");
		btnBack.setScaleX(SummerGlobal.scaleX);
		btnBack.setScaleY(SummerGlobal.scaleY);
		// Places back near the top-left corner; 450 of 480 layout units maps to 750 px on an
		// 800-high window.
		btnBack.setPosition(SummerGlobal.iDevPixelX(30.0f), SummerGlobal.iDevPixelY(450.0f));
		
		CCMenuItemImage btnAchievements = CCMenuItemImage.item("btnAchievement.png", "btnAchievement.png", this, "onAchievement");
		btnAchievements.setPosition(SummerGlobal.SCREEN_WIDTH/2, SummerGlobal.iDevPixelY(380));
		
		CCMenuItemImage btnPayTable = CCMenuItemImage.item("btnPayTable.png", "btnPayTable.png", this, "onPayTable");
		btnPayTable.setPosition(SummerGlobal.SCREEN_WIDTH/2, SummerGlobal.iDevPixelY(230));
		btnPayTable.setScaleX(SummerGlobal.scaleX);
		btnPayTable.setScaleY(SummerGlobal.scaleY);
		
		// With the menu at the origin, the item positions set above are read in layer coordinates.
		CCMenu menu = CCMenu.menu(btnSound, btnMusic, btnBack, btnPayTable);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void menuBGM(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		// Reads the index the toggle now shows after the tap, saves it, and sets the music volume
		// so the change takes effect without a restart.
		if( ((CCMenuItemToggle)sender).selectedIndex()== 1) {
			SummerGlobal.saveSharedPrefers(SummerGlobal.BGM_KEY, true);
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
		}
		else {
			SummerGlobal.saveSharedPrefers(SummerGlobal.BGM_KEY, false);
			SoundEngine.sharedEngine().setSoundVolume(0.0f);
		}
	}
	
	public void menuEffect(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		// Same pattern as menuBGM, applied to the effects key and the effects volume.
		if( ((CCMenuItemToggle)sender).selectedIndex()== 1) {
			SummerGlobal.saveSharedPrefers(SummerGlobal.EFFECT_KEY, true);
			SoundEngine.sharedEngine().setEffectsVolume(1.0f);
		}
		else {
			SummerGlobal.saveSharedPrefers(SummerGlobal.EFFECT_KEY, false);
			SoundEngine.sharedEngine().setEffectsVolume(0.0f);
		}
	}
	
	public void menuBack(Object sender)
	{
		// Requests an interstitial before returning to the title layer behind a 0.5 s fade.
		Chartboost.sharedChartboost().showInterstitial();
		
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCScene scene = CCScene.node();
		scene.addChild(new SummerTitleLayer(), -1);
		
		CCDirector.sharedDirector().replaceScene( new CCFadeTransition(0.5f, scene));
	}
	
	public void onAchievement(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
	}
	
	public void onPayTable(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		// The pay table is added as a child on top of this layer; its own back button removes it,
		// leaving this screen in place.
		addChild(new SummerPayTableLayer());
	}
	
	public void onRestorePurchase(Object sender)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		// Clears this screen's children and then frees textures that no node still uses.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
	
}
