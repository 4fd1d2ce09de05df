/*
 * Builds the content of one level: a bottom block and an ordered queue of boxes waiting to drop,
 * both picked by Const.selectedWorld and a level number. loadWaitingBodiesOnLevel and
 * loadBottomBlock store the level in levelToLoad, and the per-world methods then switch on that
 * field, so they depend on it being set first. Boxes come from the shape helpers, go through add
 * (which attaches particles if enabled and builds them) and are appended to waitingBodies. The
 * scene then drains that list from the front.
 */
package com.quavevio.blockpro.game.level;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.game.BottomBlock;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.GameTextureLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelLoader {
	/**
	 * Stays 0 until loadWaitingBodiesOnLevel copies the level count for the selected world.
	 */
	public int nrOfLevels = 0;
	public static Random random = new Random();
	/**
	 * Set to waitingBodies.size() right after queuing, so it holds the level's total box count
	 * before any box is removed.
	 */
	public int statMaxBodies;	// used for statistics
	/**
	 * Created empty in the constructor and filled only by add, so the order of add calls in a
	 * level case is the drop order. Index 0 is the next box to release.
	 */
	public List<Box> waitingBodies; 	// The bodies that is not yet spawned

	/**
	 * Shared between the public entry points and the private per-world methods, which read this
	 * field rather than taking a parameter.
	 */
	private int levelToLoad;
	private GameScene gs;
	private Engine engine;
	private FixedStepPhysicsWorld mPhysicsWorld;
	private GameTextureLoader ltl;
	private BlockPro blockpro;
	
	public LevelLoader(GameScene gs, FixedStepPhysicsWorld pw, GameTextureLoader ltl, BlockPro blockpro){
		this.gs = gs;
		// The engine is kept so every Box built by the shape helpers receives it.
		engine = blockpro.getEngine();
		mPhysicsWorld = pw;
		this.ltl = ltl;
		this.blockpro = blockpro;
		waitingBodies = new ArrayList<Box>();
	}

	// Loads all the bottom blocks. Needs to be loaded on different levels and worlds
	public BottomBlock loadBottomBlock(int level){
		
		// Must be assigned before the switch because loadBottomBlockWorld1 and
		// loadBottomBlockWorld2 read levelToLoad, not the argument.
		levelToLoad = level;
		
		BottomBlock bBlock = null;
		// For a world other than 0 or 1 no block is built and null is returned.
		switch(Const.selectedWorld){
			case 0: bBlock = loadBottomBlockWorld1(); 		// Loads all the bottom blocks for world one
					break;
			case 1: bBlock = loadBottomBlockWorld2();		// Load all bottom blocks also for world two
					break;
		}
		return bBlock;
		
	}
	
	// Loads all body elements
	public void loadWaitingBodiesOnLevel(int level) {
		levelToLoad = level;
      	// For a world other than 0 or 1 nothing is queued, and waitingBodies keeps whatever it
      	// already held.
      	switch(Const.selectedWorld){
            case 0: loadWaitingBodiesOnWorld1();	// Loads all the boxes for the first world
            		break;
            case 1: loadWaitingBodiesOnWorld2();	// Loads all boxes for the second world
            		break;
        }
        
        // Indexed by the selected world, so a world value outside the array throws
        // ArrayIndexOutOfBoundsException.
        nrOfLevels = Const.nrOfLevelsArray[Const.selectedWorld];	// used for statistics
        statMaxBodies = waitingBodies.size();		// used for statistics
	}
	

	// Some settings for the bottom block in the first world
	public BottomBlock loadBottomBlockWorld1() {
		BottomBlock bBlock = new BottomBlock(gs, mPhysicsWorld, blockpro);
		switch(levelToLoad){
		case 1:
		case 2:
		case 3:
		case 4: bBlock.scale(2);	break;
		case 5:
		case 6: bBlock.height(50).scale(2);	break;
		case 7:
		case 8:
		case 9: bBlock.scale(2); 	break;
		case 10:
		case 11: 
		case 12: bBlock.scale(1.3f); break;
		case 13: bBlock.scale(2.5f).height(10); break;
		case 14:
		case 15: bBlock.scale(1); break;
		}
		// World one colours its block black, while world two uses white.
		bBlock.setColor(0,0,0);
		// Built only after scaling, height and colour are set, so the physics body reflects those
		// settings.
		bBlock.build();
		return bBlock;
	}
	// Some settings for the bottom block in the second world
	private BottomBlock loadBottomBlockWorld2() {
		BottomBlock bBlock = new BottomBlock(gs, mPhysicsWorld, blockpro);
		// Levels outside 1 to 10 keep BottomBlock's defaults. Level 9 both narrows the block to
		// 1.7 and sets its height to 80.
		switch(levelToLoad){
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:	bBlock.scale(2); 	break;
		case 8: bBlock.scale(1.7f); 	break;
		case 9: bBlock.scale(1.7f).height(80); break;
		case 10: bBlock.scale(2); break;
		}
		bBlock.setColor(1f,1f,1f);
		bBlock.build();
		return bBlock;
	}

	// Load world 1 box instances
	private void loadWaitingBodiesOnWorld1() {
		// Each case is the drop list for one level. The number passed to a shape helper is handed
		// to Box as pos. The chained time, tilt, up and rotate calls return the Box, so one add
		// call describes a whole box.
		switch(levelToLoad){
	    case 1: 	add(square(50));
	    			add(square(30).time(40));
	    			add(square(60).time(40));
	                 break;
	    case 2: 	add(square(50));
	    			add(rect(30));
	    			add(square(80).time(25));
	    			add(square(50));
	    			break;
	    case 3: 	add(square(10));
	    			add(square(20));
	    			add(square(60).tilt(0.5f).time(20));
	    			add(rect(10).time(30));
	    			break;
	    case 4: 	add(square(50));
	    			add(square(40));
	    			add(rect(50));
	    			add(rect(60).time(20));
	    			add(square(50).time(20));
	    			add(square(20).time(30));
	    			add(square(50).time(30));
	    			break;
	    case 5: 	add(square(40).up().time(40));
	    			add(rect(60).up());
	    			add(square(40));
	    			add(square(40).up().time(30));
	    			add(square(20).up());
	    			add(square(90).time(60));
	    			add(square(60).up());
	    			break;
	    case 6: 	add(square(30).up().time(40));
	    			add(square(30).up());
	    			add(square(60));
	    			add(square(40).time(30));
	    			add(rect(40));
	    			add(rect(90).up().time(60));
	    			add(square(10).up().time(40));
	    			add(square(70).time(50));
					break;
	    case 7: 	add(tri(50));
	    			add(tri(30).time(20));
	    			add(tri(60).time(20));
	    			add(tri(60).rotate(1).time(30));
	    			break;
	    // These two boxes are constructed but never passed to add, so they are not queued. Level 8
	    // therefore queues six boxes.
	    case 8: 	square(30);
	    			square(60);
	    			add(tri(40));
	    			add(tri(50).time(20));
	    			add(rect_long(40));
	    			add(tri(40));
	    			add(tri(50));
	    			add(square(60).rotate(40));
		
	    			break;
	    case 9: 	add(tri(40));
	    			add(tri(50));
	    			add(big(40).tilt(2));
	    			add(tri(40));
	    			add(tri(40).tilt(1));
					break;
	    case 10: 	add(rect(10));
				add(square(70).time(20));
				add(square(60).tilt(0.5f).time(20));
				add(rect(10).time(30).tilt(0.5f));
				break;
	    case 11: 	add(square(40).tilt(0.2f).rotate(100));
				add(square(60).tilt(0.9f).time(20).rotate(100));
				add(square(60));
				add(square(20).time(25));
				add(square(50));
				add(square(20).time(30).rotate(100));
				add(square(30).time(20).rotate(-10));
				add(square(50).time(30).rotate(-100));
				break;
	    case 12: 	add(square(20));
				add(square(40).time(30));
				add(square(60).time(20));
				add(square(30).time(30));
				add(square(40).time(30));
				add(square(40).time(30));
				add(square(20).time(30).tilt(0.4f));
				add(square(70).time(50).tilt(-0.4f));
				break;
	    case 13: 	add(square(10).time(20));
				add(square(60).tilt(0.2f).rotate(100));
				add(square(40).rotate(-10));
				add(square(50).rotate(-200));
				add(square(10).rotate(10).tilt(-0.2f));
				add(square(30).rotate(-30).tilt(0.3f));
				add(square(10).tilt(0.5f).time(30));
				add(square(70));
				add(square(40).tilt(0.2f));
				add(square(10).tilt(-0.4f));
				add(square(50));
				break;
	    case 14: 	add(square(40).tilt(0.2f).time(20));
				add(square(30).tilt(0.2f).time(20));
				add(rect(20).tilt(0.3f).time(20));
				add(rect(70).tilt(-0.4f).time(20));
				add(rect_long(30).rotate(10).time(30));
				add(rect(20).rotate(-20).time(30));
				add(rect(40).rotate(20));
				break;
	    case 15: 	add(rect_long(40).tilt(0.7f));
				add(rect(20).tilt(1f));
				add(rect(60));
				add(rect(40));
				add(rect(20));
				add(rect(30).time(30));
				add(rect(80).tilt(1).time(30));
				add(rect_long(60));
				add(big(40).time(40).rotate(700));
				break;
		}
	}
	
	// Load world 2 box instances
	private void loadWaitingBodiesOnWorld2() {
		// World two defines levels 1 to 10. Any other level leaves the queue unchanged.
		switch(levelToLoad){
	    	case 1:		add(big(10));
	    				add(big(50));
	    				add(big(10));
	    				add(big(90).time(25));
	    				break;
	    	case 2: 	add(rect(10).tilt(1));
	    				add(rect(30).tilt(1));
	    				add(rect(50).tilt(1).time(20));
	    				add(rect(60).tilt(1));
	    				add(rect(20).tilt(1));
	    				break;
	    	case 3:		add(rect(50).tilt(1));
	    				add(rect(50).tilt(1).time(30));
	    				add(rect_long(50).time(30));
	    				add(rect(20).tilt(1).time(30));
	    				add(rect(50).tilt(1).time(30));
	    				add(rect(80).tilt(1).time(30));
	    				break;
	    	case 4:		add(rect(50).tilt(1));
	    				add(rect(50));
	    				add(rect(50).tilt(1));
	    				add(rect(50));
	    				add(rect(50).tilt(1));
	    				add(rect(50));
	    				add(rect_long(50).time(20));
	    				add(rect(20).tilt(1));
	    				add(rect_long(50).time(20));
	    				add(rect(50).tilt(1));
	    				break;
	    	case 5:		add(six(50));
	    				add(six(30).time(40));
	    				add(big(60).tilt(1).time(40));
	    				add(big(70).time(30));
	    				add(big(40).rotate(20).time(30));
	    				add(six(70).time(40));
	    				break;
	    	case 6:		add(six(50));
	    				add(six(30).time(40));
	    				add(six(60).tilt(1));
	    				add(six(70));
	    				add(six(40).rotate(20));
	    				add(six(70).time(40));
	    				break;
	    	case 7:		add(rect(50).tilt(1));
	    				add(rect_long(50).time(30));
	    				add(rect(50).tilt(1));
	    				add(rect_long(50).time(30));
	    				add(rect(10).time(30));
	    				add(rect(50).time(30));
	    				add(rect(90));
	    				break;
	    	case 8:		add(big(50));
	    				add(tri(30).time(20));
	    				add(six(60).tilt(1));
	    				add(rect_long(70));
	    				add(square(40).rotate(20));
	    				add(tri(70).time(40));
	    				add(tri(30).time(20));
	    				add(square(20).time(30).rotate(70));
	    				add(big(70).time(40));
	    				break;
	    	case 9:		add(rect(60).up());
	    				add(rect(20).up());
	    				add(rect(20).up().time(30));
	    				add(rect(90).up().time(30));
	    				add(rect(20).up());
	    				add(rect(20).up().tilt(1).time(30));
	    				add(rect(50).up().tilt(1));
	    				add(rect_long(20).up().time(40));
	    				add(rect(20).rotate(30).up().time(31));
	    				add(rect(50).rotate(-50).up());
	    				break;
	    	case 10:	add(rect_long(20).tilt(1));
	    				add(rect_long(40).tilt(1).time(30));
	    				add(rect_long(20).tilt(0).time(30));
	    				add(rect_long(30).tilt(1).time(30));
	    				add(rect_long(20).tilt(1).time(30));
	    				add(rect_long(50).tilt(1).time(30));
	    				add(rect_long(50).tilt(0).time(30));
	    				break;
		}
	}
	
	// The first Box argument selects the body shape type
	private Box square(int pos){ return new Box(Const.glowshape, engine, mPhysicsWorld, ltl.squareBlock, ltl.squareSBlock, pos); }
	/**
	 * Each helper pairs a shape constant with a normal and an S texture region from ltl and passes
	 * pos through unchanged. six and tri use their own shape constants, while square, rect,
	 * rect_long and big share glowshape.
	 */
	private Box rect(int pos){ return new Box(Const.glowshape, engine, mPhysicsWorld, ltl.rectBlock, ltl.rectSBlock, pos); }
	private Box rect_long(int pos){ return new Box(Const.glowshape, engine, mPhysicsWorld, ltl.longRectBlock, ltl.longSRectBlock, pos); }
	private Box big(int pos){ return new Box(Const.glowshape, engine, mPhysicsWorld, ltl.bigBlock, ltl.bigSBlock, pos); }
	private Box six(int pos){ return new Box(Const.sixshape, engine, mPhysicsWorld, ltl.sixBlock, ltl.sixSBlock, pos); }
	private Box tri(int pos){ return new Box(Const.triglow, engine, mPhysicsWorld, ltl.triBlock, ltl.triSBlock, pos); }
	/**
	 * The particle style follows the world: normal particles in world 0 and bubble particles in
	 * world 1. build runs after particles are attached, and only then is the box appended. For any
	 * other world the box is never queued.
	 */
	private void add(Box box){
		switch(Const.selectedWorld){
			case 0: waitingBodies.add(addNormalParticle(box).build());	break;
			case 1: waitingBodies.add(addBubbleParticle(box).build());	break;
		}
	}
	private Box addNormalParticle(Box box){
		// When particles are turned off, the same box is returned without effects, so add still
		// builds and queues it.
		return Const.getUseParticles(blockpro) ? box.addNormalParticle(gs, ltl.particle1) : box; 
	}
	private Box addBubbleParticle(Box box){
		return Const.getUseParticles(blockpro) ? box.addBubbleParticle(gs, ltl.bubble) : box; 
	}

}
