/*
 * Plays arcade rounds through the Player helper and checks them by reading the scene's bodies list
 * and the HUD texts. Some tests let the physics run; others set a body's position, speed or bounce
 * count by hand and then run a short time to see how the scene reacts. The hud() helper turns the
 * HUD line into four numbers and checks that the allowance is three bounces per block.
 */
package com.quavevio.blockpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.quavevio.blockpro.boxes.ArcadeBox;
import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.game.arcade.ArcadeScene;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: arcade blocks come from above and below and bounce; three bounces per block end the round. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeModeTest {

	@Test
	public void blocksComeFromAboveAndBelowUntilThreeBouncesPerBlockEndTheRound() {
		Player player = new Player();
		player.play(1, 1); // Arcade Mode, Rectangles
		assertEquals("Ready?", player.menu());
		player.tapMenu("Play");
		ArcadeScene arcade = (ArcadeScene) player.scene();
		// The first two bodies are the opening pair, one spawned above the screen and one below
		// it.
		Box above = arcade.bodies.get(0), below = arcade.bodies.get(1);
		assertEquals(92, above.face.getWidth(), 0); // blocks/rect_92_61.png
		assertEquals(92, below.face.getWidth(), 0);
		float aboveY = above.face.getY(), belowY = below.face.getY();
		assertTrue(aboveY < 0 && belowY > 800);
		// Start state: 2 blocks, score 100, 0 bounces, and an allowance of 6, which is 3 × 2
		// blocks.
		assertArrayEquals(new int[] { 2, 100, 0, 6 }, hud(player));
		player.run(1);
		// After one second each block has moved more than 100 px toward the middle, the upper one
		// down and the lower one up.
		assertTrue(above.face.getY() > aboveY + 100 && below.face.getY() < belowY - 100);

		int[] hud = hud(player);
		// Each pass runs one second and samples the HUD again; the counter stops a round that
		// never ends from hanging the test.
		for (int second = 0; player.menu() == null; second++) { // a round lasts about 20 to 200 s
			assertTrue("round still on after 1200 s", second < 1200);
			assertTrue(hud[2] < hud[3]);
			player.run(1);
			int[] before = hud;
			hud = hud(player);
			// None of the counts may drop between samples.
			assertTrue(hud[0] >= before[0] && hud[1] >= before[1] && hud[2] >= before[2]);
		}
		assertEquals("Game over", player.menu());
		// The round ended only once the bounces had reached the allowance.
		assertTrue(hud[2] >= hud[3]);

		// After Play again the start menu returns, and the HUD is back to its opening values.
		player.tapMenu("Play again");
		player.run(0.5f);
		assertEquals("Ready?", player.menu());
		player.tapMenu("Play");
		assertArrayEquals(new int[] { 2, 100, 0, 6 }, hud(player));
	}

	@Test
	public void theRoundEndsAtTheThirdBouncePerBlockAndStaysOver() {
		Player player = new Player();
		player.play(1, 0);
		player.tapMenu("Play");
		ArcadeScene arcade = (ArcadeScene) player.scene();
		ArcadeBox first = (ArcadeBox) arcade.bodies.get(0), second = (ArcadeBox) arcade.bodies.get(1);
		// Bounce counts are set directly: 3 + 2 = 5 of the 6 allowed, so the round must go on and
		// the HUD shows 5.
		first.statBounces = 3;
		second.statBounces = 2;
		player.run(0.1f);
		assertNull(player.menu());
		assertArrayEquals(new int[] { 2, 100, 5, 6 }, hud(player));
		// 3 + 3 = 6 reaches the allowance, so the next update ends the round.
		second.statBounces = 3;
		player.run(0.1f);
		assertEquals("Game over", player.menu());
		float y = first.face.getY();
		player.key(KeyEvent.KEYCODE_MENU); // no pause menu once the round is over
		assertEquals("Game over", player.menu());
		player.run(1);
		// The block has not moved in a full second, so physics stayed stopped under the Game over
		// menu.
		assertEquals(y, first.face.getY(), 0);
	}

	@Test
	public void blocksSpinningBackwardsAddNoBlockOrPoints() {
		Player player = new Player();
		player.play(1, 0);
		player.tapMenu("Play");
		ArcadeScene arcade = (ArcadeScene) player.scene();
		// Each of six 1/60 s frames puts both blocks back at x 4 and 11 m, y 5 m, with no linear
		// speed and a spin of -5 rad/s; the HUD must not change.
		for (int frame = 0; frame < 6; frame++) { // both held still in view, spinning backwards
			for (int i = 0; i < 2; i++) {
				arcade.bodies.get(i).body.setTransform(4 + 7 * i, 5, 0);
				arcade.bodies.get(i).body.setLinearVelocity(0, 0);
				arcade.bodies.get(i).body.setAngularVelocity(-5);
			}
			player.run(1 / 60f);
		}
		assertArrayEquals(new int[] { 2, 100, 0, 6 }, hud(player));
	}

	@Test
	public void aBlockLeavingOneSideComesInAtTheOtherTurnedAsBefore() {
		Player player = new Player();
		player.play(1, 0);
		player.tapMenu("Play");
		ArcadeBox box = (ArcadeBox) ((ArcadeScene) player.scene()).bodies.get(0);
		box.body.setTransform(-3, 8, 0.5f); // 96 px left of the screen, turned by half a radian
		box.body.setLinearVelocity(-2, 0);
		box.body.setAngularVelocity(0);
		// After 0.05 s the block must have been moved past x 15 m, so it now sits beyond the right
		// edge, with its half-radian angle kept to within 0.01.
		player.run(0.05f);
		assertTrue(box.body.getPosition().x > 15); // right of the 480 px screen
		assertEquals(0.5f, box.body.getAngle(), 0.01f);
	}

	/** Blocks, score, bounces and the bounces the round allows, as the HUD shows them. */
	private static int[] hud(Player player) {
		// Child 5 of the scene is taken as the HUD layer; its first child is skipped, and the rest
		// are joined with ";" so that a single pattern can match them all.
		Entity layer = player.scene().getChild(5);
		String texts = "";
		for (int i = 1; i < layer.getChildCount(); i++) {
			texts += ((Text) layer.getChild(i)).getText() + ";";
		}
		Matcher m = Pattern.compile("Arcade Mode;Blocks: (\\d+);Score: (\\d+);Bounces: (\\d+)/(\\d+);").matcher(texts);
		// On a mismatch the joined text is the failure message.
		assertTrue(texts, m.matches());
		int[] hud = new int[4];
		for (int i = 0; i < 4; i++) {
			hud[i] = Integer.parseInt(m.group(i + 1));
		}
		assertEquals(3 * hud[0], hud[3]);
		return hud;
	}
}
