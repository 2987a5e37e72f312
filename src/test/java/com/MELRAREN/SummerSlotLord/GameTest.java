/*
 * Drives the slot game screen with taps and clock steps, and checks the whole spin cycle: the
 * stake is taken, the reels stop, winning lines are paid, and controls are refused while a spin or
 * a win is running. Each test starts on a freshly entered game screen. spin lays chosen cards on
 * the stopped reels so that a test sets the outcome. waitForResults blocks until the engine and
 * the coin credit are idle, so the next tap is accepted.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Every row holds 1, 4, 7, which these tests use as a spin that pays nothing.
	 */
	static final int[][] LOSING = {{1, 4, 7}, {1, 4, 7}, {1, 4, 7}};

	SummerGameLayer game;

	@Before
	public void toGame() {
		// Tapping 160,280 on the title opens the game screen, so the shared instance is read only
		// after that tap.
		Play.toTitle();
		Play.tap(160, 280);
		game = SummerGameLayer.sharedInstance();
	}

	/** Taps Go, lets the reels stop, lays the given cards and waits for them to be compared. */
	static void spin(SummerGameLayer game, int[][] cards) {
		Play.tap(265, 100);
		while (!game.m_Eng.isStopAllSlots())
			Play.idle(0.05);
		// The cards are replaced only after the reels have stopped and this short wait has passed.
		// The 0.4 second wait after the loop then lets the compare run on them.
		Play.idle(0.2);
		for (int row = 0; row < 3; row++)
			game.m_Eng.m_nArrCards[row] = cards[row].clone();
		Play.idle(0.4);
	}

	/** Waits until the results have been shown and paid. */
	static void waitForResults(SummerGameLayer game) {
		// The do-while idles at least once, so the clock moves half a second even when every flag
		// is already clear.
		do
			Play.idle(0.5);
		while (game.m_Eng.m_bStartSlot || game.m_nMatchedPairCount > 0 || game.m_nIncreasingCoin > 0);
	}

	@Test
	public void linesAndBetStayInTheirBoundsAndAreRefusedWhileSpinning() {
		// 89,18 raises the lines and 204,18 raises the bet. Tapping each more often than it has
		// steps shows that both stop at their top.
		SummerGlobal.g_nUpgradedBetLevel = 2;
		for (int i = 0; i < 6; i++)
			Play.tap(89, 18);
		for (int i = 0; i < 9; i++)
			Play.tap(204, 18);
		assertEquals("5", game.m_lblLines.getString());
		assertEquals("250", game.m_lblBetUnit.getString());	// index 6 = 5 defaults + level 2 - 1
		// Total bet is lines times bet unit: 5 × 250 = 1250.
		assertEquals("1250", game.m_lblTotalBet.getString());

		// Taps on lines down (34,18) and bet down (117,18) right after Go must leave both values
		// as staked.
		Play.tap(265, 100);
		Play.tap(34, 18);
		Play.tap(117, 18);
		assertEquals(5, game.m_Eng.m_nRuleLineCount);
		assertEquals(6, game.m_Eng.m_nBetIndex);
		waitForResults(game);
		// Six taps on each down button go past the bottom, so both stop at 1 and the total is 1 ×
		// 1.
		for (int i = 0; i < 6; i++) {
			Play.tap(34, 18);
			Play.tap(117, 18);
		}
		assertEquals("1", game.m_lblLines.getString());
		assertEquals("1", game.m_lblBetUnit.getString());
		assertEquals("1", game.m_lblTotalBet.getString());
	}

	@Test
	public void betIsRefusedWhileAWinIsShownSoTheWinIsPaidAtTheStakedBet() {
		int coins = SummerGlobal.g_nCoin;
		spin(game, new int[][] {{1, 4, 7}, {4, 4, 4}, {1, 4, 7}});	// pay line 0: all same, index 3
		// A matched pair count above zero means the win is still being shown when the bet taps
		// come.
		assertTrue(game.m_nMatchedPairCount > 0);
		for (int i = 0; i < 4; i++)
			Play.tap(204, 18);
		assertEquals(0, game.m_Eng.m_nBetIndex);
		assertEquals("1", game.m_lblBetUnit.getString());
		waitForResults(game);
		// The stake is 1, and this line's index-3 win pays 100 at bet 1, so the balance ends 99
		// above the start.
		assertEquals(coins - 1 + 100, SummerGlobal.g_nCoin);
	}

	@Test
	public void spinTakesTheStakeStopsTheReelsOneByOneAndPaysAWinningLine() {
		SummerGlobal.g_nUpgradedExtraCoinLevel = 2;
		Play.tap(204, 18);	// bet 5
		int coins = SummerGlobal.g_nCoin;
		Play.tap(265, 100);
		// The stake is taken as soon as Go is tapped, before any reel stops.
		assertEquals(coins - 5, SummerGlobal.g_nCoin);
		// The reels stop from left to right: while reel 0 runs, reels 1 and 2 run too, and after
		// reel 1 stops, reel 2 is still running.
		while (game.m_Eng.m_bSloting[0])
			Play.idle(0.05);
		assertTrue(game.m_Eng.m_bSloting[1] && game.m_Eng.m_bSloting[2]);
		while (game.m_Eng.m_bSloting[1])
			Play.idle(0.05);
		assertTrue(game.m_Eng.m_bSloting[2]);
		while (game.m_Eng.m_bSloting[2])
			Play.idle(0.05);
		Play.idle(0.2);
		game.m_Eng.m_nArrCards[1] = new int[] {4, 4, 4};	// pay line 0: all same, index 3
		Play.idle(0.4);
		// The saved balance still holds the value after the stake, so the win is not saved while
		// it is still being shown.
		assertEquals(coins - 5, SummerGlobal.getSharedPrefers(SummerGlobal.COIN_LABEL, 0));
		Play.idle(1.6);
		assertEquals(1, Play.find(game, SummerSuccessEffectLayer.class).size());
		waitForResults(game);
		// Bet 5 × 100 for index 3 plus 2 × 25 from extra coin level 2: 550 added to the balance
		// after the stake of 5.
		assertEquals(coins - 5 + 5 * 100 + 2 * 25, SummerGlobal.g_nCoin);
		assertEquals(String.valueOf(SummerGlobal.g_nCoin), game.m_lblCoins.getString());
	}

	@Test
	public void allSameOrAllDifferentHighCardsAddABuddyAndAPairDoesNot() {
		// Both counts are cleared so that only the buddies this test earns are counted.
		SummerGlobal.g_nStrikeCount = 0;
		SummerGlobal.g_nWitchCount = 0;
		// 13, 14, 15 are all different high cards and add one knight strike. The later 22, 22, 23
		// is a pair and adds no witch.
		spin(game, new int[][] {{1, 4, 7}, {13, 14, 15}, {1, 4, 7}});
		waitForResults(game);
		assertEquals(1, SummerGlobal.g_nStrikeCount);
		assertEquals("1", game.m_lblStrikeCount.getString());
		spin(game, new int[][] {{1, 4, 7}, {22, 22, 23}, {1, 4, 7}});
		waitForResults(game);
		assertEquals(0, SummerGlobal.g_nWitchCount);
	}

	@Test
	public void tooFewCoinsShowNeedMoreCoinsAndTakeNothing() {
		// With no coins, Go takes nothing, starts no reel and shows an alert.
		SummerGlobal.g_nCoin = 0;
		Play.tap(265, 100);
		assertEquals(0, SummerGlobal.g_nCoin);
		assertFalse(game.m_Eng.m_bSloting[0]);
		assertEquals("Need more coins", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void freeCoinClockPaysAtZeroRestartsAndResumesAfterLeaving() {
		// The test leaves to the title so that the time level and the saved clock take effect on
		// the next entry.
		Play.tap(50, 110);	// back to the title to enter with a faster clock
		SummerGlobal.g_nUpgradedTimeLevel = 1;
		// With 0 saved, the clock starts from its full value, which is 28 at time level 1.
		SummerGlobal.saveSharedPrefers(SummerGlobal.BONUS_TIME_SAVE_LABEL, 0);
		Play.tap(160, 280);
		game = SummerGameLayer.sharedInstance();
		assertEquals(28, game.m_nBonusTime);
		int coins = SummerGlobal.g_nCoin;
		// Once the clock reaches 1, within 1.5 seconds it must have paid 100 coins and restarted
		// at 28.
		while (game.m_nBonusTime > 1)
			Play.idle(0.1);
		Play.idle(1.5);
		assertEquals(28, game.m_nBonusTime);
		assertEquals(coins + 100, SummerGlobal.g_nCoin);
		// Three more seconds move the clock off its start value, so the check after leaving and
		// re-entering shows that the remaining time is kept, not reset.
		Play.idle(3);
		int left = game.m_nBonusTime;
		Play.tap(50, 110);
		Play.tap(160, 280);
		assertEquals(left, SummerGameLayer.sharedInstance().m_nBonusTime);
	}

	@Test
	public void coinsAreCreditedAFewATickAndEndOnTheExactAmount() {
		int coins = SummerGlobal.g_nCoin;
		// 997 coins are queued. The first animCoinLabel call moves only 1 onto the balance, and
		// the calls repeat until the queue is empty. The total must end exactly 997 higher.
		game.increaseCoin(997);
		game.animCoinLabel();
		assertEquals(coins + 1, SummerGlobal.g_nCoin);
		while (game.m_nIncreasingCoin > 0)
			game.animCoinLabel();
		assertEquals(coins + 997, SummerGlobal.g_nCoin);
	}

	@Test
	public void payTableOpensOnceAndClosesAndPrizesAndExitWaitForTheSpin() {
		Play.tap(40, 465);
		// A second tap on the pay table button must not stack a second layer.
		Play.tap(40, 465);
		assertEquals(1, Play.find(game, SummerPayTableLayer.class).size());
		Play.tap(50, 450);
		assertEquals(0, Play.find(game, SummerPayTableLayer.class).size());

		Play.tap(265, 100);
		// During a spin, the prizes tap (280,462) and the exit tap (50,110) are ignored. Once the
		// results are paid, the prizes tap opens that screen.
		Play.tap(280, 462);
		Play.tap(50, 110);
		assertTrue(Play.screen() == game);
		waitForResults(game);
		Play.tap(280, 462);
		assertTrue(Play.screen() instanceof SummerPrizesLayer);
	}

	@Test
	public void everyFifteenthComparedSpinAsksForInterstitials() {
		// The Chartboost count is read as a baseline because entering the game may already have
		// logged that message.
		int chartboost = Play.logged("Chartboost", "showInterstitial");
		// With the counter starting at 13, the first compared spin shows no interstitial, and the
		// second shows one from both AppLovin and Chartboost.
		game.m_nAdsCount = 13;
		spin(game, LOSING);
		assertEquals(0, Play.logged("AppLovin", "show interstitial"));
		waitForResults(game);
		spin(game, LOSING);
		assertEquals(1, Play.logged("AppLovin", "show interstitial"));
		assertEquals(chartboost + 1, Play.logged("Chartboost", "showInterstitial"));
	}
}
