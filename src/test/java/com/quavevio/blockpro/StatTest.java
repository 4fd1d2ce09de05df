package com.quavevio.blockpro;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 12: story level won, failed, next level and reset reach Flurry with their world and level. */
@RunWith(RobolectricTestRunner.class)
public class StatTest {

	@Test
	public void levelEventsAreReportedWithTheirWorldAndLevel() {
		Player player = new Player();
		// The fourth item picks the level from the list dialog that follows the difficulty.
		player.play(0, 0, 0, 0); // Story Mode, Sky, Normal, level 1
		player.tapMenu("Play");
		player.run(16); // all three blocks dropped
		player.tilt(0.5f); // the first two go left, so the third lands beside them
		player.run(0.66f);
		player.tilt(0);
		player.run(14);
		player.tapMenu("Next level");
		player.run(1);
		player.tilt(10); // level 2: the bottom block slides away from under the blocks
		player.run(12);
		player.tapMenu("Retry"); // a retry after a loss is not a reset: the loss is reported
		player.run(1);
		// Events are in the order logged; LevelReset comes before the LevelFailed of the same
		// level.
		assertEquals(Arrays.asList("LevelComplete world 0 level 1", "NextLevel world 0 level 2",
				"LevelReset world 0 level 2", "LevelFailed world 0 level 2"), events());
	}

	/**
	 * Only logEvent lines match; the session and page-view lines are skipped.
	 */
	private static final Pattern EVENT = Pattern.compile("logEvent (\\w+) \\{.*\\}");

	/** The story events logged by the Flurry stand-in, each with its world and level parameters. */
	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			Matcher event = EVENT.matcher(item.msg);
			if (event.matches()) {
				events.add(event.group(1) + " world " + value(item.msg, "world") + " level " + value(item.msg, "level"));
			}
		}
		return events;
	}

	private static String value(String message, String key) {
		// The key must follow { or a space and end at , or }, so "{world=0, level=2}" gives 2; a
		// missing key gives null.
		Matcher value = Pattern.compile("[{ ]" + key + "=(\\d+)[,}]").matcher(message);
		return value.find() ? value.group(1) : null;
	}
}
