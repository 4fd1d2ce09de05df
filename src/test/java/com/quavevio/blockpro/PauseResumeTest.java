/*
 * Drives the activity's pause and resume through the Robolectric controller and checks the wake
 * lock, the engine's sensor listener, the engine's running state and the menus. The second test
 * pauses while a level is still loading, when SceneLoader forwards nothing because the engine
 * shows the loading scene and not the current one.
 */
package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;

import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.level.LevelScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/** Job 11: pausing and resuming the activity. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

	@Test
	public void pauseStopsTheGameAndTiltInputAndResumeTakesThemBack() {
		Player player = new Player();
		// The wake lock is taken as soon as the game starts, before any mode is chosen.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		SensorManager sensors = (SensorManager) player.game.getSystemService(Context.SENSOR_SERVICE);

		player.play(1, 0); // Arcade Mode, squares
		player.tapMenu("Play");
		GameScene game = (GameScene) player.scene();
		assertFalse(game.hasChildScene());
		// While playing, the engine is registered as a sensor listener for tilt input.
		assertTrue(shadowOf(sensors).hasListener(player.game.getEngine()));

		// Pause releases the wake lock, drops the sensor listener, shows the pause menu and stops
		// the engine.
		player.controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(sensors).hasListener(player.game.getEngine()));
		assertTrue(game.hasChildScene()); // the pause menu
		assertFalse(player.game.getEngine().isRunning());

		// Resume takes the lock, the listener and the engine back, but the game stays under the
		// pause menu until Play is tapped.
		player.controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(sensors).hasListener(player.game.getEngine()));
		assertTrue(player.game.getEngine().isRunning());
		player.tapMenu("Play");
		assertSame(game, player.scene());
		assertFalse(game.hasChildScene());
	}

	@Test
	public void pauseAndResumeWhileALevelLoadsThenTheLevelArrivesWithItsStartMenu() {
		Player player = new Player();
		player.play(0, 0, 0); // Story Mode, Sky, Normal
		player.choose(0); // level 1
		// SceneLoader has made the level its current scene while the engine still shows the
		// loading scene, so this pause and resume do not reach the level.
		assertTrue(player.scene() instanceof LoadingScene);
		assertTrue(player.current() instanceof LevelScene);
		player.controller.pause();
		player.controller.resume();
		player.run(1);
		// A second later the level is on screen with its start menu.
		assertSame(player.current(), player.scene());
		assertEquals("Ready?", player.menu());
	}
}
