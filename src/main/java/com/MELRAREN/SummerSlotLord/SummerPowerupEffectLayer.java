/*
 * Shows a powerup announcement over a full-screen mask and then removes itself once its animation
 * has finished. For any type except 3, the banner is scaled up and its action sequence calls
 * removeThis at the end. For type 3, ten wild icons fly from random off-screen points to the
 * centre. Each icon removes itself on arrival in onEndWildAction, and the one tagged 9 also
 * removes the layer. Unused textures are purged from the shared cache on exit.
 */
package com.MELRAREN.SummerSlotLord;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.javolution.MathLib;

public class SummerPowerupEffectLayer extends SummerBaseLayer{

	public SummerPowerupEffectLayer()
	{}
	
	public void initWithType(int nType)
	{
		CCSprite sprMask = CCSprite.sprite("imgMask.png");
		addChild(sprMask);
		sprMask.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f);
		
		// Free spin is the default banner, so 0 and any value outside 1 to 3 show it.
		String str = "imgFreeSpinEffect.png";
		if(1 == nType)
			str = "imgDoubleWinningsEffect.png";
		else if(2 == nType)
			str = "imgExtraCoinsEffect.png";
		else if(3 == nType)
			str = "imgExtraWilldsEffect.png";
		
		CCSprite sprEffect = CCSprite.sprite(str);
		addChild(sprEffect);
		sprEffect.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f);
		sprEffect.setScaleY(sprEffect.getScaleX());
		
		if(3 != nType){
			sprEffect.runAction(CCSequence.actions(CCScaleTo.action(1.5f,sprEffect.getScale()*1.5f),CCCallFuncN.action(this,"removeThis")));
			sprEffect.setScale(sprEffect.getScale()*0.8f);
		}
		else{
			for(int i=0;i<10;++i){
				// create wild type...
				CCSprite sprWild = CCSprite.sprite("icon26.png");
				addChild(sprWild);
				// The start point is off the left or right edge by 50 dev units. Its height is
				// picked separately: either the top edge or 20 units above centre.
				float nX = -SummerGlobal.iDevPixelX(50.0f);
				float nY[] = {SummerGlobal.SCREEN_HEIGHT,SummerGlobal.SCREEN_HEIGHT/2.0f+SummerGlobal.iDevPixelY(20.0f)};
				if(MathLib.random(0,1) == 0)
					nX = SummerGlobal.SCREEN_WIDTH+SummerGlobal.iDevPixelX(50.0f);
				
				sprWild.setPosition(nX,nY[MathLib.random(0,1)]);
				// The tag holds the launch index, which onEndWildAction uses to spot the last
				// icon.
				sprWild.setTag(i);
				// Each launch is delayed by 0.2*i and every move takes 0.5 s. Icon 9 therefore
				// starts at 1.8 s and arrives last, at 2.3 s.
				sprWild.runAction(CCSequence.actions(CCDelayTime.action(0.2f*i),CCMoveTo.action(0.5f,CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f)),CCCallFuncN.action(this, "onEndWildAction")));
			}
		}
	}
	
	// remove wild...
	public void onEndWildAction(Object sender)
	{
		CCSprite spr = (CCSprite)sender;
		int nTag = spr.getTag();
		removeChild(spr, true);
		// The layer is torn down only after the final icon lands, so earlier icons never cut the
		// effect short.
		if(9==nTag)
			removeThis(null);
	}
	
	public void removeThis(Object sender)
	{
		removeAllChildren(true);
		removeFromParentAndCleanup(true);
	}
	
    @Override
    public void onExit()
    {
    	super.onExit();
    	// The purge runs after super.onExit, once this layer's sprites are gone.
    	CCTextureCache.sharedTextureCache().removeUnusedTextures();
    }
}
