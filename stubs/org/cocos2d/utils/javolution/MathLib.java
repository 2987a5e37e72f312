package org.cocos2d.utils.javolution;

import java.util.Random;

/** Stand-in for the cocos2d-android engine's MathLib. */
public class MathLib {
	private static final Random RANDOM = new Random();

	/** A uniform int in [min, max], both ends included. */
	public static int random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
