/*
 * Each node here keeps its own timers and actions, and the director ticks them; the engine keeps
 * them in its shared scheduler and action manager instead.
 */
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine's CCNode: a tree of nodes kept by z, then by order of
 * adding, with timers and actions that tick while the node runs. Nothing is drawn.
 */
public class CCNode {
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<Timer> timers = new ArrayList<Timer>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private int zOrder, tag = -1;
	private boolean running, visible = true;
	private CGPoint position = CGPoint.zero();
	protected CGPoint anchorPoint = CGPoint.zero();
	protected CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1, rotation;

	private static class Timer {
		final String selector;
		final float interval;
		float elapsed;

		Timer(String selector, float interval) {
			this.selector = selector;
			this.interval = interval;
		}
	}

	/** Calls target.selector(arg), the method taking one parameter of the given type. */
	public static void invoke(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public CCNode addChild(CCNode node) {
		return addChild(node, 0);
	}

	public CCNode addChild(CCNode node, int z) {
		return addChild(node, z, node.getTag());
	}

	public CCNode addChild(CCNode node, int z, int tag) {
		node.zOrder = z;
		node.tag = tag;
		node.parent = this;
		insert(node);
		if (running)
			node.onEnter();
		return this;
	}

	private void insert(CCNode node) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > node.zOrder)
			i--;
		children.add(i, node);
	}

	public void reorderChild(CCNode node, int z) {
		if (children.remove(node)) {
			node.zOrder = z;
			insert(node);
		}
	}

	public void removeChild(CCNode node, boolean cleanup) {
		if (!children.remove(node))
			return;
		if (node.running)
			node.onExit();
		if (cleanup)
			node.cleanup();
		node.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	/** Stops the actions and timers of this node and of its children. */
	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children)
			child.cleanup();
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	public void draw(GL10 gl) {
	}

	/**
	 * Unlike the engine's visit, no matrix is pushed and no transform is applied; the order of
	 * children below z 0, then draw, then the rest matches it.
	 */
	public void visit(GL10 gl) {
		if (!visible)
			return;
		int i = 0;
		ArrayList<CCNode> list = new ArrayList<CCNode>(children);
		for (; i < list.size() && list.get(i).zOrder < 0; i++)
			list.get(i).visit(gl);
		draw(gl);
		for (; i < list.size(); i++)
			list.get(i).visit(gl);
	}

	public void schedule(String selector, float interval) {
		unschedule(selector);
		timers.add(new Timer(selector, interval));
	}

	public void unschedule(String selector) {
		for (Timer t : new ArrayList<Timer>(timers))
			if (t.selector.equals(selector))
				timers.remove(t);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public CCAction runAction(CCAction action) {
		actions.remove(action);
		action.start(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** One frame of the director: the timers and actions of this node move on by dt seconds. */
	public void tick(float dt) {
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (!timers.contains(t))
				continue;
			t.elapsed += dt;
			if (t.elapsed >= t.interval) {
				float passed = t.elapsed;
				t.elapsed = 0;
				invoke(this, t.selector, float.class, passed);
			}
		}
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(a))
				continue;
			a.step(dt);
			if (a.isDone())
				actions.remove(a);
		}
	}

	public void setPosition(CGPoint pt) {
		setPosition(pt.x, pt.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float angle) {
		rotation = angle;
	}

	public float getRotation() {
		return rotation;
	}

	public void setAnchorPoint(CGPoint pt) {
		anchorPoint = CGPoint.ccp(pt.x, pt.y);
	}

	public CGPoint getAnchorPoint() {
		return anchorPoint;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}
}
