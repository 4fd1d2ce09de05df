package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.quavevio.blockpro.game.level.LevelScene;
import com.quavevio.blockpro.menu.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the settings saved on the Options screen are what the game uses. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	@SuppressWarnings("deprecation")
	public void savedOptionsChangeTheGame() {
		Player player = new Player();
		player.tap(player.button("Options"), false);
		Options options = Robolectric.buildActivity(Options.class, shadowOf(player.game).getNextStartedActivity()).setup().get();

		ListPreference sensitivity = (ListPreference) options.findPreference("sensitivity");
		// The sensitivity default is 2; it is set to 4 and the three check boxes are turned off.
		assertEquals("2", sensitivity.getValue());
		sensitivity.setValue("4");
		((CheckBoxPreference) options.findPreference("animation")).setChecked(false);
		((CheckBoxPreference) options.findPreference("particles")).setChecked(false);
		((CheckBoxPreference) options.findPreference("vibrate")).setChecked(false);
		// setValue and setChecked store at once, so closing the screen saves nothing more.
		options.finish();

		// Const reads the same default preferences the screen wrote to.
		assertEquals(4, Const.getSensitivity(player.game));
		assertFalse(Const.getUseAnimation(player.game));

		// Story mode, Sky, Normal, level 1: without particles no box brings a particle system.
		player.play(0, 0, 0, 0);
		assertTrue(player.scene() instanceof LevelScene);
		assertEquals(0, player.scene().getChild(2).getChildCount());
		// Without animation the sky has one still background sprite and no second layer.
		assertEquals(1, player.scene().getChild(0).getChildCount());
		assertEquals(0, player.scene().getChild(1).getChildCount());
	}
}
