/*
 * Each test starts a fresh Player and picks mode, world, difficulty and level through the Play
 * dialogs. It then lets time pass in fixed steps and checks the HUD texts, the child scene showing
 * over the level, and the progress kept by Const. Blocks are steered through the accelerometer,
 * which moves the bottom block. A level is won by landing the blocks side by side and lost by
 * sliding the bottom block out from under them.
 */
package com.quavevio.blockpro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.LoadingScene;
import com.quavevio.blockpro.Player;
import com.quavevio.blockpro.backgrounds.SkyBackground;
import com.quavevio.blockpro.backgrounds.WaterBackground;
import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.game.level.LevelScene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: story mode levels are played, won (progress, next level) and lost (vibration, retry). */
@RunWith(RobolectricTestRunner.class)
public class StoryModeTest {

	@Test
	public void skyLevelWonOnceAllBlocksRestStoresProgressAndGoesOnToTheNextLevel() {
		Player player = new Player();
		player.play(0, 0, 0); // Story Mode, Sky, Normal
		// With no progress stored, the level list holds level 1 only; after the win at the end of
		// this test it holds two.
		assertEquals(1, player.dialog().getListView().getCount());
		player.choose(0); // level 1
		assertTrue(player.scene() instanceof LoadingScene);
		player.run(1);
		assertTrue(player.scene() instanceof LevelScene);
		assertTrue(background(player) instanceof SkyBackground);
		// A level opens with its start menu as the child scene, and blocks begin to drop only
		// after Play is tapped on it.
		assertSame(menus(player).startScene, player.scene().getChildScene());
		player.tapMenu("Play");
		player.run(4.2f); // Normal: the first block drops after 5 s
		assertEquals("Level: 1/15 Blocks: 0/3 Diff: Normal", hud(player));
		player.run(11.8f); // the third block is falling
		assertEquals("Level: 1/15 Blocks: 3/3 Diff: Normal", hud(player));
		player.tilt(0.5f); // the first two blocks go left, so the third lands beside them
		player.run(0.66f);
		player.tilt(0);
		// Eight seconds later no menu is showing yet. The complete menu appears within the next
		// six seconds, and world 1 progress is then 1.
		player.run(8); // the steady bar waits for the third block to land
		assertNull(player.scene().getChildScene());
		player.run(6);
		assertSame(menus(player).completeMenuScene, player.scene().getChildScene());
		assertEquals(1, Const.getWorld1Level(player.game));

		player.tapMenu("Next level");
		player.run(1);
		assertNull(player.scene().getChildScene());
		assertEquals("Level: 2/15 Blocks: 0/4 Diff: Normal", hud(player));
		player.key(KeyEvent.KEYCODE_BACK);
		// Back opens a dialog, and its positive button leaves the level, so that play can start
		// again from the main menu's Play button.
		player.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		player.run(1);
		player.play(0, 0, 0);
		assertEquals(2, player.dialog().getListView().getCount());
	}

	@Test
	public void aBlockSpinningBackwardsKeepsTheSteadyBarWaiting() {
		Player player = new Player();
		player.play(0, 0, 0, 0);
		player.tapMenu("Play");
		player.run(17.4f); // all three blocks have dropped
		assertFalse(steadyBarShown(player));
		// Index 2 is the third block, which is the last one dropped on level 1 at Normal.
		Box last = ((GameScene) player.current()).bodies.get(2);
		// Each of the six frames of 1/60 s zeroes the block's velocity and sets its spin of -5
		// again, so the physics cannot settle it between frames.
		for (int frame = 0; frame < 6; frame++) { // held still in the air, spinning backwards
			last.body.setLinearVelocity(0, 0);
			last.body.setAngularVelocity(-5);
			player.run(1 / 60f);
		}
		assertFalse(steadyBarShown(player)); // a tick has seen it
	}

	@Test
	public void underwaterLevelLostToTiltVibratesAndRetriesTheLevel() {
		Player player = new Player();
		player.play(0, 1, 1, 0); // Story Mode, Underwater, Hard, level 1
		assertTrue(background(player) instanceof WaterBackground);
		player.tapMenu("Play");
		player.run(4.2f); // Hard: the first block drops after 3.5 s
		assertEquals("Level: 1/10 Blocks: 1/4 Diff: Hard", hud(player));
		player.tilt(10); // the bottom block slides away from under the blocks
		player.run(8);
		assertSame(menus(player).deadMenuScene, player.scene().getChildScene());
		Vibrator vibrator = (Vibrator) player.game.getSystemService(Context.VIBRATOR_SERVICE);
		// The loss vibrates for 50 ms, and world 2 progress stays at 0.
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertEquals(0, Const.getWorld2Level(player.game));

		player.tapMenu("Retry");
		// Half a second after Retry the block count is back to 0/4 with no start menu showing.
		// Four seconds later the first block has dropped.
		player.run(0.5f);
		assertEquals("Level: 1/10 Blocks: 0/4 Diff: Hard", hud(player));
		player.run(4);
		assertNull(player.scene().getChildScene());
		assertEquals("Level: 1/10 Blocks: 1/4 Diff: Hard", hud(player));
	}

	@Test
	public void levelListIsCappedAtEachWorldsLevelCount() {
		Player player = new Player();
		// With progress at 15 in both worlds, world 1 lists all 15 levels and world 2 only its 10.
		Const.setWorld1Level(player.game, 15);
		Const.setWorld2Level(player.game, 15);
		player.play(0, 0, 0);
		assertEquals(15, player.dialog().getListView().getCount());
		player.play(0, 1, 0);
		assertEquals(10, player.dialog().getListView().getCount());
	}

	private static String hud(Player player) {
		StringBuilder texts = new StringBuilder();
		// Child 5 of the current scene is read as the HUD. Its ChangeableText texts are joined
		// with single spaces, in child order.
		Entity hud = player.current().getChild(5);
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChild(i) instanceof ChangeableText) {
				texts.append(texts.length() == 0 ? "" : " ").append(((ChangeableText) hud.getChild(i)).getText());
			}
		}
		return texts.toString();
	}

	private static boolean steadyBarShown(Player player) {
		Entity hud = player.current().getChild(5);
		for (int i = 0; i < hud.getChildCount(); i++) {
			// A sprite at exactly y 200 is taken to be the steady bar.
			if (hud.getChild(i) instanceof Sprite && ((Sprite) hud.getChild(i)).getY() == 200) {
				return true;
			}
		}
		return false;
	}

	private static Object background(Player player) {
		return ((GameScene) player.current()).background;
	}

	private static GameMenues menus(Player player) {
		return ((GameScene) player.current()).gamemenues;
	}
}
