/*
 * Layer that scales plain CCSprite children by SummerGlobal.scaleX and scaleY as they are added;
 * the exact class check leaves sprite subclasses and other nodes unscaled.
 */
package com.MELRAREN.SummerSlotLord;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class SummerBaseLayer extends CCLayer {
	public CCNode addChild(CCNode node) {
		return addChild(node, 0);
	}
	
	public CCNode addChild(CCNode node, int z)
	{
		if ( node.getClass() == CCSprite.class ) {
			node.setScaleX( SummerGlobal.scaleX );
			node.setScaleY( SummerGlobal.scaleY );
		}
		
		return super.addChild( node, z );
	}
}
