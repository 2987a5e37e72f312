/*
 * Keeps the slot grid and spins it. ProcessSlot, called repeatedly, scrolls each moving column and
 * feeds random cards in at row 0 once the scroll passes m_fBetweenY; isStopAllSlots reports when
 * no column is still set spinning. CompareCards then scores each of the first m_nRuleLineCount
 * rule lines and appends the wins to m_vecGameResult.
 */
package com.MELRAREN.SummerSlotLord;

import java.util.Vector;

import org.cocos2d.utils.javolution.MathLib;

public class SummerEngine {
	
	/**
	 * Indexed [row][column]; each shift drops the last row and puts a new card in row 0.
	 */
	public int [][] m_nArrCards;
	int [] m_nPreparingCards = new int[SummerGlobal.COL_];	// next card to enter each column

	float m_fBetweenY;
	float [] m_fMovingY = new float[SummerGlobal.COL_];	// 0 when stopped
	
	int m_nRuleLineCount;
	int m_nBetIndex;
	boolean [] m_bSloting = new boolean[SummerGlobal.COL_];
	boolean m_bStartSlot = false;

	Vector<GAMERESULT_> m_vecGameResult = new Vector<GAMERESULT_>();

	public SummerEngine() {
		for (int i = 0; i < SummerGlobal.COL_; ++i) {
			InitCardStartPosY(i);
			m_bSloting[i] = false;
		}
		
		m_nArrCards = new int[SummerGlobal.ROW_][];
		for (int row = 0; row < SummerGlobal.ROW_; ++row) {
			m_nArrCards[row] = new int[SummerGlobal.COL_];
			for (int col = 0; col < SummerGlobal.COL_; ++col) {
				m_nArrCards[row][col] = MathLib.random(0, SummerGlobal.CARD_COUNT - 2); 
			}
		}
		
		for (int i = 0; i < SummerGlobal.COL_; ++i) {
			m_nPreparingCards[i] = MathLib.random(0, SummerGlobal.CARD_COUNT - 2); 
		}
		
		m_nRuleLineCount = 1;
		m_nBetIndex = 0;
	}

	void SetCardBetweenY(float fBetweenY) {
		m_fBetweenY = fBetweenY;
	}
	
	void InitCardStartPosY(int nColIndex) {
		m_fMovingY[nColIndex] = 0;
	}

	void ProcessSlot() {
		for (int nColIndex = 0; nColIndex < SummerGlobal.COL_; ++nColIndex) {
			// A column keeps moving while m_bSloting is set. Once the flag is cleared, the
			// non-zero offset lets it finish its current step, so it always stops at offset 0,
			// aligned to a row.
			if (m_fMovingY[nColIndex] != 0 || m_bSloting[nColIndex]) {
				m_fMovingY[nColIndex] += SummerGlobal.iDevPixelY(30);
				
				if ( m_fMovingY[nColIndex] >= m_fBetweenY ) {
					// shift the column's cards down by one row
					for (int row = SummerGlobal.ROW_ - 2; row >= 0; --row) {
						// Copying from the bottom up keeps each row's value until it has moved;
						// with three rows, row 2 takes row 1, then row 1 takes row 0.
						m_nArrCards[row + 1][nColIndex] = m_nArrCards[row][nColIndex];
					}
					 
					int nCardType = MathLib.random(0, SummerGlobal.CARD_COUNT - 2);
					
					// with Knight Strike in use, card types 13-15 become card 25
					if ( SummerGameLayer.sharedInstance().m_bUsedKnightStrike ) {
						if ( nCardType == 13 || nCardType == 14 || nCardType == 15 )
							nCardType = 25;
					}
					    
					m_nArrCards[0][nColIndex] = m_nPreparingCards[nColIndex];
					m_nPreparingCards[nColIndex] = nCardType;
					
					InitCardStartPosY(nColIndex);
				}
			}
		}
	}
	
	/**
	 * True only when no column has m_bSloting set, even if some still finish a step in
	 * ProcessSlot.
	 */
	boolean isStopAllSlots() {
		boolean bIsStop = true;
		for (int i = 0; i < SummerGlobal.COL_; ++i) {
			bIsStop &= !m_bSloting[i];
		}
		
		return bIsStop;	
	}
	
	/**
	 * A rule line scores only if every non-wild card (anything but 0 and 25) falls in the same
	 * group of three, group (type-1)/3. One mismatch breaks the column loop and no result is
	 * added.
	 */
	void CompareCards() {
		m_bStartSlot = false;
		
		for (int rule = 0; rule < m_nRuleLineCount; ++rule) {
			// check rule line
			// is same Cards, difference cards, reward
			boolean bSameCards = true;
			
			int nComparePairIndex = -1;
			int nPreviousCardType = -1;
			
			int [] nCardTypes = new int[SummerGlobal.COL_];
			int nCardTypeCount = 0; 
			for (int col = 0; col < SummerGlobal.COL_; ++col) {
				int nCardType = m_nArrCards[SummerGlobal.g_nArrRules[rule][col][0]][SummerGlobal.g_nArrRules[rule][col][1]];
				if ( nCardType != 0 && nCardType != 25 ) {
					// reward cards (0 and 25) skip this check
					int nTmpComparePairIndex = (nCardType-1)/3;
					if (nComparePairIndex == -1)
						nComparePairIndex = nTmpComparePairIndex;
					else
						if (nComparePairIndex != nTmpComparePairIndex)
							break;	// not equal
				}
				
				if (nPreviousCardType != -1)	{
					if (nPreviousCardType != nCardType)
						bSameCards = false;
				}
				
				nCardTypes[nCardTypeCount++] = nCardType;
				
				nPreviousCardType = nCardType;
			}
			
			if (nCardTypeCount == SummerGlobal.COL_) {
				// add compared result
				GAMERESULT_ GameResult = new GAMERESULT_();
				GameResult.bSameCard = false;
				GameResult.bDifferentAll = true;
								
				int nRealPairIndex;
				// Index is 0 for all-wild lines, group*2+1 when all cards are equal, and group*2+2
				// otherwise; for example 4,4,4 gives 3, and 4,5,6 or 4,0,6 give 4.
				if (nComparePairIndex == -1) {
					nRealPairIndex = 0;
				}
				else {
					if (!bSameCards) {
						nRealPairIndex = nComparePairIndex * 2 + 2;	// mean 3 side pair
						
						for (int i = 0; i < SummerGlobal.COL_; ++i)
						for (int j = 0; j < SummerGlobal.COL_; ++j) {
							// bDifferentAll is cleared if any two columns hold equal types, as in
							// 4,0,4; the break leaves only the inner loop.
							if (i != j && nCardTypes[i] == nCardTypes[j]) {
								GameResult.bDifferentAll = false;
								break;
							}
						}	
					}
					else {
						// not to scatter
						if ( nPreviousCardType == 2 || nPreviousCardType == 3 || nPreviousCardType == 5 || nPreviousCardType == 6 ||	
								nPreviousCardType == 8 || nPreviousCardType == 9 || nPreviousCardType == 11 || nPreviousCardType == 12 ||	
								nPreviousCardType == 14 || nPreviousCardType == 15 || nPreviousCardType == 17 || nPreviousCardType == 18 ||	
								nPreviousCardType == 20 || nPreviousCardType == 21 || nPreviousCardType == 23 || nPreviousCardType == 24 )
							continue;
						
						// Equal lines reach here only for the first type of a group (1, 4, 7 and
						// so on up to 22); equal second or third types were skipped above and add
						// no result.
						nRealPairIndex = nComparePairIndex * 2 + 1;	// mean 3 side same
						
						GameResult.bSameCard = true;
					}
				}
				
				GameResult.nComparePairIndex = nRealPairIndex;
				GameResult.nRuleLineIndex = rule;
				m_vecGameResult.add(GameResult);
			}
		}

		SummerGameLayer.sharedInstance().m_bCardComparing = false;
	}
}
