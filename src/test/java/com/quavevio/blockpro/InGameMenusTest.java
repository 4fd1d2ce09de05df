/*
 * Checks the in-game menu end to end through the Player helper: whether a block moves while a menu
 * is up, which key events the game claims, the exit question and its two answers, the switch back
 * to the main menu through the loading scene, and that repeated pausing leaves the fall speed the
 * same.
 */
package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.menu.MainScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the start and pause menu stops the game, shows the rules and asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class InGameMenusTest {

	@Test
	public void theMenuStopsTheGameShowsTheRulesAndTheBackKeyAsksBeforeLeaving() {
		Player player = new Player();
		player.play(1, 0); // Arcade Mode, Squares
		GameScene game = (GameScene) player.scene();
		assertEquals("Ready?", player.menu());
		player.run(1);
		// Before Play, a second of running spawns no block.
		assertTrue(game.bodies.isEmpty());
		player.tapMenu("Play");
		assertNull(player.menu());
		Box box = game.bodies.get(0);
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// Both the press and the release of the volume key return false, so the game does not
		// consume them.
		assertFalse(player.game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume)); // left to the system
		assertFalse(player.game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, volume));
		assertNull(player.menu());

		player.key(KeyEvent.KEYCODE_MENU);
		assertEquals("Ready?", player.menu());
		float y = box.face.getY();
		player.run(1);
		// With the pause menu up the block stays still for a whole second; pressing the menu key
		// again closes the menu, and the block falls again.
		assertEquals(y, box.face.getY(), 0);
		player.key(KeyEvent.KEYCODE_MENU);
		assertNull(player.menu());
		player.run(0.2f);
		assertTrue(box.face.getY() > y);

		player.key(KeyEvent.KEYCODE_MENU);
		player.tapMenu("Rules");
		assertEquals("Arcade Mode rules", shadowOf(player.dialog()).getTitle().toString());
		// The back key brings up the exit question; after No, the dialog is gone and the start
		// menu is still shown.
		player.key(KeyEvent.KEYCODE_BACK);
		assertEquals("Are you sure you want to exit?", shadowOf(player.dialog()).getMessage().toString());
		player.answer(DialogInterface.BUTTON_NEGATIVE);
		player.run(0.1f);
		assertFalse(player.dialog().isShowing());
		assertEquals("Ready?", player.menu());

		player.tapMenu("Play");
		// Back during play first brings up the pause menu behind the question.
		player.key(KeyEvent.KEYCODE_BACK);
		assertEquals("Ready?", player.menu());
		player.answer(DialogInterface.BUTTON_POSITIVE);
		// Yes is handled on the main looper; its tasks run one at a time, at most 100, until the
		// scene changes.
		for (int task = 0; task < 100 && player.scene() == game; task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// SceneLoader first shows the loading scene and builds the menu on the next update, so 0.1
		// s later the main menu is up.
		assertTrue(player.scene() instanceof LoadingScene);
		player.run(0.1f);
		assertTrue(player.scene() instanceof MainScene);
	}

	@Test
	public void goesBackToTheMainMenuAndIntoAnotherModeAgainAndAgain() {
		Player player = new Player();
		// Each array is a sequence of menu choices that leads into one mode; six round trips, each
		// with a block spawned after 6 s.
		for (int[] mode : new int[][] { { 1, 0 }, { 2 }, { 0, 0, 0, 0 }, { 1, 2 }, { 2 }, { 0, 1, 1, 0 } }) {
			player.play(mode);
			assertEquals("Ready?", player.menu());
			player.tapMenu("Play");
			player.run(6);
			assertFalse(((GameScene) player.scene()).bodies.isEmpty());
			player.key(KeyEvent.KEYCODE_BACK);
			player.answer(DialogInterface.BUTTON_POSITIVE);
			player.run(0.1f);
			assertTrue(player.scene() instanceof MainScene);
		}
	}

	@Test
	public void pausingAndPlayingInAnyWayNeverMakesTheGameRunFaster() {
		Player player = new Player();
		player.play(1, 0);
		player.key(KeyEvent.KEYCODE_MENU); // plays, as the start menu's Play does
		player.run(0.1f);
		Box box = ((GameScene) player.scene()).bodies.get(0); // falls freely for its first two seconds
		// Reference distance the block falls in a quarter second of free fall.
		float fall = fall(player, box);

		// Opens and closes the menu, cancels the exit question twice, then plays through the start
		// menu, an activity pause and resume, and the pause menu; the fall must stay within 20% of
		// the reference.
		player.key(KeyEvent.KEYCODE_MENU);
		player.key(KeyEvent.KEYCODE_MENU);
		player.key(KeyEvent.KEYCODE_BACK);
		player.answer(DialogInterface.BUTTON_NEGATIVE);
		player.key(KeyEvent.KEYCODE_BACK);
		player.answer(DialogInterface.BUTTON_NEGATIVE);
		player.run(0.1f);
		player.tapMenu("Play");
		player.controller.pause().resume();
		player.tapMenu("Play");
		assertEquals(fall, fall(player, box), fall * 0.2f);
	}

	/** How far the block falls in a quarter of a second. */
	private static float fall(Player player, Box box) {
		// Face y grows downward, so a falling block gives a positive result.
		float y = box.face.getY();
		player.run(0.25f);
		return box.face.getY() - y;
	}
}
