/*
 * Builds the physics objects for an arcade round: falling boxes, whose texture pair is chosen once
 * in the constructor from Const.selectedArcadeBlockType, and the bottom block. Every box and the
 * bottom block are created in the physics world passed to the constructor, so that world must
 * exist before the loader is made.
 */
package com.quavevio.blockpro.game.arcade;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.boxes.ArcadeBox;
import com.quavevio.blockpro.game.BottomBlock;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.GameTextureLoader;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ArcadeLoader {
	/**
	 * Shared by all loaders, so spawn positions and the plain-or-up choice all come from one
	 * random sequence.
	 */
	private static Random random = new Random();
	private GameScene gameScene;
	private Engine engine;
	private FixedStepPhysicsWorld mPhysicsWorld;
	private BlockPro bp;
	private TextureRegion selectedTR;
	private TextureRegion selectedSTR;	

	public ArcadeLoader(GameScene gameScene, FixedStepPhysicsWorld physicsWorld, GameTextureLoader textureLoader, BlockPro bp) {
		this.gameScene = gameScene;
		this.engine = bp.getEngine();
		this.mPhysicsWorld=physicsWorld;
		this.bp = bp;
		
        // Block types 0, 1 and 2 select the square, rect and long-rect texture pairs; any other
        // value leaves both regions null, and boxes are then built with null textures.
        switch (Const.selectedArcadeBlockType) {
        case 0:
            selectedTR = textureLoader.squareBlock;
            selectedSTR = textureLoader.squareSBlock;                 
            break;
        case 1:
            selectedTR = textureLoader.rectBlock;
            selectedSTR = textureLoader.rectSBlock;              
            break;
        case 2:
            selectedTR = textureLoader.longRectBlock;
            selectedSTR = textureLoader.longSRectBlock;                 
            break;
        }


	}
	
	public ArcadeBox getABox() {
		// The last argument is a position from 20 to 79 inclusive, and the box is built before it
		// is returned.
		return new ArcadeBox(Const.glowshape, engine, mPhysicsWorld, selectedTR, selectedSTR, random.nextInt(60) + 20).build();
	}
	
	public ArcadeBox getAUpBox() {
		// Same as getABox except that up() is applied before build().
		return new ArcadeBox(Const.glowshape, engine, mPhysicsWorld, selectedTR, selectedSTR, random.nextInt(60) + 20)
		.up().build();
	}
	
	public ArcadeBox getARandomBox() {
		// Picks getABox or getAUpBox with equal chance.
		return random.nextBoolean() ? getABox() : getAUpBox();
	}
	
	public BottomBlock getBottomBlock() {
		// Height 50, scale 1.6 and white colour, built in the same physics world as the boxes.
		BottomBlock bBlock = new BottomBlock(gameScene, mPhysicsWorld, bp);
		bBlock
		.height(50)
		.scale(1.6f)
		.setColor(1,1,1)
		.build();
		return bBlock;
	}
}
