/*
 * Wraps FlurryAgent.logEvent for story-mode progress: the one shared instance from getInstance()
 * maps each public call to a fixed event name and passes it, with level and world, to log().
 */
package com.quavevio.blockpro;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports story mode events to the analytics service, each with the world and level it
 * happened in.
 */
public class Stat {

	private static final Stat inst = new Stat();

	public static Stat getInstance() {
		return inst;
	}

	private Stat() {
	}

	public void completeLevel(int level, int world) {
		this.log("LevelComplete", level, world);
	}

	public void failLevel(int level, int world) {
		this.log("LevelFailed", level, world);
	}

	public void nextLevel(int level, int world) {
		this.log("NextLevel", level, world);
	}

	public void resetLevel(int level, int world) {
		this.log("LevelReset", level, world);
	}

	private void log(String event, int level, int world) {
		// A new map is built for each event, so level 3 of world 1 goes out as world=1 and
		// level=3, both as decimal strings.
		Map<String, String> params = new HashMap<String, String>();
		params.put("world", String.valueOf(world));
		params.put("level", String.valueOf(level));
		FlurryAgent.logEvent(event, params);
	}
}
