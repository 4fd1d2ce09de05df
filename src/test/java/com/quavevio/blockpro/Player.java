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

import java.time.Duration;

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
		shadowOf(this.sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		this.run(0.1f);
	}

	/** Lets the game's time pass. */
	public void run(float seconds) {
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
			if (item.equals(((org.anddev.andengine.entity.text.Text) text).getText())) {
				this.tap(text, true);
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	public void key(int keyCode) {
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
		return (Shape) this.scene().getChild(4).getChild(1 + java.util.Arrays.asList("Play", "Options", "Help", "About", "Quit").indexOf(name));
	}

	/** An accelerometer reading, sent through the SensorManager. */
	public void tilt(float x) {
		Sensor accelerometer = this.sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 9.8f }).build();
		shadowOf(this.sensors).sendSensorEventToListeners(event);
	}
}
