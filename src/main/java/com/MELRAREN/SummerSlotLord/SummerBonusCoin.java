/*
 * Coin sprite thrown with a starting velocity. initWithVel records it and schedules onTime 30
 * times a second, which moves the coin and removes it once it falls below y 0.
 */
package com.MELRAREN.SummerSlotLord;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class SummerBonusCoin extends CCSprite {
	CGPoint m_ptVel;
	int m_nDirectionSymbol;

	public void initWithVel( CGPoint pt )
	{
		m_ptVel = pt;
		if ( m_ptVel.x < 0 )
			m_nDirectionSymbol = -1;
		else if ( m_ptVel.x == 0 )
			m_nDirectionSymbol = 0;
		else
			m_nDirectionSymbol = 1;
			
		schedule("onTime", 1.0f/30.0f);
	}
	
	public void onTime(float dt)
	{
		// Each tick, gravity cuts y speed by 2.8 scaled pixels while x speed grows by 0.3 in its
		// starting direction; a zero x speed stays zero.
		m_ptVel = CGPoint.ccp(m_ptVel.x + SummerGlobal.iDevPixelX(0.3f) * m_nDirectionSymbol, 
				m_ptVel.y - SummerGlobal.iDevPixelY(2.8f)) ;
		setPosition( CGPoint.ccpAdd(getPosition(), m_ptVel) );
		
		if ( getPosition().y < 0 )
		{
			unschedule("onTime");
			removeFromParentAndCleanup( true );
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
