/*
 * Holds the menu textures in one shared instance. start records the activity and sets the global
 * asset path. loadTextures then cuts the menu images out of three atlas textures and hands the
 * atlases to the engine's texture manager. The atlases are kept so isLoadedToMemory can check they
 * reached the hardware and unloadTextures can release them. Before loadTextures, both see zero
 * textures, so the check returns true and unloading does nothing.
 */
package com.quavevio.blockpro.menu;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuTextureLoader {
	
	private BlockPro blockpro;
	private static MenuTextureLoader inst = new MenuTextureLoader();
	
	public static MenuTextureLoader getInstance() {
		return inst;
	}
	
	public MenuTextureLoader() {}
	
	public void start(BlockPro blockpro){
		this.blockpro = blockpro;
		// The base path is static, so it also affects any later TextureRegionFactory asset load.
		TextureRegionFactory.setAssetBasePath("gfx/menu/");
	}
	
	// Loading by region
	public Texture mBgTexture, mBgTexture2;
	public TextureRegion menu_bg1, menu_bg2, menu_bg3, menu_block1, menu_block2, menu_logo;
	
	// Loading as tiles
	public Texture buttonsTexture, mBorderTexture;
	public TiledTextureRegion trPlay, trOptions, trHelp, trAbout, trQuit;
	
	private Texture[] loadedTextures;
	private int loadedTexturesCount;
	
	public void loadTextures(){
		mBgTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Loading by region		
		menu_bg3 = TextureRegionFactory.createFromAsset(mBgTexture, blockpro, "bg3_480_800.png", 0, 0);
		// The x and y offsets place each region in the shared atlas, so the images must not
		// overlap and must fit inside 1024 by 1024.
		menu_bg2 = TextureRegionFactory.createFromAsset(mBgTexture, blockpro, "bg2_480_677.png", 500, 0);
		menu_block1 = TextureRegionFactory.createFromAsset(mBgTexture, blockpro, "block1_63_64.png", 0, 802);
		menu_block2 = TextureRegionFactory.createFromAsset(mBgTexture, blockpro, "block2_118_58.png", 70, 802);
		menu_logo = TextureRegionFactory.createFromAsset(mBgTexture, blockpro, "blockprologo_459_144.png", 200, 802);
		
		// Top layer
		mBgTexture2 = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		menu_bg1 = TextureRegionFactory.createFromAsset(mBgTexture2, blockpro, "bg1_480_800.png", 0, 0);
		
		// Loading as tiles
		buttonsTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Split into 1 column and 2 rows: tile 0 is the normal button and tile 1 the pressed one
		// used by MainScene.
		trPlay = TextureRegionFactory.createTiledFromAsset(buttonsTexture, blockpro, "play_275_156.png", 0, 0, 1, 2);
		trOptions = TextureRegionFactory.createTiledFromAsset(buttonsTexture, blockpro, "options_245_84.png", 50, 158, 1, 2);
		trHelp = TextureRegionFactory.createTiledFromAsset(buttonsTexture, blockpro, "help_147_80.png", 0, 242, 1, 2);
		trAbout = TextureRegionFactory.createTiledFromAsset(buttonsTexture, blockpro, "about_191_84.png", 0, 328, 1, 2);
		trQuit = TextureRegionFactory.createTiledFromAsset(buttonsTexture, blockpro, "quit_137_86.png", 0, 417, 1, 2);
		
		// Runs after every region is created and sends all three atlases at once; the array is
		// kept for the status check and unload.
		loadTextures(buttonsTexture, mBgTexture, mBgTexture2);
	}
	
	private void loadTextures(final Texture... textures) {
		
		loadedTextures = textures;
		loadedTexturesCount = textures.length;
		
		Const.log("loadMenuTextures " + loadedTexturesCount);
		
		for(int i = 0; i < loadedTexturesCount; i++){
				blockpro.getEngine().getTextureManager().loadTexture(textures[i]);
		}
	}

	/**
	 * Returns false at the first recorded atlas that is not yet on the graphics hardware.
	 */
	public boolean isLoadedToMemory() {
		for(int i = 0; i < loadedTexturesCount; i++){
			// return false as soon as any texture is not loaded
			if(!loadedTextures[i].isLoadedToHardware())
				return false;
		}
		// if we got here, all are loaded
		return true;
	}
	
	public void unloadTextures(){
		
		Const.log("unloadMenuTextures " + loadedTexturesCount);
		
		for(int i = 0; i < loadedTexturesCount; i++){
				// Releases the same atlases recorded by the last loadTextures call.
				blockpro.getEngine().getTextureManager().unloadTexture(loadedTextures[i]);
		}
	}
}
