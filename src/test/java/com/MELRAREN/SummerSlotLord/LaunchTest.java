/*
 * Launches from the launcher entry and checks the startup order. The logo screen shows first, with
 * 5000 coins when nothing is saved, and is still shown at 2.5 s. By 3.5 s the title has replaced
 * it, with the background music looping.
 */
package com.MELRAREN.SummerSlotLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void logoRunsFirstThenTheTitleScreenWithItsMusicAndTheSavedCoins() {
		Play.launch();
		assertTrue(Play.screen() instanceof SummerLogo);
		assertEquals(5000, SummerGlobal.g_nCoin);

		Play.idle(2.5);
		assertTrue(Play.screen() instanceof SummerLogo);
		Play.idle(1);
		assertTrue(Play.screen() instanceof SummerTitleLayer);
		assertEquals(R.raw.bgm, SoundEngine.sharedEngine().getSound());
		assertTrue(SoundEngine.sharedEngine().isLooping());
	}
}
