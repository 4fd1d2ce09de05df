/*
 * Draws a sky that scrolls upward, with all images packed into one 1024x1024 texture. A sky image
 * sits on layer 0 and an overlay image on layer 1, each tiled by a pair of sprites. When animation
 * is on, a timer handler fires every 0.05 seconds and moves the sky pair up by 0.5 and the overlay
 * pair by 1.2. Whichever sprite of a pair leaves the top is wrapped below the other. With
 * animation off, only the single sky sprite exists and update does nothing.
 */
package com.quavevio.blockpro.backgrounds;

import android.opengl.GLES10;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.SmoothSprite;
import com.quavevio.blockpro.game.GameScene;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class SkyBackground extends Background{	
	private final SmoothSprite backgroundSprite;
	private SmoothSprite backgroundSprite2;
	private SmoothSprite backgroundSprite3;
	private SmoothSprite backgroundSprite4;
	private final TextureRegion skyBg;
	private final TextureRegion skyBg2;

	//--------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	
	public SkyBackground(BlockPro blockpro, GameScene gamescene)
	{
		super(blockpro, gamescene);

		// bg
		mBgTexture = new Texture(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		skyBg = TextureRegionFactory.createFromAsset(this.mBgTexture, blockpro, "bg/sky1.jpg",0,0);
		// The overlay image is packed to the right of the sky image, at x 482 in the same texture.
		skyBg2 = TextureRegionFactory.createFromAsset(this.mBgTexture, blockpro, "bg/sky2.png",482,0);		
		
		backgroundSprite = new SmoothSprite(0, 0, skyBg);
		backgroundSprite.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		// layer 0: background, layer 1: background effects
		gamescene.getChild(0).attachChild(backgroundSprite);
		
		if(prefsAnimating){
			// Starts 798 below the first sprite so the two tiles stack, and the overlay pair is
			// spaced 798 apart too.
			backgroundSprite2 = new SmoothSprite(0, 798, skyBg);
			backgroundSprite3 = new SmoothSprite(0, -200, skyBg2);
			backgroundSprite4 = new SmoothSprite(0, 598, skyBg2);
			
			backgroundSprite2.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			backgroundSprite3.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			backgroundSprite4.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			
			gamescene.getChild(0).attachChild(backgroundSprite2);
			gamescene.getChild(1).attachChild(backgroundSprite3);
			gamescene.getChild(1).attachChild(backgroundSprite4);
		}

		loadTextures(mBgTexture);
		createUpdateHandler();
	}
	
	//--------------------------------------------------------------------------------------------------
	// HANDLER

	private void createUpdateHandler()
	{
		updateHandler = new TimerHandler(0.05f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				update();
			}
		});
	}
		
	//--------------------------------------------------------------------------------------------------
	// ACTIONS
	
	private void moveSprites(SmoothSprite spriteA, SmoothSprite spriteB, float diff, float screenHeight, float speed){
		// Sorting by y lets the pair be passed in fixed order even after the two sprites have
		// swapped places.
		boolean rightOrder = spriteA.getY()<spriteB.getY();
		SmoothSprite topSprite = (rightOrder) ? spriteA : spriteB;
		SmoothSprite bottomSprite = (rightOrder) ? spriteB : spriteA;
		float topY = topSprite.getY()-speed;
		float x = topSprite.getX();
		
		// The lower sprite is always placed exactly diff below the upper one, so the tiles never
		// drift apart.
		bottomSprite.setPosition(x, topY+diff);
		topSprite.setPosition(x, topY);
		
		// Example with diff 798 and screenHeight 800: once topY reaches -798, the sprite jumps to
		// 802, just below the other at 0, which becomes the upper sprite on the next tick.
		if(topY<=-diff)
			topSprite.setPosition(x,  topY+screenHeight*2);
	}
	
	public void update(){
		if(this.prefsAnimating){
			moveSprites(backgroundSprite, backgroundSprite2, baseX+798, baseY+800, 0.5f);
			moveSprites(backgroundSprite3, backgroundSprite4, baseX+798, baseY+800, 1.2f);
		}
	}
}
