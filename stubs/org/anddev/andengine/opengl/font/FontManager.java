/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;

/** Keeps track of the fonts that are loaded. */
public class FontManager {
	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		this.mFontsManaged.addAll(Arrays.asList(pFonts));
	}

	public void clear() {
		this.mFontsManaged.clear();
	}
}
