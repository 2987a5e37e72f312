/*
 * Checks the four buddy power-ups on the game screen (witch, ninja, space dude and knight strike),
 * each used by tapping its button at height 410. Setup gives two of each before the game screen
 * opens, so one use takes a count from 2 to 1. Spins use GameTest.spin to lay chosen cards and
 * GameTest.waitForResults to wait out the payout.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PowerupTest {
	SummerGameLayer game;

	@Before
	public void toGame() {
		Play.toTitle();
		SummerGlobal.g_nWitchCount = SummerGlobal.g_nNinjaCount = SummerGlobal.g_nSpaceDudeCount = SummerGlobal.g_nStrikeCount = 2;
		Play.tap(160, 280);
		game = SummerGameLayer.sharedInstance();
	}

	/** Taps a power-up button and checks that one was taken and its effect plays. */
	private void use(float x) {
		// One tap must add exactly one effect layer under the game screen.
		Play.tap(x, 410);
		assertEquals(1, Play.find(game, SummerPowerupEffectLayer.class).size());
	}

	private static List<String> texts(SummerGameLayer game) {
		// Collects the strings of all labels on the game screen in render order, to find the
		// amount and multiplier shown for a win.
		List<String> texts = new ArrayList<String>();
		for (CCLabel label : Play.find(game, CCLabel.class))
			texts.add(label.getString());
		return texts;
	}

	@Test
	public void witchGivesAFreeSpinAfterTheNextComparedSpinEvenWithTheLastCoinsSpent() {
		// 10 coins at bet 10 (the bet taps go 1, 5, 10) means the stake empties the balance.
		SummerGlobal.g_nCoin = 10;
		Play.tap(204, 18);
		Play.tap(204, 18);	// bet 10
		use(64);
		assertEquals(1, SummerGlobal.g_nWitchCount);
		// While the witch is pending, its button, count label and count background are all hidden.
		assertFalse(game.m_btnWitch.getVisible() || game.m_lblWitchCount.getVisible() || game.m_sprWitchCountBg.getVisible());
		assertEquals("1", game.m_lblWitchCount.getString());
		GameTest.spin(game, GameTest.LOSING);
		// After the losing spin, the free spin starts with a balance of 0 and shows no alert, and
		// the witch controls appear again.
		Play.idle(0.1);
		assertTrue(game.m_Eng.m_bSloting[0]);	// the free spin runs
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, SummerGlobal.g_nCoin);
		assertTrue(game.m_btnWitch.getVisible() && game.m_lblWitchCount.getVisible() && game.m_sprWitchCountBg.getVisible());
	}

	@Test
	public void witchWaitsForASpinTappedJustAfterTheCompareAndGivesNoCoinsForIt() {
		int coins = SummerGlobal.g_nCoin;
		use(64);
		Play.tap(265, 100);
		while (!game.m_Eng.isStopAllSlots())
			Play.idle(0.05);
		for (int row = 0; row < 3; row++)
			game.m_Eng.m_nArrCards[row] = GameTest.LOSING[row].clone();
		// Waits for the moment power-ups can be checked, then taps Go before the next tick, so the
		// witch fires only after the player's spin.
		while (!game.m_bCanCheckPowerups)
			Play.idle(0.01);
		Play.tap(265, 100);	// before the next tick lets the witch fire
		// Two stakes of 1: one for the first spin and one for the spin tapped at the compare.
		assertEquals(coins - 2, SummerGlobal.g_nCoin);
		assertFalse(game.m_btnWitch.getVisible());
		GameTest.spin(game, GameTest.LOSING);
		Play.idle(0.1);
		assertTrue(game.m_Eng.m_bSloting[0]);	// the free spin runs after the player's
		// The free spin takes no coins, so the balance stays 2 below the start.
		assertEquals(coins - 2, SummerGlobal.g_nCoin);
		assertTrue(game.m_btnWitch.getVisible());
	}

	@Test
	public void ninjaDoublesTheNextWinsCreditThenResets() {
		int coins = SummerGlobal.g_nCoin;
		use(128);
		assertFalse(game.m_btnNinja.getVisible());
		GameTest.spin(game, new int[][] {{1, 4, 7}, {4, 4, 4}, {1, 4, 7}});
		// The 100 win shows together with a 2X label and is credited as 200. Then m_bUsedNinja
		// resets and the ninja controls show again.
		Play.idle(1.6);
		assertTrue(texts(game).contains("100"));
		assertTrue(texts(game).contains("2X"));
		GameTest.waitForResults(game);
		assertEquals(coins - 1 + 200, SummerGlobal.g_nCoin);
		assertFalse(game.m_bUsedNinja);
		assertTrue(game.m_btnNinja.getVisible() && game.m_lblNinjaCount.getVisible());
	}

	@Test
	public void spaceDudeCreditsAThousandForEachCardNineteen() {
		int coins = SummerGlobal.g_nCoin;
		use(192);
		// There are two 19 cards, each shown as 1000 and credited, so 2000 is added after the
		// stake of 1.
		GameTest.spin(game, new int[][] {{19, 4, 7}, {1, 4, 19}, {1, 4, 7}});
		Play.idle(0.1);
		assertTrue(texts(game).contains("1000"));
		GameTest.waitForResults(game);
		assertEquals(coins - 1 + 2000, SummerGlobal.g_nCoin);
		assertTrue(game.m_btnSpaceDude.getVisible());
	}

	@Test
	public void knightStrikeTurnsCardsThirteenToFifteenWildForOneSpin() {
		// 13, 14 and 15 are laid on the diagonal before the strike, to show that cards already on
		// the reels turn into 25 at once.
		game.m_Eng.m_nArrCards = new int[][] {{13, 4, 7}, {1, 14, 7}, {1, 4, 15}};
		use(256);
		assertEquals(25, game.m_Eng.m_nArrCards[0][0]);
		assertEquals(25, game.m_Eng.m_nArrCards[1][1]);
		assertEquals(25, game.m_Eng.m_nArrCards[2][2]);

		Play.tap(265, 100);
		Play.idle(0.5);	// the cards laid before the strike have left the reels
		List<Integer> seen = new ArrayList<Integer>();
		// Samples every card on the reels every 0.05 s until they stop. Wild 25 must appear, and
		// no 13, 14 or 15.
		while (!game.m_Eng.isStopAllSlots()) {
			for (int[] row : game.m_Eng.m_nArrCards)
				for (int card : row)
					seen.add(card);
			Play.idle(0.05);
		}
		assertTrue(seen.contains(25));
		assertFalse(seen.contains(13) || seen.contains(14) || seen.contains(15));

		GameTest.waitForResults(game);
		// After the spin no 25 remains, so the wild lasts one spin, and the strike button shows
		// again.
		Play.idle(0.1);
		for (int[] row : game.m_Eng.m_nArrCards)
			for (int card : row)
				assertTrue(card != 25);
		assertTrue(game.m_btnStrike.getVisible());
	}

	@Test
	public void powerUpsAreRefusedWhileTheReelsSpinAndWithACountOfZero() {
		Play.tap(265, 100);
		// A witch tap during a spin leaves the count at 2 and the button shown. Later, a ninja tap
		// with a count of 0 sets no flag and plays no effect.
		Play.tap(64, 410);
		assertEquals(2, SummerGlobal.g_nWitchCount);
		assertTrue(game.m_btnWitch.getVisible());
		GameTest.waitForResults(game);
		SummerGlobal.g_nNinjaCount = 0;
		Play.tap(128, 410);
		assertFalse(game.m_bUsedNinja);
		assertEquals(0, Play.find(game, SummerPowerupEffectLayer.class).size());
	}
}
