package com.quavevio.blockpro;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The sprite that the game's moving images are made of.
 */
public class SmoothSprite extends Sprite {

	/**
	 * Only passes its arguments on to Sprite.
	 */
	public SmoothSprite(float x, float y, TextureRegion textureRegion) {
		super(x, y, textureRegion);
	}
}
