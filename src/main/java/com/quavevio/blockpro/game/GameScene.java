package com.quavevio.blockpro.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.math.Vector2;
import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.CustomScene;
import com.quavevio.blockpro.SceneLoader;
import com.quavevio.blockpro.backgrounds.Background;
import com.quavevio.blockpro.boxes.Box;

import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class GameScene extends CustomScene implements IAccelerometerListener {

	public List<Box> bodies; //A list of the objects player is stacking
	public BottomBlock bottomblock; //the surface box-objects are landing on, controlled with accelerometer

	public boolean startedTimer; //Timer variable used for level objectives
	protected FixedStepPhysicsWorld mPhysicsWorld; //The world-rules for the physics within the GameScene
	protected Background background; // level background, may be null

	protected BlockPro blockpro; //To set GameScene on the Engine

	protected Engine engine; //Needs to be available in all levels (to load and unload sensors and such).

	private TimerHandler startHandler; //A timer that ticks until all assets are loaded to memory
	protected TimerHandler updateHandler; //A timer that ticks to make sure everything is updated (for example blockspeed)

	protected GameTextureLoader gtl; //Texture loader for the game textures

	protected GameMenues gamemenues; //the in-game menus

	private boolean started; //a boolean that makes sure that the start-timer sets to false when actual gamestart has happened. otherwise it might repeat

	protected SteadyBar steadybar; //the steadybar, may be null

	protected boolean pausedGame = true;

	//&& Constructor

	public GameScene(int pLayerCount) {
		super(pLayerCount);
		this.createStartHandler();
	}

	//&& Methods to be overriden in levels

	// Load the scene
	@Override
	public abstract void onloadScene();

	// Start the timers and textures registration
	protected abstract void onloadSceneObjects();

	// The pause handler
	@Override
	public abstract void onPause();

	// The resume handler
	public abstract void onResume();

	//#### Methods used by most games

	/* checks if everything is loaded */
	private boolean allIsLoaded() {
		// Reads as false if a background exists and is not loaded, or the game textures or bottom
		// block texture are not loaded; otherwise true. gtl and bottomblock must be set before the
		// start timer runs.
		return (background==null || background.isLoadedToMemory())
				&& gtl.isLoadedToMemory()
				&& this.bottomblock.isLoadedToHardware();
	}

	/* Creates a timer that keeps checking if all is loaded */
	public void createStartHandler() {
		final GameScene scene = this;
		// Polls every 0.3 seconds until all textures are on the hardware, then switches to this
		// scene once.
		startHandler = new TimerHandler(0.3f, true, new ITimerCallback(){
			int i=0;
			public void onTimePassed(final TimerHandler pTimerHandler) {
				i++;
				Const.log("loading..."+i+" "+allIsLoaded()+" "+!started);
				// The started flag prevents setScene and startGame from running again on later
				// ticks before the handler is unregistered.
				if (allIsLoaded()&&!started) {
					started = true;
					engine.setScene(scene);
					startGame();
				}
			}
		});
	}

	@Override
	public void pressBackButton() {
		// Opens the pause menu only if no child scene is showing, then always asks whether to
		// exit.
		if (!this.hasChildScene()) {
			gamemenues.startMenu(); //start the previously created pause-menu
		}
		showExitWarningDialogInGame(blockpro);
	}

	@Override
	public void pressMenuButton() {
		// Menu toggling is ignored once the level is won or lost.
		if (!hasWon() && !hasLost())
			// menu is shown
			if (this.hasChildScene()) {
				gamemenues.stopMenu();
			} // menu is not shown
			else {
				gamemenues.startMenu(); //start the previously created pause-menu
			}
	}

	/* In case of restart or reset scene remove all children, reschedule game with timers and set start timer to resume the game */
	public void resetScene() {
		// Runs on the update thread so handlers and physics connectors are not removed while the
		// engine is stepping them.
		blockpro.runOnUpdateThread(new Runnable() {
			public void run() {
				unloadHandlers();
				unloadRestOfChildrenAndObjects(); // unload objects and properties such as handlers etc.
				// Order matters: the old handlers and children go first, then the level rebuilds
				// its objects, and the start timer waits for them to load.
				onloadSceneObjects(); // schedule objects, textures and handlers
				startWhenLoaded();
			}
		});
	}

	/*  Destroy the scene */
	public abstract void unload(); // has to be overriden

	/* dialog asking whether to leave the game */
	public void showExitWarningDialog(final BlockPro blockpro) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(blockpro);
		builder.setMessage("Are you sure you want to exit?")
		.setCancelable(true)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				SceneLoader.getInstance().loadMenuScene(false);
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();

		alert.show();
	}

	/* dialog for In-game return-to menu */
	public void showExitWarningDialogInGame(final BlockPro blockpro) { //used on back button press
		this.showExitWarningDialog(blockpro);
	}

	//Shows rules on GUI
	public void showRules() { //Does nothing by default
	}

	public void showStartMenu() { //shows the start menu as child scene
		this.setChildScene(gamemenues.startScene, false, true, true);
	}

	protected void startGame() { // to be implemented by the different levels
		// Subclasses overriding this should call it so the loading timer stops polling.
		engine.unregisterUpdateHandler(this.startHandler);
	}

	/* Starts the game, the timers and the steadybar */
	public void startHandlers() {
		this.engine.enableAccelerometerSensor(blockpro,this);

		registerUpdateHandler(this.updateHandler); // timer that handles game-logic updates

		if (background!=null){
			background.start(); //starts the Level Background Particle Handler
		}

		if (steadybar!=null){
			steadybar.resume();
		}

		this.pausedGame=false;
	}

	public void startPhysics() {//Resumes the physics and handlers

		// The physics world is registered on the scene; startHandlers then turns on the
		// accelerometer and the update timer.
		Const.justCommingFromMenu=false;

		registerUpdateHandler(mPhysicsWorld); //game world from the onCreateScene-method

		startHandlers();
	}

	/* Registers the timer that starts the game once everything is loaded */
	public void startStartHandler() {
		// Clears the flag so the start timer can fire startGame again after a reset.
		started = false;
		this.engine.registerUpdateHandler(this.startHandler);
	}

	/* Used by other levels */
	@Override
	public Scene startWhenLoaded() {
		startStartHandler(); // register and delay resume so that stuff has time to change and load
		return this;
	}

	/* Stops the game, removes game-specific handlers and accelerometer-data */
	public void stopHandlers() {
		//game is paused
		this.pausedGame=true;
		//unregister accelerometer
		this.engine.disableAccelerometerSensor(blockpro);
		//unregister updatehandler
		unregisterUpdateHandler(this.updateHandler);
		//stop the steadybar
		if (steadybar!=null){
			steadybar.pause(); //Used in LevelScene to disable the steadybar
		}
		//stop the backgrounds particle-affectors
		if (background!=null){
			background.stop(); // stops the Level Background Particle Handler
		}
	}

	/* Stops the physics-registrations */
	public void stopPhysics() { //Pauses the physics and handlers
		unregisterUpdateHandler(this.mPhysicsWorld); //game world from the onCreateScene-method
		stopHandlers();
	}

	public String toString() {
		return ("GameScene.java");
	}

	/* Detach children in all layers */
	protected void unloadChildrenAndObjects() {
		this.getChild(0).detachChildren();
		this.getChild(1).detachChildren();
		this.getChild(2).detachChildren();

		unloadRestOfChildrenAndObjects();
	}

	//Used for restarting the game in the onUpdateThread
	private void unloadHandlers() {
		stopPhysics(); //Disable accelerometers and update handlers
		// Also unregisters from the engine, since these handlers may have been registered there
		// rather than on the scene.
		engine.unregisterUpdateHandler(this.mPhysicsWorld); //game world from the onCreateScene-method
		engine.unregisterUpdateHandler(this.updateHandler);
		// Without this, connectors from the previous round would keep syncing sprites that have
		// been detached.
		this.mPhysicsWorld.clearPhysicsConnectors();
	}

	//Detaches layers 3 to 5 and unloads the game objects
	protected void unloadRestOfChildrenAndObjects() {
		this.getChild(3).detachChildren();
		this.getChild(4).detachChildren();
		this.getChild(5).detachChildren();

		if (bottomblock!=null){
			this.bottomblock.unload();
		}

		if (steadybar!=null){
			this.steadybar.unload();
		}

		// bodies must be non-null here; it is set to null afterwards, so a second call before the
		// level refills it throws.
		for (int i = 0; i < bodies.size(); i++) {
			this.bodies.get(i).stop();
		}

		bodies=null;

	}

	// Called when the bottom block changes its velocity
	public void updateOnBBlockMove(final Vector2 vTemp) {
	}

	/* What to do when level is completed */
	public abstract void goToNextLevel();

	protected abstract boolean hasLost();

	protected abstract boolean hasWon();
}
