/*
 * Builds a sideways-swiped screen of ten pages and sells items on it against the shared coin
 * balance in SummerGlobal. onEnter lays out the fixed top and bottom items, then fills
 * m_scrollLayer through initScrollLayer. Page 0 holds four info buttons, page 1 holds three
 * upgrade buttons with level labels, and pages 2 to 9 each hold a 3 by 3 grid of prizes. Button
 * callbacks post AlertDialogs to the Activity's UI thread, and a confirmed purchase lowers
 * SummerGlobal.g_nCoin, raises a level or flag, then calls refreshAllLabels and
 * SummerGlobal.saveSettings in that order. The touch handlers drag m_scrollLayer sideways and snap
 * it to a whole page width on release.
 */
package com.MELRAREN.SummerSlotLord;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

/**
 * Touch-enabled layer whose pages sit side by side inside m_scrollLayer, page i starting at x =
 * i*SCREEN_WIDTH, so shifting that one layer's x is what shows a different page.
 */
public class SummerPrizesLayer extends SummerBaseLayer {
	
	/**
	 * Child at z 1 that carries every page; ccTouchesMoved keeps its x between -9*SCREEN_WIDTH and
	 * 0, and ccTouchesEnded rounds it to a multiple of SCREEN_WIDTH.
	 */
	SummerBaseLayer	m_scrollLayer;
	/**
	 * Previous touch point with y already flipped to bottom-up; ccTouchesMoved measures each drag
	 * step from it and then overwrites it.
	 */
	CGPoint			m_ptTouched;

	/**
	 * Shows SummerGlobal.g_nCoin; refreshAllLabels rewrites it after every purchase made from this
	 * screen.
	 */
	CCLabel			m_lblCoin;
	/**
	 * Price of the next clock upgrade, indexed by the current g_nUpgradedTimeLevel: level 0 costs
	 * 1000 and level 4 costs 100000.
	 */
	int[]			nReduceTimesCoin = {1000,2500,25000,60000,100000};
	/**
	 * Price of the next extra-coin upgrade, indexed by the current g_nUpgradedExtraCoinLevel, from
	 * 500 at level 0 to 50000 at level 4.
	 */
	int[]			nExtraCoins = {500,2500,10000,25000,50000};
	/**
	 * Price of the next bet upgrade, indexed by the current g_nUpgradedBetLevel; it has seven
	 * entries, from 2500 at level 0 to 500000 at level 6.
	 */
	int[]			nBetCoins = {2500,25000,50000,70000,100000,250000,500000};

	/**
	 * Level labels on page 1 in the form "level / count"; they are created in initScrollLayer and
	 * rewritten by refreshAllLabels.
	 */
	CCLabel			m_lblTime;
	CCLabel			m_lblExtraCoin;
	CCLabel			m_lblBet;
	
	/**
	 * Prize buttons by prize index, filled by initScrollLayer; onClickPrize looks up the bought
	 * prize here to swap its locked image for the unlocked one.
	 */
	CCMenuItemImage[] m_btnPrize = new CCMenuItemImage[SummerGlobal.PRIZES_COUNT];
	/**
	 * Dialog titles by prize index, in eight groups of nine, one group per prize page. Index 13 is
	 * in the second group, shows on scroll page 3, and is titled Gene.
	 */
	String[] strPrizesName = {
			"Mayan Symbol",
			"Mayan Symbol",
			"Mayan Symbol",
			"Mayan Symbol",
			"Mayan Symbol",
			"Mayan Symbol",
			"Dart Board",
			"Bowling Pins",
			"Desk Plant",
			
			"Magic Bag",
			"Green Magician",
			"Joker Magic",
			"Witch Pot",
			"Gene",
			"Red Liquid",
			"Blue Liquid",
			"Diamond Spike",
			"Big Hug",
			
			"Monster",
			"Monster",
			"Moss Monster",
			"Monster",
			"Monster",
			"Monster",
			"Monster",
			"Monster",
			"Jelly Monster",
			
			"Egyptian Statue",
			"Egyptian Statue",
			"Egyptian Statue",
			"Egyptian Statue",
			"Egyptian Statue",
			"Egyptian Statue",
			"Egyptian Statue",
			"Egyptian Statue",
			"Egyptian Statue",
			
			"Zombies",
			"Zombies",
			"Zombies",
			"Zombies",
			"Zombies",
			"Zombies",
			"Zombies",
			"Zombies",
			"Zombies",
			
			"Pirate",
			"Pirate",
			"Pirate",
			"Pirate",
			"Pirate",
			"Pirate",
			"Pirate",
			"Pirate",
			"Pirate",
			
			"Puppy",
			"Monkey",
			"Piggy",
			"Horse",
			"Lion King",
			"Doggy",
			"Eagle",
			"Tiger",
			"Sweety",
			
			"Xmas Raindeer",
			"Xmas Papa",
			"Xmas Statue",
			"Xmas Angel",
			"Xmas Gift",
			"Xmas Bells",
			"Xmas Papa",
			"Xmas Gift",
			"Xmas Raindeer",
	};
	/**
	 * Dialog text by prize index, grouped the same way. The coin figure in each group, 5000 up to
	 * 40000, equals the page bonus (index/9+1)*5000 that onClickPrize pays when a page is
	 * completed.
	 */
	String[] strPrizesExplanation = {
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Mayan Symbols of this case and get 5000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			"Try to unlock Magic Symbols of this case and get 10000 Coins",
			
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			"Try to unlock Cute Monsters of this case and get 15000 Coins",
			
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			"Try to unlock Egyptian Statues of this case and get 20000 Coins",
			
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			"Try to unlock Zombies of this case and get 25000 Coins",
			
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			"Try to unlock Pirate Symbols of this case and get 30000 Coins",
			
			"Try to unlock PETs of this case and get 35000 Coins",
			"Try to unlock PETs of this case and get 35000 Coins",
			"Try to unlock PETs of this case and get 35000 Coins",
			"Try to unlock PETs of this case and get 35000 Coins",
			"Try to unlock PETs of this case and get 35000 Coins",
			"Try to unlock PETs of this case and get 35000 Coins",
			"Try to unlock PETs of this case and get 35000 Coins",
			"Try to unlock PETs of this case and get 35000 Coins!",
			"Try to unlock PETs of this case and get 35000 Coins",
			
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
			"Try to unlock Xmas Presents of this case and get 40000 Coins",
	};
	
	/**
	 * Clears the selected-prize globals so no earlier selection carries into this screen;
	 * onClickPrize sets both again before any dialog reads them.
	 */
	public SummerPrizesLayer(){
		this.isTouchEnabled_ = true;
		SummerGlobal.g_nSelectedPrizePrice = 0;
		SummerGlobal.g_nSelectedPrizeIndex = 0;
	}
	
	@Override
	public void onEnter() {
		// The base class runs its own entry first; everything below is then rebuilt on each entry,
		// and onExit removes it again.
		super.onEnter();
		
		// Full-screen background, centred, added first so it draws beneath everything added after
		// it.
		CCSprite sprBg = CCSprite.sprite("common_bg.jpg");
		addChild(sprBg);	
		sprBg.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f, SummerGlobal.SCREEN_HEIGHT/2.0f));
		
		CCSprite sprCoinBg = CCSprite.sprite("coin_bg.png");
		addChild(sprCoinBg);	
		sprCoinBg.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f, SummerGlobal.iDevPixelY(18)));
		
		// The label starts from the coin balance at entry; later changes reach it only through
		// refreshAllLabels.
		m_lblCoin = CCLabel.makeLabel(String.format("%d", SummerGlobal.g_nCoin), "BOD_B.ttf", SummerGlobal.iDevPixelX(14));
		addChild(m_lblCoin);
		m_lblCoin.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f, SummerGlobal.iDevPixelY(18)));
		
		CCSprite txtTitle = CCSprite.sprite("txtPrizesTitle.png");
		// The title and the menu below use z 2 while the scroll layer uses z 1, so the pages slide
		// underneath them.
		addChild(txtTitle, 2);
		txtTitle.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f, SummerGlobal.iDevPixelY(450)));
		
		// The string names the public method that cocos2d calls with the pressed item, so it must
		// match onBack and its single Object parameter.
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "onBack");
		btnBack.setScaleX(SummerGlobal.scaleX);
		btnBack.setScaleY(SummerGlobal.scaleY);
		btnBack.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(35), SummerGlobal.iDevPixelY(450)));
		
		CCMenuItemImage btnStore = CCMenuItemImage.item("btnStore.png", "btnStore.png", this, "onStore");
		btnStore.setScaleX(SummerGlobal.scaleX);
		btnStore.setScaleY(SummerGlobal.scaleY);
		btnStore.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(285), SummerGlobal.iDevPixelY(450)));
		btnStore.setVisible(true);
		
		// Both buttons share one menu placed at the origin, so the item positions set above act as
		// screen coordinates.
		CCMenu menu = CCMenu.menu(btnBack, btnStore);
		addChild(menu, 2);
		menu.setPosition(CGPoint.zero());
		
		// A fresh scroll layer is made on every entry and starts at x 0, which shows page 0.
		m_scrollLayer = new SummerBaseLayer();
		addChild(m_scrollLayer,1);
		initScrollLayer();
	}
	
	/**
	 * Plays the click sound and fades over 0.7 seconds to a new scene holding the title layer.
	 */
	public void onBack(Object sender){
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCScene scene = CCScene.node();
		scene.addChild(new SummerTitleLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, scene));
	}
	
	/**
	 * Same as onBack, but the new scene holds the store layer.
	 */
	public void onStore(Object sender){
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCScene scene = CCScene.node();
		scene.addChild(new SummerStoreLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, scene));
	}
	
	/**
	 * Builds all ten pages in m_scrollLayer, each shifted right by its page number times
	 * SCREEN_WIDTH; it must run before refreshAllLabels because it creates the three level labels.
	 */
	void initScrollLayer(){
		// Ten pages give scroll positions 0 down to -9*SCREEN_WIDTH, the range ccTouchesMoved
		// allows.
		for(int i = 0; i < 10; i ++){
			CCSprite sprCell = CCSprite.sprite("prize_cell_bg.jpg");
			m_scrollLayer.addChild(sprCell);
			// Each page gets the same cell background, centred on that page at y 260 in device
			// pixels.
			sprCell.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(260)));
			
			// Page 0 holds four buttons; each opens an info dialog whose positive button leads to
			// buyBuddies.
			if(i == 0){	// Buddies
				CCMenuItemImage btnStrikeKnight = CCMenuItemImage.item("pStrikeKnight.png", "pStrikeKnight.png", this, "onStrikeKnight");
				btnStrikeKnight.setScaleX(SummerGlobal.scaleX);
				btnStrikeKnight.setScaleY(SummerGlobal.scaleY);
				btnStrikeKnight.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(380)));
		
				CCMenuItemImage btnNinja = CCMenuItemImage.item("pNinja.png", "pNinja.png", this, "onNinja");
				btnNinja.setScaleX(SummerGlobal.scaleX);
				btnNinja.setScaleY(SummerGlobal.scaleY);
				btnNinja.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(60)+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(240)));
				
				CCMenuItemImage btnSpaceDude = CCMenuItemImage.item("pSpaceDude.png", "pSpaceDude.png", this, "onSpaceDude");
				btnSpaceDude.setScaleX(SummerGlobal.scaleX);
				btnSpaceDude.setScaleY(SummerGlobal.scaleY);
				btnSpaceDude.setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(268)+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(240)));
				
				CCMenuItemImage btnWitch = CCMenuItemImage.item("pWitch.png", "pWitch.png", this, "onWitch");
				btnWitch.setScaleX(SummerGlobal.scaleX);
				btnWitch.setScaleY(SummerGlobal.scaleY);
				btnWitch.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(110)));

				// The four items share one menu at the origin, so their page-shifted x values put
				// them on page 0.
				CCMenu menu = CCMenu.menu(btnStrikeKnight, btnNinja, btnSpaceDude, btnWitch);
				m_scrollLayer.addChild(menu);
				menu.setPosition(CGPoint.zero());
			}else if(i == 1){	// Upgrades
				CCMenuItemImage btnReduceTime = CCMenuItemImage.item("pReduceTime.png", "pReduceTime.png", this, "onReduceTime");
				btnReduceTime.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(380)));
				btnReduceTime.setScaleX(SummerGlobal.scaleX);
				btnReduceTime.setScaleY(SummerGlobal.scaleY);
				CCMenuItemImage btnExtraCoin = CCMenuItemImage.item("pBonus.png", "pBonus.png", this, "onExtraCoin");
				btnExtraCoin.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(240)));
				btnExtraCoin.setScaleX(SummerGlobal.scaleX);
				btnExtraCoin.setScaleY(SummerGlobal.scaleY);
				CCMenuItemImage btnBet = CCMenuItemImage.item("pExtraCoin.png", "pExtraCoin.png", this, "onBet");
				btnBet.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(110)));
				btnBet.setScaleX(SummerGlobal.scaleX);
				btnBet.setScaleY(SummerGlobal.scaleY);
				
				CCMenu menu = CCMenu.menu(btnReduceTime, btnExtraCoin, btnBet);
				m_scrollLayer.addChild(menu);
				menu.setPosition(CGPoint.zero());

				CCSprite sprLblBg1 = CCSprite.sprite("upgrade_lbl_bg.png");
				m_scrollLayer.addChild(sprLblBg1);
				sprLblBg1.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(330)));
				
				// The label reads current level over maximum level, so "2 / 5" would mean two of
				// five upgrades are bought.
				m_lblTime =	CCLabel.makeLabel(String.format("%d / %d", SummerGlobal.g_nUpgradedTimeLevel, SummerGlobal.UPGRADTIMELEVELCOUNT), "BOD_B.ttf", SummerGlobal.iDevPixelX(10));
				m_scrollLayer.addChild(m_lblTime);
				m_lblTime.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(330)));
				
				CCSprite sprLblBg2 = CCSprite.sprite("upgrade_lbl_bg.png");
				m_scrollLayer.addChild(sprLblBg2);
				sprLblBg2.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(200)));
				
				m_lblExtraCoin =	CCLabel.makeLabel(String.format("%d / %d", SummerGlobal.g_nUpgradedExtraCoinLevel, SummerGlobal.UPGRADEXTRALEVELCOUNT), "BOD_B.ttf", SummerGlobal.iDevPixelX(10));
				m_scrollLayer.addChild(m_lblExtraCoin);
				m_lblExtraCoin.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(200)));
				
				CCSprite sprLblBg3 = CCSprite.sprite("upgrade_lbl_bg.png");
				m_scrollLayer.addChild(sprLblBg3);
				sprLblBg3.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(65)));
				
				m_lblBet =	CCLabel.makeLabel(String.format("%d / %d", SummerGlobal.g_nUpgradedBetLevel, SummerGlobal.UPGRADEBETLEVELCOUNT), "BOD_B.ttf", SummerGlobal.iDevPixelX(10));
				m_scrollLayer.addChild(m_lblBet);
				m_lblBet.setPosition(CGPoint.ccp(SummerGlobal.SCREEN_WIDTH/2.0f+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(65)));
			}else if(i >= 2){	// other prizes
				for(int k = 0; k < 9; k ++){
					// Page i = 3 with k = 4 gives index (3-2)*9+4 = 13.
					int nPrizeIndex = (i-2)*9+k;
					// Image files count from 1, so index 13 uses prize14.png, or prize14_lock.png
					// while it is still locked.
					String strPrizeName = String.format("prize%d.png", nPrizeIndex+1);
					if(!SummerGlobal.g_bUnlockedPrizes[nPrizeIndex]){
						strPrizeName = String.format("prize%d_lock.png", nPrizeIndex+1);
					}
					m_btnPrize[nPrizeIndex] = CCMenuItemImage.item(strPrizeName, strPrizeName, this, "onClickPrize");
					// The tag carries the prize index back to onClickPrize, which uses it as the
					// price base and as the array index.
					m_btnPrize[nPrizeIndex].setTag(nPrizeIndex);
					// The anchor is bottom-centre, so the y set below is the bottom edge of the
					// image.
					m_btnPrize[nPrizeIndex].setAnchorPoint(CGPoint.ccp(0.5f, 0));
					m_btnPrize[nPrizeIndex].setScaleX(SummerGlobal.scaleX);
					m_btnPrize[nPrizeIndex].setScaleY(SummerGlobal.scaleY);
					// k%3 picks the column and k/3 picks the row: k = 4 gives column 1 and row 1,
					// which is x = 60 + 100 device pixels plus the page offset, and y = 330 - 128
					// = 202 device pixels.
					m_btnPrize[nPrizeIndex].setPosition(CGPoint.ccp(SummerGlobal.iDevPixelX(60)+(k%3)*SummerGlobal.iDevPixelX(100)+i*SummerGlobal.SCREEN_WIDTH, SummerGlobal.iDevPixelY(330)-(k/3)*SummerGlobal.iDevPixelY(128)));
				
					// Each prize sits in its own one-item menu at the origin, so its page-shifted
					// position is used as it stands.
					CCMenu menu = CCMenu.menu(m_btnPrize[nPrizeIndex]);
					m_scrollLayer.addChild(menu);
					menu.setPosition(CGPoint.zero());
				}
			}
		}
	}
	
	/**
	 * Handles a tap on any prize. It stores the selection in globals and then posts one of three
	 * dialogs: already owned, not enough coins, or confirm purchase.
	 */
	public void onClickPrize(final Object obj){
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		int nTag = ((CCMenuItemImage)obj).getTag();
		// The price rises with the index: tag 0 costs 50, tag 13 costs 700, and tag 71 costs 3600.
		long nPrice = (nTag+1)*50;
		
		// The dialogs below run later on the UI thread and read the selection from these globals,
		// so both must be set before any runnable is posted.
		SummerGlobal.g_nSelectedPrizeIndex = nTag;
		SummerGlobal.g_nSelectedPrizePrice = (int)nPrice;
		
		// A prize already owned only gets an information dialog, and nothing is charged.
		if(SummerGlobal.g_bUnlockedPrizes[nTag]){		// already owned
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				@Override
	    		public void run() {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle(strPrizesName[SummerGlobal.g_nSelectedPrizeIndex]);
					alertDialogBuilder.setMessage(String.format("%s\nYou already own this prize.", strPrizesExplanation[SummerGlobal.g_nSelectedPrizeIndex]))
						.setCancelable(false)
						.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						  });
			 
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
			 
						// show it
						alertDialog.show();
	    			}
	    		});
		}else if(SummerGlobal.g_nCoin < nPrice){	// not enough coins
			// The coin check above was made at tap time; in this branch the positive button only
			// shows the not-enough-coins alert and buys nothing.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle(strPrizesName[SummerGlobal.g_nSelectedPrizeIndex]);
					alertDialogBuilder.setMessage(String.format("%s\nYou need to purchase %d coins?", strPrizesExplanation[SummerGlobal.g_nSelectedPrizeIndex], SummerGlobal.g_nSelectedPrizePrice))
						.setCancelable(false)
						.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						  }).setPositiveButton("Buy Buddies",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
									showNotEnoughCoinAlert();
								}
						});
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
				}
	    	});
			
		}else{
			// Enough coins at tap time: only the YES button below charges and unlocks the prize.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				@Override
	    		public void run() {
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle(strPrizesName[SummerGlobal.g_nSelectedPrizeIndex]);
					alertDialogBuilder.setMessage(String.format("%s\nBuy for %d coins?", strPrizesExplanation[SummerGlobal.g_nSelectedPrizeIndex], SummerGlobal.g_nSelectedPrizePrice))
						.setCancelable(false)
						.setNegativeButton("NO",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						  }).setPositiveButton("YES",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_UNLOCKED_ITEM);
									// The page state must be read before the prize is flagged
									// below; reading it afterwards would make before and after both
									// true when this purchase completes the page, and the bonus
									// would never be paid.
									boolean bIsUnlockedAllInPageBefore = isUnlockedAllInPage();									
									SummerGlobal.g_nCoin -= SummerGlobal.g_nSelectedPrizePrice;
									SummerGlobal.g_bUnlockedPrizes[SummerGlobal.g_nSelectedPrizeIndex] = true;
									boolean bIsUnlockedAllInPageNext = isUnlockedAllInPage();
									
									// unlocked all in this page.
									if(!bIsUnlockedAllInPageBefore && bIsUnlockedAllInPageNext){
										// The bonus depends on the page: index 13 is on page 13/9
										// = 1, so the bonus is (1+1)*5000 = 10000.
										SummerGlobal.g_nCoin += (SummerGlobal.g_nSelectedPrizeIndex/9+1)*5000;
										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
										// set title & set dialog message
										alertDialogBuilder.setTitle("Congratulations!");
										alertDialogBuilder.setMessage(String.format("You earned %d coins for purchasing this page.",(SummerGlobal.g_nSelectedPrizeIndex/9+1)*5000))
											.setCancelable(false)
											.setNegativeButton("OK",new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,int id) {
													dialog.cancel();
												}
											  });
								 
											// create alert dialog
											AlertDialog alertDialog = alertDialogBuilder.create();
								 
											// show it
											alertDialog.show();
									}
									// Both images of the bought button switch to the unlocked
									// file, so the grid shows the change without being rebuilt.
									m_btnPrize[SummerGlobal.g_nSelectedPrizeIndex].setNormalImage(CCSprite.sprite(String.format("prize%d.png", SummerGlobal.g_nSelectedPrizeIndex+1)));
									m_btnPrize[SummerGlobal.g_nSelectedPrizeIndex].setSelectedImage(CCSprite.sprite(String.format("prize%d.png", SummerGlobal.g_nSelectedPrizeIndex+1)));
									// The labels are refreshed before the save, so the coin label
									// shows the balance after the price and any page bonus.
									refreshAllLabels();
									SummerGlobal.saveSettings();
								}
						  });
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
	    		}
	    	});
		}
				
	}
	
	/**
	 * Shows the "Devil Witch" info dialog without changing any count; only its "Buy PowerUps"
	 * button leads on, to buyBuddies.
	 */
	public void onStrikeKnight(Object sender){
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
    		public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// set title & set dialog message
				alertDialogBuilder.setTitle("Devil Witch");
				alertDialogBuilder.setMessage("Changes all Devil Witch symbols to wilds when you use him!\nYou can buy more from the store!")
					.setCancelable(false)
					.setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					  }).setPositiveButton("Buy PowerUps",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								buyBuddies();
							}
					});
			 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
    			}
    		});
	}
	
	/**
	 * Shows the "Warrior" info dialog; its positive button also leads to buyBuddies.
	 */
	public void onNinja(Object sender){
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
    		public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// set title & set dialog message
				alertDialogBuilder.setTitle("Warrior");
				alertDialogBuilder.setMessage("Doubles your winnings when you use him!\nYou can buy more from the store!")
					.setCancelable(false)
					.setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					  }).setPositiveButton("Buy PowerUps",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								buyBuddies();
							}
					});
			 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
    			}
    		});
	}
	
	/**
	 * Shows the "Skull Jack" info dialog; its positive button also leads to buyBuddies.
	 */
	public void onSpaceDude(Object sender){
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
    		public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// set title & set dialog message
				alertDialogBuilder.setTitle("Skull Jack");
				alertDialogBuilder.setMessage("Gives you extra coins for every visible Skull Jack symbol when you use him!\nYou can buy more from the store!")
					.setCancelable(false)
					.setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					  }).setPositiveButton("Buy PowerUps",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								buyBuddies();
							}
					});
			 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
    			}
    		});
	}
	
	/**
	 * Shows the "CowBoy" info dialog; its positive button also leads to buyBuddies.
	 */
	public void onWitch(Object sender){
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
    		public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// set title & set dialog message
				alertDialogBuilder.setTitle("CowBoy");
				alertDialogBuilder.setMessage("Gives you a free spin when you use him!\nYou can buy more from the store!")
					.setCancelable(false)
					.setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					  }).setPositiveButton("Buy PowerUps",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								buyBuddies();
							}
					});
			 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
    			}
    		});
	}
	
	/**
	 * At the maximum level the tap is ignored, with no sound and no dialog.
	 */
	public void onReduceTime(Object sender){
		if(SummerGlobal.g_nUpgradedTimeLevel >= SummerGlobal.UPGRADTIMELEVELCOUNT) return;
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
    		public void run() {
		
				// The price is looked up by the current level. A tap at UPGRADTIMELEVELCOUNT
				// returns above, so the level stays below the length of nReduceTimesCoin here.
				if(SummerGlobal.g_nCoin < nReduceTimesCoin[SummerGlobal.g_nUpgradedTimeLevel]){
					// Too few coins: the dialog gives the price, and its positive button only
					// shows the not-enough-coins alert.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle("Casino Clock");
					// The time shown is g_nReduceTimes one past the current level, the clock value
					// that applies after this purchase.
					alertDialogBuilder.setMessage(String.format("Will reduce the free coin clock to %d seconds\nYou need %d coins to purchase this boost", SummerGlobal.g_nReduceTimes[SummerGlobal.g_nUpgradedTimeLevel+1], nReduceTimesCoin[SummerGlobal.g_nUpgradedTimeLevel]))
						.setCancelable(false)
						.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						  }).setPositiveButton("Buy Coins",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
									showNotEnoughCoinAlert();
								}
						});
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
				}else{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle("Casino Clock");
					alertDialogBuilder.setMessage(String.format("Will reduce the free coin clock to %d seconds\nUpgrade for %d coins?", SummerGlobal.g_nReduceTimes[SummerGlobal.g_nUpgradedTimeLevel+1], nReduceTimesCoin[SummerGlobal.g_nUpgradedTimeLevel]))
						.setCancelable(false)
						.setNegativeButton("NO",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						  }).setPositiveButton("YES",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_UNLOCKED_ITEM);
									// The price is taken at the current level before the
									// increment, so buying at level 0 costs 1000 and moves the
									// level to 1.
									SummerGlobal.g_nCoin -= nReduceTimesCoin[SummerGlobal.g_nUpgradedTimeLevel];
									SummerGlobal.g_nUpgradedTimeLevel++;
									// This keeps the level from going past UPGRADTIMELEVELCOUNT,
									// the same value the early return above tests against.
									if(SummerGlobal.g_nUpgradedTimeLevel > SummerGlobal.UPGRADTIMELEVELCOUNT){
										SummerGlobal.g_nUpgradedTimeLevel = SummerGlobal.UPGRADTIMELEVELCOUNT;
									}
									
									// The label is refreshed before the save, as in the other
									// purchase paths.
									refreshAllLabels();
									SummerGlobal.saveSettings();
								}
						});
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
				}
    			}
    		});
		
	}
	
	/**
	 * At the maximum extra-coin level the tap is ignored.
	 */
	public void onExtraCoin(Object sender){
		if(SummerGlobal.g_nUpgradedExtraCoinLevel >= SummerGlobal.UPGRADEXTRALEVELCOUNT) return;
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
    		public void run() {
		
				if(SummerGlobal.g_nCoin < nExtraCoins[SummerGlobal.g_nUpgradedExtraCoinLevel]){
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle("Diamond");
					// The bonus shown grows by 25 per level: level 0 offers 25 and level 4 offers
					// 125.
					alertDialogBuilder.setMessage(String.format("Will add %d extra coins to all winnings\nYou need %d coins to purchase this boost", 25*(SummerGlobal.g_nUpgradedExtraCoinLevel+1), nExtraCoins[SummerGlobal.g_nUpgradedExtraCoinLevel]))
						.setCancelable(false)
						.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								dialog.cancel();
							}
						  }).setPositiveButton("Buy Coins",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
									showNotEnoughCoinAlert();
								}
						});
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
				}else{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle("Diamond");
					alertDialogBuilder.setMessage(String.format("Will add %d extra coins to all winnings\nUpgrade for %d coins?", 25*(SummerGlobal.g_nUpgradedExtraCoinLevel+1), nExtraCoins[SummerGlobal.g_nUpgradedExtraCoinLevel]))
						.setCancelable(false)
						.setNegativeButton("NO",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								dialog.cancel();
							}
						  }).setPositiveButton("YES",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_UNLOCKED_ITEM);
									// The price is charged at the current level before the level
									// is raised.
									SummerGlobal.g_nCoin -= nExtraCoins[SummerGlobal.g_nUpgradedExtraCoinLevel];
									// After the increment the level is clamped to
									// UPGRADEXTRALEVELCOUNT, so it can reach that count itself.
									SummerGlobal.g_nUpgradedExtraCoinLevel++;
									if(SummerGlobal.g_nUpgradedExtraCoinLevel > SummerGlobal.UPGRADEXTRALEVELCOUNT){
										SummerGlobal.g_nUpgradedExtraCoinLevel = SummerGlobal.UPGRADEXTRALEVELCOUNT;
									}
									
									refreshAllLabels();
									SummerGlobal.saveSettings();
								}
						});
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
				}
    			}
    		});
	}
	
	/**
	 * At the maximum bet level the tap is ignored; this return is the only bound on the increment
	 * further down.
	 */
	public void onBet(Object sender){
		if(SummerGlobal.g_nUpgradedBetLevel >= SummerGlobal.UPGRADEBETLEVELCOUNT) return;
		SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
    		public void run() {
		
				if(SummerGlobal.g_nCoin < nBetCoins[SummerGlobal.g_nUpgradedBetLevel]){
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle("Luck Chest");
					// The bet shown is g_nBets at the current level plus DEFAULT_BET_COUNT, the
					// highest bet after this upgrade.
					alertDialogBuilder.setMessage(String.format("Will increase the max bet to %d\nYou need %d coins to purchase this boost", SummerGlobal.g_nBets[SummerGlobal.g_nUpgradedBetLevel+SummerGlobal.DEFAULT_BET_COUNT], nBetCoins[SummerGlobal.g_nUpgradedBetLevel]))
						.setCancelable(false)
						.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								dialog.cancel();
							}
						  }).setPositiveButton("Buy Coins",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
									showNotEnoughCoinAlert();
								}
						});
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
				}else{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// set title & set dialog message
					alertDialogBuilder.setTitle("Lucky Chest");
					alertDialogBuilder.setMessage(String.format("Will increase the max bet to %d\nUpgrade for %d coins?", SummerGlobal.g_nBets[SummerGlobal.g_nUpgradedBetLevel+SummerGlobal.DEFAULT_BET_COUNT], nBetCoins[SummerGlobal.g_nUpgradedBetLevel]))
						.setCancelable(false)
						.setNegativeButton("NO",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								dialog.cancel();
							}
						  }).setPositiveButton("YES",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_UNLOCKED_ITEM);
									// The price is charged at the current level before the level
									// is raised.
									SummerGlobal.g_nCoin -= nBetCoins[SummerGlobal.g_nUpgradedBetLevel];
									// A tap at UPGRADEBETLEVELCOUNT returns before this dialog,
									// so the level stops at that count.
									SummerGlobal.g_nUpgradedBetLevel++;
									
									refreshAllLabels();
									SummerGlobal.saveSettings();
								}
						});
				 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
				}
				
    			}
    		});
		
	}
	
	/**
	 * Rewrites the three level labels and the coin label from the globals; it depends on
	 * initScrollLayer having created the labels in this entry.
	 */
	void refreshAllLabels(){
		m_lblTime.setString(String.format("%d / %d", SummerGlobal.g_nUpgradedTimeLevel, SummerGlobal.UPGRADTIMELEVELCOUNT));
		m_lblExtraCoin.setString(String.format("%d / %d", SummerGlobal.g_nUpgradedExtraCoinLevel, SummerGlobal.UPGRADEXTRALEVELCOUNT));
		m_lblBet.setString(String.format("%d / %d", SummerGlobal.g_nUpgradedBetLevel, SummerGlobal.UPGRADEBETLEVELCOUNT));
		
		m_lblCoin.setString(String.format("%d", SummerGlobal.g_nCoin));
	}
	
	/**
	 * Reports whether every prize on the page of g_nSelectedPrizeIndex is unlocked, so
	 * onClickPrize must set that index before calling it.
	 */
	boolean isUnlockedAllInPage(){
		// The nine-prize page holding the selected prize is checked. Index 13 gives
		// nFirstIndex = 13/9*9 = 9, so indices 9 through 17 are checked.
		int nFirstIndex = SummerGlobal.g_nSelectedPrizeIndex/9*9;
		boolean bIsUnlocked = true;
		// The loop reads all nine flags even after finding a locked one; any single false flag
		// makes the result false.
		for(int i = nFirstIndex; i < (nFirstIndex+9); i ++){
			if(!SummerGlobal.g_bUnlockedPrizes[i]){
				bIsUnlocked = false;
			}
		}
		return bIsUnlocked;
	}
	
	// touch event
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// MotionEvent y grows downward and cocos2d y grows upward, so y is flipped against
		// SCREEN_HEIGHT.
		m_ptTouched = CGPoint.ccp(event.getX(), SummerGlobal.SCREEN_HEIGHT-event.getY());
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint ptPos = CGPoint.ccp(event.getX(), SummerGlobal.SCREEN_HEIGHT-event.getY());

		// The offset covers only the distance since the last event, because m_ptTouched is updated
		// at the end of each move.
		float fOffset = ptPos.x - m_ptTouched.x;
		m_scrollLayer.setPosition(CGPoint.ccp(m_scrollLayer.getPosition().x+fOffset, m_scrollLayer.getPosition().y));
		
		// The layer cannot move right past page 0.
		if(m_scrollLayer.getPosition().x > 0){
			m_scrollLayer.setPosition(CGPoint.ccp(0, m_scrollLayer.getPosition().y));
		}
		// The layer cannot move left past page 9, the last of the ten pages.
		if(m_scrollLayer.getPosition().x < -SummerGlobal.SCREEN_WIDTH*9){
			m_scrollLayer.setPosition(CGPoint.ccp(-SummerGlobal.SCREEN_WIDTH*9, m_scrollLayer.getPosition().y));
		}
		
		m_ptTouched = ptPos;
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// snap to the nearest page
		int nX = (int)-m_scrollLayer.getPosition().x;
		// With a width of 320 and nX = 500, nTimes = 1 and the leftover offset is 180.
		int nTimes = nX/(int)SummerGlobal.SCREEN_WIDTH;
		float fOffset = nX-nTimes*SummerGlobal.SCREEN_WIDTH;
		// An offset under half a page snaps back to page nTimes; the 180 from the example above
		// reaches 160 or more, so it snaps forward to page 2 at x = -640.
		if(fOffset < SummerGlobal.SCREEN_WIDTH/2.0f){
			m_scrollLayer.setPosition(-nTimes*SummerGlobal.SCREEN_WIDTH, m_scrollLayer.getPosition().y);
		}else{
			m_scrollLayer.setPosition(-(nTimes+1)*SummerGlobal.SCREEN_WIDTH, m_scrollLayer.getPosition().y);
		}

		return true;
	}

	/**
	 * Offers all four buddies for 2000 coins; unlike the prize and upgrade paths, the coins are
	 * checked only when YES is pressed.
	 */
	public void buyBuddies(){
		
	
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// set title & set dialog message
				alertDialogBuilder.setTitle("Buy Budddies");
				alertDialogBuilder.setMessage("for 2000 coins ,you will get 1 Buddies each")
					.setCancelable(false)
					.setNegativeButton("NO",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
							dialog.cancel();
						}
					  }).setPositiveButton("YES",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
								// A balance of exactly 2000 passes the check and leaves 0.
								if (SummerGlobal.g_nCoin >= 2000){
									SummerGlobal.g_nCoin -=2000;
									SummerGlobal.g_nSpaceDudeCount += 1;
									SummerGlobal.g_nWitchCount += 1;
									SummerGlobal.g_nNinjaCount ++;
									SummerGlobal.g_nStrikeCount ++;
									// The labels are refreshed so the coin label shows the new
									// balance; the buddy counts have no label on this screen.
									refreshAllLabels();
									SummerGlobal.saveSettings();
								}
								else{
									showNotEnoughCoinAlert();
								}
							}
					});
			 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
			}
		});
		
		
	}

	/**
	 * Shows a plain "Not Enough Coins" error. It is usually called from a dialog listener that is
	 * already on the UI thread, where Activity.runOnUiThread runs the action at once.
	 */
	public void showNotEnoughCoinAlert(){
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// set title & set dialog message
				alertDialogBuilder.setTitle("Error");
				alertDialogBuilder.setMessage("Not Enough Coins")
					.setCancelable(false)
					.setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							SummerGlobal.playSystemEffect(SummerGlobal._EFFECT_ID.E_CLICK);
							dialog.cancel();
						}
					  });
			 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
			}
		});
		
	}
	
	/**
	 * Tears down what onEnter built, so the next onEnter starts from an empty layer.
	 */
	@Override
	public void onExit() {
		super.onExit();
		
		// The scroll layer's pages are removed with cleanup first, and then this layer's own
		// children, the scroll layer among them.
		m_scrollLayer.removeAllChildren(true);
		removeAllChildren(true);
	}

}
