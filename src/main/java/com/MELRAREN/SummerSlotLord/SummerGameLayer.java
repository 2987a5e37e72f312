/*
 * Runs the slot-machine play screen as a cocos2d layer: it builds the board, buttons and labels,
 * then a callback scheduled every 0.03 s (onTime) drives the reels through SummerEngine, shows
 * winning lines, runs a countdown coin bonus and resolves four powerups. Coins, bet levels and
 * powerup counts live in static SummerGlobal fields shared with other screens, while the card
 * grid, spin flags and result list live in m_Eng. A spin goes onSpin, then runSlot stopping
 * columns one at a time, then compareCards, then displayMatchResult animating each result line,
 * then onEndResultCardShow and checkPowerups. Reels and rule lines are painted by hand in draw
 * rather than as child nodes.
 */
package com.MELRAREN.SummerSlotLord;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.MELRAREN.SummerSlotLord.SummerGlobal._EFFECT_ID;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.javolution.MathLib;

/**
 * Other classes reach the live layer through sharedInstance, which returns whatever onEnter last
 * stored in m_instance and null before any onEnter.
 */
public class SummerGameLayer extends SummerBaseLayer{

	static SummerGameLayer 				m_instance=null;
	CCSprite							m_sprBg;
	public SummerEngine					m_Eng;
	CCLabel								m_lblCoins;
	/**
	 * m_nTick counts onTime calls since entering; m_nSlotTick is -1 when no reel-stop timeline is
	 * running and counts up from 0 after a paid spin.
	 */
	int									m_nTick,m_nSlotTick;
	/**
	 * One sprite per card type, never added as a child; draw repositions and visits the same
	 * sprite for every cell showing that type.
	 */
	CCSprite[]							m_sprIcons=new CCSprite[SummerGlobal.CARD_COUNT];
	/**
	 * Board geometry in device pixels: column j sits at CARD_START_X + j * CARD_BETWEEN_X, and row
	 * i at CARD_START_Y - i * CARD_BETWEEN_Y.
	 */
	final float							CARD_START_X=SummerGlobal.iDevPixelX(84);
	final float							CARD_START_Y=SummerGlobal.iDevPixelY(333);
	final float							CARD_BETWEEN_X=SummerGlobal.iDevPixelX(79);
	/**
	 * Not final because it is filled in initVariables and handed to the engine there, so the
	 * engine and draw use the same row spacing.
	 */
	float								CARD_BETWEEN_Y;
	/**
	 * While true, draw shows the rule lines and skips the incoming row above the board; onSpin
	 * clears it and the line and bet buttons set it again.
	 */
	boolean								m_bDrawRuleLine;
	float								m_fScaleRuleLine;
	CCSprite							m_imgLinePiece;
	CCLabel								m_lblLines,m_lblBetUnit,m_lblTotalBet;
	
	CCSprite							m_sprCoinBg;
	
	/**
	 * Coins won but not yet credited; animCoinLabel moves them into SummerGlobal.g_nCoin a few per
	 * tick so the coin label counts up.
	 */
	int									m_nIncreasingCoin;										
	CCLabel								m_lblBonusCoin;
	/**
	 * Remaining bonus countdown, lowered once every 30 ticks and saved in onExit so the next entry
	 * resumes it.
	 */
	int									m_nBonusTime;
	
	/**
	 * Number of result lines being animated; while above zero, spin, bet, exit, prizes and all
	 * four powerup buttons return early.
	 */
	public int 							m_nMatchedPairCount;
	/**
	 * Set in runSlot so compareCards is scheduled only once while it stays true.
	 */
	public boolean						m_bCardComparing;
	
	int									m_nDrawTick;
	public int 							m_nThemeIndex;
	
	CCLabel								m_lblWitchCount,m_lblNinjaCount,m_lblSpaceDudeCount,m_lblStrikeCount;
	CCMenuItem							m_btnWitch,m_btnNinja,m_btnSpaceDude,m_btnStrike;
	/**
	 * Each flag is set when its powerup button is used and cleared in checkPowerups after the next
	 * card comparison.
	 */
	public boolean						m_bUsedNinja, m_bUsedKnightStrike;
	boolean								m_bUsedWitch,m_bUsedSpaceDude;
	CCSprite							m_sprWitchCountBg,m_sprNinjaCountBg,m_sprSpaceDudeCountBg,m_sprKnightCountBg;
	CCSprite							m_sprPowerupAnim1,m_sprPowerupAnim2,m_sprPowerupAnim3,m_sprPowerupAnim4;
	CCRepeatForever						m_animWitch,m_animNinja,m_animSpaceDude,m_animStrike;
	
	/**
	 * Counts compareCards calls; every 15th one shows interstitial ads and resets it.
	 */
	int 								m_nAdsCount;
	/**
	 * Opens checkPowerups only after a comparison that followed a powerup use.
	 */
	boolean								m_bCanCheckPowerups;
	
	public static SummerGameLayer sharedInstance(){
		return m_instance;
	}
	
	@Override
	public void onEnter() {
		// The order matters: initVariables creates m_Eng, which initLabels reads for the line and
		// bet text, and the countdown must be known before onTime starts showing it.
		super.onEnter();
		
		m_instance = this;
		
		initVariables();
		initImages();
		initButtons();
		initLabels();
		
		calculateBonusWhileOut();
		schedule("onTime", 0.03f);
	}
	
	/**
	 * Resets the per-visit state; m_nSlotTick at -1 means no spin timeline is active, and the 0.1
	 * rule-line scale starts the growing line animation in draw.
	 */
	void initVariables(){
		m_nTick=0;
		
		m_fScaleRuleLine=0.1f;
		
		m_nIncreasingCoin=0;
		
		m_nMatchedPairCount=0;
		m_bCardComparing=false;
		
		CARD_BETWEEN_Y=SummerGlobal.iDevPixelY(65);
		// A fresh engine on every entry, so the line count and bet index start from the engine's
		// defaults each time.
		m_Eng=new SummerEngine();
		m_Eng.SetCardBetweenY(CARD_BETWEEN_Y);
		
		m_bDrawRuleLine=true;
		m_nSlotTick=-1;
		
		m_nDrawTick=0;
		
		
		m_bCanCheckPowerups=false;
	}
	
	public void initImages(){
		
		m_sprBg=CCSprite.sprite("game_bg.png");
		addChild(m_sprBg,-1);
		m_sprBg.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f, SummerGlobal.SCREEN_HEIGHT/2.0f));
		
		for(int i=0;i<SummerGlobal.CARD_COUNT;i++){
			m_sprIcons[i] = CCSprite.sprite(String.format("icon%d.png", i+1));
			// Y is scaled by scaleX too, keeping icon proportions instead of stretching them to
			// the screen's height ratio.
			m_sprIcons[i].setScaleX(SummerGlobal.scaleX);
			m_sprIcons[i].setScaleY(SummerGlobal.scaleX);
		}
		
		m_sprCoinBg=CCSprite.sprite("coin_bg.png");
		addChild(m_sprCoinBg,11);
		m_sprCoinBg.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f, SummerGlobal.iDevPixelY(72)));
		
		m_sprWitchCountBg=CCSprite.sprite("upgrade_lbl_bg.png");
		addChild(m_sprWitchCountBg,2);
		m_sprWitchCountBg.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(85), SummerGlobal.iDevPixelY(390)));
		
		m_sprNinjaCountBg=CCSprite.sprite("upgrade_lbl_bg.png");
		addChild(m_sprNinjaCountBg,2);
		m_sprNinjaCountBg.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(149), SummerGlobal.iDevPixelY(390)));
		
		m_sprSpaceDudeCountBg=CCSprite.sprite("upgrade_lbl_bg.png");
		addChild(m_sprSpaceDudeCountBg,2);
		m_sprSpaceDudeCountBg.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(213), SummerGlobal.iDevPixelY(390)));
		
		m_sprKnightCountBg=CCSprite.sprite("upgrade_lbl_bg.png");
		addChild(m_sprKnightCountBg,2);
		m_sprKnightCountBg.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(277), SummerGlobal.iDevPixelY(390)));
		
		// The four looping powerup sprites stay hidden until their button is used; they sit at the
		// button's spot while the button itself is hidden.
		m_sprPowerupAnim1=CCSprite.sprite("witch_anim1.png");
		addChild(m_sprPowerupAnim1,1);
		m_sprPowerupAnim1.setVisible(false);
		
		m_sprPowerupAnim2=CCSprite.sprite("ninja_anim1.png");
		addChild(m_sprPowerupAnim2,1);
		m_sprPowerupAnim2.setVisible(false);
		
		m_sprPowerupAnim3=CCSprite.sprite("spaceDude_anim1.png");
		addChild(m_sprPowerupAnim3,1);
		m_sprPowerupAnim3.setVisible(false);
		
		m_sprPowerupAnim4=CCSprite.sprite("knight_anim1.png");
		addChild(m_sprPowerupAnim4,1);
		m_sprPowerupAnim4.setVisible(false);
		
		// Drawn by hand in draw as every rule line, so it is not added as a child.
		m_imgLinePiece = CCSprite.sprite("imgLinePiece.png");
		m_imgLinePiece.setScaleX(SummerGlobal.scaleX);
		m_imgLinePiece.setScaleY(SummerGlobal.scaleY);
		
		CCAnimation witch = CCAnimation.animation("witch_anim");
		for (int i = 0; i < 4 ; i++) {
			witch.addFrame(String.format("witch_anim%d.png", i+1));
		}
		// Four frames over one second, repeated forever; the same action object is run again on
		// each use, which is why the handlers call stopAllActions first.
		m_animWitch = CCRepeatForever.action(CCAnimate.action(1, witch, false));
		
		CCAnimation ninja = CCAnimation.animation("ninja_anim");
		for (int i = 0; i < 4 ; i++) {
			ninja.addFrame(String.format("ninja_anim%d.png", i+1));
		}
		m_animNinja = CCRepeatForever.action(CCAnimate.action(1, ninja, false));
		
		CCAnimation spaceDude = CCAnimation.animation("spaceDude_anim");
		for (int i = 0; i < 4 ; i++) {
			spaceDude.addFrame(String.format("spaceDude_anim%d.png", i+1));
		}
		m_animSpaceDude = CCRepeatForever.action(CCAnimate.action(1, spaceDude, false));
		
		CCAnimation knight = CCAnimation.animation("knight_anim");
		for (int i = 0; i < 4 ; i++) {
			knight.addFrame(String.format("knight_anim%d.png", i+1));
		}
		m_animStrike = CCRepeatForever.action(CCAnimate.action(1, knight, false));
	}
	
	public void initButtons(){
		// Each item names its handler by method-name string; cocos2d looks the method up on this
		// layer, so renaming a handler breaks its button.
		CCMenuItemImage mnuPayTable=CCMenuItemImage.item("btnGPayTable.png", "btnGPayTable.png",this,"onPayTable");
		mnuPayTable.setScaleX(SummerGlobal.scaleX);
		mnuPayTable.setScaleY(SummerGlobal.scaleY);
		mnuPayTable.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(40), SummerGlobal.iDevPixelY(465)));
		
		CCMenuItemImage mnuPrizes=CCMenuItemImage.item("btnGPrizes.png", "btnGPrizes.png",this,"onPrizes");
		mnuPrizes.setScaleX(SummerGlobal.scaleX);
		mnuPrizes.setScaleY(SummerGlobal.scaleY);
		mnuPrizes.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(280), SummerGlobal.iDevPixelY(462)));
		
		CCMenuItemImage mnuExit=CCMenuItemImage.item("btnExit.png", "btnExit.png",this,"onExitGamePlay");
		mnuExit.setScaleX(SummerGlobal.scaleX);
		mnuExit.setScaleY(SummerGlobal.scaleY);
		mnuExit.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(50), SummerGlobal.iDevPixelY(110)));
		
		CCMenuItemImage mnuGo=CCMenuItemImage.item("btnGo.png", "btnGo.png",this,"onSpin");
		mnuGo.setScaleX(SummerGlobal.scaleX);
		mnuGo.setScaleY(SummerGlobal.scaleY);
		mnuGo.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(265), SummerGlobal.iDevPixelY(100)));
		
		CCMenuItemImage mnuLineDecrease=CCMenuItemImage.item("btnMinus.png", "btnMinus.png",this,"onLineDecrease");
		mnuLineDecrease.setScaleX(SummerGlobal.scaleX);
		mnuLineDecrease.setScaleY(SummerGlobal.scaleY);
		mnuLineDecrease.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(34), SummerGlobal.iDevPixelY(18)));
		
		
		CCMenuItemImage mnuLineIncrease=CCMenuItemImage.item("btnPlus.png", "btnPlus.png",this,"onLineIncrease");
		mnuLineIncrease.setScaleX(SummerGlobal.scaleX);
		mnuLineIncrease.setScaleY(SummerGlobal.scaleY);
		mnuLineIncrease.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(89), SummerGlobal.iDevPixelY(18)));
		
		CCMenuItemImage mnuBetDecrease=CCMenuItemImage.item("btnMinus.png", "btnMinus.png",this,"onBetDecrease");
		mnuBetDecrease.setScaleX(SummerGlobal.scaleX);
		mnuBetDecrease.setScaleY(SummerGlobal.scaleY);
		mnuBetDecrease.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(117), SummerGlobal.iDevPixelY(18)));
		
		CCMenuItemImage mnuBetIncrease=CCMenuItemImage.item("btnPlus.png", "btnPlus.png",this,"onBetIncrease");
		mnuBetIncrease.setScaleX(SummerGlobal.scaleX);
		mnuBetIncrease.setScaleY(SummerGlobal.scaleY);
		mnuBetIncrease.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(204), SummerGlobal.iDevPixelY(18)));
		
		m_btnWitch=CCMenuItemImage.item("gWitch.png", "gWitch.png",this,"onWitch");
		m_btnWitch.setScaleX(SummerGlobal.scaleX);
		m_btnWitch.setScaleY(SummerGlobal.scaleY);
		m_btnWitch.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(64), SummerGlobal.iDevPixelY(410)));
		
		m_btnNinja=CCMenuItemImage.item("gNinja.png", "gNinja.png",this,"onNinja");
		m_btnNinja.setScaleX(SummerGlobal.scaleX);
		m_btnNinja.setScaleY(SummerGlobal.scaleY);
		m_btnNinja.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(128), SummerGlobal.iDevPixelY(410)));
		
		m_btnSpaceDude=CCMenuItemImage.item("gSpaceDude.png", "gSpaceDude.png",this,"onSpaceDude");
		m_btnSpaceDude.setScaleX(SummerGlobal.scaleX);
		m_btnSpaceDude.setScaleY(SummerGlobal.scaleY);
		m_btnSpaceDude.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(192), SummerGlobal.iDevPixelY(410)));
		
		m_btnStrike=CCMenuItemImage.item("gKnightStrike.png", "gKnightStrike.png",this,"onKnightStrike");
		m_btnStrike.setScaleX(SummerGlobal.scaleX);
		m_btnStrike.setScaleY(SummerGlobal.scaleY);
		m_btnStrike.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(256), SummerGlobal.iDevPixelY(410)));
		
		// All buttons share one menu placed at the origin, so item positions are plain layer
		// coordinates.
		CCMenu menu = CCMenu.menu(mnuPayTable,mnuPrizes,mnuExit,mnuGo,mnuLineDecrease,mnuLineIncrease,mnuBetDecrease,mnuBetIncrease,m_btnWitch,m_btnNinja,m_btnSpaceDude,m_btnStrike);
		addChild(menu,1);
		menu.setPosition(CGPoint.zero());
	}
	
	public void initLabels(){
		m_lblCoins=CCLabel.makeLabel("0", CGSize.make(SummerGlobal.iDevPixelX(90), SummerGlobal.iDevPixelY(20)), CCLabel.TextAlignment.CENTER,"BOD_B.ttf", SummerGlobal.iDevPixelX(14));
		addChild(m_lblCoins,11);
		m_lblCoins.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f, SummerGlobal.iDevPixelY(72)));
		
		m_lblLines=CCLabel.makeLabel(String.format("%d", m_Eng.m_nRuleLineCount), "BOD_B.ttf", SummerGlobal.iDevPixelX(16));
		addChild(m_lblLines,1);
		m_lblLines.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(62), SummerGlobal.iDevPixelY(18)));
		
		m_lblBetUnit=CCLabel.makeLabel(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]), "BOD_B.ttf", SummerGlobal.iDevPixelX(16));
		addChild(m_lblBetUnit,1);
		m_lblBetUnit.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(158), SummerGlobal.iDevPixelY(18)));
		
		// Total bet is bet unit times line count, e.g. bet 10 on 3 lines shows 30; every line and
		// bet handler recomputes it with the same formula.
		m_lblTotalBet=CCLabel.makeLabel(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount),"BOD_B.ttf",SummerGlobal.iDevPixelX(16));
		addChild(m_lblTotalBet,1);
		m_lblTotalBet.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(256), SummerGlobal.iDevPixelY(18)));
		
		m_lblBonusCoin=CCLabel.makeLabel("0","BOD_B.ttf",SummerGlobal.iDevPixelX(12));
		addChild(m_lblBonusCoin,1);
		m_lblBonusCoin.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(40), SummerGlobal.iDevPixelY(70)));
		m_lblBonusCoin.setColor(ccColor3B.ccBLACK);
		
		m_lblWitchCount=CCLabel.makeLabel(String.format("%d",SummerGlobal.g_nWitchCount), "BOD_B.ttf", SummerGlobal.iDevPixelX(12));
		addChild(m_lblWitchCount,2);
		m_lblWitchCount.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(85), SummerGlobal.iDevPixelY(390)));
		
		m_lblNinjaCount=CCLabel.makeLabel(String.format("%d",SummerGlobal.g_nNinjaCount), "BOD_B.ttf", SummerGlobal.iDevPixelX(12));
		addChild(m_lblNinjaCount,2);
		m_lblNinjaCount.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(149), SummerGlobal.iDevPixelY(390)));
		
		m_lblSpaceDudeCount=CCLabel.makeLabel(String.format("%d",SummerGlobal.g_nSpaceDudeCount), "BOD_B.ttf", SummerGlobal.iDevPixelX(12));
		addChild(m_lblSpaceDudeCount,2);
		m_lblSpaceDudeCount.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(213), SummerGlobal.iDevPixelY(390)));
		
		m_lblStrikeCount=CCLabel.makeLabel(String.format("%d",SummerGlobal.g_nStrikeCount), "BOD_B.ttf", SummerGlobal.iDevPixelX(12));
		addChild(m_lblStrikeCount,2);
		m_lblStrikeCount.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(277), SummerGlobal.iDevPixelY(390)));
	}
	
	/**
	 * Reads the saved countdown; 0, which is also the default when nothing was saved, starts a
	 * full countdown of BONUS_TIME plus the entry of g_nReduceTimes for the upgraded time level.
	 */
	void calculateBonusWhileOut(){
		m_nBonusTime=SummerGlobal.getSharedPrefers(SummerGlobal.BONUS_TIME_SAVE_LABEL, 0);
		
		if(m_nBonusTime==0){
			m_nBonusTime=SummerGlobal.BONUS_TIME+SummerGlobal.g_nReduceTimes[SummerGlobal.g_nUpgradedTimeLevel];
		}
	}
	
	/**
	 * Witch powerup: usable only while reels are idle and no result lines show, and only with a
	 * stock above zero; it spends one, hides the button and plays the loop, and checkPowerups
	 * later grants a free spin.
	 */
	public void onWitch(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		if(SummerGlobal.g_nWitchCount>0){
			SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
				
			SummerGlobal.g_nWitchCount--;
			//play anim
			SummerPowerupEffectLayer peLayer=new SummerPowerupEffectLayer();
			// Powerup effect types are 0 witch, 1 ninja, 2 space dude and 3 knight strike,
			// matching the four handlers.
			peLayer.initWithType(0);
			addChild(peLayer,2);
			
			m_bUsedWitch=true;
			
			m_sprPowerupAnim1.setVisible(true);
			m_sprPowerupAnim1.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(64), SummerGlobal.iDevPixelY(410)));
			m_sprPowerupAnim1.stopAllActions();
			m_sprPowerupAnim1.runAction(m_animWitch);
			
			//disable button
			m_btnWitch.setVisible(false);
			m_lblWitchCount.setVisible(false);
			
			m_sprWitchCountBg.setVisible(false);
			
			refreshPowerupCountsLabels();
		}
	}
	
	/**
	 * Ninja powerup: same guards and spending as onWitch; this layer only sets and later clears
	 * m_bUsedNinja, which is public for other code to read.
	 */
	public void onNinja(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		if(SummerGlobal.g_nNinjaCount>0){
			SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
			
			SummerGlobal.g_nNinjaCount--;
			//play anim
			SummerPowerupEffectLayer peLayer=new SummerPowerupEffectLayer();
			peLayer.initWithType(1);
			addChild(peLayer,2);
			
			m_bUsedNinja=true;
			
			m_sprPowerupAnim2.setVisible(true);
			m_sprPowerupAnim2.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(128), SummerGlobal.iDevPixelY(410)));
			m_sprPowerupAnim2.stopAllActions();
			m_sprPowerupAnim2.runAction(m_animNinja);
			
			//disable button
			m_btnNinja.setVisible(false);
			m_lblNinjaCount.setVisible(false);
			
			m_sprNinjaCountBg.setVisible(false);
			
			refreshPowerupCountsLabels();
		}
	}
	
	/**
	 * Space dude powerup: same guards and spending; after the next comparison checkPowerups pays
	 * 1000 coins for each card of type 19 on the board.
	 */
	public void onSpaceDude(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		if(SummerGlobal.g_nSpaceDudeCount>0){
			SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
			
			SummerGlobal.g_nSpaceDudeCount--;
			//play anim
			SummerPowerupEffectLayer peLayer=new SummerPowerupEffectLayer();
			peLayer.initWithType(2);
			addChild(peLayer,2);
			
			m_bUsedSpaceDude=true;
			
			m_sprPowerupAnim3.setVisible(true);
			m_sprPowerupAnim3.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(192), SummerGlobal.iDevPixelY(410)));
			m_sprPowerupAnim3.stopAllActions();
			m_sprPowerupAnim3.runAction(m_animSpaceDude);
			
			//disable button
			m_btnSpaceDude.setVisible(false);
			m_lblSpaceDudeCount.setVisible(false);
			
			m_sprSpaceDudeCountBg.setVisible(false);
			
			refreshPowerupCountsLabels();
		}
	}
	
	/**
	 * Knight strike: besides spending one and hiding its button, it rewrites the current grid at
	 * once, and checkPowerups turns every 25 back into a random 13 to 15 after the next
	 * comparison.
	 */
	public void onKnightStrike(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		if(SummerGlobal.g_nStrikeCount>0){
			SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
			
			SummerGlobal.g_nStrikeCount--;
			//play anim
			SummerPowerupEffectLayer peLayer=new SummerPowerupEffectLayer();
			peLayer.initWithType(3);
			addChild(peLayer,2);
			
			m_bUsedKnightStrike=true;
			
			m_sprPowerupAnim4.setVisible(true);
			m_sprPowerupAnim4.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(256), SummerGlobal.iDevPixelY(410)));
			m_sprPowerupAnim4.stopAllActions();
			m_sprPowerupAnim4.runAction(m_animStrike);
			
			//disable button
			m_btnStrike.setVisible(false);
			m_lblStrikeCount.setVisible(false);
			
			m_sprKnightCountBg.setVisible(false);
			
			// cards 13..15 are swapped for card 25 while the strike is active
			for(int i=0;i<SummerGlobal.ROW_;i++){
				for(int j=0;j<SummerGlobal.COL_;j++){
					if(m_Eng.m_nArrCards[i][j]==13
							||m_Eng.m_nArrCards[i][j]==14
							||m_Eng.m_nArrCards[i][j]==15){
						m_Eng.m_nArrCards[i][j]=25;
					}
				}
			}
			
			refreshPowerupCountsLabels();
		}
	}
	
	/**
	 * Rewrites all four counts from the globals, so one call covers whichever powerup was spent.
	 */
	void refreshPowerupCountsLabels(){
		m_lblWitchCount.setString(String.format("%d",SummerGlobal.g_nWitchCount));
		m_lblNinjaCount.setString(String.format("%d",SummerGlobal.g_nNinjaCount));
		m_lblSpaceDudeCount.setString(String.format("%d",SummerGlobal.g_nSpaceDudeCount));
		m_lblStrikeCount.setString(String.format("%d",SummerGlobal.g_nStrikeCount));
	}
	
	/**
	 * Goes back to the title screen with a 0.7 s fade; leaving runs onExit, which saves the bonus
	 * countdown and settings.
	 */
	public void onExitGamePlay(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
		
		CCScene scene = CCScene.node();
		scene.addChild(new SummerTitleLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, scene));
		
	}
	/**
	 * Resets the line scale to 0.1 so the lines grow in again, and shows them even after a spin
	 * hid them; the count never drops below 1.
	 */
	public void onLineDecrease(Object  sender){
		if(m_Eng.m_bStartSlot) return;
		
		SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
		m_fScaleRuleLine=0.1f;
		
		m_bDrawRuleLine=true;
		m_Eng.m_nRuleLineCount--;
		
		if(m_Eng.m_nRuleLineCount<1)
			m_Eng.m_nRuleLineCount=1;
		
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		m_lblTotalBet.setString(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
		
		// In cocos2d, children with negative z are visited before this layer's own draw and the
		// rest after, so -1 puts the background under the hand-drawn reels and lines; onSpin moves
		// it to 0, above them.
		reorderChild(m_sprBg, -1);
	}
	
	public void onLineIncrease(Object sender){
		if(m_Eng.m_bStartSlot) return;
		
		SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
		m_fScaleRuleLine=0.1f;
		
		m_bDrawRuleLine=true;
		m_Eng.m_nRuleLineCount++;
		
		// draw reads ptRuleLinePos[i] for each active line, so this cap must not exceed the five
		// rows of that table.
		if(m_Eng.m_nRuleLineCount>SummerGlobal.RULE_LINE_COUNT)
			m_Eng.m_nRuleLineCount=SummerGlobal.RULE_LINE_COUNT;
		
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		m_lblTotalBet.setString(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
		
		reorderChild(m_sprBg, -1);
	}
	
	public void onBetDecrease(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
		// The index into SummerGlobal.g_nBets is clamped at 0 on the way down.
		m_Eng.m_nBetIndex--;
		
		if(m_Eng.m_nBetIndex<0)
			m_Eng.m_nBetIndex=0;
		
		m_lblBetUnit.setString(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]));
		m_lblTotalBet.setString(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
	}
	
	public void onBetIncrease(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
		m_Eng.m_nBetIndex++;
		
		// The highest reachable bet index is the upgraded bet level plus DEFAULT_BET_COUNT minus
		// 1; with level 2 and three default bets, the index stops at 4.
		if(m_Eng.m_nBetIndex>=(SummerGlobal.g_nUpgradedBetLevel+SummerGlobal.DEFAULT_BET_COUNT)){
			m_Eng.m_nBetIndex=(SummerGlobal.g_nUpgradedBetLevel+SummerGlobal.DEFAULT_BET_COUNT)-1;
		}
		
		m_lblBetUnit.setString(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]));
		m_lblTotalBet.setString(String.format("%d", SummerGlobal.g_nBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
	}
	
	final int 							PAY_TABLE_TAG=1091;
	/**
	 * The tag keeps a second pay table from opening while one is shown; z 12 puts it above the
	 * coin panel at 11, and draw skips the reels while it exists.
	 */
	public void onPayTable(Object sender){
		if(m_Eng.m_bStartSlot) return;
		
		CCNode node = this.getChildByTag(PAY_TABLE_TAG);
		if(node==null){
			SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
			
			SummerPayTableLayer table = new SummerPayTableLayer();
			addChild(table,12,PAY_TABLE_TAG);
		}
	}
	
	/**
	 * Replaces the scene with the prizes screen after a 0.5 s fade, so this layer's onExit runs.
	 */
	public void onPrizes(Object sender){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		SummerGlobal.playSystemEffect(_EFFECT_ID.E_CLICK);
		
		CCScene scene = CCScene.node();
		scene.addChild(new SummerPrizesLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
		
	}
	
	boolean								m_bComparing=false;
	public void onSpin(Object sender){
		onSpin();
	}
	
	/**
	 * Takes the bet and starts the reels only when lines times bet unit fits in the coins: 5 lines
	 * at 10 needs 50, so 40 coins brings up the dialog instead.
	 */
	void onSpin(){
		if(m_Eng.m_bStartSlot) return;
		if(m_nMatchedPairCount>0) return;
		
		if(m_Eng.m_nRuleLineCount * SummerGlobal.g_nBets[m_Eng.m_nBetIndex]<=SummerGlobal.g_nCoin){
		
			SummerGlobal.playSystemEffect(_EFFECT_ID.E_SLOTTING);
			
			// Starts the reel-stop timeline that runSlot advances; m_bStartSlot is not set here
			// but by runSlot on the next tick, once the engine reports a column still moving.
			m_nSlotTick=0;
			
			// Old results are dropped so displayMatchResult cannot replay the previous spin.
			m_Eng.m_vecGameResult.clear();
			m_bDrawRuleLine=false;
			reorderChild(m_sprBg, 0);
			
			for(int i=0;i<SummerGlobal.COL_;i++){
				m_Eng.m_bSloting[i]=true;
			}
			
			SummerGlobal.g_nCoin-=m_Eng.m_nRuleLineCount * SummerGlobal.g_nBets[m_Eng.m_nBetIndex];
		}
		else{
			// cocos2d runs this code on its GL thread, while Android dialogs have to be built and
			// shown on the activity's UI thread.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					 
					// set title
					alertDialogBuilder.setTitle("Error");
			 
					// set dialog message
					alertDialogBuilder
						.setMessage("Need more coins")
						.setCancelable(false)
						.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
								dialog.cancel();
							}
						});
					
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			});
		}
	}
	
	/**
	 * Adds a success effect at z 10 without calling initInfo, unlike onEndResultCardShow.
	 */
	void addBackEmitter(){
		SummerSuccessEffectLayer seLayer=new SummerSuccessEffectLayer();
		addChild(seLayer,10);
	}
	
	/**
	 * The order matters: runSlot may schedule compareCards, displayMatchResult consumes results
	 * from an earlier comparison, animCoinLabel credits coins before the label reads g_nCoin, and
	 * checkPowerups comes last so it sees the cleared result list.
	 */
	public void onTime(float delta){
		m_nTick++;
		
		runSlot();
		
		displayMatchResult();
		
		calculateTimeBonusWhilePlay();
		
		animCoinLabel();
		m_lblCoins.setString(String.format("%d", SummerGlobal.g_nCoin));
		
		checkPowerups();
	}
	
	public void calculateTimeBonusWhilePlay(){
		// With onTime scheduled at 0.03 s, 30 ticks make about 0.9 s per countdown step, and the
		// first step lands on tick 30.
		if(m_nTick%30==0){
			m_nBonusTime--;
		}
		
		if(m_nBonusTime<=0){
			// The bonus goes into the pending amount, so it appears gradually through
			// animCoinLabel instead of at once.
			increaseCoin(SummerGlobal.BONUS_COIN);
			
			m_nBonusTime=SummerGlobal.BONUS_TIME+SummerGlobal.g_nReduceTimes[SummerGlobal.g_nUpgradedTimeLevel];
			
			for(int i=0;i<5;i++){
				
				SummerBonusCoin bonus=new SummerBonusCoin();
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("imgCoin.png");
				bonus.setTexture(texture);
				bonus.setTextureRect(CGRect.make(0,0,texture.getWidth(), texture.getHeight()));
				// Horizontal speed is 0 to 2 scaled pixels, turned leftward when the second roll
				// gives 0; vertical speed is 1 to 3 scaled pixels plus 5, so each coin starts
				// upward.
				CGPoint ptVel=CGPoint.ccp(MathLib.random(0, 2) * SummerGlobal.iDevPixelX(1),MathLib.random(1, 3)*SummerGlobal.iDevPixelY(1)+SummerGlobal.iDevPixelY(5));
				if(MathLib.random(0, 1)==0)
					ptVel=CGPoint.ccp(-ptVel.x, ptVel.y);
				
				bonus.initWithVel(ptVel);
				
				addChild(bonus);
				bonus.setScaleX(SummerGlobal.scaleX);
				bonus.setScaleY(SummerGlobal.scaleY);
				bonus.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(40), SummerGlobal.iDevPixelY(70)));
			}
		}
		
		m_lblBonusCoin.setString(String.format("%d", m_nBonusTime));
	}
	
	/**
	 * Callers queue coins here; nothing is added to SummerGlobal.g_nCoin until animCoinLabel
	 * drains the queue.
	 */
	public void increaseCoin(int nAddCoin){
		m_nIncreasingCoin+=nAddCoin;
	}	
	
	/**
	 * Each tick credits the largest step from 15 down to 2 that divides the pending amount, else
	 * 1: for 1000 the first step is 10, leaving 990, then 15 each tick, so it drains in 67 ticks.
	 */
	void animCoinLabel(){
		if(m_nIncreasingCoin>0){
			int nStep=1;
			for(int i=15;i>=2;i--){
				if(m_nIncreasingCoin%i==0){
					nStep=i;
					break;
				}
			}
			
			SummerGlobal.g_nCoin+=nStep;
			m_nIncreasingCoin-=nStep;
		}
	}
	
	void runSlot(){
		
		// The engine moves the reels every tick, even when no spin is running.
		m_Eng.ProcessSlot();
		
		if(m_Eng.isStopAllSlots()){
			// Only the first tick after every column stops schedules the comparison, with a 0.5 s
			// pause before it.
			if(m_Eng.m_bStartSlot&&!m_bCardComparing){
				m_bCardComparing=true;
				schedule("compareCards", 0.5f);
			}
		}
		else{
			m_Eng.m_bStartSlot=true;
		}
		
		if(m_nSlotTick>-1){
			m_nSlotTick++;
			
			// Columns stop in turn: nCols is m_nSlotTick / 40, checked on multiples of 10, so
			// column 1 stops at tick 50, column n at tick 40n for n of 2 or more, and the timeline
			// ends once nCols passes COL_.
			if(m_nSlotTick>40){
				int nCols=m_nSlotTick/40;
				if(m_nSlotTick%10==0){
					if(nCols<=SummerGlobal.COL_){
						// A band of 40 ticks hits this branch several times, but the stop sound
						// plays only the first time, while the column is still marked as spinning.
						if(m_Eng.m_bSloting[nCols-1])
							SummerGlobal.playSystemEffect(_EFFECT_ID.E_END_ONE_SLOTTING);
						
						m_Eng.m_bSloting[nCols-1]=false;
					}else{
						m_nSlotTick=-1;
					}
				}
			}
		}
	}
	
	public void compareCards(float delta){
		// Unscheduled at once so the 0.5 s timer fires only once per spin.
		unschedule("compareCards");
		m_Eng.CompareCards();
		
		// Any powerup used before this spin lets checkPowerups resolve it on the next ticks.
		if(m_bUsedWitch||m_bUsedSpaceDude||m_bUsedKnightStrike||m_bUsedNinja){
			m_bCanCheckPowerups=true;
		}
		
		m_nAdsCount++;
		if(m_nAdsCount==15){
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			Chartboost.sharedChartboost().showInterstitial();
			m_nAdsCount=0;
		}
		
		// Coins and counts are persisted after every comparison, not only on exit.
		SummerGlobal.saveSettings();
	}
	
	void displayMatchResult(){
		// The result list is cleared at the end, so the cards are built once per comparison and
		// this returns early on later ticks.
		if(m_Eng.m_vecGameResult.size()==0) return;
		
		m_nMatchedPairCount=0;
		for (int k = 0; k < m_Eng.m_vecGameResult.size(); k++) {
			int nRuleIndex = m_Eng.m_vecGameResult.elementAt(k).nRuleLineIndex;
			int nComparePairIndex = m_Eng.m_vecGameResult.elementAt(k).nComparePairIndex;
			boolean bSameCard = m_Eng.m_vecGameResult.elementAt(k).bSameCard;
			boolean bDifferentAll = m_Eng.m_vecGameResult.elementAt(k).bDifferentAll;
			
			for(int i=0;i<SummerGlobal.COL_;i++){
				// The rule table gives, for a line and a column, the row and column of that line's
				// card on the board.
				int nRowIndex = SummerGlobal.g_nArrRules[nRuleIndex][i][0];
				int nColIndex = SummerGlobal.g_nArrRules[nRuleIndex][i][1];
				
				CGPoint ptPos = CGPoint.ccp(CARD_START_X + nColIndex * CARD_BETWEEN_X, CARD_START_Y-nRowIndex * CARD_BETWEEN_Y);
				int 	nCardType=m_Eng.m_nArrCards[nRowIndex][nColIndex];
				
				CCSprite sprCard = CCSprite.sprite(String.format("icon%d.png", nCardType+1));
				// z is 5 minus the line number, so earlier lines sit above later ones when they
				// overlap.
				addChild(sprCard, 5-m_nMatchedPairCount);
				sprCard.setScaleY(sprCard.getScaleX());
				sprCard.setPosition(ptPos);
				
				// the first card of a line carries the result info in its tag
				if(i==0){
					int nSameCardDigit=0;
					if(bSameCard)
						nSameCardDigit=1;
					
					int nDifferentAllDigit=0;
					if(bDifferentAll)
						nDifferentAllDigit=1;
					
					// Packs pair index and both flags into one int: pair 2 with only bSameCard
					// gives 210; the flags are 0 or 1 and the index is non-negative, so this never
					// equals the -1 of the other cards.
					sprCard.setTag(nComparePairIndex*100+nSameCardDigit*10+nDifferentAllDigit);
				}
				else{
					sprCard.setTag(-1);
				}
				
				// Line k waits 4.5 s times k, so lines reveal 4.5 s apart; each card grows by 1.2
				// and spins to 720 degrees over 0.5 s each, then waits 0.5 s before its callback.
				sprCard.runAction(CCSequence.actions(
						CCDelayTime.action(4.5f*m_nMatchedPairCount),
							CCScaleTo.action(0.5f,sprCard.getScaleX()*1.2f,sprCard.getScaleY()*1.2f),
							CCRotateTo.action(0.5f,720),
							CCDelayTime.action(0.5f),CCCallFuncN.action(this,"onEndResultCardShow")));
			}
			
			m_nMatchedPairCount++;
		}
		m_Eng.m_vecGameResult.clear();
	}
	
	/**
	 * Called once for each result card after its animation; only the tagged first card of a line
	 * shows the success effect and sound, so each line fires once, and every card is removed.
	 */
	public void onEndResultCardShow(Object sender){
		CCSprite sprCard=(CCSprite) sender;
		
		if(sprCard.getTag()!=-1){
			int nTag=sprCard.getTag();
			
			// Unpacks the tag built in displayMatchResult; 310 gives pair 3,
			// nSameCardDigit = 10 / 10 = 1, nDifferentAllDigit = 0.
			int nComparePairIndex=nTag/100;
			boolean bSameCard=true;
			int nSameCardDigit = (nTag % 100)/10;
			
			if(nSameCardDigit==0)
				bSameCard=false;
			
			boolean bDifferentAll=true;
			int nDifferentAllDigit=(nTag%100)%10;
			
			if(nDifferentAllDigit==0)
				bDifferentAll=false;
			
			SummerSuccessEffectLayer seLayer=new SummerSuccessEffectLayer();
			addChild(seLayer,10);
			seLayer.initInfo(nComparePairIndex, bSameCard, bDifferentAll);
			
			SummerGlobal.playSystemEffect(_EFFECT_ID.E_MATCH);
		}
		
		sprCard.removeFromParentAndCleanup(true);
	}
	
	/**
	 * Resolves the used powerups only after a comparison, once no results are waiting or being
	 * shown.
	 */
	void checkPowerups(){
		if(!m_bCanCheckPowerups) return;
		
		if(m_Eng.m_vecGameResult.size()>0) return;
		if(m_nMatchedPairCount>0) return;
		
		if(m_bUsedWitch){
			// A spin the player started first runs out before the free spin, so onSpin is not
			// refused and takes again the bet given back here.
			if(m_Eng.m_bStartSlot) return;
			// free spin: the bet is given back first, so that onSpin can always take it again
			SummerGlobal.g_nCoin+=m_Eng.m_nRuleLineCount * SummerGlobal.g_nBets[m_Eng.m_nBetIndex];
			
			onSpin();
				
			//reset attribute
			m_bUsedWitch=false;
			
			//enable button
			m_btnWitch.setVisible(true);
			m_lblWitchCount.setVisible(true);
			m_sprWitchCountBg.setVisible(true);
			
			m_sprPowerupAnim1.setVisible(false);
			m_sprPowerupAnim1.stopAllActions();
			
			m_bCanCheckPowerups=false;
		}
		else{
			// The ninja is cleared here only in a round where the witch was not used.
			if(m_bUsedNinja){
				resetNinjaPowerup();
			}
		}
		
		// Space dude pays after the comparison: each card of type 19 on the board queues 1000
		// coins and shows a yellow 1000 label for one second plus a burst of five coins at that
		// cell.
		if(m_bUsedSpaceDude){
			//reset attribute
			m_bUsedSpaceDude=false;
			
			for(int i=0;i<SummerGlobal.ROW_;i++){
				for(int j=0;j<SummerGlobal.COL_;j++){
					if(m_Eng.m_nArrCards[i][j]==19){
						CCLabel lbl=CCLabel.makeLabel("1000", "BOD_B.ttf", SummerGlobal.iDevPixelX(16));
						increaseCoin(1000);
						addChild(lbl,2);
						lbl.setPosition(CGPoint.ccp(CARD_START_X + j * CARD_BETWEEN_X,CARD_START_Y-i * CARD_BETWEEN_Y));
						lbl.runAction(CCSequence.actions(CCDelayTime.action(1),CCCallFuncN.action(this,"onRemoveSpaceDudeLabel")));
						lbl.setColor(ccColor3B.ccYELLOW);
						
						for(int k=0;k<5;k++){
							SummerBonusCoin bonus=new SummerBonusCoin();
							CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("imgCoin.png");
							bonus.setTexture(texture);
							bonus.setTextureRect(CGRect.make(0,0,texture.getWidth(), texture.getHeight()));
							CGPoint ptVel=CGPoint.ccp(MathLib.random(0, 2) * SummerGlobal.iDevPixelX(1),MathLib.random(1, 3)*SummerGlobal.iDevPixelY(1)+SummerGlobal.iDevPixelY(5));
							if(MathLib.random(0, 1)==0)
								ptVel=CGPoint.ccp(-ptVel.x, ptVel.y);
							
							bonus.initWithVel(ptVel);
							
							addChild(bonus);
							bonus.setPosition(CGPoint.ccp(CARD_START_X + j * CARD_BETWEEN_X,CARD_START_Y-i * CARD_BETWEEN_Y));
						}
					}
				}
			}
			
			//enable button
			m_btnSpaceDude.setVisible(true);
			m_lblSpaceDudeCount.setVisible(true);
			m_sprSpaceDudeCountBg.setVisible(true);
			
			m_sprPowerupAnim3.setVisible(false);
			m_sprPowerupAnim3.stopAllActions();
			
			m_bCanCheckPowerups=false;
		}
		
		if(m_bUsedKnightStrike){
			//reset attribute
			m_bUsedKnightStrike=false;
			
			//enable button
			m_btnStrike.setVisible(true);
			m_lblStrikeCount.setVisible(true);
			m_sprKnightCountBg.setVisible(true);
			
			m_sprPowerupAnim4.setVisible(false);
			m_sprPowerupAnim4.stopAllActions();
			
			m_bCanCheckPowerups=false;
			
			// The 25s placed by onKnightStrike become a random 13 to 15 again; which of the three
			// each card held before is not kept.
			for(int i=0;i<SummerGlobal.ROW_;i++){
				for(int j=0;j<SummerGlobal.COL_;j++){
					if(m_Eng.m_nArrCards[i][j]==25){
						m_Eng.m_nArrCards[i][j]=MathLib.random(13, 15);
					}
				}
			}
		}
	}
	
	public void onRemoveSpaceDudeLabel(Object sender){
		removeChild((CCNode)sender, true);
	}
	
	/**
	 * Restores the ninja button, count and background and stops its loop; it does nothing when the
	 * ninja was not used.
	 */
	void resetNinjaPowerup(){
		if(m_bUsedNinja){
			//reset attribute
			m_bUsedNinja=false;
			
			//enable button
			m_btnNinja.setVisible(true);
			m_lblNinjaCount.setVisible(true);
			
			m_sprNinjaCountBg.setVisible(true);
			
			m_sprPowerupAnim2.setVisible(false);
			m_sprPowerupAnim2.stopAllActions();
			
			m_bCanCheckPowerups=false;
		}
	}
	
	// start and end points of each rule line
	CGPoint[][] ptRuleLinePos=
		{{CGPoint.ccp(38, 261),CGPoint.ccp(290, 261)}
		,{CGPoint.ccp(38, 193),CGPoint.ccp(290, 193)}
		,{CGPoint.ccp(38, 333),CGPoint.ccp(290, 333)}
		,{CGPoint.ccp(38, 375),CGPoint.ccp(290, 146)}
		,{CGPoint.ccp(34, 149),CGPoint.ccp(290, 375)}};
	
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		
		// The whole board and the rule lines are skipped while the pay table is open.
		CCNode node = this.getChildByTag(PAY_TABLE_TAG);
		if(node==null){
		
			for(int i=-1;i<SummerGlobal.ROW_;i++){
				for(int j=0;j<SummerGlobal.COL_;j++){
					
					int nCardType;
					
					// Row -1 is the incoming card above the board, drawn only while the reels
					// spin; when the lines show, break skips that row's columns.
					if(i==-1){
						if(!m_bDrawRuleLine)
							nCardType=m_Eng.m_nPreparingCards[j];
						else
							break;
					}
					else{
						nCardType=m_Eng.m_nArrCards[i][j];
					}
					
					CCSprite spr = m_sprIcons[nCardType];
					// Each column's scroll offset m_fMovingY[j] moves all its rows down together,
					// so the row -1 card slides into row 0 as the reel turns.
					CGPoint ptPos = CGPoint.ccp(CARD_START_X + j * CARD_BETWEEN_X,CARD_START_Y-i * CARD_BETWEEN_Y-m_Eng.m_fMovingY[j]);
					spr.setPosition(ptPos);
					spr.visit(gl);
					
				}
			}
			
			int nAngle=41;
			float fScaleX1=3.2f;
			float fScaleX2=3.6f;
			
			if(m_bDrawRuleLine){
				for(int i=0;i<m_Eng.m_nRuleLineCount;i++){
					CCSprite spr=m_imgLinePiece;
					spr.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(ptRuleLinePos[i][0].x), SummerGlobal.iDevPixelY(ptRuleLinePos[i][0].y)));
					// The anchor at the left middle makes every line start at its point and grow
					// rightward as its x scale rises.
					spr.setAnchorPoint(CGPoint.ccp(0, 0.5f));
					
					//rotate line
					if(i==3){
						spr.setRotation(nAngle);
					}
					else{
						if(i==4){
							spr.setRotation(-nAngle);
						}
						else{
							spr.setRotation(0);
						}
					}
					
					// Level lines stop at scale 3.2 while the diagonals, being longer, keep
					// growing to 3.6.
					if(i<3){ /* except crossed rules */
						if(m_fScaleRuleLine>fScaleX1){
							spr.setScaleX(fScaleX1);
						}
						else{
							spr.setScaleX(m_fScaleRuleLine);
						}
					}
					else{
						spr.setScaleX(m_fScaleRuleLine);
					}
					
					spr.visit(gl);
				}
				
				// The scale grows 0.05 per frame drawn, not per onTime tick: from 0.1 the level
				// lines reach 3.2 after about 62 frames and the diagonals reach 3.6 after about
				// 70.
				m_fScaleRuleLine+=0.05f;
				if(m_fScaleRuleLine>fScaleX2)
					m_fScaleRuleLine=fScaleX2;
			}
		}
	}
	
	
	@Override
	public void onExit() {
		super.onExit();
		
		// The countdown is saved here so calculateBonusWhileOut picks it up on the next entry.
		SummerGlobal.saveSharedPrefers(SummerGlobal.BONUS_TIME_SAVE_LABEL, m_nBonusTime);
		SummerGlobal.saveSettings();
		
		stopAllActions();
		// Unscheduling stops onTime and any pending compareCards, so nothing touches the removed
		// children afterwards.
		unscheduleAllSelectors();
		removeAllChildren(true);
		// The textures this layer loaded are freed once no other node uses them.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
	}
}
