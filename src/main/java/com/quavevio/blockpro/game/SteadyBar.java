/*
 * Runs a shrinking bar drawn on layer 5 of a LevelScene; the level is won when the bar runs out. A
 * 0.05 second repeating timer removes 3 pixels from the inner sprite while running is set, which
 * is 60 pixels a second. Once the width reaches 1 or less, the next tick calls setWon. start shows
 * the bar and registers the timer. pause and resume only toggle running, and resume does nothing
 * until start has been called once. unload stops the timer and frees the texture.
 */
package com.quavevio.blockpro.game;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.game.level.LevelScene;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SteadyBar {

	private final Texture steadybars;
	public TextureRegion steadybarInner;
	public TextureRegion steadybarOuter;
	private final Sprite innerFace;
	private final Sprite outerFace;
	private int progress;
	private final int width;
	private final BaseGameActivity blockpro;
	private final LevelScene levelscene;
	private TimerHandler updateHandler;
	private boolean startedOnce;
	private boolean running;

	public SteadyBar(final LevelScene levelscene,final BlockPro blockpro) {
		this.blockpro=blockpro;
		this.levelscene = levelscene;

		this.steadybars = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.steadybarInner = TextureRegionFactory.createFromAsset(this.steadybars, this.blockpro, "steadybar_inner_387_49.png", 0, 0);
		this.steadybarOuter = TextureRegionFactory.createFromAsset(this.steadybars, this.blockpro, "steadybar_outer_387_49.png", 0, 60);


		// Both sprites begin at 1000,1000, far outside the camera, so they stay invisible until
		// show moves them.
		this.innerFace = new Sprite(1000f, 1000f, this.steadybarInner);
		this.outerFace = new Sprite(1000f, 1000f, this.steadybarOuter);

		// The full unscaled inner width is the starting progress and the base for the colour
		// fraction in setProgress.
		this.width = (int)this.innerFace.getWidthScaled();
		this.resetLevel();

		Const.log("loaded steadybar");
		blockpro.getEngine().getTextureManager().loadTextures(this.steadybars);
		this.createUpdateHandler();
	}

	private void createUpdateHandler() {
		this.updateHandler = new TimerHandler(0.05f, true, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (running) {
					SteadyBar.this.decreaseLevel();
				}
			}
		});
	}

	public void decreaseLevel() {
		if (this.progress>1){
			// Subtracting 3 from a progress of 2 gives -1, and the next tick then reaches the else
			// branch. While running stays set, every later tick calls setWon again.
			this.setProgress(this.progress-=3);
		}else {
			this.levelscene.setWon();
		}
	}

	public void hide() { //Hides the steadybar off screen
		this.innerFace.setAlpha(0);
		this.outerFace.setAlpha(0);

		this.innerFace.setPosition(1000, 1000);
		this.outerFace.setPosition(1000, 1000);
	}

	public void pause() {
		this.running=false;
	}

	/* Attaches the bar, resets it to its full length and hides it */
	public void resetLevel() {

		this.levelscene.getChild(5).attachChild(this.innerFace);
		this.levelscene.getChild(5).attachChild(this.outerFace);
		this.progress = this.width;

		this.running=false;

		this.hide();
	}

	/**
	 * Called from GameScene.startHandlers on every unpause; startedOnce keeps that call from
	 * starting the countdown before start has run.
	 */
	public void resume() {
		if (this.startedOnce) {
			this.running=true;
		}
	}

	public void setProgress(final int value) {
		this.innerFace.setWidth(value);
		// The blue channel goes from 1.0 at full width down to 0.7 at zero, so the bar turns more
		// yellow as it shrinks; at half width it is 0.7 + 0.15 = 0.85.
		this.innerFace.setColor(1f,1f,0.7f + (0.3f*(value/(float)this.width)));
	}

	/* Shows the steadybar on its location atop the blocks */
	public void show() {
		// Centres the bar horizontally on the camera; it sits at y = 200.
		final int initialX= (Const.CAMERA_WIDTH-width)/2;
		this.innerFace.setPosition(initialX, 200);
		this.outerFace.setPosition(initialX, 200);

		this.innerFace.setAlpha(1);
		this.outerFace.setAlpha(0.7f);//slightly transparent

	}

	public void start() {
		this.startedOnce=true;
		// Registers the timer only when the bar is not running, and drops an earlier registration
		// first, so repeat calls after a pause do not register it twice.
		if (!this.running){
			this.show();
			this.blockpro.getEngine().unregisterUpdateHandler(this.updateHandler);
			this.blockpro.getEngine().registerUpdateHandler(this.updateHandler);
			this.running=true;
		}
	}

	public void unload(){
		this.pause();
		Const.log("unloaded steadybar");
		// The timer is dropped here, so a later start call will register it again.
		this.blockpro.getEngine().unregisterUpdateHandler(this.updateHandler);

		this.blockpro.getEngine().getTextureManager().unloadTextures(this.steadybars);
	}

}
