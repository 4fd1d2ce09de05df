package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.boxes.StickyBox;
import com.quavevio.blockpro.game.hightower.HighTowerScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: High Tower, one block at a time on a tower the camera follows, levels, lives, game over. */
@RunWith(RobolectricTestRunner.class)
public class HighTowerTest {
	/**
	 * Indices of the value texts among the children of the HUD entity, which is child 0 of scene
	 * layer 5.
	 */
	private static final int LIFE = 1, BLOCKS = 3, LEVEL = 5, SCORE = 7, HIGHSCORE = 9;

	@Test
	public void blocksBlinkFallAndStickWhileCameraAndHudFollowTheTower() {
		Player player = new Player();
		// The stored high score is seeded at 40, so the HUD must show it, and only a higher score
		// may replace it.
		Const.setHighTowerScore(player.game, 40);
		player.play(2); // High Tower (new!)
		HighTowerScene scene = (HighTowerScene) player.scene();
		// Three seconds pass before Play, and no block may spawn while the start menu is up.
		player.run(3);
		assertEquals("Ready?", player.menu());
		assertTrue(scene.bodies.isEmpty());
		assertEquals("40", hud(scene, HIGHSCORE));
		player.tapMenu("Play");
		assertNull(scene.getChildScene());

		Camera camera = player.game.getCamera();
		boolean[] blinked = { false };
		// The callback returns true once the camera centre has risen above y 300; on each call it
		// also records whether any block blinked, and it fails if more than one block is neither
		// stable nor dead.
		player.steer(true, 40, () -> {
			int moving = 0;
			for (Box box : scene.bodies) {
				blinked[0] |= ((StickyBox) box).isBlinking;
				moving += ((StickyBox) box).isStable() || box.isDead ? 0 : 1;
			}
			assertTrue("one block at a time", moving <= 1);
			return camera.getCenterY() < 300;
		});
		assertTrue("camera follows the tower up", camera.getCenterY() < 300);
		// The HUD's top edge stays at the camera's top edge, so the HUD moved up with the camera.
		assertEquals(camera.getMinY(), scene.getChild(5).getChild(0).getY(), 0.01f); // HUD
		assertTrue(blinked[0]);
		int stable = 0, kept = 0;
		for (Box box : scene.bodies) {
			stable += ((StickyBox) box).isStable() ? 1 : 0;
			kept += box.isDead ? 0 : 1;
		}
		// At least three blocks settled; BLOCKS counts every body not marked dead.
		assertTrue(stable >= 3);
		assertEquals("" + kept, hud(scene, BLOCKS));
		int score = Integer.parseInt(hud(scene, SCORE));
		// The score passed the seeded 40, so it is stored as the new high score and shown in the
		// HUD.
		assertTrue(score > 40);
		assertEquals(score, Const.getHighTowerScore(player.game));
		assertEquals("" + score, hud(scene, HIGHSCORE));
	}

	@Test
	public void aBlockLeavingOneSideComesInAtTheOtherTurnedAsBefore() {
		Player player = new Player();
		player.play(2);
		player.run(3);
		player.tapMenu("Play");
		HighTowerScene scene = (HighTowerScene) player.scene();
		// Waits up to 100 × 0.1 s = 10 s for the first block to spawn.
		for (int t = 0; t < 100 && scene.bodies.isEmpty(); t++) {
			player.run(0.1f);
		}
		Box box = scene.bodies.get(0);
		box.body.setTransform(-5, 8, 0.5f); // 160 px left of the screen, turned by half a radian
		box.body.setLinearVelocity(-2, 0);
		box.body.setAngularVelocity(0);
		// The block must come back in past x 15 m on the right, its angle unchanged.
		player.run(0.05f);
		assertTrue(box.body.getPosition().x > 15); // right of the 480 px screen
		assertEquals(0.5f, box.body.getAngle(), 0.01f);
	}

	@Test
	public void eachLostBlockCostsALifeAndTheLastEndsTheGame() {
		Player player = new Player();
		player.play(2);
		player.tapMenu("Play");
		HighTowerScene scene = (HighTowerScene) player.scene();
		// Blocks are steered off until a menu appears; the lives count down 2, 1, 0, with exactly
		// one toast per lost block.
		player.steer(false, 60, () -> scene.getChildScene() != null);
		assertTrue(ShadowToast.showedToast("Block lost, 2 lives left!"));
		assertTrue(ShadowToast.showedToast("Block lost, 1 lives left!"));
		assertTrue(ShadowToast.showedToast("Block lost, 0 lives left!"));
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Game over", player.menu());
		assertEquals("0/3", hud(scene, LIFE));
		int blocks = scene.bodies.size();
		// Five more seconds add no bodies, so spawning stopped at game over.
		player.run(5);
		assertEquals(blocks, scene.bodies.size()); // no more blocks come
		assertTrue(Integer.parseInt(hud(scene, SCORE)) != 0);
		// Play again zeroes the score and brings back the start menu.
		player.tapMenu("Play again");
		player.run(1);
		assertEquals("Ready?", player.menu());
		assertEquals("0", hud(scene, SCORE));
	}

	@Test
	public void tenthBlockRaisesTheLevelOnceWithABonusLife() {
		Player player = new Player();
		player.play(2);
		player.tapMenu("Play");
		HighTowerScene scene = (HighTowerScene) player.scene();
		// First one block is lost, which leaves 2/3 lives.
		player.steer(false, 20, () -> ShadowToast.shownToastCount() == 1);
		assertEquals("2/3", hud(scene, LIFE));
		// Blocks are then stacked until a new toast appears; the level toast and the +1 Life toast
		// bring the lives to 3/3.
		player.steer(true, 90, () -> ShadowToast.shownToastCount() > 1);
		player.run(0.2f);
		assertTrue(ShadowToast.showedToast("Level 2 - Lets tilt them a bit"));
		assertTrue(ShadowToast.showedToast("+1 Life!"));
		assertEquals("3/3", hud(scene, LIFE));
		assertEquals("2", hud(scene, LEVEL));
		assertEquals("10", hud(scene, BLOCKS)); // nine stacked, the tenth on its way

		// Toasts so far are 1 loss + 2 for the level-up = 3, so the fourth is the next lost block,
		// which takes the lives from 3 to 2.
		player.steer(false, 20, () -> ShadowToast.shownToastCount() == 4);
		assertEquals("Block lost, 2 lives left!", ShadowToast.getTextOfLatestToast());
		assertEquals("9", hud(scene, BLOCKS)); // the tenth was lost
		int blocks = scene.bodies.size();
		// Stacking goes on until a new body spawns, which is the tenth block again.
		player.steer(true, 10, () -> scene.bodies.size() > blocks); // the tenth again
		player.run(0.2f);
		// The count stays at 4, so reaching ten blocks again brings no second level-up and no
		// second life.
		assertEquals(4, ShadowToast.shownToastCount()); // no second level toast or bonus life
		assertEquals("2/3", hud(scene, LIFE));
		assertEquals("10", hud(scene, BLOCKS));
	}

	private static String hud(HighTowerScene scene, int text) {
		return text(scene.getChild(5).getChild(0), text);
	}

	private static String text(Entity parent, int child) {
		return ((Text) parent.getChild(child)).getText();
	}
}
