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

	@Test
	public void soundToggleShowsFlipsAndSavesTheEffectSetting() {
		Play.tap(160, 189);
		assertEquals(1, toggle(0).selectedIndex());
		Play.tap(160, 330);
		assertEquals(0, toggle(0).selectedIndex());
		assertFalse(SummerGlobal.getSharedPrefers(SummerGlobal.EFFECT_KEY, true));
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		Play.tap(160, 330);
		assertTrue(SummerGlobal.getSharedPrefers(SummerGlobal.EFFECT_KEY, false));
		assertEquals(1f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
	}

	@Test
	public void musicToggleShowsFlipsAndSavesTheMusicSetting() {
		Play.tap(160, 189);
		assertEquals(1, toggle(1).selectedIndex());
		Play.tap(160, 280);
		assertEquals(0, toggle(1).selectedIndex());
		assertFalse(SummerGlobal.getSharedPrefers(SummerGlobal.BGM_KEY, true));
		assertEquals(0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		Play.tap(160, 280);
		assertTrue(SummerGlobal.getSharedPrefers(SummerGlobal.BGM_KEY, false));
		assertEquals(1f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
	}

	@Test
	public void savedTogglesShowAgainAfterLeavingAndReentering() {
		Play.tap(160, 189);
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
		int before = Play.logged("Chartboost", "showInterstitial");
		Play.tap(30, 450);
		assertTrue(Play.screen() instanceof SummerTitleLayer);
		assertEquals(before + 1, Play.logged("Chartboost", "showInterstitial"));
	}
}
