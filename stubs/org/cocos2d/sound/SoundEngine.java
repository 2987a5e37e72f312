/*
 * Records preload, play, pause and volume calls in one shared instance for the getters to report;
 * no audio plays, and playEffect keeps nothing.
 */
package org.cocos2d.sound;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the cocos2d-android engine's sound engine: there is no audio device, so it keeps what it is told and plays nothing. */
public class SoundEngine {
	private static final SoundEngine INSTANCE = new SoundEngine();
	private final Set<Integer> loaded = new HashSet<Integer>();
	private int sound = -1;
	private boolean looping, paused;
	private float soundVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		return INSTANCE;
	}

	public void preloadSound(Context ctx, int id) {
		loaded.add(id);
	}

	public void playSound(Context ctx, int id, boolean loop) {
		loaded.add(id);
		sound = id;
		looping = loop;
		paused = false;
	}

	public void playEffect(Context ctx, int id) {
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public void pauseSound() {
		paused = true;
	}

	public void resumeSound() {
		paused = false;
	}

	public void realesAllSounds() {
		loaded.clear();
		sound = -1;
	}

	public int getSound() {
		return sound;
	}

	public boolean isLooping() {
		return looping;
	}

	public boolean isPaused() {
		return paused;
	}

	public float getSoundsVolume() {
		return soundVolume;
	}

	public float getEffectsVolume() {
		return effectsVolume;
	}

	public Set<Integer> getLoadedSounds() {
		return loaded;
	}
}
