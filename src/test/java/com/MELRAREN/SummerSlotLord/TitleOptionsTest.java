/*
 * Checks the title buttons and the options screen. It covers which screen each tap opens, the
 * sound and music toggles and their saved settings, the pay table opened over the options, and the
 * interstitial requested when leaving them. Each test starts on the title.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleOptionsTest {
	@Before
	public void toTitle() {
		Play.toTitle();
	}

	private CCMenuItemToggle toggle(int index) {
		// Toggles on the current screen in render order: index 0 is sound and index 1 is music.
		return Play.find(Play.screen(), CCMenuItemToggle.class).get(index);
	}

	@Test
	public void titleButtonsOpenGamePrizesAndOptions() {
		Play.tap(160, 90);	// More Games is not in the menu
		assertTrue(Play.screen() instanceof SummerTitleLayer);
		Play.tap(160, 280);
		assertTrue(Play.screen() instanceof SummerGameLayer);
		Play.tap(50, 110);	// Exit
		assertTrue(Play.screen() instanceof SummerTitleLayer);
		Play.tap(160, 232);
		assertTrue(Play.screen() instanceof SummerPrizesLayer);
		Play.tap(35, 450);	// Back
		Play.tap(160, 189);
		assertTrue(Play.screen() instanceof SummerOptionsLayer);
	}

	/** Opens the options; the toggle shows the saved setting, and each tap flips, saves and applies it. */
	private void checkToggle(int index, float y, String key, boolean music) {
		Play.tap(160, 189);
		// With nothing changed, the toggle shows index 1, which is on.
		assertEquals(1, toggle(index).selectedIndex());
		Play.tap(160, y);
		assertEquals(0, toggle(index).selectedIndex());
		// The default passed is the opposite of the expected value, so the check passes only if
		// the setting was actually saved.
		assertFalse(SummerGlobal.getSharedPrefers(key, true));
		// Turning the toggle off sets the matching volume to 0 at once, and turning it on again
		// restores 1.
		assertEquals(0f, volume(music), 0);
		Play.tap(160, y);
		assertTrue(SummerGlobal.getSharedPrefers(key, false));
		assertEquals(1f, volume(music), 0);
	}

	private static float volume(boolean music) {
		SoundEngine engine = SoundEngine.sharedEngine();
		return music ? engine.getSoundsVolume() : engine.getEffectsVolume();
	}

	@Test
	public void soundToggleShowsFlipsAndSavesTheEffectSetting() {
		checkToggle(0, 330, SummerGlobal.EFFECT_KEY, false);
	}

	@Test
	public void musicToggleShowsFlipsAndSavesTheMusicSetting() {
		checkToggle(1, 280, SummerGlobal.BGM_KEY, true);
	}

	@Test
	public void savedTogglesShowAgainAfterLeavingAndReentering() {
		Play.tap(160, 189);
		// Only sound is turned off. After going back and re-entering, sound shows 0 and music
		// still shows 1.
		Play.tap(160, 330);
		Play.tap(30, 450);	// Back
		Play.tap(160, 189);
		assertEquals(0, toggle(0).selectedIndex());
		assertEquals(1, toggle(1).selectedIndex());
	}

	@Test
	public void payTableOpensOverTheOptionsAndItsBackClosesIt() {
		Play.tap(160, 189);
		Play.tap(160, 230);
		assertEquals(1, Play.find(Play.screen(), SummerPayTableLayer.class).size());
		Play.tap(50, 450);
		assertEquals(0, Play.find(Play.screen(), SummerPayTableLayer.class).size());
		assertTrue(Play.screen() instanceof SummerOptionsLayer);
	}

	@Test
	public void backReturnsToTheTitleAndAsksForAnInterstitial() {
		Play.tap(160, 189);
		// The Chartboost count is read as a baseline because earlier screens may have logged that
		// message already.
		int before = Play.logged("Chartboost", "showInterstitial");
		Play.tap(30, 450);
		assertTrue(Play.screen() instanceof SummerTitleLayer);
		assertEquals(before + 1, Play.logged("Chartboost", "showInterstitial"));
	}
}
