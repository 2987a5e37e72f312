package org.cocos2d.nodes;

import android.graphics.Typeface;

import java.util.HashMap;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/** Stand-in for the cocos2d-android engine's label: keeps its text and colour; its font is read from the app's assets. */
public class CCLabel extends CCSprite {
	public enum TextAlignment { CENTER }

	private static final HashMap<String, Typeface> FONTS = new HashMap<String, Typeface>();
	private String text;
	private ccColor3B color = new ccColor3B(255, 255, 255);

	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text, font, size);
	}

	public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String font, float size) {
		CCLabel label = new CCLabel(text, font, size);
		label.contentSize = CGSize.make(dimensions.width, dimensions.height);
		return label;
	}

	protected CCLabel(String text, String font, float size) {
		if (!FONTS.containsKey(font))	// a missing font fails as on a phone
			FONTS.put(font, Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), font));
		this.text = text;
	}

	public void setString(String text) {
		this.text = text;
	}

	public String getString() {
		return text;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
