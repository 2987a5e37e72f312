package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

/** Stand-in for the cocos2d-android engine's texture cache: reads each image's pixel size from the app's assets. */
public class CCTextureCache {
	private static final CCTextureCache INSTANCE = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return INSTANCE;
	}

	/** A missing file throws, as on a phone. */
	public CCTexture2D addImage(String file) {
		CCTexture2D texture = textures.get(file);
		if (texture != null)
			return texture;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException("image not found: " + file, e);
		}
		texture = new CCTexture2D(file, options.outWidth, options.outHeight);
		textures.put(file, texture);
		return texture;
	}

	/** Sprites keep their textures; the cache forgets them all. */
	public void removeUnusedTextures() {
		textures.clear();
	}
}
