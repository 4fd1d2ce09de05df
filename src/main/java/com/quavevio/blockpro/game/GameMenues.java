package com.quavevio.blockpro.game;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.FontLoader;
import com.quavevio.blockpro.SceneLoader;

import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * The in-game menus, shown as child scenes of the game scene. Each one stays in view when the
 * camera moves, and runs the item that a touch is released on.
 */
public class GameMenues {

	/**
	 * These index itemNames; a new item needs its name at the same index and a case in runItem().
	 */
	private static final int PLAY = 0;
	private static final int RULES = 1;
	private static final int MAIN_MENU = 2;
	private static final int PLAY_AGAIN = 3;
	private static final int NEXT_LEVEL = 4;
	private static final int RETRY = 5;
	private static final String[] itemNames = { "Play", "Rules", "Main menu", "Play again", "Next level", "Retry" };

	public final CameraScene startScene; // start and pause menu
	public final CameraScene finishedScene; // end of an arcade or High Tower game
	public final CameraScene completeMenuScene; // story level won
	public final CameraScene deadMenuScene; // story level lost

	private final BlockPro blockpro;
	private final GameScene gamescene;
	private final FontLoader fl;

	public GameMenues(BlockPro blockpro, GameTextureLoader gtl, GameScene gamescene) {
		this.blockpro = blockpro;
		this.gamescene = gamescene;
		this.fl = blockpro.fontloader;

		this.startScene = this.createMenu("Ready?", PLAY, RULES, MAIN_MENU);
		this.finishedScene = this.createMenu("Game over", PLAY_AGAIN, MAIN_MENU);
		this.completeMenuScene = this.createMenu("Level complete", NEXT_LEVEL, RETRY, MAIN_MENU);
		this.deadMenuScene = this.createMenu("Level failed", RETRY, MAIN_MENU);
	}

	/* Stops the game and shows the pause menu */
	public void startMenu() {
		this.gamescene.stopPhysics();
		// Physics stops first; the game stays drawn under the menu but gets no updates or touches
		// while it is open.
		this.gamescene.setChildScene(this.startScene, false, true, true);
	}

	/* Closes the menu and lets the game run on */
	public void stopMenu() {
		this.gamescene.clearChildScene();
		this.gamescene.startPhysics();
	}

	/* A title and the items below it, centred; the first item is the large one */
	private CameraScene createMenu(String title, final int... items) {
		final CameraScene menu = new CameraScene(this.blockpro.getCamera());
		this.attachCentered(menu, new Text(0, 150, this.fl.mMenuFont3, title, HorizontalAlign.CENTER));

		final Text[] texts = new Text[items.length];
		for (int i = 0; i < items.length; i++) {
			// Items start at y 340 and are 110 px apart, so three items sit at 340, 450 and 560.
			texts[i] = new Text(0, 340 + i * 110, (i == 0) ? this.fl.mMenuFont2 : this.fl.mMenuFont, itemNames[items[i]], HorizontalAlign.CENTER);
			this.attachCentered(menu, texts[i]);
		}

		menu.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			// Index in texts of the item the touch went down on, or -1; one per menu, kept between
			// events.
			private int selected = -1;

			public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
				int touched = -1;
				for (int i = 0; i < texts.length; i++) {
					if (texts[i].contains(touchEvent.getX(), touchEvent.getY())) {
						touched = i;
					}
				}
				// As on the main menu, an item runs when the touch is released on the item it went
				// down on.
				if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.selected = touched;
				} else if (touchEvent.getAction() == TouchEvent.ACTION_UP && touched != -1 && touched == this.selected) {
					// Cleared so that a later release without a new press runs nothing.
					this.selected = -1;
					GameMenues.this.runItem(items[touched]);
				}
				// Every touch is reported as handled, even one off the items.
				return true;
			}
		});
		return menu;
	}

	private void attachCentered(CameraScene menu, Text text) {
		// Centred by the text's own width: a 200 px text on a 480 px wide camera goes to x 140.
		text.setPosition((Const.CAMERA_WIDTH - text.getWidth()) / 2, text.getY());
		menu.attachChild(text);
	}

	private void runItem(int item) {
		switch (item) {
		case PLAY:
			this.stopMenu();
			break;
		case RULES:
			this.gamescene.showRules();
			break;
		case MAIN_MENU:
			// A game is running, so the menu loads behind the loading scene rather than at once.
			SceneLoader.getInstance().loadMenuScene(false);
			break;
		case PLAY_AGAIN:
		case RETRY:
			// The game was stopped under this menu; the reset starts it again.
			this.gamescene.clearChildScene();
			this.gamescene.resetScene();
			break;
		case NEXT_LEVEL:
			this.gamescene.clearChildScene();
			this.gamescene.goToNextLevel();
			break;
		}
	}
}
