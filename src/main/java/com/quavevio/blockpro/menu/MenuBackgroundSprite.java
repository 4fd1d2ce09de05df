/*
 * Scrolls a background sprite up at 50 pixels per second and, once it is 800 above the top, moves
 * it 1600 down, so two copies 800 apart tile endlessly.
 */
package com.quavevio.blockpro.menu;

import com.quavevio.blockpro.SmoothSprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MenuBackgroundSprite extends SmoothSprite {
	
	private static final int speed = -50;

	public MenuBackgroundSprite(int x, int y, TextureRegion textureRegion) {
		super(x, y, textureRegion);
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		float mX = getX();
		float mY = getY() + (speed * pSecondsElapsed);
		setPosition(mX, mY);
		
		// Change position (bottom is offscreen)
		if (mY <= -800){
			// Example: at y = -801 it jumps to 799, right below the other copy.
			setPosition(mX, 1600+mY); // another +800 would be 1600
		}
	}
}
