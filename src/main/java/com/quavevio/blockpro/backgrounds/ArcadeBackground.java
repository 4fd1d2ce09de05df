/*
 * Builds a fixed, non-animated background by packing one image into a 512x1024 texture and
 * attaching it as a sprite on the scene's first layer. The texture is then handed to the base
 * class for loading, and since staticBackground is set, start and stop touch no update handler.
 */
package com.quavevio.blockpro.backgrounds;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.game.GameScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class ArcadeBackground extends Background {
	private TextureRegion backgroundTR;
	private Sprite backgroundSprite;
	
	public ArcadeBackground(BlockPro blockpro, GameScene gs)
	{
		super(blockpro, gs);
		staticBackground = true;
		
		// bg
		mBgTexture = new Texture(512, 1024, TextureOptions.NEAREST);
		this.backgroundTR = TextureRegionFactory.createFromAsset(this.mBgTexture, blockpro, "bg/arcade1.jpg",0,0);
		backgroundSprite = new Sprite(0, 0, this.backgroundTR);
		// layer 0: background
		gs.getChild(0).attachChild(backgroundSprite);
		
		loadTextures(mBgTexture);
	}
}
