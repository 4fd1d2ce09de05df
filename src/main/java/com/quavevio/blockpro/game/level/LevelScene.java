package com.quavevio.blockpro.game.level;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.FontLoader;
import com.quavevio.blockpro.R;
import com.quavevio.blockpro.Stat;
import com.quavevio.blockpro.backgrounds.SkyBackground;
import com.quavevio.blockpro.backgrounds.WaterBackground;
import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.game.GameMenues;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.GameTextureLoader;
import com.quavevio.blockpro.game.SteadyBar;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

/**
 * This is the level view. To handle all the different levels
 *
 */
public class LevelScene extends GameScene implements Scene.IOnSceneTouchListener {

	private ChangeableText textLevel, textBlock, textDifficulty;
	private LevelLoader levelloader;
	private int statBodies;			// Number of box instances released so far
	private int statRotation;		// Rotation on box instances
	private int statMovement;		// Box instances movement
	private int statBodiesText;		// Block count currently shown in the text
	public boolean statHasWon;		// Win status
	private boolean statDead;		// true if user lose
	private boolean blocksIsStable;	// true if no movements on box instances
	private boolean okToWin;		// true once the last box has dropped and the wait after it is over
	/**
	 * Counted in 0.1 s timer ticks, so 10 ticks is about one second.
	 */
	private int winDelay;			// Ticks waited after the last box is dropped
	/**
	 * 20 ticks of 0.1 s give about two seconds before the first box drops.
	 */
	private int startDelay;			// Ticks waited before the first box is released
	private int levelToLoad = 1;	// current level
	private int levelToLoadText;	// to update text
	private final FontLoader fl;	// Loads the font

	/**
	 * Creates a {@link LevelScene} object
	 * @param mLayerCount
	 * @param bp
	 */
	public LevelScene(final int mLayerCount, BlockPro bp) {
		super(mLayerCount);
		// Texture loader is a shared singleton, so unload() releasing textures affects every user
		// of it.
		super.gtl = GameTextureLoader.getInstance();
		engine = bp.getEngine();
		blockpro = bp;
		setOnSceneTouchListener(this);
		levelToLoad = Const.selectedlevel;
		fl = blockpro.fontloader;
	}
	
	// Sets the background and attaches the HUD sprite
	private void createAndAddStaticSprites() {
		if(background==null){
	      	switch(Const.selectedWorld){
	              case 0: background = new SkyBackground(blockpro, this);	break;
	              case 1: background = new WaterBackground(blockpro, this);	break;
	          }
      	}
		
		Sprite hudSprite = new Sprite(0,0, gtl.trHud);
		getChild(5).attachChild(hudSprite);
	}
	
	/** Creates and adds the texts onto the HUD to display game info */
	private void createAndAddTexts(){
		if(textLevel==null){
			textLevel = new ChangeableText(20, 20, fl.mFont, "Level: XX/XX", "Level: 10/10".length());
		    // Every digit is set once before the real text, presumably so later level numbers
		    // render without new glyphs; then the real value replaces it.
		    textLevel.setText("23456789");
		    // Reads nrOfLevels, so levelloader must have loaded the waiting bodies before this
		    // runs.
		    textLevel.setText("Level: "+levelToLoad+"/"+levelloader.nrOfLevels);
		    textBlock = new ChangeableText(20, 70, fl.mFont, "", "Blocks: XX/XX".length());
		    textBlock.setText("0123456789");
		    textBlock.setText("Blocks: "+statBodies+"/"+levelloader.statMaxBodies);
		    String s = Const.extraDropTime==1? "Normal" : "Hard";
		    textDifficulty = new ChangeableText(240, 20, fl.mFont, "Diff: "+s, "Diff: Normal".length());
		}
	    // The texts are reattached on every load even when already created, as the layer is
	    // cleared on reset.
	    getChild(5).attachChild(textLevel);
	    getChild(5).attachChild(textBlock);
	    getChild(5).attachChild(textDifficulty);
	}
	
	private void createUpdateHandler(){
		// Runs every 100 ms; all tick-based counters in this class count these calls.
		updateHandler = new TimerHandler(0.100f, true, new ITimerCallback() {
        	@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	if(!pausedGame){
            		startedTimer = true;
	            	// Releases the next waiting box instance once its time is up
	            	tryToAddFace();
	        		updateStats();
	        		updateWinState();
	        		// Win is checked before loss, so a level that meets both counts as won.
	        		if(hasWon()){
	        			storeResult();
	        			stopHandlers();
	        			setChildScene(gamemenues.completeMenuScene, false, true, true);
	        			Stat.getInstance().completeLevel(levelToLoad, Const.selectedWorld);
	        		} else if(hasLost()){
	        			Const.vibrate(50, blockpro);
	        			stopHandlers();
	        			setChildScene(gamemenues.deadMenuScene, false, true, true);
	        			Stat.getInstance().failLevel(levelToLoad, Const.selectedWorld);
	        			
	        		}
	        		updateText();
            	}
        	}
        });
	}
	
	@Override
	public void goToNextLevel(){
		// Levels are numbered from 1 to nrOfLevels; past the last level only a toast is shown.
		if(levelloader.nrOfLevels > levelToLoad){
			levelToLoad++;
			Stat.getInstance().nextLevel(levelToLoad, Const.selectedWorld);
			resetScene();
		}else Toast.makeText(blockpro, "THIS WAS THE LAST LEVEL ;)", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected boolean hasLost(){ return statDead; }
	@Override
	protected boolean hasWon(){ return statHasWon; }
	
	// Update the bottom block movement
	@Override
	public void onAccelerometerChanged(AccelerometerData data) {
		if(levelloader!=null && bottomblock !=null && !pausedGame){
			bottomblock.update(data);
		}
	}
	
	@Override
	public void onloadScene(){
		gtl.start(blockpro);
		gtl.loadTextures();
		createUpdateHandler();
		onloadSceneObjects();
	    engine.enableAccelerometerSensor(blockpro, this);
	}

	
 	// Creates the physics world, boxes, HUD, bottom block and steady bar
    @Override
    protected void onloadSceneObjects() {
		// Fresh physics world with zero gravity for each load, stepping at 60 steps per second.
		bodies = new ArrayList<Box>();
        mPhysicsWorld = new FixedStepPhysicsWorld(Const.fps, new Vector2(0.0f, 0.0f), Const.allowSleep, Const.velocityIterations, Const.positionIterations);
        mPhysicsWorld.setContinuousPhysics(Const.continuousPhysics);	// This set the world on discreet mode
        levelloader = new LevelLoader(this, mPhysicsWorld, gtl, blockpro);
    	// Must run before loading bodies, since it zeroes statMaxBodies which loading then sets.
    	resetStats();
        levelloader.loadWaitingBodiesOnLevel(levelToLoad);

    	createAndAddStaticSprites();
    	createAndAddTexts();
    	// Built after the texts, which need the level loaded first to show counts.
    	bottomblock = levelloader.loadBottomBlock(levelToLoad);
    	steadybar = new SteadyBar(this, blockpro);
 
    }
    
    // Shows the start menu and stops the accelerometer
    @Override
    public void onPause() {
        gamemenues.startMenu();
    	engine.disableAccelerometerSensor(blockpro);
    }

   @Override
    public void onResume() {
	   engine.enableAccelerometerSensor(blockpro, this);
    }

	// Only logs touch-up events
	@Override
	public boolean onSceneTouchEvent(Scene tmpscene, TouchEvent sceneTouchEvent) {
		if(sceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			Log.i("touch!", "touch_inside_lvl");
		}
		return true;
	}


	@Override
	public void resetScene() {
		// Records a reset unless the player is dead and has not won.
		if(!statDead|| hasWon()){
			Stat.getInstance().resetLevel(levelToLoad, Const.selectedWorld);
		}
		super.resetScene();
	}
	
    private void resetStats(){
    	statBodies=0;
    	levelloader.statMaxBodies = 0;
    	statMovement=0;
    	statRotation=0;
    	statDead=false;
    	okToWin = false;
    	blocksIsStable = false;
    	statHasWon=false;
    	winDelay=0;
    	startedTimer=false;
    	// Values that never match a real level or count force the first updateText() call to draw
    	// both lines.
    	levelToLoadText=91239;	// Just a random number which is different from first level so that we want to update
    	statBodiesText=12381;
    	startDelay = 0;
    }
	
	public void setWon(){ statHasWon=true; }
	
	@Override
	public void showRules(){
		blockpro.runOnUiThread(new Runnable(){
            public void run(){
		    	LayoutInflater li = LayoutInflater.from(blockpro);
		    	View view = li.inflate(R.layout.level_help_view, null);
		
				  new AlertDialog.Builder(blockpro)
				        	.setTitle("Story mode rules")
				        	.setIcon(android.R.drawable.ic_menu_info_details)
				    		.setView(view)
				        	.setNegativeButton("Ok", new DialogInterface.OnClickListener(){
				        		public void onClick(DialogInterface dialog, int whichButton){}
				    		})
				  			.show();
			  }
		});
	}
	
	@Override
	protected void startGame(){
		super.startGame();
		Const.log("justcomming from menu=" + Const.justCommingFromMenu);
		if(Const.justCommingFromMenu){
			gamemenues = new GameMenues(blockpro, gtl, this);
			showStartMenu();
		}else 
			startPhysics();
	}
	
	// Check if the score has beaten the best score
	private void storeResult(){
		int storedhighscore=0; 
		switch(Const.selectedWorld){
			case 0: storedhighscore = Const.getWorld1Level(blockpro); break;
			case 1: storedhighscore = Const.getWorld2Level(blockpro); break;
		}
		// Stores the level when levelToLoad+1 exceeds the stored value, e.g. stored 3 and level 3
		// gives 4 > 3 and saves 3.
		if(levelToLoad+1 > storedhighscore){
			switch(Const.selectedWorld){
				case 0: Const.setWorld1Level(blockpro, levelToLoad); break;
				case 1: Const.setWorld2Level(blockpro, levelToLoad); break;
			}
		}
	}
	
	private void tryToAddFace() {
		// Counts up the start delay before any box is touched.
		if(startDelay < 20) startDelay++;
		else if(!levelloader.waitingBodies.isEmpty()){
		    // Only the head box's release time counts down, one per tick, so each time() delay
		    // starts after the previous box dropped; e.g. time(40) waits about four seconds.
		    if(--levelloader.waitingBodies.get(0).releaseTime <= 0){
		    	Box cb = levelloader.waitingBodies.remove(0);
		    	bodies.add(cb);
				cb.activate();
				statBodies++;
		    }
		}else if(winDelay > 10){
			okToWin = true;
		}else{
			// Here we just wait some frames after last block is dropped
			winDelay ++;
		}
	}
	
	@Override
	public void unload(){
		unloadChildrenAndObjects();
		gtl.unloadTextures();
		background.unload();
		background = null;
		bottomblock.unload();
		bottomblock = null;
		if(steadybar != null){ steadybar.unload(); steadybar = null; }
		bodies = null;
		// After this the scene must be loaded again before the timer or texts run, as the lists
		// are null.
		levelloader.waitingBodies = null;
	}
	
	private void updateStats(){
		float maxrotation;
		float maxmovement;

		// Only check if okToWin is set
		if(okToWin){ 
			maxmovement = 0;
			maxrotation = 0;
			for(int n=0; n<bodies.size(); n++){
				Box box = bodies.get(n);
				// Only vertical speed counts as movement; rotation counts spins either way.
				maxmovement = Math.max(maxmovement, Math.abs(box.body.getLinearVelocity().y));
				maxrotation = Math.max(maxrotation, Math.abs(box.body.getAngularVelocity()));
			}
			// Scaled to integers: e.g. 1.5 vertical speed gives 15, below the limit of 20; 0.3
			// angular speed gives 60, below 70.
			statMovement = Math.round(maxmovement*10);
			statRotation = Math.round(maxrotation*200);
			blocksIsStable = (statMovement < 20 && statRotation < 70);
		}
		// run independently whether okToWin is set or not
		for(int n=0; n<bodies.size(); n++){
			Box box = bodies.get(n);
			if(box.isDead) statDead=true;
		}
	}
	
	private void updateText(){
		// Text is only reset when the value changed, to avoid rebuilding it every tick.
		if(levelToLoadText != levelToLoad){
			textLevel.setText("Level: "+levelToLoad+"/"+levelloader.nrOfLevels);
			levelToLoadText = levelToLoad;
		}
		if(statBodies != statBodiesText){
			textBlock.setText("Blocks: "+statBodies+"/"+levelloader.statMaxBodies);
			statBodiesText = statBodies;
		}
	}
	
	
	private void updateWinState() {
		// If blocks is finish moving, start steady bar
		if(blocksIsStable)
			steadybar.start();
	}

}
