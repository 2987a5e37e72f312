/*
 * Checks the store's in-app purchases by SKU, using IabHelper's test switch. Unpaid purchases only
 * log and credit nothing; paid ones credit the SKU's coins or buddies. Setup opens the store from
 * the title by way of the prizes screen.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MELRAREN.android.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * The y position of each purchase button, paired by index with SKUS.
	 */
	static final float[] BUTTONS = {410, 340, 250, 160, 65};
	static final String[] SKUS = {"coin1by.", "coin2by.", "coin3by.", "item20by.", "item200by."};

	@Before
	public void toStore() {
		Play.toTitle();
		Play.tap(160, 232);
		Play.tap(285, 450);
	}

	@After
	public void unpaid() {
		// Resets the paid switch after each test so that a paid setting does not carry into the
		// next test.
		IabHelper.setPaidForTest(false);
	}

	@Test
	public void anUnpaidPurchaseOfEachSkuCreditsNothing() {
		for (int i = 0; i < 5; i++) {
			Play.tap(160, BUTTONS[i]);
			assertEquals(1, Play.logged("IabHelper", "purchase " + SKUS[i] + ": not bought"));
		}
		// 5000 is the starting balance when nothing is saved.
		assertEquals(5000, SummerGlobal.g_nCoin);
		assertEquals(0, SummerGlobal.g_nWitchCount + SummerGlobal.g_nNinjaCount + SummerGlobal.g_nSpaceDudeCount + SummerGlobal.g_nStrikeCount);
	}

	@Test
	public void paidCoinPurchasesCreditTheirSkusCoins() {
		IabHelper.setPaidForTest(true);
		Play.tap(160, 410);
		// Each coin SKU adds its own amount: 100000, then 1000000, then 10000000.
		assertEquals(5000 + 100000, SummerGlobal.g_nCoin);
		Play.tap(160, 340);
		assertEquals(5000 + 1100000, SummerGlobal.g_nCoin);
		Play.tap(160, 250);
		assertEquals(5000 + 11100000, SummerGlobal.g_nCoin);
	}

	@Test
	public void paidItemPurchasesCreditTheirSkusBuddies() {
		IabHelper.setPaidForTest(true);
		Play.tap(160, 160);
		// item20 adds 5 witches, and item200 adds 50 of each buddy. That makes 55 of each after
		// both purchases, with no coins added.
		assertEquals(5, SummerGlobal.g_nWitchCount);
		Play.tap(160, 65);
		assertEquals(55, SummerGlobal.g_nWitchCount);
		assertEquals(55, SummerGlobal.g_nNinjaCount);
		assertEquals(55, SummerGlobal.g_nSpaceDudeCount);
		assertEquals(55, SummerGlobal.g_nStrikeCount);
		assertEquals(5000, SummerGlobal.g_nCoin);
	}

	@Test
	public void backReturnsToTheTitle() {
		Play.tap(35, 450);
		assertTrue(Play.screen() instanceof SummerTitleLayer);
	}
}
