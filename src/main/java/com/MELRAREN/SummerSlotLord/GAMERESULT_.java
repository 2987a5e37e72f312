/*
 * Record of one scored rule line, appended by SummerEngine.CompareCards.
 */
package com.MELRAREN.SummerSlotLord;

class GAMERESULT_ {
	int nRuleLineIndex;
	int nComparePairIndex;
	boolean bSameCard;
	boolean bDifferentAll;
};
