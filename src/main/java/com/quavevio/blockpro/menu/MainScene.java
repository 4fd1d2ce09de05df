/*
 * Builds and runs the main menu: onloadScene starts the shared texture loader with the activity,
 * loads its textures, then fills five layers with a scrolling background, translucent overlays,
 * falling blocks, the logo and five two-tile buttons. The scene becomes its own touch listener
 * only after the buttons exist. Touches then run a press, drag and release cycle that hands each
 * button to the dialog helper or finishes the activity. unload empties every layer, resets the
 * scene and unloads the textures, so onloadScene must run again before reuse.
 */
package com.quavevio.blockpro.menu;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.CustomScene;
import com.quavevio.blockpro.SmoothSprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * 
 * Main Menu
 * 
 */

public class MainScene extends CustomScene implements Scene.IOnSceneTouchListener {
	
	/**
	 * Dialog helper that every button except Quit forwards to; it uses the activity given to the
	 * constructor.
	 */
	private final MainSceneMenues msm;
	private final CustomScene scene;
	private final BlockPro blockpro;
	private final MenuTextureLoader mtl;
		
	// Buttons/sprites for menu items
	private AnimatedSprite spPlay, spOptions, spHelp, spAbout, spQuit;
	/**
	 * Button hit by the latest ACTION_DOWN, or null when that touch hit no button; it is not
	 * cleared on release.
	 */
	private AnimatedSprite selectedButton;
	
	/**
	 * mLayerCount must be at least five, since the scene addresses layers 0 through 4 by index.
	 */
	public MainScene(int mLayerCount, BlockPro blockPro) {
		super(mLayerCount);
		this.blockpro = blockPro;
		this.scene = this;
		mtl = MenuTextureLoader.getInstance();
		msm = new MainSceneMenues(blockPro);
	}
	
	public void onCameraUpdate() {
		
	}

	public void onloadScene() {
		// start must come before loadTextures, because it sets the activity and asset base path
		// that texture creation reads.
		mtl.start(blockpro);
		mtl.loadTextures();
		
		// Load objects
		onloadSceneObjects();
		
		msm.checkAndOpenChangelog();
	}

	public void onloadSceneObjects() {
		// create sprite for each layer
		MenuBackgroundSprite menu_sprite1a = new MenuBackgroundSprite(0, 0, mtl.menu_bg1);
		// This second copy starts 800 pixels lower, so the two copies scrolled by
		// MenuBackgroundSprite tile the screen without a gap.
		MenuBackgroundSprite menu_sprite1b = new MenuBackgroundSprite(0, 800, mtl.menu_bg1);		
		SmoothSprite menu_sprite2 = new SmoothSprite(0, 66, mtl.menu_bg2);
		SmoothSprite menu_sprite3 = new SmoothSprite(0, 0, mtl.menu_bg3);
		
		menu_sprite2.setAlpha(0.6f);
		menu_sprite3.setAlpha(0.6f);
		
		// Attach sprites to scene
		this.getChild(0).attachChild(menu_sprite1a);
		this.getChild(0).attachChild(menu_sprite1b);
		this.getChild(1).attachChild(menu_sprite2);
		// Layers are drawn in index order, so the falling blocks in layer 2 appear between the
		// overlay in layer 1 and the one in layer 3.
		this.getChild(3).attachChild(menu_sprite3);
		
		// Attach blocks
		for (int i = 0; i < 4; i++)
			this.getChild(2).attachChild(new MenuFallingBox(0, -30-(i*200), mtl.menu_block1));
		
		// Attach logo, centered horizontally
		this.getChild(4).attachChild(new SmoothSprite((Const.CAMERA_WIDTH - mtl.menu_logo.getWidth()) / 2, 40, mtl.menu_logo));
		
		// Attach menu sprites
		spPlay = new AnimatedSprite(102, 235, mtl.trPlay);
		spOptions = new AnimatedSprite(117, 370, mtl.trOptions);
		spHelp = new AnimatedSprite(180, 460, mtl.trHelp);
		spAbout = new AnimatedSprite(145, 550, mtl.trAbout);
		spQuit = new AnimatedSprite(172, 640, mtl.trQuit);
		// Help and About are drawn faded but still react to touches through spriteSelected.
		spHelp.setAlpha(0.2f);
		spAbout.setAlpha(0.2f);
		
		this.getChild(4).attachChild(spPlay);
		this.getChild(4).attachChild(spOptions);
		this.getChild(4).attachChild(spHelp);
		this.getChild(4).attachChild(spAbout);
		this.getChild(4).attachChild(spQuit);		

		// Let the scene listen for touch events
		scene.setTouchAreaBindingEnabled(true);
		// Registered last because spriteSelected reads all five button fields, which are null
		// until assigned above.
		scene.setOnSceneTouchListener(this);		
	}

	@Override
	public void onPause() {
		
	}

	public void onResume() {
		// Only logs whether every menu texture is on the hardware; nothing is reloaded here.
		boolean isAllLoaded = mtl.isLoadedToMemory();
		Const.log("Resuming Menu - isAllloaded =" + isAllLoaded);
		
	}

	public boolean onSceneTouchEvent(Scene tmpscene, TouchEvent touchEvent) {
		
		// select button on down (touch)
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN){
			selectedButton = spriteSelected(touchEvent);
			
			if (selectedButton != null){
				// Tile 1 of each button region is the pressed look and tile 0 the normal look.
				selectedButton.setCurrentTileIndex(1);
			}
		}
		
		if (selectedButton != null){
			
			// Drag the selected button
			if (touchEvent.getAction() == TouchEvent.ACTION_MOVE){
				// Dragging off the button shows it released and dragging back shows it pressed,
				// without changing the selection.
				if (selectedButton.contains(touchEvent.getX(), touchEvent.getY())){
					selectedButton.setCurrentTileIndex(1);
				}
				else{
					selectedButton.setCurrentTileIndex(0);
				}
			}
			
			// Release the selected button (if current = selected)
			if (touchEvent.getAction() == TouchEvent.ACTION_UP){
				AnimatedSprite tempSelect = spriteSelected(touchEvent);
				
				// A click needs the release over the same button that took the press; releasing
				// elsewhere triggers nothing.
				if (tempSelect == selectedButton){
					selectedButton.setCurrentTileIndex(0);
					pushButton(selectedButton);
				}
			}
		}
		
		return true;
	}
	
	@Override
	public void pressBackButton() {
		// The back key exits the activity just like the Quit button.
		quit();
	}

	@Override
	public void pressMenuButton() {

	}
	
	private void pushButton(AnimatedSprite button){
		if (button == spPlay){
			msm.pushPlayButton();
		}
		if (button == spOptions){
			msm.showOptions();
		}
		if (button == spHelp){
			msm.showHelp();
		}
		if (button == spAbout){
			msm.pushAbout();
		}
		
		if (button == spQuit){
			quit();
		}
	}
		
	private void quit() {
		blockpro.finish();
	}
	
	/**
	 * Buttons are tested in the order Play, Options, Help, About, Quit, so where areas overlap the
	 * earlier one wins; null means no button was hit.
	 */
	private AnimatedSprite spriteSelected(TouchEvent tEvent){
		// returns button that was pressed
		return spPlay.contains(tEvent.getX(), tEvent.getY()) ? spPlay : // play
				spOptions.contains(tEvent.getX(), tEvent.getY()) ? spOptions : // options
				spHelp.contains(tEvent.getX(), tEvent.getY()) ? spHelp : // help
				spAbout.contains(tEvent.getX(), tEvent.getY()) ? spAbout : // about	
				spQuit.contains(tEvent.getX(), tEvent.getY()) ? spQuit : // quit
					null;
	}

	public Scene startWhenLoaded() {
		return this;
	}
	
	@Override
	public String toString() {
		return "MenuScene";
	}

	@Override
	public void unload() {
		// Every sprite is detached from the five layers before the textures they draw from are
		// unloaded below.
		this.getChild(0).detachChildren();
		this.getChild(1).detachChildren();
		this.getChild(2).detachChildren();
		this.getChild(3).detachChildren();
		this.getChild(4).detachChildren();
		
		this.reset();
		
		mtl.unloadTextures();
		
	}
}
