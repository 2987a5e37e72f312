package org.cocos2d.types;

/** Stand-in for the cocos2d-android engine: a size. */
public class CGSize {
	public float width, height;

	public static CGSize make(float w, float h) {
		CGSize s = new CGSize();
		s.width = w;
		s.height = h;
		return s;
	}
}
