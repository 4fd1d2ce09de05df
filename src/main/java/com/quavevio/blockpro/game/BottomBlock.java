package com.quavevio.blockpro.game;

import android.view.Surface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

/* The block that the boxes stand on
 * It is connected to accelerometer
 */

public class BottomBlock {

	static final int maxXValue = 6;
	private final GameScene gamescene;
	private float oldV = 0;
	private final PhysicsWorld pw;
	private final BlockPro bp;
	private final float sensativity;
	private final Texture bottomBlockTexture= new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA); //texture holding the default bottom block image
	private TextureRegion boxTR;
	private Sprite boxFace;
	private Body boxBody;
	private int height;
	private float pRed = 1;
	private float pGreen = 1;
	private float pBlue = 1;
	public float scale;
	private static int rotation;

	//Constructor
	public BottomBlock (GameScene gamescene, PhysicsWorld pw, BlockPro bp){
		boxTR = TextureRegionFactory.createFromAsset(bottomBlockTexture, bp, "bottomblock1_267_47.png", 0, 0);
		bp.getEngine().getTextureManager().loadTextures(bottomBlockTexture);
		this.bp = bp; // kept to be able to unload the texture later
		this.gamescene = gamescene; // pass gamescene, thus you can attach to child eg 3
		this.pw = pw; // pass physicsworld
		this.height(15); // set default height of bottomblock
		this.scale = 1; // set default scale
	    // A sensitivity setting of 0 gives a factor of 1; each unit adds 1.4, so 1 gives 2.4.
	    this.sensativity= 1f+Const.getSensitivity(bp)*1.4f; // scaled accelerometer sensitivity
	    this.rotation = Const.getScreenRotation(); // get screen rotation
	}

	//Methods

	public BottomBlock build() { //build the bottom object and attach its face to gamescene
		// Centres the sprite horizontally on a 480-wide screen and places its top edge height
		// pixels above the bottom of the 800-high screen.
		boxFace = new Sprite((Const.CAMERA_WIDTH-this.boxTR.getWidth() )*0.5f, Const.CAMERA_HEIGHT-this.height, this.boxTR);
		boxFace.setScale(scale/2);
		boxFace.setColor(pRed, pGreen, pBlue);
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(10.0f, 0.0f, 10.0f);
		// Kinematic body: it moves only by the velocity set in update and is not pushed by the
		// boxes landing on it.
		boxBody = PhysicsFactory.createBoxBody(pw, this.boxFace, BodyDef.BodyType.KinematicBody, objectFixtureDef);
		// Layer 3 is the layer GameScene.unloadRestOfChildrenAndObjects detaches on reset.
		this.gamescene.getChild(3).attachChild(this.boxFace);

		this.pw.registerPhysicsConnector(new PhysicsConnector(this.boxFace, this.boxBody, true, true));

		return this;
	}

	/**
	 * ROTATION_90 and ROTATION_270 read the Y axis and the default reads X, with signs flipped so
	 * that tilting toward the screen's right always gives a positive speed.
	 */
	private float getSpeedFromData(AccelerometerData data) { //horizontal speed from the accelerometer axis that matches the screen rotation
		float sp= 0;
		switch (rotation){
		case Surface.ROTATION_90:{
			sp= data.getY()*this.sensativity; break;
		}
		case Surface.ROTATION_180:{
			sp= data.getX()*this.sensativity; break;
		}
		case Surface.ROTATION_270:{
			sp= -data.getY()*this.sensativity; break;
		}
		default:{
			sp= -data.getX()*this.sensativity; break;
		}
		}
		return sp;
	}

	public float getX(){
		return this.boxFace.getX();
	}

	public BottomBlock height(int in){
		// Converts a percentage of the 800-pixel screen height into pixels; integer math truncates
		// before rounding, so 15 gives 15*800/100 = 120.
		int height = Math.round((in*800/100));
		this.height = height;
		return this;
	}

	public BottomBlock image(TextureRegion tr){
		this.boxTR = tr;
		return this;
	}

	public boolean isLoadedToHardware() { //checks if the texture has been loaded
		return this.bottomBlockTexture.isLoadedToHardware();
	}

	public void reset(){
		// Builds a new sprite and body from the current settings; the previous sprite and body are
		// not removed here.
		this.build();
	}

	//scale the bottomblock
	public BottomBlock scale(float scale){
		this.scale=scale;
		return this;
	}

	//change the color
	public BottomBlock setColor(float aRed, float aGreen, float aBlue){
		pRed = aRed;
		pGreen = aGreen;
		pBlue = aBlue;
		return this;
	}

	//Remove the textures
	public void unload() { //removes bottomblock-textures
		bp.getEngine().getTextureManager().unloadTextures(this.bottomBlockTexture);
	}

	// moves the block according to the accelerometer data
	public void update(AccelerometerData aData) {
		// Ignores sensor data until build has created the body and the level timer has started.
		if ((this.boxBody!=null)&&(this.gamescene.startedTimer)){
			final Vector2 vTemp=Vector2Pool.obtain(0,0);

			vTemp.x = this.getSpeedFromData(aData);

			// Box2D positions are in metres; multiplying by 32 gives screen pixels, assuming the
			// 32 pixel-to-metre ratio.
			final float currX=this.boxBody.getWorldCenter().x*32;
			final float halfWidth = (this.boxFace.getWidthScaled()*0.5f);
			// Stops only movement further past an edge, so a block over the edge can still move
			// back inward.
			if(currX-halfWidth<0 && vTemp.x<0) {
				vTemp.x = 0; //restrict movement to the left
			}
			else if(currX+halfWidth>Const.CAMERA_WIDTH && vTemp.x >0) {
				vTemp.x = 0; //restrict movement to the right
			}
			// Clamps the speed to the range -6 to 6, so a speed of 9.6 becomes 6.
			vTemp.x = Math.max(-maxXValue, Math.min(maxXValue, vTemp.x));

			// only apply when it's different, also won't override the velocity of the other moving blocks
			if (vTemp.x != this.oldV) {
				this.boxBody.setLinearVelocity(vTemp);
				this.oldV = vTemp.x;
				this.gamescene.updateOnBBlockMove(vTemp);
			}
			// The vector came from the pool and must be returned on every path that obtains it.
			Vector2Pool.recycle(vTemp);
		}

	}

}
