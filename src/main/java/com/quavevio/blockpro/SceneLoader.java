package com.quavevio.blockpro;

import com.quavevio.blockpro.game.arcade.ArcadeScene;
import com.quavevio.blockpro.game.hightower.HighTowerScene;
import com.quavevio.blockpro.game.level.LevelScene;
import com.quavevio.blockpro.menu.MainScene;

import org.anddev.andengine.engine.Engine;

/**
 * Switches between the main menu and the game scenes. A switch shows the loading scene, then, on
 * the engine's update thread, unloads the current scene, loads the next one and starts it.
 */
public class SceneLoader {

	/**
	 * Built eagerly, but start() must run before any load, as engine and blockpro stay null until
	 * then.
	 */
	private static SceneLoader inst = new SceneLoader();

	public static SceneLoader getInstance() {
		return inst;
	}

	private Engine engine;
	private BlockPro blockpro;
	private LoadingScene loadingScene;
	private CustomScene currentScene;

	private SceneLoader() {
	}

	public CustomScene getCurrentScene() {
		return this.currentScene;
	}

	public void loadArcadeScene() {
		this.load(new ArcadeScene(6, this.blockpro), false, false);
	}

	public void loadHighTowerScene() {
		this.load(new HighTowerScene(6, this.blockpro), false, false);
	}

	public void loadLevelScene() {
		this.load(new LevelScene(6, this.blockpro), false, false);
	}

	/**
	 * At start-up the menu is built at once, so that BlockPro.onLoadScene() can return it; from a
	 * game it loads behind the loading scene like the other scenes.
	 */
	public void loadMenuScene(boolean startingUp) {
		this.load(new MainScene(5, this.blockpro), true, startingUp);
	}

	/**
	 * Pause and resume go only to the scene that the engine shows; a scene still behind the loading
	 * scene has not started yet.
	 */
	public void onPause() {
		if (this.engine.getScene() == this.currentScene) {
			this.currentScene.onPause();
		}
	}

	public void onResume() {
		if (this.engine.getScene() == this.currentScene) {
			this.currentScene.onResume();
		}
	}

	/**
	 * The fonts must be loaded first, as the loading scene shows its text in them.
	 */
	public void start(Engine engine, BlockPro blockpro) {
		this.engine = engine;
		this.blockpro = blockpro;
		this.loadingScene = new LoadingScene(1, blockpro);
		this.loadingScene.onloadScene();
	}

	/**
	 * Unless it is loaded at once, the scene is switched to on the next update. The menu goes on the
	 * engine as soon as it is started; a game scene's own start handler puts it there once its
	 * textures are loaded.
	 */
	private void load(final CustomScene scene, final boolean showWhenStarted, boolean atOnce) {
		final IAsyncCallback callback = new IAsyncCallback() {
			public void workToDo() {
				// Null only on the very first load; after that the outgoing scene is always
				// unloaded before the next one loads.
				if (SceneLoader.this.currentScene != null) {
					SceneLoader.this.currentScene.unload();
				}
				scene.onloadScene();
			}

			public void onComplete() {
				// Up to here currentScene is still the unloaded scene, but the engine shows the
				// loading scene, so onPause and onResume skip it.
				SceneLoader.this.currentScene = scene;
				if (showWhenStarted) {
					// For the menu, whatever startWhenLoaded() returns goes on the engine as it
					// is.
					SceneLoader.this.engine.setScene(scene.startWhenLoaded());
				} else {
					scene.startWhenLoaded();
				}
			}
		};
		// At start-up both steps run in the caller's thread, in the same order, so the menu is
		// current when this returns.
		if (atOnce) {
			callback.workToDo();
			callback.onComplete();
		} else {
			// The loading scene goes on screen before the work is queued, so it shows while the
			// unload and load run on the update thread.
			this.engine.setScene(this.loadingScene);
			this.blockpro.runOnUpdateThread(new Runnable() {
				public void run() {
					callback.workToDo();
					callback.onComplete();
				}
			});
		}
	}
}
