package com.quavevio.blockpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavevio.blockpro.boxes.Box;
import com.quavevio.blockpro.boxes.StickyBox;
import com.quavevio.blockpro.game.hightower.HighTowerScene;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Shape;
import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Plays the game as a player does: BlockPro launched, then touches, keys, tilts and dialog clicks. */
public class Player {
	public final ActivityController<BlockPro> controller;
	public final BlockPro game;
	private final SensorManager sensors;

	public Player() {
		this.controller = Robolectric.buildActivity(BlockPro.class).setup();
		this.game = this.controller.get();
		this.sensors = (SensorManager) this.game.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager has no sensors at first; without this getDefaultSensor gives
		// null here and in the engine's enableAccelerometerSensor.
		shadowOf(this.sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		this.run(0.1f);
	}

	/** Lets the game's time pass. */
	public void run(float seconds) {
		// Runs what falls due on the main looper, engine updates included; 0.66 s rounds to 660
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	public Scene scene() {
		return this.game.getEngine().getScene();
	}

	public CustomScene current() {
		return SceneLoader.getInstance().getCurrentScene();
	}

	/** A touch at a point of the scene, sent to the content view. */
	public void touch(int action, float sceneX, float sceneY) {
		View view = ((ViewGroup) this.game.findViewById(android.R.id.content)).getChildAt(0);
		Camera camera = this.game.getCamera();
		// This is the inverse of the engine's view-to-scene mapping; e.g. for a camera 480 wide
		// from 0 and a view 960 wide, scene x 240 is view x 480.
		float x = (sceneX - camera.getMinX()) * view.getWidth() / camera.getWidth();
		float y = (sceneY - camera.getMinY()) * view.getHeight() / camera.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap on a shape of the scene, or of a menu in view when onScreen. */
	public void tap(Shape shape, boolean onScreen) {
		float x = shape.getX() + shape.getWidth() / 2;
		float y = shape.getY() + shape.getHeight() / 2;
		// Menu shapes sit relative to the view, so adding the camera's offset turns them into
		// scene points.
		if (onScreen) {
			x += this.game.getCamera().getMinX();
			y += this.game.getCamera().getMinY();
		}
		this.touch(MotionEvent.ACTION_DOWN, x, y);
		this.touch(MotionEvent.ACTION_UP, x, y);
		this.run(0.1f);
	}

	/** Taps the in-game menu item with this text. */
	public void tapMenu(String item) {
		Scene menu = this.scene().getChildScene();
		for (int i = 0; i < menu.getChildCount(); i++) {
			Shape text = (Shape) menu.getChild(i);
			// Every child is cast to Text, so a child of another kind throws before the search
			// goes on.
			if (item.equals(((org.anddev.andengine.entity.text.Text) text).getText())) {
				this.tap(text, true);
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	public void key(int keyCode) {
		// The game gets a null KeyEvent, so its key handlers may go only by the key code.
		this.game.onKeyDown(keyCode, null);
		this.game.onKeyUp(keyCode, null);
	}

	public AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a button of the latest dialog, e.g. DialogInterface.BUTTON_POSITIVE; it acts once time passes. */
	public void answer(int which) {
		this.dialog().getButton(which).performClick();
	}

	/** The title of the in-game menu showing, or null. */
	public String menu() {
		Scene menu = this.scene().getChildScene();
		return (menu == null) ? null : ((org.anddev.andengine.entity.text.Text) menu.getChild(0)).getText();
	}

	/** Clicks an item of the latest list dialog. */
	public void choose(int item) {
		shadowOf(this.dialog()).clickOnItem(item);
		this.run(0.1f);
	}

	/** Chooses the dialog items in turn from the main menu's Play button, then waits for the game. */
	public void play(int... items) {
		this.tap(this.button("Play"), false);
		for (int item : items) {
			this.choose(item);
		}
		this.run(1);
	}

	public Shape button(String name) {
		// The logo comes first, then the five buttons; an unknown name gives index -1 and so the
		// logo, with no error.
		return (Shape) this.scene().getChild(4).getChild(1 + java.util.Arrays.asList("Play", "Options", "Help", "About", "Quit").indexOf(name));
	}

	/** An accelerometer reading, sent through the SensorManager. */
	public void tilt(float x) {
		Sensor accelerometer = this.sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 9.8f }).build();
		shadowOf(this.sensors).sendSensorEventToListeners(event);
	}

	/** Holds the phone tilted while time passes; the sensor reports every 20 ms. */
	public void hold(float x, float seconds) {
		for (float t = 0; t < seconds; t += 0.02f) {
			this.tilt(x);
			this.run(0.02f);
		}
	}

	/**
	 * Plays High Tower until done or the seconds are over, tilting (at the default sensitivity) so
	 * the tower's top goes under the falling block, or the bottom block away from it.
	 */
	public void steer(boolean catchBlocks, float seconds, BooleanSupplier done) {
		HighTowerScene scene = (HighTowerScene) this.scene();
		for (float t = 0; t < seconds && !done.getAsBoolean(); t += 0.05f) {
			Box falling = null;
			// 133.5 is half the 267-wide bottom block, so its centre is the target until a block
			// settles.
			float target = scene.bottomblock.getX() + 133.5f, topY = 800;
			for (Box box : scene.bodies) {
				if (((StickyBox) box).isStable() && box.face.getY() < topY) {
					topY = box.face.getY();
					target = box.face.getX() + box.face.getWidth() / 2;
				} else if (!((StickyBox) box).isStable() && !box.isDead) {
					falling = box;
				}
			}
			float speed = 0;
			if (falling != null) {
				float x = falling.face.getX() + falling.face.getWidth() / 2;
				// When catching, 48 px off or more gives the full 6; when avoiding, the block runs
				// to the half of the 480 width away from the falling one.
				speed = catchBlocks ? Math.max(-6, Math.min(6, (x - target) / 8)) : (x < 240 ? 6 : -6);
			}
			// Tilting right reads a negative x and the default sensitivity multiplies by 3.8, so
			// speed 6 needs a reading of -1.58.
			this.tilt(-speed / 3.8f);
			this.run(0.05f);
		}
	}
}
