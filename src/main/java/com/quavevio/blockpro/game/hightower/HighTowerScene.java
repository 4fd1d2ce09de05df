/*
 * Runs the High Tower game mode by dropping one StickyBox at a time and scoring how high it lands.
 * A 0.1 s timer drives a state machine on the static status: wait, scroll up, blink, wait for the
 * blink to end, fall, then wait again. While scrolling, a faster timer moves the camera until the
 * new box is in view, then hands control back by setting status to blink. Lives are recounted on
 * every tick from the dead boxes in bodies plus earned extra lives, and the game ends when they
 * reach zero. The HUD and background are pinned to the camera's top edge. Accelerometer data moves
 * the bottom block, and stable boxes get its velocity.
 */
package com.quavevio.blockpro.game.hightower;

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
import com.quavevio.blockpro.backgrounds.WaterBackground;
import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.boxes.StickyBox;
import com.quavevio.blockpro.game.GameMenues;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.GameTextureLoader;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

/**
 * Main High Tower class. Responsible for the overall game logic and its objects
 *
 */

public class HighTowerScene extends GameScene implements Scene.IOnSceneTouchListener {

	// Status constants
	public static int STATUS_WAIT = 0;
	public static int STATUS_SCROLLUP = 1;
	public static int STATUS_BLINK = 2;
	public static int STATUS_BLINK_WAIT = 3;
	public static int STATUS_FALLDOWN = 4;
	/**
	 * Shared by every instance because it is static. The STATUS_ values are not final, so states
	 * are matched by value. Order is wait, scrollup, blink, blink wait, falldown, and back to
	 * wait.
	 */
	public static int status;

	// Update related
	private int waittimer;
	private TimerHandler scrollUpdateHandler;
	/**
	 * Makes gameLoop register the scroll handler only once per box, and tells that handler the
	 * camera should still move.
	 */
	private boolean scrollupStarted;

	// Game logic related
	private HighTowerLoader htl;
	private int extraLifes;
	private Sprite hudSprite;
	private StickyBox boxToFollow;
	/**
	 * Each ...Text field holds the value last written to its HUD text, so setText runs only when a
	 * stat changes.
	 */
	private int statScore, statScoreText, statBodies, statBodiesText;
	private int statHighScore;
	private int statLife, statLifeText, statLevel, statLevelText;
	private boolean statDead;

	// Texts
	private ChangeableText textLife, textBlock, textLevel, textScore, textHighScore;

	// Particle effects
	private boolean usesParticle = false;
	private ParticleSystem particleSystem;
	private PointParticleEmitter particleEmitter;

	/**
	 * Indexed by statLevel - 1. The empty first entry belongs to level 1, which never gets a toast
	 * because showDescToast needs level 2 or higher.
	 */
	final String[] levelDesc = { "", "Lets tilt them a bit",
			"Can you handle rotation?", "Some more tilt..",
			"Now both rotation and tilt!", "Tilt and even more rotation!",
			"Some wind from the side!", "You are getting high now",
			"Spooky!", "Final level! How long can you last?" };
	private final FontLoader fl;

	/**
	 * Object constructor
	 * 
	 * @param mLayerCount
	 *            Number of layers
	 * @param bp
	 *            BlockPro main
	 */
	public HighTowerScene(int mLayerCount, final BlockPro bp) {
		super(mLayerCount);
		this.gtl = GameTextureLoader.getInstance();
		this.engine = bp.getEngine();
		this.blockpro = bp;
		this.setOnSceneTouchListener(this);
		this.fl = bp.fontloader;

	}

	/**
	 * Creates some static (non moving) textures that will be used during the
	 * game
	 */
	private void createAndAddStaticSprites() {
		// Reused across reloads; unload sets it to null so the next load builds a new one.
		if (background == null) {
			background = new WaterBackground(this.blockpro, this);
		}
		hudSprite = new Sprite(0, 0, gtl.trHud);
		hudSprite.setHeight(180);
		// createAndAddTexts attaches every HUD text to this sprite, so it must be created first.
		getChild(5).attachChild(hudSprite);
	}

	/**
	 * Create the texts that will be used in the HUD
	 */
	private void createAndAddTexts() {
		final int TEXTSIZE = 7;
		final int LABELSX = 130;
		final int NUMBERSX = 360;
		final int LABELSTEXT = 10;
		final int NUMBERSTEXT = 7;

		// The value texts are built once and attached again to each new hudSprite. The last
		// constructor argument is the maximum character count, e.g. 7 for a life text such as
		// "2/3".
		if (textLife == null) {
			textLife = new ChangeableText(NUMBERSX, 20, fl.mFont, "",
					NUMBERSTEXT);
			textLife.setText("0123456789");
			textLife.setText(this.statLife + "/" + Const.highTowerNrOfLives);

			textBlock = new ChangeableText(LABELSX, 70, fl.mFont, "",
					3);
			textBlock.setText("0123456789");
			textBlock.setText("0");

			textLevel = new ChangeableText(LABELSX, 120, fl.mFont, "",
					2);
			textLevel.setText("0123456789");
			textLevel.setText("1");

			textScore = new ChangeableText(NUMBERSX, 70, fl.mFont, "",
					NUMBERSTEXT);
			textScore.setText("0123456789");
			textScore.setText("0");

			textHighScore = new ChangeableText(NUMBERSX, 120, fl.mFont, "",
					NUMBERSTEXT);
			textHighScore.setText("0123456789");
			textHighScore.setText("" + this.statHighScore);

		}
		// A new game's score is written over the last game's.
		updateScore(0);

		// Label texts are created anew on each call, unlike the cached value texts above.
		final ChangeableText textTitle = new ChangeableText(20, 20, fl.mFont,
				"High Tower", LABELSTEXT);

		final ChangeableText textLifeText = new ChangeableText(210, 20,
				fl.mFont, "Life:", 5);
		final ChangeableText textBlockText = new ChangeableText(20, 70,
				fl.mFont, "Blocks:", TEXTSIZE);
		final ChangeableText textLevelText = new ChangeableText(20, 120,
				fl.mFont, "Level:", 6);

		final ChangeableText textScoreText = new ChangeableText(210, 70,
				fl.mFont, "Score:", 6);
		final ChangeableText textHighScoreText = new ChangeableText(210, 120,
				fl.mFont, "Highscore:", LABELSTEXT);

		this.hudSprite.attachChild(textTitle);

		this.hudSprite.attachChild(textLife);
		this.hudSprite.attachChild(textLifeText);

		this.hudSprite.attachChild(textBlock);
		this.hudSprite.attachChild(textBlockText);

		this.hudSprite.attachChild(textLevel);
		this.hudSprite.attachChild(textLevelText);

		this.hudSprite.attachChild(textScore);
		this.hudSprite.attachChild(textScoreText);

		this.hudSprite.attachChild(textHighScore);
		this.hudSprite.attachChild(textHighScoreText);

	}

	/**
	 * Create a particle effect
	 * 
	 * @param scene
	 * @param particleTR
	 */
	private void createParticleEffect(Scene scene, final TextureRegion particleTR) {
		// Starts off screen with spawning turned off, so nothing shows until a box is handed the
		// emitter and system.
		particleEmitter = new PointParticleEmitter(-100, -100);

		// Spawns 2 to 4 particles per second, with at most 10 alive.
		particleSystem = new ParticleSystem(particleEmitter, 2, 4, 10,
				particleTR);

		particleSystem.addParticleInitializer(new ColorInitializer(1, 1, 1));
		particleSystem.addParticleInitializer(new AlphaInitializer(0));
		// Additive blending, so overlapping bubbles brighten instead of hiding each other.
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Horizontal speed is -8 to 8 and vertical speed -20 to -40, so bubbles rise while
		// drifting sideways.
		particleSystem
				.addParticleInitializer(new VelocityInitializer(-8, 8, -20, -40));
		particleSystem.addParticleInitializer(new RotationInitializer(0));

		particleSystem.addParticleModifier(new ScaleModifier(0.4f, 1, 0, 3));
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 1, 1, 1, 1,
				0, 3));
		// Alpha fades in from 0 to 0.2 during the first 0.2 s. It fades back to 0 between 1 s and
		// 3 s, which matches the 3 s expiry.
		particleSystem.addParticleModifier(new AlphaModifier(0, 0.2f, 0, 0.2f));
		particleSystem.addParticleModifier(new AlphaModifier(0.2f, 0, 1f, 3));
		particleSystem.addParticleModifier(new ExpireModifier(3));
		particleSystem.setParticlesSpawnEnabled(false);
		scene.getChild(2).attachChild(particleSystem);
	}

	/**
	 * Handler that takes care of the camera movement
	 */
	private void createScrollUpdateHandler() {
		// Runs about 75 times a second, so the camera scroll looks smooth between the 0.1 s game
		// ticks.
		this.scrollUpdateHandler = new TimerHandler(0.0133f, true,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {

						// Center minus 400 is used as the top edge of the view.
						float cameraY = blockpro.getCamera().getCenterY()
								- 400;

						if (scrollupStarted) {

							// Scrolls until the box is no more than 200 px below the top edge.
							// Larger y values lie lower on screen.
							if (boxToFollow.face.getY() < 200 + cameraY) {

								// The step is multiplied by 1 on levels 1 to 5 and by 2 on levels
								// 6 to 10. For example, level 6 gives (5/5)+1 = 2.
								blockpro.getCamera().setCenter(
										240,
										cameraY + 400
												- Const.highTowerScrollSpeed
												* (((statLevel - 1) / 5) + 1));
								onCameraUpdatePrivate();
							} else {
								// Does not unregister itself; gameLoop does that on its next tick
								// in STATUS_BLINK.
								scrollupStarted = false;
								status = STATUS_BLINK;
								boxToFollow.isBlinking = true;
							}
						}
					}
				});

	}

	/**
	 * Handler that takes care of the game logic
	 */
	private void createUpdateHandler() {

		// The order matters. updateStats first recounts lives so hasLost sees this tick's deaths.
		// updateText runs last, so changes from gameLoop are shown even on the losing tick.
		this.updateHandler = new TimerHandler(0.1f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!pausedGame) {
					// Records that the game timer has run at least once; resetStats clears it for
					// a new game.
					startedTimer = true;
					updateStats();
					gameLoop();
					updateStableStatus();
					if (hasLost()) {
						stopHandlers();
						setChildScene(gamemenues.finishedScene, false, true,
								true);
					}
					updateText();
				}
			}

		});

	}

	/**
	 * Main game logic
	 */
	private void gameLoop() {
		if (status == STATUS_WAIT) {

			// Post-increment against > 10 means the 12th tick fires, about 1.2 s after the
			// previous box settled, since waittimer reads 11 then.
			if (waittimer++ > 10) {
				waittimer = 0;
				status = STATUS_SCROLLUP;
				scrollupStarted = false;

				// A lost box is subtracted again in STATUS_FALLDOWN, so statBodies counts the
				// boxes that stayed.
				statBodies++;
				int lastLevel = statLevel;
				// One level per 10 bodies, capped at 10; e.g. bodies 25 gives level 3.
				statLevel = Math.min(statBodies / Const.highTowerblocksPerLevel + 1, 10);
				// Fires once on each tenth body from level 2 up to 91 bodies, so the toast shows
				// levels 2-10 once each, also when a lost tenth body comes again. A bonus life is
				// given only when the player has less than the full 3.
				if ((statLevel > lastLevel) && (statLevel >= 2)
						&& (statBodies <= 91)) {
					showDescToast();
					if (this.statLife < Const.highTowerNrOfLives) {
						extraLifes++;
						showAddLifeToast();
					}
				}
				// Added to bodies before activation, so updateStats and updateOnBBlockMove see it
				// at once. boxToFollow is the box scrolled to and scored.
				StickyBox box = getBox(statLevel);
				bodies.add(box);
				box.activate();
				boxToFollow = box;
			}
		} else if (status == STATUS_SCROLLUP) {

			// Registers once per box. The scroll handler later moves status on to STATUS_BLINK.
			if (!scrollupStarted) {
				scrollupStarted = true;
				this.registerUpdateHandler(scrollUpdateHandler);
			}

		} else if (status == STATUS_BLINK) {
			this.unregisterUpdateHandler(scrollUpdateHandler);
			status = STATUS_BLINK_WAIT;

		} else if (status == STATUS_BLINK_WAIT) {
			// Waits until the box clears its own isBlinking flag before letting it fall.
			if (!boxToFollow.isBlinking) {
				if (usesParticle)
					boxToFollow.setParticleEffect(particleEmitter,
							particleSystem, gtl.bubble.getWidth(),
							gtl.bubble.getHeight());
				status = STATUS_FALLDOWN;
			}
		} else if (status == STATUS_FALLDOWN) {

			// Set on every tick in this state; it releases the box to fall.
			boxToFollow.isNotStarted = false;
			// Either outcome ends this box's turn, and the next box is dropped after the wait.
			if (boxToFollow.isStable() || boxToFollow.isDead) {
				status = STATUS_WAIT;
				if (usesParticle)
					boxToFollow.stopParticleEffect();
				if (boxToFollow.isDead) {
					// Lives are not lowered here. updateStats derives them from the count of dead
					// boxes.
					statBodies--;
					showLoseLifeToast();
					Const.vibrate(70, blockpro);
					updateScore(-boxToFollow.statValue);
				} else {
					// Score grows with the landing height of the block
					int newScore = Math.round(boxToFollow.statValue
							* (boxToFollow.face.getY() - 800f)
							/ (StickyBox.highestStableBlock - 800f)
							* ((-boxToFollow.face.getY() + 800f) / 800f + 1));
					updateScore(newScore);
				}
			}
		}
	}

	/**
	 * Return one of the different boxes to feature
	 */
	private StickyBox getBox(int level) {
		// Values left at 0 by a case mean no tilt, rotation or sideways speed. Level 10 falls into
		// default, since statLevel is capped at 10.
		float til = 0, rot = 0, vx = 0;
		switch (level) {
		case 1:
			rot = 0;
			til = 0;
			vx = 0;
			break;
		case 2:
			til = 0.4f;
			break;
		case 3:
			rot = 7;
			break;
		case 4:
			til = 0.7f;
			break;
		case 5:
			til = 1;
			rot = 40f;
			break;
		case 6:
			til = 1;
			rot = 80f;
			break;
		case 7:
			vx = 1;
			rot = 50;
			break;
		case 8:
			vx = 2;
			til = 1;
			rot = 100;
			break;
		case 9:
			vx = -6;
			rot = 100;
			til = 1;
			break;
		default:
			vx = 10;
			rot = 150;
			til = 1;
			break;
		}
		StickyBox sb = htl.getABox(til, rot, vx);
		// statBodies is 1 for the first box of a game, and again after that first box is lost, so
		// the highest-block record restarts then.
		if (statBodies == 1)
			sb.resetHighestBlock();

		return sb.build(bottomblock, blockpro);
	}

	/**
	 * High Tower currently has no end. You can always go one level up!
	 */

	@Override
	public void goToNextLevel() {
	}

	/**
	 * Returns the boolean related to losing
	 */
	@Override
	protected boolean hasLost() {
		// Set only by updateStats and cleared by resetStats.
		return statDead;
	}

	/**
	 * High tower is never a success, is it? Returns false
	 */
	@Override
	protected boolean hasWon() {
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData data) {

		// Both are null before a load and bottomblock after unload, so sensor events at those
		// times are dropped.
		if (htl != null && bottomblock != null && !pausedGame) {

			bottomblock.update(data);

		}

	}

	@Override
	public void onCameraUpdate() {
		// Outside the fall, the scroll handler moves the HUD itself, so it is only repositioned
		// here while a box falls.
		if (status == STATUS_FALLDOWN) {
			onCameraUpdatePrivate();
		}
	}

	/**
	 * Updated the camera related objects (scrolls the HUD and background with the camera)
	 */
	private void onCameraUpdatePrivate() {
		// Pins the HUD to the top edge of the view, and the background follows the same value.
		float y = blockpro.getCamera().getMinY();
		this.hudSprite.setPosition(0, y);

		background.updateSpritePositions(y);

	}

	@Override
	public void onloadScene() {

		// Textures are loaded before the menus and scene objects, which use gtl's regions.
		gtl.start(blockpro);
		gtl.loadTextures();

		gamemenues = new GameMenues(blockpro, gtl, this);
		createUpdateHandler();

		onloadSceneObjects();

		this.engine.enableAccelerometerSensor(blockpro, this);
	}

	@Override
	protected void onloadSceneObjects() {

		blockpro.activateUpdateCamera();
		bodies = new ArrayList<>();

		// Built with a zero gravity vector and a fixed step of Const.fps.
		mPhysicsWorld = new FixedStepPhysicsWorld(
				Const.fps, new Vector2(0, 0), Const.allowSleep, Const.velocityIterations, Const.positionIterations);
		mPhysicsWorld.setContinuousPhysics(Const.continuousPhysics);

		htl = new HighTowerLoader(this, mPhysicsWorld, gtl, blockpro);

		// Runs before the texts are built, so a first-time life and high score text show the reset
		// values.
		resetStats();
		createAndAddStaticSprites();
		createAndAddTexts();

		// Taken from the loader only after it exists; accelerometer events stay ignored until
		// then.
		this.bottomblock = htl.getBottomBlock();
		createScrollUpdateHandler();

		usesParticle = Const.getUseParticles(blockpro);
		if (usesParticle)
			createParticleEffect(this, gtl.bubble);

		// Places the HUD and background at the current camera before the first tick.
		onCameraUpdatePrivate();

	}

	@Override
	public void onPause() {
		// Pausing opens the menu and stops the sensor. Resuming only restarts the sensor.
		gamemenues.startMenu();
		this.engine.disableAccelerometerSensor(blockpro);
	}

	@Override
	public void onResume() {

		this.engine.enableAccelerometerSensor(blockpro, this);
	}

	/**
	 * Handle touch input
	 */
	@Override
	public boolean onSceneTouchEvent(Scene tmpscene, TouchEvent sceneTouchEvent) {
		// Always returns true, so touches are consumed and only logged on release.
		if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			Log.i("touch!", "touch_inside_lvl");
		return true;
	}

	/**
	 * Resets all internal stats for a new game
	 */
	private void resetStats() {
		this.statBodies = 0;
		this.statDead = false;
		this.startedTimer = false;
		// A value the block count will not reach, so the first updateText always writes the block
		// text.
		this.statBodiesText = 12381;
		this.statScore = 0;
		this.extraLifes = 0;
		// The stored high score is read again on every reset, so each new game compares against
		// the saved best.
		this.statHighScore = Const.getHighTowerScore(blockpro);
		this.statLife = Const.highTowerNrOfLives;
		this.scrollupStarted = false;
		status = STATUS_WAIT;
		this.statLevel = 1;

	}

	/**
	 * High Tower is never a success, it is too high!
	 */

	public void setWon() {
		// Does nothing...
	}

	/**
	 * Shows the user they have been granted one extra life
	 */
	private void showAddLifeToast() {
		// Toasts must be shown on the Android UI thread, while this code runs on the engine's
		// timer thread.
		blockpro.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(
						blockpro,
						"+1 Life!",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows the user a more detailed description of level status on the fly
	 */
	private void showDescToast() {
		blockpro.runOnUiThread(new Runnable() {
			public void run() {
				// statLevel is read when the runnable runs, not when it is posted.
				Toast.makeText(
						blockpro,
						"Level " + statLevel + " - "
								+ levelDesc[statLevel - 1],
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Toast message for player death.
	 */
	private void showLoseLifeToast() {
		blockpro.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(blockpro,
						"Block lost, " + statLife + " lives left!",
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Shows rules for the current level to the user
	 */
	@Override
	public void showRules() {
		blockpro.runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater factory = LayoutInflater.from(blockpro);
				final View textEntryView = factory.inflate(
						R.layout.hightower_help_view, null);

				new AlertDialog.Builder(blockpro)
						.setTitle("High Tower rules")
						.setIcon(android.R.drawable.ic_menu_info_details)
						.setView(textEntryView)
						.setNegativeButton("Ok",
								new DialogInterface.OnClickListener() {

									// Left empty; the button only dismisses the dialog.
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			}
		});
	}

	/**
	 * Initiate the start game logic
	 */
	@Override
	protected void startGame() {

		super.startGame();
		onCameraUpdatePrivate();
		showStartMenu();

	}

	@Override
	public void unload() {
		// The order matters. Camera updates stop first, then the scene children, scroll timer and
		// textures are released. Nulled fields are rebuilt by onloadSceneObjects.
		blockpro.deactivateUpdateCamera();
		unloadChildrenAndObjects();
		this.unregisterUpdateHandler(this.scrollUpdateHandler);
		gtl.unloadTextures();
		background.unload();
		background = null;
		bottomblock.unload();
		bottomblock = null;
		bodies = null;
	}
	
	@Override
	protected void unloadRestOfChildrenAndObjects() {  
		super.unloadRestOfChildrenAndObjects();
		// Stops the particle effect on the box in flight before dropping the reference.
		if (boxToFollow!=null) {
			boxToFollow.stopParticleEffect();
			boxToFollow = null;
		}
	}

	@Override
	public void updateOnBBlockMove(Vector2 vTemp) {
		// Only settled boxes move with the bottom block, at its velocity; the box in flight is
		// left to physics. The cast holds because getBox is the only source of bodies shown here.
		for (int i = 0; i < bodies.size(); i++) {
			StickyBox b = (StickyBox) bodies.get(i);
			if (b.isStable()) {
				bodies.get(i).body.setLinearVelocity(vTemp);
			}
		}

	}
	
	/**
	 * Updates the current score
	 * 
	 * @param score
	 */
	private void updateScore(int score) {
		// Adds a signed delta, so a lost box lowers the score by its statValue.
		this.statScore += score;
		if (this.statScore != this.statScoreText) {
			this.textScore.setText("" + this.statScore);
			this.statScoreText = this.statScore;
		}

		// The new best is saved at once each time it is beaten, not only when the game ends.
		if (this.statScore > this.statHighScore) {
			this.statHighScore = this.statScore;
			this.textHighScore.setText("" + this.statHighScore);
			Const.setHighTowerScore(blockpro, this.statScore);
		}

	}

	// Stacking is not implemented; only the body count is queried
	private void updateStableStatus() {
		if (bodies != null) {
			bodies.size();
		}
	}

	/**
	 * Update internal tracking stats
	 */
	private void updateStats() {
		// Counts every dead box still in bodies. For example, with N starting lives, 2 dead and 1
		// extra life, statLife is N - 1.
		int nrDead = 0;
		for (int n = 0; n < bodies.size(); n++) {
			Box box = bodies.get(n);
			if (box.isDead) {
				nrDead++;
			}
		}
		this.statLife = Const.highTowerNrOfLives - nrDead + extraLifes;
		if (this.statLife <= 0)
			this.statDead = true;
	}

	/**
	 * Update the texts in the HUD
	 */
	private void updateText() {
		// Each HUD text is rewritten only when its stat differs from the last value written.
		if (this.statBodies != this.statBodiesText) {
			this.textBlock.setText("" + this.statBodies);
			this.statBodiesText = this.statBodies;
		}
		if (this.statLevel != this.statLevelText) {
			this.textLevel.setText("" + this.statLevel);
			this.statLevelText = this.statLevel;
		}
		if (this.statLife != this.statLifeText) {
			this.textLife.setText(this.statLife + "/" + Const.highTowerNrOfLives);
			this.statLifeText = this.statLife;
		}

	}
}
