package com.MELRAREN.SummerSlotLord;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Test helper: starts the game from the manifest's launcher entry, runs its clock and touches its screen. */
final class Play {
	static ActivityController<SummerActivity> launch() {
		CCDirector.sharedDirector().end();	// as the destroy of an earlier test's activity would
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(SummerActivity.class, intent).setup();
	}

	/** Launches and waits out the logo, so the title screen runs. */
	static ActivityController<SummerActivity> toTitle() {
		ActivityController<SummerActivity> controller = launch();
		idle(3.5);
		return controller;
	}

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The running scene's layer. */
	static CCNode screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** The nodes of a type under a node, in the order the renderer visits them. */
	static <T> List<T> find(CCNode node, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode child : node.getChildren())
			found.addAll(find(child, type));
		return found;
	}

	/** How often a tag has logged a message so far. */
	static int logged(String tag, String message) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				n++;
		return n;
	}

	/** A tap at a point of the 320 x 480 design space, then a short wait for the scene to change. */
	static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.1);
	}

	static void touch(int action, float x, float y) {
		CGPoint p = SummerGlobal.MyCCP(x, y);
		float height = CCDirector.sharedDirector().winSize().height;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, p.x, height - p.y, 0);
		ViewGroup content = CCDirector.sharedDirector().getActivity().findViewById(android.R.id.content);
		content.getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
	}
}
