package com.quavevio.blockpro;

import org.anddev.andengine.entity.scene.Scene;

/**
 * The base of every scene of the game. SceneLoader builds a scene with onloadScene(), starts it
 * with startWhenLoaded() and unloads it when the next scene is loaded; BlockPro hands it the
 * pause, resume and key events.
 */
public abstract class CustomScene extends Scene {

	/**
	 * The layer count goes straight to Scene; SceneLoader builds game scenes with 6 layers, the
	 * menu with 5 and the loading scene with 1.
	 */
	public CustomScene(int layerCount) {
		super(layerCount);
	}

	public abstract void onloadScene();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void pressBackButton();

	public abstract void pressMenuButton();

	/**
	 * Returns the scene to show once this one is loaded, or null.
	 */
	public abstract Scene startWhenLoaded();

	/**
	 * SceneLoader calls this before the next scene loads.
	 */
	public abstract void unload();

	/**
	 * Called on each camera update while BlockPro follows the tower; nothing by default.
	 */
	public void onCameraUpdate() {
	}
}
