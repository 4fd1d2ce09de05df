/*
 * Runs the arcade round: a timer ticking 20 times a second spawns boxes while the pile is stable,
 * recomputes movement and bounce statistics, ends the round on too many bounces and refreshes the
 * HUD texts. onloadScene must run first, since it loads textures, creates the timer and menus,
 * then builds the zero-gravity physics world, the ArcadeLoader, the HUD and the bottom block. The
 * accelerometer steers the bottom block and is switched off on pause and back on at resume. Each
 * tick reads the stability flag left by the previous tick's statistics, and resetStats seeds it
 * true so the first tick spawns.
 */
package com.quavevio.blockpro.game.arcade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.FontLoader;
import com.quavevio.blockpro.R;
import com.quavevio.blockpro.backgrounds.ArcadeBackground;
import com.quavevio.blockpro.boxes.ArcadeBox;
import com.quavevio.blockpro.game.GameMenues;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.GameTextureLoader;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

public class ArcadeScene extends GameScene implements Scene.IOnSceneTouchListener {

    private ArcadeLoader arcadeloader;
    
    private FontLoader fl;
    
    /**
     * Takes the texture loader from GameTextureLoader.getInstance() and the engine, and registers
     * the scene as its own touch listener.
     */
    public ArcadeScene (int mLayerCount, BlockPro bp) {
        super(mLayerCount);
        this.gtl = GameTextureLoader.getInstance();
        engine = bp.getEngine();
        blockpro = bp;
        this.setOnSceneTouchListener(this);
        fl = bp.fontloader;
    }
    
    @Override    
    public void onloadScene() {
        // Textures are loaded before onloadSceneObjects runs, because its HUD sprite uses
        // gtl.trHud.
        gtl.start(blockpro);
        gtl.loadTextures();
        createUpdateHandler();
        gamemenues = new GameMenues(blockpro, gtl, this);
        
        onloadSceneObjects();
        
        // The accelerometer is enabled last, after arcadeloader and bottomblock exist for
        // onAccelerometerChanged.
        engine.enableAccelerometerSensor(blockpro, this);        
    }

    private ChangeableText textLevel;
    private ChangeableText textBlock;
    private ChangeableText textScore;
    private ChangeableText textGravities;
    
    private void createAndAddTexts() {
        // Each ChangeableText gets its capacity from the length of a sample string, for example 13
        // characters for "Blocks: XX/XX" and 17 for "Score: XXXXXXXXXX".
        textLevel = new ChangeableText(20, 20, fl.mFont, "Arcade Mode", "Arcade Mode".length());
        textBlock = new ChangeableText(20, 70, fl.mFont, "", "Blocks: XX/XX".length());
        textBlock.setText("0123456789");
        textBlock.setText("Blocks: 0");   
        
        textScore = new ChangeableText(240, 20, fl.mFont, "", "Score: XXXXXXXXXX".length());
        textScore.setText("0123456789");
        textScore.setText("Score: 0");   
        
        textGravities = new ChangeableText(240, 70, fl.mFont, "", "Gravities: X/X".length());
        textGravities.setText("0123456789");
        textGravities.setText("Gravities: 0/0");   
        
        // Layer 5 also holds the HUD sprite, which is attached earlier, so these texts are drawn
        // above it.
        getChild(5).attachChild(textLevel);
        getChild(5).attachChild(textBlock);
        getChild(5).attachChild(textScore);
        getChild(5).attachChild(textGravities);
    }
    
    private void createAndAddStaticSprites() {
        // The background is created only when absent; unload sets it to null so that a later load
        // builds a new one.
        if (background == null) {
            background = new ArcadeBackground(blockpro, this);
        }      
        
        Sprite hudSprite = new Sprite (0, 0, gtl.trHud);
        getChild(5).attachChild(hudSprite); 
    }
        
    private void createUpdateHandler() {
        // Repeats every 1/20 s. tryToAddFace runs before updateStats, so spawning uses the
        // stability from the previous tick, and startedTimer is set only after the first full
        // pass.
        updateHandler = new TimerHandler(1f/20, true, new ITimerCallback() {
             
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                tryToAddFace();
            
                updateStats();
                
                // The round ends once total bounces reach 3 per block on the field, e.g. 4 blocks
                // allow 12 bounces; it is then lost, so the menu key cannot close the game-over menu.
                statDead = statBounces >= maxBounces;
                // The finished menu is set again on each tick where statDead is true.
                if (statDead)
                    setChildScene(gamemenues.finishedScene, false, true, true);
                
                updateText();
                
                startedTimer = true;
            }
        });       
    }

    @Override
    public void goToNextLevel() {
    }

    @Override
    protected boolean hasLost() {
        // Loss comes only from the bounce limit, and hasWon always returns false, so an arcade
        // round cannot be won.
        return statDead;
    }

    @Override
    protected boolean hasWon() {
        return false;
    }

    @Override
    public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
        // Events that arrive before onloadSceneObjects has created the loader and the bottom block
        // are ignored.
        if (arcadeloader != null) {
            if (bottomblock != null) bottomblock.update(pAccelerometerData);
        }
    }

    @Override
    protected void onloadSceneObjects() {
        bodies = new ArrayList<>(); 
        // The gravity vector is (0, 0). The loader is created after the world because it keeps a
        // reference to it for every box it builds.
        mPhysicsWorld = new FixedStepPhysicsWorld(Const.fps, new Vector2(0, 0), Const.allowSleep, Const.velocityIterations, Const.positionIterations);
        arcadeloader = new ArcadeLoader(this, mPhysicsWorld, gtl, blockpro);
                
        // Stats are reset before the texts are created; the texts start from fixed zero strings
        // and are refreshed by the timer.
        resetStats();
        createAndAddStaticSprites();
        createAndAddTexts();

        bottomblock = arcadeloader.getBottomBlock();     

    }

    @Override
    public void onPause() {
        // Pausing opens the start menu, and the sensor stays off until onResume turns it back on.
        gamemenues.startMenu();
        engine.disableAccelerometerSensor(blockpro);
    }

    @Override
    public void onResume() {  
        engine.enableAccelerometerSensor(blockpro, this);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene,
    		TouchEvent pSceneTouchEvent) {
        // Only lifted touches are logged, and returning true marks every touch as handled.
        if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            Log.i("touch!", "touch_inside_lvl");
        }
        return true;
    }

    private int statBodies;
    private int statMovement;
    private int statRotation;
    private boolean statDead;
    private boolean blocksIsStable;
    private int statBounces;
    private int maxBounces;
    private int statScore;

    /**
     * Each body on the field adds 3 to the round's bounce limit.
     */
    private final int maxBouncesPerBlock = 3;
    
    /**
     * maxBounces is not reset here because updateStats recomputes it from bodies.size() on every
     * tick; blocksIsStable starts true, so the first tick with an empty list spawns the opening
     * pair.
     */
    private void resetStats() {
    	statBodies = 0;
    	statMovement = 0;
    	statRotation = 0;
    	statDead = false;
    	blocksIsStable = true;
    	statBounces = 0;
    	statScore = 0;
        startedTimer = false;
    }

    @Override
    public void showRules() {
        // Android dialogs must be shown on the UI thread, so the dialog is posted there; the Ok
        // button does nothing beyond closing it.
        blockpro.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LayoutInflater inflater = LayoutInflater.from(blockpro);
                final View textEntryView = inflater.inflate(R.layout.arcade_help_view, null); 
                
                new AlertDialog.Builder(blockpro)
                .setTitle("Arcade Mode rules")
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setView(textEntryView)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();  
            }
        });
    }
    
    @Override
    protected void startGame() {
    	// The start menu is shown after the base class start logic has run.
    	super.startGame();
        showStartMenu();
    }
    
    private void tryToAddFace() {
    	
    	// Worked scoring: a stable tick with 0 or 1 bodies adds the opening plain box and up box
    	// for 100 points, while a stable tick with 2 or more bodies adds one random box for 200
    	// points in total.
    	if (blocksIsStable) {
	        	statScore += 100;
	
	            // add start blocks
	            if (bodies.size() <= 1) {
	                
	                ArcadeBox box1 = arcadeloader.getABox();
	                bodies.add(box1);
	                box1.activate();
	
	                ArcadeBox box2 = arcadeloader.getAUpBox();
	                bodies.add(box2);
	                box2.activate();
	                
	                statBodies = statBodies + 2;

	            }
	            // or only one new block
	            else {
	                ArcadeBox box = arcadeloader.getARandomBox();
	                bodies.add(box);
	                box.activate();
	                
	                statBodies = statBodies + 1;
	                statScore += 100;
	            }
	        }
    }
    
    @Override
    public void unload() {        
        // Children and objects are unloaded before the textures, background and bottom block, and
        // bodies is dropped last; only onloadSceneObjects creates a new list.
        this.unloadChildrenAndObjects();

        gtl.unloadTextures();
        background.unload();  
        background = null;
    
        bottomblock.unload();
        bottomblock = null;
        
        bodies = null;
    }
    
    private void updateStats() {
        boolean stable = true;
        float maxmovement = 0;
        float maxrotation = 0;
        boolean started = true;
        int totalBounces = 0;
        int numberOfStableBlocks = 0;
        
        ArcadeBox box;
        
        // One pass over all bodies gathers the peak speed, the peak angular speed, the total
        // bounces and the count of settled blocks.
        for (int n = 0; n < bodies.size(); n++) {
        	box = (ArcadeBox)bodies.get(n);
        	maxmovement = Math.max(maxmovement, box.body.getLinearVelocity().len());
        	maxrotation = Math.max(maxrotation, Math.abs(box.body.getAngularVelocity()));
        	
        	// started turns false at the first box whose world-centre y times 32 is below 20 and
        	// stays false, so neither that box nor any later box in the list is counted as
        	// settled.
        	if (box.body.getWorldCenter().y * 32 < 20) started = false;
        	
        	totalBounces += box.statBounces;
        	
        	// Settled means a speed under 1 and an angular speed under 0.05 once scaled; for
        	// example, a speed of 0.8 gives 8 < 10 and counts.
        	if (box.body.getLinearVelocity().len() * 10 < 10 && Math.abs(box.body.getAngularVelocity()) * 200 < 10 && started) numberOfStableBlocks++;
        }
        
        statBounces = totalBounces;

        // The limit is recomputed from the current count on each tick, so every new box raises it
        // by 3.
        maxBounces = bodies.size() * maxBouncesPerBlock;
        
		statMovement = Math.round(maxmovement * 10);
		statRotation = Math.round(maxrotation * 200);
		
		blocksIsStable = (statMovement < 10 && statRotation < 10) && started;
		// The pile counts as stable when at most one box is unsettled; for example, 5 bodies with
		// 4 settled gives 4 + 1 >= 5, and an empty list is also stable.
		blocksIsStable = numberOfStableBlocks + 1 >= bodies.size() && stable;
    }

    private void updateText() {
        textBlock.setText("Blocks: " + statBodies);
        textScore.setText("Score: " + statScore);
        // The third label shows the bounces against the current limit.
        textGravities.setText("Bounces: " + statBounces + "/" + maxBounces);
    }
}
