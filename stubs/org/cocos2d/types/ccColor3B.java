package org.cocos2d.types;

/** Stand-in for the cocos2d-android engine: an RGB colour. */
public class ccColor3B {
	public static final ccColor3B ccYELLOW = new ccColor3B(255, 255, 0);
	public static final ccColor3B ccGREEN = new ccColor3B(0, 255, 0);
	public static final ccColor3B ccBLACK = new ccColor3B(0, 0, 0);

	public final int r, g, b;

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
