package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine's director. From runWithScene on, a frame runs on the
 * main thread every animation interval until onPause or end: a scene passed to replaceScene takes
 * over, the running nodes' timers and actions tick, and the scene is visited. Nothing is drawn.
 */
public class CCDirector {
	private static final CCDirector INSTANCE = new CCDirector();
	private View view;
	private CCScene runningScene, nextScene;
	private Handler handler;
	private long intervalMillis = 16, lastFrame;
	private boolean active;
	private final Runnable frame = new Runnable() {
		public void run() {
			frame();
		}
	};

	public static CCDirector sharedDirector() {
		return INSTANCE;
	}

	public void attachInView(View view) {
		this.view = view;
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public CGSize winSize() {
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		return CGSize.make(dm.widthPixels, dm.heightPixels);
	}

	public void setDeviceOrientation(int orientation) {
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		intervalMillis = Math.max(1, Math.round(seconds * 1000));
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		end();
		takeOver(scene);
		start();
	}

	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public void onPause() {
		stop();
	}

	public void onResume() {
		if (runningScene != null && !active)
			start();
	}

	/** Stops the frames and lets the running scene exit, so that a new activity starts afresh. */
	public void end() {
		stop();
		nextScene = null;
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
			runningScene = null;
		}
	}

	private void takeOver(CCScene scene) {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = scene instanceof CCFadeTransition ? ((CCFadeTransition) scene).getScene() : scene;
		runningScene.onEnter();
	}

	private void start() {
		stop();
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		active = true;
		handler.postDelayed(frame, intervalMillis);
	}

	private void stop() {
		active = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	private void frame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (nextScene != null) {
			CCScene scene = nextScene;
			nextScene = null;
			takeOver(scene);
		}
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		collect(runningScene, nodes);
		for (CCNode node : nodes)
			if (node.isRunning())
				node.tick(dt);
		if (runningScene != null)
			runningScene.visit(null);
		if (active)
			handler.postDelayed(frame, intervalMillis);
	}

	private static void collect(CCNode node, ArrayList<CCNode> out) {
		out.add(node);
		for (CCNode child : node.getChildren())
			collect(child, out);
	}
}
