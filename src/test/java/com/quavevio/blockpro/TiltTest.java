/*
 * Each test starts High Tower with a sensitivity preference, holds a tilt for a set time, and
 * compares how far the bottom block's centre moved. The expected distance is speed in metres per
 * second times 32 pixels per metre times the seconds held. playHighTower writes the preference
 * before play starts the mode, and a move to the right is asked for with a negative x tilt.
 */
package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.boxes.StickyBox;
import com.quavevio.blockpro.game.BottomBlock;
import com.quavevio.blockpro.game.hightower.HighTowerScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the accelerometer moves the bottom block, scaled by the sensitivity, within the screen. */
@RunWith(RobolectricTestRunner.class)
public class TiltTest {
	/**
	 * 267 * 0.8 / 2 = 106.8 pixels from the block's centre to each side edge.
	 */
	private static final float HALF_WIDTH = 267 * 0.8f / 2; // bottom block, scaled 1.6 / 2
	private static final float PIXELS_PER_METRE = 32;
	private Player player;

	@Test
	public void tiltMovesTheBottomBlockAndTheSettledBlocksWithIt() {
		HighTowerScene scene = playHighTower("2"); // speed factor 1 + 2 * 1.4
		Box[] settled = { null };
		// The one-element array lets the lambda keep the first stable box it finds, and steer
		// stops as soon as one is found or after 30 s.
		player.steer(true, 30, () -> (settled[0] = settled(scene)) != null);
		assertNotNull(settled[0]);
		float block = centre(scene.bottomblock), box = settled[0].face.getX();
		// Moving towards the middle keeps the half-second move clear of the screen edges, where
		// the block would stop short.
		float right = block < 240 ? 1 : -1; // towards the middle, away from the edges
		player.hold(-right, 0.5f); // tilting right reads a negative x
		float moved = centre(scene.bottomblock) - block;
		// At speed factor 3.8 and tilt 1 the block should go 3.8 * 32 * 0.5 = 60.8 pixels, within
		// 6.
		assertEquals(right * 3.8f * PIXELS_PER_METRE * 0.5f, moved, 6);
		// The settled block must move by the same amount as the bottom block, within half a pixel.
		assertEquals(moved, settled[0].face.getX() - box, 0.5f);
	}

	@Test
	public void speedFollowsTheSensitivityUpToTheCap() {
		HighTowerScene scene = playHighTower("0"); // speed factor 1
		float start = centre(scene.bottomblock);
		player.hold(-1, 0.5f);
		float slow = centre(scene.bottomblock);
		// At factor 1 and tilt 1 the block goes 1 * 32 * 0.5 = 16 pixels in half a second.
		assertEquals(1 * PIXELS_PER_METRE * 0.5f, slow - start, 4);
		player.hold(-9.8f, 0.5f);
		assertEquals(6 * PIXELS_PER_METRE * 0.5f, centre(scene.bottomblock) - slow, 6); // capped, not 9.8 m/s
	}

	@Test
	public void bottomBlockStopsAtTheScreenEdgesAndComesBack() {
		HighTowerScene scene = playHighTower("2");
		player.hold(-3, 2);
		// After 2 s at tilt 3 the right edge rests at 480, and a further second holds it there.
		// Tilting back for 3 s brings the left edge to 0.
		assertEquals(480, centre(scene.bottomblock) + HALF_WIDTH, 8);
		player.hold(-3, 1);
		assertEquals(480, centre(scene.bottomblock) + HALF_WIDTH, 8);
		player.hold(3, 3);
		assertEquals(0, centre(scene.bottomblock) - HALF_WIDTH, 8);
	}

	private HighTowerScene playHighTower(String sensitivity) {
		player = new Player();
		PreferenceManager.getDefaultSharedPreferences(player.game).edit().putString("sensitivity", sensitivity).commit();
		player.play(2);
		player.tapMenu("Play");
		return (HighTowerScene) player.scene();
	}

	private static float centre(BottomBlock block) {
		return block.getX() + 267 / 2f;
	}

	private static Box settled(HighTowerScene scene) {
		for (Box box : scene.bodies) {
			if (((StickyBox) box).isStable()) {
				return box;
			}
		}
		return null;
	}
}
