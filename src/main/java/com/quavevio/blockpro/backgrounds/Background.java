/*
 * Base for scene backgrounds: subclasses build textures and sprites, then call loadTextures so the
 * engine's texture manager loads them, and may store sprites for vertical repositioning. start and
 * stop add or remove the subclass's timer handler on the game scene unless the background is
 * static.
 */
package com.quavevio.blockpro.backgrounds;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.game.GameScene;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;

public class Background {
	protected GameScene			gs;
	protected BlockPro			blockpro;
	protected Texture 			mBgTexture;
	protected Texture 			mBgTexture2;
	protected Texture[] 		loadedTextures;
	protected int		 		loadedTexturesCount;
	protected boolean			staticBackground = false;
	protected boolean			prefsAnimating;
	protected TimerHandler 		updateHandler;
	private Sprite[] 			storedSprites;
	private int					storedSpritesCount;
	protected float				baseY;
	protected float				baseX;
	
	//--------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
		
	public Background(BlockPro bp, GameScene gamescene)
	{
		gs				= gamescene;
		blockpro 		= bp;
		baseY			= 0;
		baseX			= 0;
		// Read once here; subclasses choose from it which sprites to create, so a later preference
		// change does not alter an existing background.
		prefsAnimating 	= Const.getUseAnimation(blockpro);
	}
	
	//--------------------------------------------------------------------------------------------------
	// HELPERS
	
	public boolean isLoadedToMemory() {
		// Returns true before loadTextures has run and after unload, because the count is 0 then.
		for(int i = 0; i < loadedTexturesCount; i++) {
			if(!loadedTextures[i].isLoadedToHardware())
				return false;
		}
		return true;
	}
	
	public boolean isLoadedToMemory(Texture... textures){
		for(int i = 0; i < textures.length; i++) {
			if(!textures[i].isLoadedToHardware())
				return false;
		}
		return true;
	}
	
	protected void loadTextures(Texture... textures){
		loadedTextures = textures;
		loadedTexturesCount = textures.length;
		// If any texture is not yet on the hardware, every texture in the list is passed to the
		// manager, including ones already loaded.
		if(!isLoadedToMemory(textures)){
			Const.log("loaded background "+loadedTexturesCount);
			for(int i = 0; i < loadedTexturesCount; i++) {
				blockpro.getEngine().getTextureManager().loadTexture(textures[i]);
			}
		}
	}
	
	//--------------------------------------------------------------------------------------------------
	// ACTIONS

	public void start(){
		// Static backgrounds skip this because they never assign updateHandler.
		if(!staticBackground)
			gs.registerUpdateHandler(updateHandler);
	}
	
	public void stop(){
		if(!staticBackground)
			gs.unregisterUpdateHandler(updateHandler);

	}

	protected void storeSprites(Sprite... sprites){
		this.storedSprites = sprites;
		this.storedSpritesCount = sprites.length;
	}
	
	public void updateSpritePositions(float y){
		for(int i=0; i<storedSpritesCount;i++){
			// Only y changes and each sprite keeps its x; nothing happens until storeSprites has
			// been called.
			storedSprites[i].setPosition(storedSprites[i].getX(), y);
		}
	}
	
	public void unload(){
        Const.log("unloaded background "+loadedTexturesCount);
		blockpro.getEngine().getTextureManager().unloadTextures(mBgTexture);
		// With the count at 0, the no-argument isLoadedToMemory checks no textures afterwards.
		loadedTexturesCount = 0;
	}
}
