package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

import java.util.ArrayList;

/**
 * Stand-in for the cocos2d-android engine's GL view. Nothing is drawn; touches go to the running
 * scene: a menu item claims a touch that goes down inside it, any other touch goes to the layers
 * that have touch enabled.
 */
public class CCGLSurfaceView extends View {
	private CCMenuItem claimed;
	private boolean toLayers;

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null)
			return false;
		float x = event.getX(), y = CCDirector.sharedDirector().winSize().height - event.getY();
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		collect(scene, nodes);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			claimed = null;
			for (CCNode n : nodes)
				if (n instanceof CCMenuItem && n.getParent() instanceof CCMenu && contains(n, x, y))
					claimed = (CCMenuItem) n;	// the last one found is the front-most
			toLayers = claimed == null;
		}
		if (claimed != null) {
			if (action == MotionEvent.ACTION_UP && claimed.isRunning() && contains(claimed, x, y))
				claimed.activate();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				claimed = null;
		} else if (toLayers) {
			for (CCNode n : nodes) {
				if (!(n instanceof CCLayer) || !((CCLayer) n).isTouchEnabled())
					continue;
				CCLayer layer = (CCLayer) n;
				if (action == MotionEvent.ACTION_DOWN)
					layer.ccTouchesBegan(event);
				else if (action == MotionEvent.ACTION_MOVE)
					layer.ccTouchesMoved(event);
				else if (action == MotionEvent.ACTION_UP)
					layer.ccTouchesEnded(event);
			}
		}
		return true;
	}

	/** The running, visible nodes in the order the renderer visits them. */
	private static void collect(CCNode node, ArrayList<CCNode> out) {
		if (!node.isRunning() || !node.getVisible())
			return;
		out.add(node);
		for (CCNode child : new ArrayList<CCNode>(node.getChildren()))
			collect(child, out);
	}

	private static boolean contains(CCNode item, float x, float y) {
		float left = 0, bottom = 0;
		for (CCNode n = item; n != null; n = n.getParent()) {
			left += n.getPosition().x;
			bottom += n.getPosition().y;
		}
		float w = item.getContentSize().width * item.getScaleX();
		float h = item.getContentSize().height * item.getScaleY();
		left -= item.getAnchorPoint().x * w;
		bottom -= item.getAnchorPoint().y * h;
		return x >= left && x <= left + w && y >= bottom && y <= bottom + h;
	}
}
