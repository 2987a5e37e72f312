/*
 * Holds the game's shared state as statics: screen scale factors, the 3x3 slot rules and payout
 * tables, upgrade levels, coins, achievement counters and unlocked prizes. It also wraps
 * SharedPreferences and the cocos2d SoundEngine. setContext must run before any preference or
 * sound call, because all of them use mContext. SummerLogo fills in the screen fields, and
 * iDevPixelX/Y and MyCCP then scale coordinates from a 320x480 layout to the real window.
 * loadSettings copies saved progress into the statics and applies the saved volumes, and
 * saveSettings writes the same statics back under the same keys.
 */
package com.MELRAREN.SummerSlotLord;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class SummerGlobal {
	
	/********************* Templates ****************************/
	public static final int BASE_WIDTH = 1536;
	public static final int BASE_HEIGHT   = 2048;
	
	/********************* Settings *****************************/
	public static float SCREEN_WIDTH = 320;
	public static float SCREEN_HEIGHT = 480;
	
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	/**
	 * Evaluated once at class initialization from the 320x480 starting values, giving 1536 / 320 =
	 * 4.8 and 2048 / 480 ≈ 4.267; later writes to SCREEN_WIDTH/HEIGHT do not change them.
	 */
	static float IPHONE_X = BASE_WIDTH / SCREEN_WIDTH;
	static float IPHONE_Y = BASE_HEIGHT  / SCREEN_HEIGHT;
	
	/**
	 * SummerLogo sets these to scaleX * IPHONE_X, which reduces to SCREEN_WIDTH / 320 (and
	 * SCREEN_HEIGHT / 480); a 720x1280 window gives 2.25 and ≈ 2.667. They stay 1.0 until that
	 * constructor runs.
	 */
	public static float convertX = 1.0f;
	public static float convertY = 1.0f;
	
	/********************** public variables *****************************/
	public static boolean isPaused = false;
	
	/**
	 * Application context stored by setContext; every preference and sound method dereferences it.
	 */
	static Context mContext;
	//define keys for sound settings.
	static final String EFFECT_KEY = "effect";
	static final String BGM_KEY = "bgm";
	
	//define names for users saved datas.
	static final String COIN_LABEL 		= "coin_label";
	static final String NINJA_COUNT_LABEL = "NinjaCount";
	static final String SPACE_DUDE_COUNT_LABEL = "spaceDudeCount";
	static final String WITCH_COUNT_LABEL = "witchCount";
	static final String STRIKE_COUNT_LABEL = "strikeCount";
	static final String UPGRADED_TIME_LEVEL_LABEL = "upgradedTimeLevel";
	static final String UPGRADED_EXTRA_COIN_LEVEL_LABEL = "upgradedExtraCoinLevel";
	static final String UPGRADED_BET_LEVEL_LABEL = "upgradedBetLevel";
	static final String UNLOCKED_PRIZES_LABEL = "unlockedPrizes";
	
	public static String FIRST_RUN = "first_run";
	
	static int UPGRADTIMELEVELCOUNT = 5;
	static int UPGRADEXTRALEVELCOUNT = 5;
	static int UPGRADEBETLEVELCOUNT = 7;
	
	/******************** GAME INFORMATION *******************************/
	public static int DEFAULT_BET_COUNT = 5;
	/**
	 * ROW_ x COL_ is the grid that the {row, col} pairs in g_nArrRules index into.
	 */
	public static int CARD_COUNT = 26;
	public static int ROW_ = 3;
	public static int COL_  = 3;
	/**
	 * Equals the number of lines in g_nArrRules (5).
	 */
	public static int RULE_LINE_COUNT = 5;
	public static String BONUS_TIME_SAVE_LABEL = "bonus_time_level";
	/**
	 * Equals the length of g_nAryScores (17).
	 */
	public static int SCORE_MATCH_COUNT = 17;
	public static int BONUS_COIN = 100;
	public static int BONUS_TIME = 30;
	public static int PRIZES_COUNT = 72;
	
	public static int g_nUpgradedTimeLevel = 0;
	public static int g_nUpgradedExtraCoinLevel = 0;
	public static int g_nUpgradedBetLevel = 0;
	
	/**
	 * loadSettings replaces this start value with the saved coin count, or 5000 when none is
	 * saved.
	 */
	public static int g_nCoin = 9999500;
	
	/**
	 * Six non-positive values, one more than UPGRADTIMELEVELCOUNT.
	 */
	public static int[] g_nReduceTimes = {0, -2, -5, -10, -15, -20};
	/**
	 * Twelve ascending stake amounts.
	 */
	public static int[] g_nBets = {1, 5, 10, 25, 50, 100, 250, 500, 1000, 2500, 4000, 6000};
	/**
	 * Five paylines, each three {row, col} cells in which the column equals the cell's position in
	 * the line: rows 1, 2 and 0 straight across, then the diagonal from (0,0) to (2,2) and the one
	 * from (2,0) to (0,2).
	 */
	public static int[][][] g_nArrRules = {
		//row 1 
		{ new int[]{1, 0},
		 new int[]{1, 1},
		 new int[]{1, 2} },
		 //row 2
		{ new int[]{2, 0},
		 new int[]{2, 1},
		 new int[]{2, 2} },
		 //row 0
		 { new int[]{0, 0},
		  new int[]{0, 1},
		  new int[]{0, 2} },
		  //diagonal
		 { new int[]{0, 0},
 		  new int[]{1, 1},
 		  new int[]{2, 2} },
 		  //diagonal
 		 { new int[]{2, 0},
  		  new int[]{1, 1},
  		  new int[]{0, 2} }};
	
	/**
	 * Seventeen payouts ordered from 250 down to 5.
	 */
	public static int[] g_nAryScores = {250, 150, 100, 100, 75, 75, 50, 50, 25, 25, 20, 20, 15, 15, 10, 10, 5 };
	
	/************************* Achievement Items Counts **********************/
	
	public static int g_nStrikeCount = 0;
	public static int g_nNinjaCount = 0;
	public static int g_nSpaceDudeCount = 0;
	public static int g_nWitchCount = 0;
	
	/************************* Prize Items Value *****************************/
	public static boolean[] g_bUnlockedPrizes = new boolean[PRIZES_COUNT];
	
	/************************* Selected Index ********************************/
	
	public static int g_nSelectedPrizePrice = 0;
	public static int g_nSelectedPrizeIndex = 0;
	/********************* sound ids ********************************/
	enum _EFFECT_ID {
		/**
		 * playSystemEffect maps each constant to a raw resource; a constant added without a case
		 * in that switch plays nothing.
		 */
		E_CLICK,
		E_SLOTTING,
		E_END_ONE_SLOTTING,
		E_MATCH,
		E_UNLOCKED_ITEM,
	}
	
	enum _BGM_ID {
		B_TITLE,
	}
	
	/**
	 * Scales a 320x480 layout coordinate to the screen; on a 720-wide window, 30 becomes 30 * 2.25
	 * = 67.5.
	 */
	public static float iDevPixelX(float fX) {
		return convertX * fX;
	}
	
	public static float iDevPixelY(float fY) {
		return convertY * fY;
	}
	
	public static void setContext(Context cont)
	{
		// Keeps the application context instead of the caller's context, so the stored reference
		// does not depend on that caller's lifetime.
		mContext = cont.getApplicationContext();
	}
	
	/****************************************************************************/
	
	/*********************** SharePrefers *********************************/
	public static void saveSharedPrefers(String key, boolean value)
	{
		// Every overload opens the private "myPrefs" file and commits synchronously, so each call
		// is its own disk write; saveSettings makes nine of them.
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, long value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putLong(key, value);
		prefsEditor.commit();
	}
	
	/**
	 * Values saved with the int overload must be read back with the int getter, because
	 * SharedPreferences throws ClassCastException when the stored type differs.
	 */
	public static void saveSharedPrefers(String key, int value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, float value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putFloat(key, value);
		prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, String value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}
	
	
	
	public static boolean getSharedPrefers(String key, boolean value)
	{
		// Each getter returns its second argument when the key is absent.
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getBoolean(key, value);
	}
	public static long getSharedPrefers(String key, long value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getLong(key, value);
	}
	public static int getSharedPrefers(String key, int value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getInt(key, value);
	}
	public static float getSharedPrefers(String key, float value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getFloat(key, value);
	}
	public static String getSharedPrefers(String key, String value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getString(key, value);
	}
	
	/*********************** my create point ***********************************/
	public static CGPoint MyCCP(float x, float y)
	{
		// Same scaling as iDevPixelX/Y, packed into a CGPoint.
		return CGPoint.ccp(convertX * x, convertY * y);
	}
	
	/*********************************************************************/
	/*---------------------------- BGM ----------------------------------*/
	public static void playBackground(_BGM_ID bID)
	{
		switch( bID) {
		case B_TITLE:
		{
			// Preloads, then plays with looping on; whether it is heard depends on the sound
			// volume that loadSettings or the Options screen set.
			SoundEngine.sharedEngine().preloadSound(mContext, R.raw.bgm);
			SoundEngine.sharedEngine().playSound(mContext, R.raw.bgm, true);
		}
			break;
		}
	}
	
	/*--------------------- Play sound Events ----------------------------- */
	public static void playSystemEffect(_EFFECT_ID eID)
	{
		switch (eID) {
		case E_CLICK:
		{
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.buttonclick);
		}
			break;
		case E_SLOTTING:
		{
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.slotting);
		}
			break;
		case E_END_ONE_SLOTTING:
		{
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.end_one_slotting);
		}
			break;
		case E_MATCH:
		{
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.match);
		}
		break;
		case E_UNLOCKED_ITEM:
		{
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.unlock_item);
		}
			break;
		}
	}
	/*---------------------------------------------------------------------*/
	//load settings
	public static void loadSettings()
	{
		// With no saved data this yields 5000 coins and zero for every counter and upgrade level.
		g_nCoin 		   = getSharedPrefers(COIN_LABEL, 5000);
		g_nNinjaCount = getSharedPrefers(NINJA_COUNT_LABEL, 0);
		g_nSpaceDudeCount = getSharedPrefers(SPACE_DUDE_COUNT_LABEL, 0);
		g_nWitchCount = getSharedPrefers(WITCH_COUNT_LABEL, 0);
		g_nStrikeCount = getSharedPrefers(STRIKE_COUNT_LABEL, 0);
		
		g_nUpgradedTimeLevel = getSharedPrefers(UPGRADED_TIME_LEVEL_LABEL, 0);
		g_nUpgradedExtraCoinLevel = getSharedPrefers(UPGRADED_EXTRA_COIN_LEVEL_LABEL, 0);
		g_nUpgradedBetLevel = getSharedPrefers(UPGRADED_BET_LEVEL_LABEL, 0);
		
		// Music and sound as the Options screen last set them, on by default.
		SoundEngine.sharedEngine().setSoundVolume(getSharedPrefers(BGM_KEY, true) ? 1.0f : 0.0f);
		SoundEngine.sharedEngine().setEffectsVolume(getSharedPrefers(EFFECT_KEY, true) ? 1.0f : 0.0f);
		
		// Stored format is saveSettings' list of "true"/"false" words; an empty string means
		// nothing has been saved yet.
		String strUnlockedPrizes = getSharedPrefers(UNLOCKED_PRIZES_LABEL, "");
		
		if( strUnlockedPrizes.equals("")) {
			for( int i = 0; i < PRIZES_COUNT; i++) {
				// Resets every flag, so values left over from an earlier session do not survive.
				g_bUnlockedPrizes[i] = false;
			}
			
		}
		else {
			// Entries fill the flags from index 0 in order; Boolean.valueOf yields true only for
			// "true" (any case), and anything else becomes false.
			String[] arrIndexes = strUnlockedPrizes.split(",");
			if( arrIndexes.length == 0 || strUnlockedPrizes.equals("")) {
				//none
			}
			else {
				for( int i = 0; i < arrIndexes.length; i++) {
					String indexText = arrIndexes[i];
					
					g_bUnlockedPrizes[i] = Boolean.valueOf(indexText);
				}
			}
		}
		
	}
	
	//save value to sharedprefers.
	public static void saveSettings()
	{
		saveSharedPrefers(COIN_LABEL, g_nCoin);
		saveSharedPrefers(NINJA_COUNT_LABEL, g_nNinjaCount);
		saveSharedPrefers(SPACE_DUDE_COUNT_LABEL, g_nSpaceDudeCount);
		saveSharedPrefers(WITCH_COUNT_LABEL, g_nWitchCount);
		saveSharedPrefers(STRIKE_COUNT_LABEL, g_nStrikeCount);
		
		saveSharedPrefers(UPGRADED_TIME_LEVEL_LABEL, g_nUpgradedTimeLevel);
		
		saveSharedPrefers(UPGRADED_EXTRA_COIN_LEVEL_LABEL, g_nUpgradedExtraCoinLevel);
		saveSharedPrefers(UPGRADED_BET_LEVEL_LABEL, g_nUpgradedBetLevel);
		
		// Builds 72 entries such as "false,true,false,…"; strSub is empty on the first pass so the
		// string has no leading comma.
		String strUnlockedPrizes = "";
		String strSub = "";
		for( int i = 0; i < PRIZES_COUNT; i++) {
			strUnlockedPrizes += strSub + g_bUnlockedPrizes[i];
			strSub = ",";
		}
		saveSharedPrefers(UNLOCKED_PRIZES_LABEL, strUnlockedPrizes);
	}
	/*---------------------------------------------------------------------*/
}
