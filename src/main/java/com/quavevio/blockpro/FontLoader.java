/*
 * Creates the game's four fonts, each on its own texture: gl.ttf at size 35 and the bold default
 * typeface at sizes 40, 60 and 90. It registers the textures and fonts with the activity's engine.
 * The constructor loads at once, so the engine must already exist. loadTextures keeps the texture
 * array, which lets isLoadedToMemory poll hardware upload and lets unloadTextures undo the load.
 */
package com.quavevio.blockpro;

import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class FontLoader {

	private final BlockPro blockpro;

	private int loadedTexturesCount;
	private Texture[] loadedTextures;

	public Font mFont;
	public Font mMenuFont;
	public Font mMenuFont2;
	public Font mMenuFont3;
	public Texture mFontTexture;
	public Texture mMenuFontTexture;
	public Texture mMenuFontTexture2;
	public Texture mMenuFontTexture3;

	public FontLoader(BlockPro bp) {
		this.blockpro = bp;
		this.load();
	}

	/**
	 * True only when every tracked texture reports it is on the hardware; also true when no
	 * textures are tracked.
	 */
	public boolean isLoadedToMemory() {
		boolean ret = true;

		for (int i = 0; i < this.loadedTexturesCount; i++) {
			if (this.loadedTextures[i].isLoadedToHardware() == false) {
				ret = false;
				break;
			}

		}

		return ret;
	}

	public void load() {
		// Font assets resolve under fonts/, so gl.ttf is read from fonts/gl.ttf.
		FontFactory.setAssetBasePath("fonts/");
		this.mFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture,
				this.blockpro, "gl.ttf", 35, true, Color.WHITE);

		this.mMenuFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuFont = new Font(this.mMenuFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 40, true, Color.WHITE);

		this.mMenuFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuFont2 = new Font(this.mMenuFontTexture2, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 60, true, Color.WHITE);

		this.mMenuFontTexture3 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuFont3 = new Font(this.mMenuFontTexture3, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 90, true, Color.WHITE);

		this.loadTextures(this.mFontTexture, this.mMenuFontTexture,
				this.mMenuFontTexture2, this.mMenuFontTexture3);

		this.blockpro.getEngine().getFontManager()
				.loadFonts(this.mFont, this.mMenuFont, this.mMenuFont2, this.mMenuFont3);
	}

	/**
	 * Replaces any earlier array, so calling load twice stops tracking the first set of textures.
	 */
	private void loadTextures(Texture... textures) {
		this.loadedTextures = textures;
		this.loadedTexturesCount = textures.length;
		Const.log("loaded fonttextures " + this.loadedTexturesCount);

		for (int i = 0; i < this.loadedTexturesCount; i++)
			this.blockpro.getEngine().getTextureManager()
					.loadTexture(textures[i]);
	}

	public void unloadTextures() {
		Const.log("unloaded fonttextures " + this.loadedTexturesCount);
		for (int i = 0; i < this.loadedTexturesCount; i++)
			this.blockpro.getEngine().getTextureManager()
					.unloadTexture(this.loadedTextures[i]);

		// Clears every font in the engine's font manager, not only these four.
		this.blockpro.getEngine().getFontManager().clear();
	}

}
