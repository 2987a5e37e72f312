/*
 * Plays the win celebration after a match. It shows a mask, a burst of 200 flying coins, the
 * earned amount, and optional 2X, extra-coin and powerup banners. The payout is the current bet
 * times the score for nCompareIndex, doubled if the ninja powerup was used (which is then reset),
 * plus 25 per extra-coin level. It is credited to the shared game layer at once. After 3 s the
 * layer removes itself, and its onExit decrements the game layer's matched pair count.
 */
package com.MELRAREN.SummerSlotLord;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.javolution.MathLib;

public class SummerSuccessEffectLayer extends SummerBaseLayer{

	public SummerSuccessEffectLayer()
	{}
	
	// init info with multiply of scores with each bet......
	public void initInfo(int nCompareIndex,boolean bSameAllCards,boolean bDifferentAll)
	{
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_MATCH);
		CCSprite sprMask = CCSprite.sprite("imgMask.png");
		addChild(sprMask);
		sprMask.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f);
		
		// The 200 spawn sequences run on the layer itself, 5 ms apart, so the last coin appears at
		// about 0.995 s.
		for(int i=0;i<200;++i)
			runAction(CCSequence.actions(CCDelayTime.action(i*0.005f),CCCallFuncN.action(this, "createCoin")));
		
		// For example, a bet of 10 and a score of 5 at nCompareIndex earn 50.
		int nEarnedCoin = SummerGlobal.g_nBets[SummerGameLayer.sharedInstance().m_Eng.m_nBetIndex]*SummerGlobal.g_nAryScores[nCompareIndex];
		
		CCSprite sprCoin = CCSprite.sprite("imgCoin.png");
		addChild(sprCoin,1);
		sprCoin.setPosition(SummerGlobal.iDevPixelX(80.0f),SummerGlobal.SCREEN_HEIGHT/2.0f);
		
		// The label is built from the amount before doubling, so a 2X win of 50 displays 50 but
		// credits 100.
		CCLabel lblScore = CCLabel.makeLabel(String.format("%d",nEarnedCoin), "BOD_B.ttf", SummerGlobal.iDevPixelX(40.0f));
		addChild(lblScore,1);
		lblScore.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f+SummerGlobal.iDevPixelX(30.0f),SummerGlobal.SCREEN_HEIGHT/2.0f);
		lblScore.setColor(ccColor3B.ccYELLOW);
		lblScore.setScale(0.1f);
		lblScore.runAction(CCScaleTo.action(0.5f,1.5f));
		
		// print 2X
		if(SummerGameLayer.sharedInstance().m_bUsedNinja){
			String strText = "2X";
			CCLabel lblDouble = CCLabel.makeLabel(strText, "BOD_B.ttf", SummerGlobal.iDevPixelX(40.0f));
			addChild(lblDouble,1);
			lblDouble.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.iDevPixelY(180.0f));
			lblDouble.setColor(ccColor3B.ccGREEN);
			nEarnedCoin *= 2;
			SummerGameLayer.sharedInstance().resetNinjaPowerup();
		}
		
		// if checked extra coin, show extra coin...
		if(SummerGlobal.g_nUpgradedExtraCoinLevel > 0){
			CCSprite sprGem = CCSprite.sprite("imgGem.png");
			addChild(sprGem,1);
			sprGem.setPosition(SummerGlobal.iDevPixelX(80.0f),SummerGlobal.iDevPixelY(120.0f));
			
			// The extra-coin bonus is 25 per upgrade level, so level 2 shows and adds 50.
			CCLabel lblExtraCoin = CCLabel.makeLabel(String.format("%d",SummerGlobal.g_nUpgradedExtraCoinLevel*25), "BOD_B.ttf", SummerGlobal.iDevPixelX(40.0f));
			addChild(lblExtraCoin,1);
			lblExtraCoin.setPosition( SummerGlobal.iDevPixelX(190.0f),SummerGlobal.iDevPixelY(120.0f));
			lblExtraCoin.setColor(ccColor3B.ccGREEN);
		}
		
		// show powerup effect...
		if((bSameAllCards||bDifferentAll) && nCompareIndex >= 9){
			String str = "";
			if(nCompareIndex == 9 || nCompareIndex == 10){
				str = "imgStrikeKnight.png";
				++SummerGlobal.g_nStrikeCount;
			}
			else if(nCompareIndex == 11 || nCompareIndex == 12){
				str = "imgNinJump.png";
				++SummerGlobal.g_nNinjaCount;
			}
			else if(nCompareIndex == 13 || nCompareIndex == 14){
				str = "imgBuganoids.png";
				++SummerGlobal.g_nSpaceDudeCount;
			}
			else if(nCompareIndex == 15 || nCompareIndex == 16){
				str = "imgNinJumpDeluxe.png";
				++SummerGlobal.g_nWitchCount;
			}
			CCSprite spr = CCSprite.sprite(str);
			addChild(spr);
			spr.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,SummerGlobal.SCREEN_HEIGHT/2.0f+SummerGlobal.iDevPixelY(60.0f));
		}
		
		// change labels.....
		SummerGameLayer.sharedInstance().refreshPowerupCountsLabels();
		
		// increase coins....
		SummerGameLayer.sharedInstance().increaseCoin(SummerGlobal.g_nUpgradedExtraCoinLevel*25+nEarnedCoin);
		
		// removeThis unschedules itself on its first call, so this fires once after 3 s.
		schedule("removeThis",3.0f);
	}
	
	/**
	 * Spawns one bonus coin at the bottom centre with a random image and velocity. The gem image
	 * can be picked only when the extra-coin level is above 0, since otherwise the index is
	 * limited to 0 or 1.
	 */
	public void createCoin (Object sender)
	{
		String str = "imgCoin.png";
		
		int nImageCount = 2;
		if(SummerGlobal.g_nUpgradedExtraCoinLevel > 0)
			nImageCount = 3;
		int nImageIndex = MathLib.random(0,nImageCount-1);
		if(nImageIndex == 0)
			str = "imgCoin.png";
		else if(nImageIndex == 1)
			str = "imgCoinRest.png";
		else if(nImageIndex == 2)
			str = "imgGem.png";
		
		SummerBonusCoin bonus = new SummerBonusCoin();
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(str);
		bonus.setTexture(texture);
		// The texture rect spans the whole image, because setTexture alone does not size the
		// sprite.
		bonus.setTextureRect( CGRect.make(0, 0, texture.getWidth(), texture.getHeight()) );
		// The horizontal speed is 0 to 9 dev units, flipped left half the time. The vertical speed
		// is 31 to 50 units, so every coin rises.
		CGPoint ptVel = CGPoint.ccp(MathLib.random(0,9)*SummerGlobal.iDevPixelX(1.0f),MathLib.random(1,20)*SummerGlobal.iDevPixelY(1.0f)+SummerGlobal.iDevPixelY(30.0f));
		if(MathLib.random(0,1) == 0)
			ptVel = CGPoint.ccp(-ptVel.x,ptVel.y);
		bonus.initWithVel(ptVel);
		addChild(bonus);
		bonus.setPosition(SummerGlobal.SCREEN_WIDTH/2.0f,0.0f);
		bonus.setScaleX(SummerGlobal.scaleX);
		bonus.setScaleY(SummerGlobal.scaleY);
	}
	
	public void removeThis(float dt)
	{
		unschedule("removeThis");
		removeAllChildren(true);
		removeFromParentAndCleanup(true);
	}
	
    @Override
    public void onExit()
    {
    	super.onExit();
    	// The count drops whenever this layer leaves the scene, which includes the timed
    	// removeThis.
    	--SummerGameLayer.sharedInstance().m_nMatchedPairCount;
    	CCTextureCache.sharedTextureCache().removeUnusedTextures();
    }
}
