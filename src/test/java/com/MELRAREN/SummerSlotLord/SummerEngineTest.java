/*
 * Unit tests of SummerEngine.CompareCards without Robolectric, on grids set directly. Each result
 * gives the line index, the pay index, and whether the cards were all the same or all different. A
 * new static game layer and a new engine are set before each test.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Rules of CompareCards: which pay lines win, and with what. */
public class SummerEngineTest {
	SummerEngine engine;

	@Before
	public void setUp() {
		SummerGameLayer.m_instance = new SummerGameLayer();
		engine = new SummerEngine();
	}

	/** Compares one line (the middle row) holding the given cards. */
	private GAMERESULT_ compare(int a, int b, int c) {
		// Rows 0 and 2 hold 1, 4, 7, so only the middle row decides. The result list is cleared
		// because CompareCards adds to it, as the second call in the line test shows.
		engine.m_nArrCards = new int[][] {{1, 4, 7}, {a, b, c}, {1, 4, 7}};
		engine.m_vecGameResult.clear();
		engine.CompareCards();
		return engine.m_vecGameResult.isEmpty() ? null : engine.m_vecGameResult.get(0);
	}

	@Test
	public void threeSameCardsPayTheirSameIndexUnlessTheyAreNotTheFirstOfTheirGroup() {
		GAMERESULT_ r = compare(7, 7, 7);
		// 7, 7, 7 pays index 5 as three of a kind, while 8, 8, 8 pays nothing.
		assertEquals(5, r.nComparePairIndex);
		assertTrue(r.bSameCard);
		assertEquals(null, compare(8, 8, 8));
	}

	@Test
	public void threeOfOnePairPayTheMixedIndexAndTellAllDifferentFromARepeat() {
		GAMERESULT_ r = compare(10, 11, 12);
		// 10, 11, 12 pays index 8 with bDifferentAll set. 10, 10, 12 pays the same index with the
		// flag clear.
		assertEquals(8, r.nComparePairIndex);
		assertFalse(r.bSameCard);
		assertTrue(r.bDifferentAll);
		r = compare(10, 10, 12);
		assertEquals(8, r.nComparePairIndex);
		assertFalse(r.bDifferentAll);
	}

	@Test
	public void wildCardsZeroAndTwentyFiveStandForAnyCard() {
		// 0 and 25 both stand for any card. 0, 25, 0 gives index 0, and 25, 5, 0 takes the index 4
		// of card 5.
		assertEquals(0, compare(0, 25, 0).nComparePairIndex);
		assertEquals(4, compare(25, 5, 0).nComparePairIndex);
	}

	@Test
	public void aLineOfTwoPairsBreaksAndPaysNothing() {
		// Cards from different pairs break the line, even alongside a wild 0.
		assertEquals(null, compare(1, 4, 1));
		assertEquals(null, compare(0, 1, 4));
	}

	@Test
	public void eachActiveLineIsComparedAndReportedWithItsIndex() {
		// line 1 (bottom row) and both diagonals hold pair 5; with 4 lines, only line 3 (top left
		// to bottom right, as it is drawn) of the two diagonals is compared
		engine.m_nArrCards = new int[][] {{16, 4, 18}, {7, 17, 10}, {16, 18, 17}};
		engine.m_nRuleLineCount = 4;
		engine.CompareCards();
		assertEquals(2, engine.m_vecGameResult.size());
		assertEquals(1, engine.m_vecGameResult.get(0).nRuleLineIndex);
		assertTrue(engine.m_vecGameResult.get(0).bDifferentAll);
		assertEquals(3, engine.m_vecGameResult.get(1).nRuleLineIndex);
		assertEquals(12, engine.m_vecGameResult.get(1).nComparePairIndex);
		assertFalse(engine.m_vecGameResult.get(1).bDifferentAll);

		engine.m_vecGameResult.clear();
		engine.m_nRuleLineCount = 3;
		engine.CompareCards();
		assertEquals(1, engine.m_vecGameResult.size());
	}

	@Test
	public void aNonPayingLineOfThreeSameCardsLetsTheLaterLinesBeCompared() {
		engine.m_nArrCards = new int[][] {{1, 4, 7}, {20, 20, 20}, {10, 11, 12}};
		engine.m_nRuleLineCount = 5;
		engine.CompareCards();
		assertEquals(1, engine.m_vecGameResult.size());
		assertEquals(1, engine.m_vecGameResult.get(0).nRuleLineIndex);
		assertEquals(8, engine.m_vecGameResult.get(0).nComparePairIndex);
	}
}
