/*
 * Runs the game as an AndEngine activity. It builds a portrait engine around a bound camera, loads
 * fonts, and hands scene creation to the shared SceneLoader. Back and menu keys go to the current
 * scene. A screen wake lock is held from resume to pause, and an analytics session runs from start
 * to stop. While camera updating is on, each camera update asks the current scene to react, which
 * lets scenes scroll over a taller vertical range.
 */
package com.quavevio.blockpro;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class BlockPro extends BaseGameActivity {
	private PowerManager.WakeLock wl;

	/**
	 * Makes a held menu key trigger pressMenuButton only once: onKeyDown clears this flag and
	 * onKeyUp sets it again.
	 */
	private boolean okToPushMenu = true;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private BoundCamera camera;
	public FontLoader fontloader;
	// ---------------------------------------------
	// OTHER
	// ---------------------------------------------
	private SceneLoader sl;

	/**
	 * Read on every camera update through updateCamera; it is switched only by
	 * activateUpdateCamera and deactivateUpdateCamera.
	 */
	private boolean updateCamera;
	TextureRegion mBoxMedium;
	int mFaceCount = 0;

	public void activateUpdateCamera() {
		// Widens the vertical bounds from 0..800 to -8000..800, so the camera can travel up to
		// 8000 units above the screen. It then recenters on the middle of the 480x800 view.
		this.camera.setBounds(0, 480, -8000, 800);
		this.camera.setCenter(240, 400);
		this.updateCamera = true;
	}

	private void closeIfBetaExpired() {
	}

	/**
	 * Recenters first and only then shrinks the bounds back to the 480x800 screen.
	 */
	public void deactivateUpdateCamera() {
		this.updateCamera = false;
		this.camera.setCenter(240, 400);
		this.camera.setBounds(0, 480, 0, 800);
	}

	public BoundCamera getCamera() {
		return this.camera;
	}

	public boolean getUpdateCamera() {
		return updateCamera;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// The lock is created here but only acquired in onResume and released in onPause, so those
		// two calls must stay paired.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"DoNotDimScreen");

		this.closeIfBetaExpired();
		this.sl = SceneLoader.getInstance();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current scene is cast to CustomScene, so every scene the engine shows must extend
		// it.
		Scene s = this.getEngine().getScene();

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (s != null)) {
			((CustomScene) s).pressBackButton();

		} else if ((keyCode == KeyEvent.KEYCODE_MENU) && (this.okToPushMenu) && (s != null)) {
			((CustomScene) s).pressMenuButton();
			this.okToPushMenu = false;
		} else if ((keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_MENU)) {
			// Other keys, such as volume, keep their default actions.
			return super.onKeyDown(keyCode, event);
		}
		// Back and menu are reported as handled, so the default back action never finishes the
		// activity. Scenes decide what back does.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing menu re-arms it. Back is also reported as handled on release, matching
		// onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.okToPushMenu = true;
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public void onLoadComplete() {
		Const.log("onLoadComplete");
	}

	@Override
	public Engine onLoadEngine() {
		// Set before the camera and engine are built so that static helpers in Const, such as
		// getScreenRotation, can reach the activity.
		Const.blockpro = this;

		// The starting bounds equal the 480x800 view. Overriding onUpdate hooks updateCamera into
		// every camera update the engine performs.
		this.camera = new BoundCamera(0, 0, Const.CAMERA_WIDTH,
				Const.CAMERA_HEIGHT, 0, Const.CAMERA_WIDTH, 0,
				Const.CAMERA_HEIGHT) {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
				BlockPro.this.updateCamera();
			}
		};

		EngineOptions eo = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), this.camera);

		eo.getRenderOptions().disableExtensionVertexBufferObjects();

		return new Engine(eo);
	}

	@Override
	public void onLoadResources() {
		Const.log("onLoadResources");
		// Texture assets loaded later are resolved under gfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");
	}

	@Override
	public Scene onLoadScene() {
		Log.d("Log", "onLoadScene");
		// Created here because FontLoader needs getEngine. LoadingScene reads bp.fontloader, so it
		// must exist before loadMenuScene runs.
		this.fontloader = new FontLoader(this);
		this.sl.start(this.getEngine(), this);
		this.sl.loadMenuScene(true);

		return this.sl.getCurrentScene();
	}

	@Override
	protected void onPause() {
		Log.d("onPause", "onPause");
		wl.release();
		this.sl.onPause();
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		wl.acquire();
		this.sl.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
		FlurryAgent.onPageView();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Does nothing until activateUpdateCamera has run. It assumes the scene loader already has a
	 * current scene.
	 */
	public void updateCamera() {
		if (this.updateCamera)
			this.sl.getCurrentScene().onCameraUpdate();
	}
}
