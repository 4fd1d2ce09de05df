/*
 * Holds one shared set of block, shadow, particle and HUD textures for the game scenes, reached
 * through getInstance. start must run before loadTextures, because loading reads the stored
 * activity and the asset base path that start sets. loadTextures cuts every region out of four
 * atlas textures, records those textures and asks the engine to load them. isLoadedToMemory then
 * reports when each recorded texture is on the hardware, and unloadTextures releases the same
 * recorded set.
 */
package com.quavevio.blockpro.game;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

//Loads the textures used in the game

public class GameTextureLoader {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null, but the instance
	 * has no activity or engine until start is called.
	 */
	private static GameTextureLoader inst = new GameTextureLoader();

	public static GameTextureLoader getInstance() {
		return inst;
	}

	// assets textures
	private Texture mBlocksTexture;
	private Texture mShadowBlocksTexture;
	public Texture mHudTexture;
	private Texture mParticleTexture;

	// TextureRegions
	public TextureRegion squareBlock;
	public TextureRegion rectBlock;
	public TextureRegion longRectBlock;
	public TextureRegion sixBlock;
	public TextureRegion bigBlock;
	public TextureRegion triBlock;

	public TextureRegion squareSBlock; //shadow-textures
	public TextureRegion rectSBlock;
	public TextureRegion longSRectBlock;
	public TextureRegion sixSBlock;
	public TextureRegion bigSBlock;
	public TextureRegion triSBlock;

	public TextureRegion particle1;
	public TextureRegion bubble;

	public TextureRegion trHud;

	/**
	 * Count and array of the textures passed to the last loadTextures call; both load checks and
	 * unloading loop only over these.
	 */
	private int loadedTexturesCount;
	private Texture[] loadedTextures;
	BlockPro blockpro;
	Engine engine;

	/**
	 * Before any loadTextures call the count is 0, so the loop is skipped and this returns true.
	 * GameScene treats that as the textures being ready.
	 */
	public boolean isLoadedToMemory() { // checks if all textures has been loaded
		for (int i=0;i<this.loadedTexturesCount;i++) {
			if (!this.loadedTextures[i].isLoadedToHardware()){
				return false;
			}
		}
		return true;
	}

	/**
	 * Each region sits at a fixed pixel offset inside its shared atlas, so a new or resized image
	 * must be placed where it neither overlaps another region nor crosses the atlas size given to
	 * new Texture.
	 */
	public void loadTextures(){

		//Load Blocks Texture
		mBlocksTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.squareBlock = TextureRegionFactory.createFromAsset(this.mBlocksTexture, this.blockpro, "blocks/square_61_61.png", 0, 0);
		this.rectBlock = TextureRegionFactory.createFromAsset(this.mBlocksTexture, this.blockpro, "blocks/rect_92_61.png", 63, 0);
		this.longRectBlock = TextureRegionFactory.createFromAsset(this.mBlocksTexture, this.blockpro,	 "blocks/long_rect_162_54.png", 0, 63);
		this.sixBlock = TextureRegionFactory.createFromAsset(this.mBlocksTexture, this.blockpro, "blocks/six_100_87.png", 0, 120);
		this.bigBlock = TextureRegionFactory.createFromAsset(this.mBlocksTexture, this.blockpro, "blocks/big_95.png", 102, 120);
		this.triBlock = TextureRegionFactory.createFromAsset(mBlocksTexture, blockpro, "blocks/tri_102_89.png", 0, 210);

		//Load Shadow Blocks Texture
		this.mShadowBlocksTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.squareSBlock = TextureRegionFactory.createFromAsset(this.mShadowBlocksTexture, this.blockpro, "blocks/square_93_93.png", 0, 0);
		this.rectSBlock = TextureRegionFactory.createFromAsset(this.mShadowBlocksTexture, this.blockpro, "blocks/rect_118_91.png", 95, 0);
		this.longSRectBlock = TextureRegionFactory.createFromAsset(this.mShadowBlocksTexture, this.blockpro,	 "blocks/long_rect_192_84.png", 0, 100);
		this.sixSBlock = TextureRegionFactory.createFromAsset(this.mShadowBlocksTexture, this.blockpro, "blocks/six_shadow_126_116.png", 0, 186);
		this.bigSBlock = TextureRegionFactory.createFromAsset(this.mShadowBlocksTexture, this.blockpro, "blocks/big_shadow_127.png", 130, 186);
		this.triSBlock = TextureRegionFactory.createFromAsset(this.mShadowBlocksTexture, this.blockpro, "blocks/tri_shadow_128_116.png", 0, 320);

		this.mParticleTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.particle1 = TextureRegionFactory.createFromAsset(mParticleTexture , this.blockpro, "particle1.png", 0, 0);
		this.bubble = TextureRegionFactory.createFromAsset(mParticleTexture , this.blockpro, "bubble_43.png", 100, 0);

		//Load HUD Texture
		this.mHudTexture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.trHud = TextureRegionFactory.createFromAsset(this.mHudTexture, this.blockpro, "hud_1_480_131.png", 0, 0);

		// Hands the four atlases to the varargs overload below, which records them and queues them
		// for loading; the regions above only become drawable once that loading finishes.
		this.loadTextures(mBlocksTexture,mShadowBlocksTexture,mHudTexture, mParticleTexture);
	}

	// remember the Texture objects to be unloaded later and load them
	private void loadTextures(Texture... textures) {
		// Replaces any earlier record, so a second loadTextures call leaves only the newest four
		// atlases to be checked and unloaded.
		this.loadedTextures = textures;
		this.loadedTexturesCount = textures.length;
		Const.log("loaded GTL "+this.loadedTexturesCount);
		for(int i=0;i<this.loadedTexturesCount;i++){
			this.blockpro.getEngine().getTextureManager().loadTexture(textures[i]);
		}
	}

	public void start(final BlockPro bp) {
		this.blockpro = bp;
		this.engine=bp.getEngine();
		// Asset names passed to createFromAsset are resolved under gfx/, so every region made
		// after start reads from that folder.
		TextureRegionFactory.setAssetBasePath("gfx/");
	}

	//Remove the textures
	public void unloadTextures() {
		Const.log("unloaded GTL "+this.loadedTexturesCount);
		for(int i=0;i<this.loadedTexturesCount;i++){
			blockpro.getEngine().getTextureManager().unloadTexture( this.loadedTextures[i] );
		}
	}

}
