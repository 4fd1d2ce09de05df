package com.quavevio.blockpro.menu;

import com.quavevio.blockpro.SmoothSprite;

import java.util.Random;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MenuFallingBox extends SmoothSprite {
	
	private static final float margin = 50;
	private static final int speed = 50; // pixels moved down (50 shows the entire screen during 16 seconds)
	private float rotation = 0f; // degrees per second
	

	public MenuFallingBox(int x, int y, TextureRegion textureRegion) {
		super(x, y, textureRegion);
		
		// decide whether to rotate or not
		Random generator = new Random();
		// About half of the boxes rotate at 10 degrees per second; the rest never rotate.
		if (generator.nextInt(100) < 50){
			rotation = 10f;
		}
		
		// Set random horizontal start position
		setPosition(Math.round(margin + (generator.nextFloat() * 380f)), y);				
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		
		// Rotating blocks
		setRotation(this.getRotation() + (rotation * pSecondsElapsed));
		
		// Drop blocks
		float mX = getX();
		float mY = getY() + (speed * pSecondsElapsed);
		setPosition(mX, mY);
		
		// Change position (bottom is offscreen)
		if (mY > 850){
			setPosition(mX, -50);
		}
	}

}
