/*
 * Launches the game through Player, checks the main scene's layers, and checks that its background
 * and a falling block move within one second. It then goes from the Play button through two list
 * dialogs to the arcade scene, checking which scene shows in between.
 */
package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quavevio.blockpro.game.arcade.ArcadeScene;
import com.quavevio.blockpro.menu.MainScene;
import com.quavevio.blockpro.menu.MenuFallingBox;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: BlockPro starts on the main menu; scene changes show the loading scene. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnTheMainMenuAndLoadsScenesBehindTheLoadingScene() {
		Player player = new Player();
		assertTrue(player.scene() instanceof MainScene);
		Entity layers = player.scene();
		// Only layers 0, 2 and 4 are checked. Layer 4 holds the logo at child 0, so the five
		// buttons are children 1 to 5, which is what Player.button relies on.
		assertEquals(2, layers.getChild(0).getChildCount()); // scrolling background
		assertEquals(4, layers.getChild(2).getChildCount()); // falling blocks
		assertEquals(6, layers.getChild(4).getChildCount()); // logo and five buttons
		for (int i = 1; i <= 5; i++) {
			assertTrue(layers.getChild(4).getChild(i) instanceof AnimatedSprite);
		}
		Entity background = layers.getChild(0).getChild(0);
		MenuFallingBox box = (MenuFallingBox) layers.getChild(2).getChild(0);
		float backgroundY = background.getY();
		float boxY = box.getY();
		player.run(1);
		// With a tolerance of 0.1, these pass only when each sprite has moved by more than 0.1
		// during the second that passed.
		assertNotEquals(backgroundY, background.getY(), 0.1f);
		assertNotEquals(boxY, box.getY(), 0.1f);

		player.tap(player.button("Play"), false);
		player.choose(1); // Arcade Mode
		// Clicking through the shadow skips the 0.1 s that choose lets pass, so the loading scene
		// can still be seen before run(1) lets the arcade scene replace it.
		shadowOf(player.dialog()).clickOnItem(0); // squares; no time passes yet
		assertTrue(player.scene() instanceof LoadingScene);
		player.run(1);
		assertTrue(player.scene() instanceof ArcadeScene);
	}
}
