/*
 * Checks what the activity lifecycle does to saved progress, sound and the cocos2d director. Tests
 * change the globals, drive the Robolectric controller through pause, stop, restart, resume and
 * destroy, then relaunch to see what was saved and reloaded.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupMenu;

import java.util.Arrays;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void pauseSavesProgressAndTheNextLaunchLoadsIt() {
		ActivityController<SummerActivity> controller = Play.toTitle();
		SummerGlobal.g_nCoin = 1234;
		SummerGlobal.g_nWitchCount = 2;
		SummerGlobal.g_nStrikeCount = 7;
		SummerGlobal.g_nUpgradedBetLevel = 3;
		SummerGlobal.g_bUnlockedPrizes[3] = true;
		SummerGlobal.g_bUnlockedPrizes[71] = true;
		controller.pause().stop().destroy();
		// Destroying the activity must save the globals. Prizes are saved as one comma-separated
		// string of booleans, so index 3 is the fourth value.
		assertTrue(SummerGlobal.getSharedPrefers(SummerGlobal.UNLOCKED_PRIZES_LABEL, "").startsWith("false,false,false,true,false,"));

		// The globals are cleared before relaunching, which shows that the values come back from
		// the saved settings and not from memory.
		SummerGlobal.g_nCoin = SummerGlobal.g_nWitchCount = SummerGlobal.g_nStrikeCount = SummerGlobal.g_nUpgradedBetLevel = 0;
		Arrays.fill(SummerGlobal.g_bUnlockedPrizes, false);
		Play.launch();
		assertEquals(1234, SummerGlobal.g_nCoin);
		assertEquals(2, SummerGlobal.g_nWitchCount);
		assertEquals(7, SummerGlobal.g_nStrikeCount);
		assertEquals(3, SummerGlobal.g_nUpgradedBetLevel);
		assertTrue(SummerGlobal.g_bUnlockedPrizes[3] && SummerGlobal.g_bUnlockedPrizes[71]);
		assertFalse(SummerGlobal.g_bUnlockedPrizes[4]);
	}

	@Test
	public void musicAndSoundSavedOffStayOffInANewProcess() {
		Play.launch();
		SummerGlobal.saveSharedPrefers(SummerGlobal.BGM_KEY, false);
		SummerGlobal.saveSharedPrefers(SummerGlobal.EFFECT_KEY, false);
		// Both volumes are forced to 1 after saving them as off, so the relaunch must read the
		// saved settings to bring them back to 0.
		SoundEngine.sharedEngine().setSoundVolume(1.0f);
		SoundEngine.sharedEngine().setEffectsVolume(1.0f);
		Play.launch();
		assertEquals(0.0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		assertEquals(0.0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
	}

	@Test
	public void loadSettingsWithNothingSavedGivesTheDefaults() {
		Play.launch();
		// Setting non-default values first shows that loadSettings overwrites them with the
		// defaults when nothing is saved.
		SummerGlobal.g_nNinjaCount = SummerGlobal.g_nUpgradedTimeLevel = 4;
		SummerGlobal.g_bUnlockedPrizes[9] = true;
		SummerGlobal.loadSettings();
		assertEquals(5000, SummerGlobal.g_nCoin);
		assertEquals(0, SummerGlobal.g_nNinjaCount);
		assertEquals(0, SummerGlobal.g_nUpgradedTimeLevel);
		assertFalse(SummerGlobal.g_bUnlockedPrizes[9]);
	}

	@Test
	public void pauseStopsSoundAndFramesResumeGoesOnAndDestroyEnds() {
		ActivityController<SummerActivity> controller = Play.toTitle();
		// The title's second sprite in render order; its rotation shows whether frames are still
		// running.
		CCSprite sunburst = Play.find(Play.screen(), CCSprite.class).get(1);
		controller.pause().stop();
		assertTrue(SoundEngine.sharedEngine().isPaused());
		float angle = sunburst.getRotation();
		// While the activity is paused, a second of clock leaves the rotation unchanged.
		Play.idle(1);
		assertEquals(angle, sunburst.getRotation(), 0);

		controller.restart().resume();
		assertFalse(SoundEngine.sharedEngine().isPaused());
		Play.idle(0.5);
		assertTrue(Play.screen() instanceof SummerTitleLayer);
		assertTrue(sunburst.getRotation() != angle);

		// Destroy must unload every sound and leave the director with no running scene.
		controller.pause().stop().destroy();
		assertTrue(SoundEngine.sharedEngine().getLoadedSounds().isEmpty());
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}

	@Test
	public void theOptionsMenuInflatesItsMenu() {
		SummerActivity activity = Play.launch().get();
		// The PopupMenu is only a way to get a Menu for the activity to inflate into.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, null).getMenu()));
	}
}
