/*
 * Checks the prizes screen: paging by dragging, buying prizes and the page bonus, buying buddies
 * and upgrades, and leaving. Setup gives 100000 coins and opens the screen from the title. Dialogs
 * are read through the latest alert dialog and confirmed by clicking its buttons.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrizesTest {
	SummerPrizesLayer prizes;

	@Before
	public void toPrizes() {
		Play.toTitle();
		SummerGlobal.g_nCoin = 100000;
		Play.tap(160, 232);
		prizes = (SummerPrizesLayer) Play.screen();
	}

	/** A horizontal drag along a free row of the pages, ending with the finger lifted. */
	private static void drag(float fromX, float... toX) {
		Play.touch(MotionEvent.ACTION_DOWN, fromX, 160);
		for (float x : toX)
			Play.touch(MotionEvent.ACTION_MOVE, x, 160);
		Play.touch(MotionEvent.ACTION_UP, toX[toX.length - 1], 160);
	}

	private float pageX() {
		// The scroll layer's x is 0 on page 0 and -320 times the page number on other pages, as
		// the drag test shows.
		return prizes.m_scrollLayer.getPosition().x;
	}

	/** Taps prize i, which sits on page i / 9 + 2. */
	private void tapPrize(int i) {
		// Dragging by -320 times the target page, less the current x, reaches that page from any
		// page. For example, prize 8 is on page 2, so from x 0 the finger moves from 300 to -340.
		drag(300, 300 - 320 * (i / 9 + 2) - pageX());
		int k = i % 9;
		// Each page is a 3 by 3 grid. Column k % 3 gives x 60, 160 or 260, and row k / 3 gives y
		// 355, 227 or 99, so prize 8 (k = 8) is tapped at 260, 99.
		Play.tap(60 + (k % 3) * 100, 330 - (k / 3) * 128 + 25);
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The wait lets the scene act on the click before the test reads the result.
		Play.idle(0.1);
	}

	@Test
	public void dragMovesThePagesWithinZeroToNineAndSnapsToTheNearest() {
		// The layer follows the finger, so a move from 250 to 100 puts it at -150.
		Play.touch(MotionEvent.ACTION_DOWN, 250, 160);
		Play.touch(MotionEvent.ACTION_MOVE, 200, 160);
		Play.touch(MotionEvent.ACTION_MOVE, 100, 160);
		assertEquals(-150, pageX(), 0.01);
		// Lifting the finger snaps to the nearest page: -150 is less than half of 320, so the
		// layer goes back to page 0.
		Play.touch(MotionEvent.ACTION_UP, 100, 160);
		assertEquals(0, pageX(), 0.01);
		// A move of -200 is more than half a page, so the layer snaps to page 1 at -320.
		drag(250, 50);
		assertEquals(-320, pageX(), 0.01);
		// Dragging right by 350 from page 1 would pass page 0, and the layer stops at 0.
		drag(50, 310, 400);
		assertEquals(0, pageX(), 0.01);
		// A far left drag stops on the last page, at 9 × 320 = 2880.
		drag(300, -4000);
		assertEquals(-2880, pageX(), 0.01);
	}

	@Test
	public void buyingTheLastLockedPrizeOfAPagePaysThePageBonusOnce() {
		// Prizes 0 to 8 share one page. With 1 to 7 owned, 0 and 8 are the only locked prizes left
		// on it.
		for (int i = 1; i < 8; i++)
			SummerGlobal.g_bUnlockedPrizes[i] = true;
		tapPrize(0);
		assertTrue(message().endsWith("\nBuy for 50 coins?"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(100000 - 50, SummerGlobal.g_nCoin);
		assertTrue(SummerGlobal.g_bUnlockedPrizes[0]);
		// A bought prize's button switches to its unlocked image.
		assertEquals("prize1.png", prizes.m_btnPrize[0].getNormalImage().getTexture().getName());

		tapPrize(8);
		press(AlertDialog.BUTTON_POSITIVE);
		// Prize 8 costs 450. As the last locked prize of its nine, it adds 5000 once, and the
		// label and saved coin value match the new balance.
		assertEquals(100000 - 50 - 450 + 5000, SummerGlobal.g_nCoin);
		assertEquals("You earned 5000 coins for purchasing this page.", message());
		assertEquals(String.valueOf(SummerGlobal.g_nCoin), prizes.m_lblCoin.getString());
		assertEquals(SummerGlobal.g_nCoin, SummerGlobal.getSharedPrefers(SummerGlobal.COIN_LABEL, 0));

		tapPrize(8);
		// Tapping a prize already owned offers no sale.
		assertTrue(message().endsWith("\nYou already own this prize."));
	}

	@Test
	public void tooFewCoinsShowTheNeedAndBuyBuddiesSaysNotEnoughCoins() {
		SummerGlobal.g_nCoin = 10;
		tapPrize(0);
		// 10 coins are fewer than the 50 the prize costs. Confirming shows Not Enough Coins and
		// leaves the prize locked.
		assertTrue(message().endsWith("\nYou need to purchase 50 coins?"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Not Enough Coins", message());
		assertFalse(SummerGlobal.g_bUnlockedPrizes[0]);
	}

	@Test
	public void theLastXmasPrizeHasItsText() {
		tapPrize(71);
		// Prize 71 has its own text and costs 3600.
		assertEquals("Try to unlock Xmas Presents of this case and get 40000 Coins\nBuy for 3600 coins?", message());
	}

	@Test
	public void buddyDialogsSellOneOfEachBuddyFor2000Coins() {
		// Button positions are paired by index with the dialog titles below.
		float[][] buttons = {{160, 380}, {60, 240}, {268, 240}, {160, 110}};
		String[] titles = {"Devil Witch", "Warrior", "Skull Jack", "CowBoy"};
		for (int i = 0; i < 4; i++) {
			Play.tap(buttons[i][0], buttons[i][1]);
			assertEquals(titles[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
		// Confirming buys one of each of the four buddies for 2000 in total, and the counts are
		// saved.
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(100000 - 2000, SummerGlobal.g_nCoin);
		assertEquals("98000", prizes.m_lblCoin.getString());
		assertEquals(1, SummerGlobal.g_nWitchCount);
		assertEquals(1, SummerGlobal.g_nNinjaCount);
		assertEquals(1, SummerGlobal.g_nSpaceDudeCount);
		assertEquals(1, SummerGlobal.g_nStrikeCount);
		assertEquals(1, SummerGlobal.getSharedPrefers(SummerGlobal.STRIKE_COUNT_LABEL, 0));

		// One coin short, the confirmation shows Not Enough Coins and the counts stay at 1.
		SummerGlobal.g_nCoin = 1999;
		Play.tap(160, 110);
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Not Enough Coins", message());
		assertEquals(1, SummerGlobal.g_nWitchCount);
	}

	@Test
	public void upgradesTakeTheirPriceAndRaiseTheirLevelOrSayNotEnoughCoins() {
		// The upgrades are on page 1.
		drag(250, 50);
		float[] ys = {380, 240, 110};
		for (float y : ys) {
			Play.tap(160, y);
			press(AlertDialog.BUTTON_POSITIVE);
		}
		// The three prices at level 0 are listed in tap order and add up to 4000. Each level rises
		// to 1, and the bet level is saved.
		assertEquals(100000 - 1000 - 500 - 2500, SummerGlobal.g_nCoin);
		assertEquals(1, SummerGlobal.g_nUpgradedTimeLevel);
		assertEquals(1, SummerGlobal.g_nUpgradedExtraCoinLevel);
		assertEquals(1, SummerGlobal.g_nUpgradedBetLevel);
		// Each label shows level over maximum: 5 levels for time and 7 for bet.
		assertEquals("1 / 5", prizes.m_lblTime.getString());
		assertEquals("1 / 7", prizes.m_lblBet.getString());
		assertEquals(1, SummerGlobal.getSharedPrefers(SummerGlobal.UPGRADED_BET_LEVEL_LABEL, 0));

		SummerGlobal.g_nCoin = 0;
		Play.tap(160, 240);
		// With 0 coins, the dialog states the 2500 needed for this upgrade at level 1. Cancel
		// closes it, and confirm shows Not Enough Coins without raising the level.
		assertTrue(message().endsWith("\nYou need 2500 coins to purchase this boost"));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Play.tap(160, 240);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Not Enough Coins", message());
		assertEquals(1, SummerGlobal.g_nUpgradedExtraCoinLevel);
	}

	@Test
	public void eachUpgradeStopsAtItsCountAndATapThereTakesNothing() {
		SummerGlobal.g_nCoin = 1000000;
		// Each level is set one step below its maximum, so one purchase reaches the top.
		SummerGlobal.g_nUpgradedTimeLevel = 4;
		SummerGlobal.g_nUpgradedExtraCoinLevel = 4;
		SummerGlobal.g_nUpgradedBetLevel = 6;
		drag(250, 50);
		float[] ys = {380, 240, 110};
		for (float y : ys) {
			Play.tap(160, y);
			press(AlertDialog.BUTTON_POSITIVE);
		}
		assertEquals("5 / 5", prizes.m_lblTime.getString());
		assertEquals("5 / 5", prizes.m_lblExtraCoin.getString());
		assertEquals("7 / 7", prizes.m_lblBet.getString());

		int coins = SummerGlobal.g_nCoin;
		// Clearing the last dialog lets the null check show that taps at the maximum open no
		// dialog.
		ShadowAlertDialog.reset();
		for (float y : ys)
			Play.tap(160, y);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(coins, SummerGlobal.g_nCoin);
	}

	@Test
	public void backReturnsToTheTitleAndStoreOpensTheStore() {
		// 35,450 goes back to the title, and 285,450 on the prizes screen opens the store.
		Play.tap(35, 450);
		assertTrue(Play.screen() instanceof SummerTitleLayer);
		Play.tap(160, 232);
		Play.tap(285, 450);
		assertTrue(Play.screen() instanceof SummerStoreLayer);
	}
}
