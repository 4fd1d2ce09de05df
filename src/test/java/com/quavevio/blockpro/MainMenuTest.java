/*
 * Drives the main menu through touches and taps on its sprite buttons, then checks the dialog,
 * started activity or finishing state each one leads to. Button sprites show tile 1 while pressed
 * and tile 0 otherwise. The About list opens the About dialog, the changelog or the market,
 * depending on which item is chosen.
 */
package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quavevio.blockpro.menu.Options;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2, 9 and 10: the main menu's buttons, Help and About. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void buttonsShowTheirPressedTileAndRunOnRelease() {
		Player player = new Player();
		// Buttons are looked up by label and read as AnimatedSprite so that their tile can be
		// checked.
		AnimatedSprite play = (AnimatedSprite) player.button("Play");
		float x = play.getX() + play.getWidth() / 2;
		float y = play.getY() + play.getHeight() / 2;
		player.touch(MotionEvent.ACTION_DOWN, x, y);
		assertEquals(1, play.getCurrentTileIndex());
		// Moving 200 px below the centre leaves the button, so it drops back to tile 0; moving
		// back in shows tile 1 again.
		player.touch(MotionEvent.ACTION_MOVE, x, y + 200);
		assertEquals(0, play.getCurrentTileIndex());
		player.touch(MotionEvent.ACTION_MOVE, x, y);
		assertEquals(1, play.getCurrentTileIndex());
		// Releasing on the button resets the tile and runs it: Play opens the Choose Mode dialog.
		player.touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(0, play.getCurrentTileIndex());
		assertEquals("Choose Mode:", shadowOf(player.dialog()).getTitle());
		player.dialog().dismiss();

		player.tap(player.button("Options"), false);
		// Options starts an activity, and its intent names the Options class.
		Intent options = shadowOf(player.game).getNextStartedActivity();
		assertEquals(Options.class.getName(), options.getComponent().getClassName());

		player.tap(player.button("Help"), false);
		assertEquals("Help", shadowOf(player.dialog()).getTitle());
		player.tap(player.button("About"), false);
		assertEquals("About", shadowOf(player.dialog()).getTitle());

		assertFalse(player.game.isFinishing());
		// Quit finishes the activity.
		player.tap(player.button("Quit"), false);
		assertTrue(player.game.isFinishing());

		// A fresh game takes the back key on the main menu as quit as well.
		Player again = new Player();
		again.key(KeyEvent.KEYCODE_BACK);
		assertTrue(again.game.isFinishing());
	}

	@Test
	public void aTouchThatEndsOnAnotherButtonOrStartsOffTheButtonsRunsNothing() {
		Player player = new Player();
		AnimatedSprite play = (AnimatedSprite) player.button("Play");
		AnimatedSprite quit = (AnimatedSprite) player.button("Quit");
		// A press on Play that slides to Quit and is released there runs neither button.
		player.touch(MotionEvent.ACTION_DOWN, play.getX() + 10, play.getY() + 10);
		player.touch(MotionEvent.ACTION_MOVE, quit.getX() + 10, quit.getY() + 10);
		player.touch(MotionEvent.ACTION_UP, quit.getX() + 10, quit.getY() + 10);
		// A press at (5, 5), off every button, that ends on Quit runs nothing either.
		player.touch(MotionEvent.ACTION_DOWN, 5, 5);
		player.touch(MotionEvent.ACTION_UP, quit.getX() + 10, quit.getY() + 10);
		// Play has dropped back to tile 0, no dialog was shown and the game is not finishing.
		assertEquals(0, play.getCurrentTileIndex());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(player.game.isFinishing());
	}

	@Test
	public void helpOpensTheHelpDialog() {
		Player player = new Player();
		player.tap(player.button("Help"), false);
		AlertDialog help = player.dialog();
		assertTrue(help.isShowing());
		assertEquals("Help", shadowOf(help).getTitle());
		// Help shows a custom view rather than just a message.
		assertNotNull(shadowOf(help).getView());
	}

	@Test
	public void aboutOffersTheAboutDialogWithFeedbackTheChangelogAndMoreGames() {
		Player player = new Player();
		player.tap(player.button("About"), false);
		// The About choice list has three items, and each is tested in turn.
		assertEquals(3, player.dialog().getListView().getCount());
		player.choose(0);
		AlertDialog about = player.dialog();
		assertEquals("About", shadowOf(about).getTitle());
		// Feedback starts a chooser that wraps an ACTION_SEND intent; the positive button then
		// closes the dialog.
		about.findViewById(R.id.about_feedback_button).performClick();
		Intent chooser = shadowOf(player.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		player.tap(player.button("About"), false);
		// Item 1 opens the dialog titled Welcome!.
		player.choose(1);
		assertEquals("Welcome!", shadowOf(player.dialog()).getTitle());
		player.dialog().dismiss();

		player.tap(player.button("About"), false);
		// Item 2 starts an ACTION_VIEW intent whose URI has the market scheme.
		player.choose(2);
		Intent market = shadowOf(player.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
	}
}
