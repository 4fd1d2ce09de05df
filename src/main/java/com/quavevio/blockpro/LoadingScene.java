/*
 * Shows a black screen with "Loading ..." in the main font. Its pause, resume, button and unload
 * hooks are empty, so back and menu do nothing while it is shown.
 */
package com.quavevio.blockpro;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.util.HorizontalAlign;

public class LoadingScene extends CustomScene {

	private FontLoader fl;

	public LoadingScene(int layerCount, BlockPro bp) {
		super(layerCount);
		// The font loader is read in the constructor, so onLoadScene must have created it before
		// this scene is built.
		this.fl = bp.fontloader;
	}

	@Override
	public void onloadScene() {
		this.onloadSceneObjects();

	}

	protected void onloadSceneObjects() {

		this.setBackground(new ColorBackground(0, 0, 0));

		Text text = new Text(180, 400, this.fl.mFont, "Loading ...",
				HorizontalAlign.CENTER);
		this.attachChild(text);

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void pressBackButton() {

	}

	@Override
	public void pressMenuButton() {

	}

	@Override
	public Scene startWhenLoaded() {
		return null;
	}

	@Override
	public String toString() {
		return null;
	}

	@Override
	public void unload() {

	}

}
