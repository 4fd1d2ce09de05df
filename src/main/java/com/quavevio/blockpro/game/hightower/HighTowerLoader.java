/*
 * Creates high-tower blocks and the bottom block in the given physics world. getABox draws a
 * weighted random block type, a random tilt and rotation within the caller's bounds, and a start
 * position that depends on whether a sideways impulse is given. It then sets a score value from
 * these and returns the box with the tilt, rotation and impulse applied.
 */
package com.quavevio.blockpro.game.hightower;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.boxes.StickyBox;
import com.quavevio.blockpro.game.BottomBlock;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.GameTextureLoader;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class HighTowerLoader {
	private static Random random = new Random();
	private GameScene gameScene;
	private Engine engine;
	private FixedStepPhysicsWorld mPhysicsWorld;
	private GameTextureLoader textureLoader;
	private BlockPro bp;
	
	public HighTowerLoader(GameScene gameScene, FixedStepPhysicsWorld physicsWorld, GameTextureLoader textureLoader, BlockPro bp) {
		this.gameScene = gameScene;
		this.engine = bp.getEngine();
		this.mPhysicsWorld=physicsWorld;
		this.textureLoader = textureLoader;
		this.bp = bp;
	}
	
	public StickyBox getABox(float maxTilt, float maxRotation, float vx) {
		float tilt = 0;
		float rotation = 0;
		int shape = Const.glowshape;
	    int value = 0;
	    
	    TextureRegion tr;
	    TextureRegion trShadow;
	      
		// An r from 0 to 99 gives square 35%, rect 35%, and sixBlock, bigBlock and longRectBlock
		// 10% each; shape stays Const.glowshape except for sixBlock.
		int r = random.nextInt(100);
	    
	    if (r < 35) {
	        // squareBlock
	    	value = 10;
	        tr = textureLoader.squareBlock;
	        trShadow = textureLoader.squareSBlock;
	        
	        // Squares with r below 10, which is 10% of all boxes, get one extra unit of tilt
	        // before the random part is added.
	        if (r < 10) tilt += 1;
	    } else if (r < 70) {
	        // rectBlock
	    	value = 15;
	        tr = textureLoader.rectBlock;
	        trShadow = textureLoader.rectSBlock;
	    } else if (r < 80) {
	        // sixBlock
	    	shape = Const.sixshape;
	    	value = 20;
	         tr = textureLoader.sixBlock;
	         trShadow = textureLoader.sixSBlock;
	    } else if (r < 90) {
	        // bigBlock
	    	value = 15;
	         tr = textureLoader.bigBlock;
	         trShadow = textureLoader.bigSBlock;
	    } else {
	    	// longRectBlock
	    	value = 20;
	         tr = textureLoader.longRectBlock;
	         trShadow = textureLoader.longSRectBlock;
	    }
		
		// The offsets are uniform in [-maxTilt, maxTilt) and [-maxRotation, maxRotation).
		tilt += (2 * maxTilt) * (random.nextFloat() - 0.5f) ;
		rotation += (2 * maxRotation) * (random.nextFloat() - 0.5f);
		
		// pos runs from 20 to 79; when vx is set it is snapped to 10 or 90, while a vx of 0 keeps
		// the random position.
		int pos = random.nextInt(60) + 20;
		// thrown blocks start at the nearer edge and move inward
		if (pos > 50 && vx != 0) {
			vx = vx * -1;
			pos = 90;
		} else if (vx != 0) {
			pos = 10;
		}
		
		StickyBox abox = new StickyBox(shape, engine, mPhysicsWorld, tr, trShadow, pos);
		// Worked value: tilt 0.5, maxRotation 100 and vx 3 on a square give round(10 + 2.5 + 2 +
		// 18) = 33, plus 10 = 43. The rotation term uses maxRotation rather than the drawn
		// rotation and is capped at 10, and the throw term is capped at 30.
		abox.statValue = Math.round(10 + Math.abs(tilt) * 5 + Math.min(10, Math.abs(maxRotation/50)) + Math.min(30, Math.abs(vx) * 6)) + value;
		
		return abox
		.tilt(tilt)    	
		.rotate(rotation)
		.impulse(vx);
	}

	public BottomBlock getBottomBlock() {
		// This is the same as the arcade bottom block but with no height call.
		BottomBlock bBlock = new BottomBlock(gameScene, mPhysicsWorld, bp);
		bBlock
		.scale(1.6f)
		.setColor(1,1,1)
		.build();
		return bBlock;
	}
}
