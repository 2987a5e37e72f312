package org.cocos2d.opengl;

/** Stand-in for the cocos2d-android engine: a texture is only the name and pixel size of its image. */
public class CCTexture2D {
	private final String name;
	private final float width, height;

	public CCTexture2D(String name, float width, float height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
