/*
 * Holds game-wide tuning constants and static state shared between scenes. It also wraps the
 * default shared preferences for saved scores, unlocked levels and settings: each getter reads one
 * key with a default, and each setter writes and commits it. getVertices builds polygon outlines
 * centered on the origin for four shape ids. vibrate checks the saved vibration setting before
 * using the system vibrator. The static blockpro reference, set when the engine loads, is required
 * by getScreenRotation.
 */
package com.quavevio.blockpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;

public class Const {
	private static final boolean debug = BuildConfig.DEBUG;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	public static BlockPro blockpro;

	private static Const inst = new Const();

	public static final float boxFriction = 1.7f;

	public static final int boxDensity = 15;

	/**
	 * Shape ids accepted by getVertices; any other value makes it return null.
	 */
	public static final int triglow = 0;
	public static final int square = 1;
	public static final int sixshape = 2;
	public static final int glowshape = 3;

	public static final int fps = 60;
	public static final int velocityIterations = 8;
	public static final int positionIterations = 15;

	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;
	public static final int maxStickBoxSpeed = 5;
	public static final int maxBoxSpeed = 4;
	/**
	 * One entry per world, giving 15 and 10 levels.
	 */
	public static final int[] nrOfLevelsArray = { 15, 10 };
	public static final int highTowerblocksPerLevel = 10;
	public static final float highTowerScrollSpeed = 2;

	public static final int highTowerNrOfLives = 3;

	public static final boolean allowSleep = false;
	public static final boolean continuousPhysics = false;

	/**
	 * Positive y points down the screen (getVertices puts the top at negative y), so gravityUp has
	 * the same 2700 magnitude reversed.
	 */
	public static final Vector2 gravity = new Vector2(0, 2700);
	public static final Vector2 gravityUp = new Vector2(0, -2700);

	static final int gravity_int = 2700;

	private static boolean wantVibrationSet = false;
	/**
	 * Cached value of the "vibrate" preference; updateVibration and setVibration write it and
	 * vibrate reads it.
	 */
	private static boolean wantVibration;
	private static Vibrator v;

	// share data between scenes

	public static int extraDropTime = 0;

	public static int selectedArcadeBlockType = 0;
	public static int selectedWorld = 0;
	public static int selectedlevel = 1;
	
	public static boolean justCommingFromMenu = false;
	public static boolean justStartingUp = true; 

	/**
	 * Returns 0 when no arcade score has been saved yet; the other int getters also default to 0.
	 */
	public static int getArcadeScore(BlockPro bp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		int value = prefs.getInt("arcadeScore", 0);
		return value;
	}

	public static int getHighTowerScore(BlockPro bp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		int value = prefs.getInt("hightowerScore", 0);
		return value;
	}

	public static Const getInstance() {
		return inst;
	}

	/**
	 * Prefers Display.getRotation, looked up by reflection. The boxed Integer it returns has a
	 * hashCode equal to its int value, so res becomes a Surface.ROTATION_* constant.
	 */
	public static int getScreenRotation() {
		WindowManager wm = (WindowManager) blockpro.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		int res = 0;
		try {
			// getRotation is looked up by reflection for older API levels
			res = disp.getClass().getMethod("getRotation")
					.invoke(disp).hashCode();
		} catch (NoSuchMethodException e) {
			// Without getRotation it falls back to getOrientation, then to the configuration
			// orientation, then to comparing display width and height. For example, a 480x800
			// display with no defined orientation counts as portrait. The result collapses to
			// ROTATION_0 for portrait and ROTATION_90 for anything else.
			res = disp.getOrientation();
			if (res == 0) {
				res = blockpro.getResources().getConfiguration().orientation;
				if (res == Configuration.ORIENTATION_UNDEFINED) {
					if (disp.getWidth() == disp.getHeight())
						res = Configuration.ORIENTATION_SQUARE;
					else if (disp.getWidth() < disp.getHeight())
						res = Configuration.ORIENTATION_PORTRAIT;
					else
						res = Configuration.ORIENTATION_LANDSCAPE;
				}
			}
			res = res == Configuration.ORIENTATION_PORTRAIT ? Surface.ROTATION_0
					: Surface.ROTATION_90;
		} catch (Exception e) {
			// Any other reflection failure defaults to ROTATION_0.
			res = Surface.ROTATION_0;
		}
		return res;
	}

	/**
	 * Sensitivity is stored as a string with default "2"; a non-numeric saved value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static int getSensitivity(BlockPro bp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		String value = prefs.getString("sensitivity", "2");
		return Integer.parseInt(value);
	}

	public static boolean getUseAnimation(BlockPro bp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		boolean value = prefs.getBoolean("animation", true);
		return value;
	}

	public static boolean getUseParticles(BlockPro bp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		boolean value = prefs.getBoolean("particles", true);
		return value;
	}

	/**
	 * Coordinates are relative to the shape's center, with y growing downward. For a square with
	 * half width 20 and half height 10 the result is (-20,-10), (20,-10), (20,10), (-20,10).
	 */
	public static Vector2[] getVertices(int shape, float localHalfWidth,
			float localHalfHeight) {
		Vector2[] vertices = null;
		float extraCorner = 0.0f / (2 * localHalfWidth);

		float leftS = -localHalfWidth;
		float rightS = localHalfWidth;
		float topS = -localHalfHeight;
		float bottomS = localHalfHeight;

		switch (shape) {
		// Triangle with its apex at the top center and its base along the bottom edge.
		case triglow:
			vertices = new Vector2[3];
			vertices[0] = new Vector2(leftS + extraCorner, bottomS
					- extraCorner);
			vertices[1] = new Vector2(0, topS + extraCorner);
			vertices[2] = new Vector2(rightS - extraCorner, bottomS
					- extraCorner);
			break;

		case square:

			vertices = new Vector2[4];
			vertices[0] = new Vector2(leftS, topS);
			vertices[1] = new Vector2(rightS, topS);
			vertices[2] = new Vector2(rightS, bottomS);
			vertices[3] = new Vector2(leftS, bottomS);
			break;

		// Hexagon inset to 94% of the half extents, with flat top and bottom edges spanning ±0.46
		// half widths; with half width 10, the top edge runs from x -4.6 to 4.6.
		case sixshape:
			vertices = new Vector2[6];
			vertices[0] = new Vector2(-0.46f * localHalfWidth, -0.94f
					* localHalfHeight);
			vertices[1] = new Vector2(0.46f * localHalfWidth, -0.94f
					* localHalfHeight);
			vertices[2] = new Vector2(0.94f * localHalfWidth,
					0.0f * localHalfHeight);
			vertices[3] = new Vector2(0.46f * localHalfWidth, 0.94f
					* localHalfHeight);
			vertices[4] = new Vector2(-0.46f * localHalfWidth, 0.94f
					* localHalfHeight);
			vertices[5] = new Vector2(-0.94f * localHalfWidth,
					0.0f * localHalfHeight);
			break;

		// The square shrunk by a fixed 0.04 on each side whatever its size; with half width 20, x
		// runs from -19.96 to 19.96.
		case glowshape:
			vertices = new Vector2[4];
			vertices[0] = new Vector2(0.04f + leftS,
					0.04f + topS);
			vertices[1] = new Vector2(rightS - 0.04f,
					0.04f + topS);
			vertices[2] = new Vector2(rightS - 0.04f,
					bottomS - 0.04f);
			vertices[3] = new Vector2(0.04f + leftS,
					bottomS - 0.04f);
			break;

		}

		return vertices;
	}

	public static int getWorld1Level(BlockPro bp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		int value = prefs.getInt("world1level", 0);
		return value;
	}

	public static int getWorld2Level(BlockPro bp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		int value = prefs.getInt("world2level", 0);
		return value;
	}

	public static void log(String string) {
	}

	/**
	 * Every setter uses commit, which writes to storage synchronously; its boolean result is
	 * ignored.
	 */
	public static void setArcadeScore(BlockPro bp, int value) {
		// Save int preference
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("arcadeScore", value);
		editor.commit();
	}

	public static void setHighTowerScore(BlockPro bp, int value) {
		// Save int preference
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("hightowerScore", value);
		editor.commit();
	}

	/**
	 * Also updates the cached flag, so vibrate sees the new choice straight away.
	 */
	public static void setVibration(BlockPro bp, boolean value) {
		// Save boolean preference
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("vibrate", value);
		editor.commit();

		wantVibration = value;
	}

	public static void setWorld1Level(BlockPro bp, int value) {
		// Save int preference
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("world1level", value);
		editor.commit();
	}

	public static void setWorld2Level(BlockPro bp, int value) {
		// Save int preference
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("world2level", value);
		editor.commit();
	}

	/**
	 * Vibration counts as wanted when the preference has never been saved.
	 */
	public static void updateVibration(BlockPro bp) {
		// Load boolean preference
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(bp.getBaseContext());

		boolean value = prefs.getBoolean("vibrate", true);
		wantVibration = value;
	}

	/**
	 * Stores bp as blockpro, fetches the Vibrator service and reloads the setting, then vibrates
	 * only when the setting allows it.
	 */
	public static void vibrate(long milliseconds, BlockPro bp) {
		if (!wantVibrationSet) {
			blockpro = bp;
			v = (Vibrator) bp.getSystemService(Context.VIBRATOR_SERVICE);
			Const.updateVibration(blockpro);
		}

		if (wantVibration)
			v.vibrate(milliseconds);
	}

	// ---------------------------------------------
	// CONSTRUCTORS
	// ---------------------------------------------
	private Const() {

	}

}
