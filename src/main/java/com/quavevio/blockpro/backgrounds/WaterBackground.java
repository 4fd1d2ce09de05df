/*
 * Draws an underwater background in three layers: a base image on layer 0, line overlays on layer
 * 1, and an additive light sprite plus optional bubble particle systems on layer 2. With animation
 * on, two extra line overlays are added. In that case a timer handler fires every 0.1 seconds and
 * advances a timer that cross-fades the three overlays in a repeating three-stage cycle. Which
 * textures and sprites exist depends on the animation preference. Exactly those are passed to the
 * base class, so loading and repositioning cover what was created.
 */
package com.quavevio.blockpro.backgrounds;

import android.opengl.GLES10;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.SmoothSprite;
import com.quavevio.blockpro.game.GameScene;
import com.quavevio.blockpro.game.GameTextureLoader;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class WaterBackground extends Background{
	
	private SmoothSprite bg;
	private SmoothSprite bg2;
	private SmoothSprite bg3;
	private SmoothSprite bg4;
	private SmoothSprite bglight;
	private TextureRegion waterbg;
	private TextureRegion waterlines1;
	private TextureRegion waterlines2;
	private TextureRegion waterlines3;
	private TextureRegion waterlight;
	private float timer;
	/**
	 * Peak alpha of a line overlay during the cross-fade; bg2 starts at this value so the first
	 * stage fades it out.
	 */
	private final float maxalpha = 0.4f;
	private Texture mBgTexture3;
	/**
	 * Length of one cross-fade stage in timer units; with a step of 0.1 per 0.1-second tick, one
	 * stage lasts about two seconds and a full cycle about six.
	 */
	final int len = 2;

	//--------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
		
	public WaterBackground(BlockPro blockpro, GameScene gamescene)
	{
		super(blockpro, gamescene);
		
		// bg
		mBgTexture = new Texture(1024, 1024, TextureOptions.NEAREST);
		waterbg = TextureRegionFactory.createFromAsset(this.mBgTexture, blockpro, "bg/waterbg.png",0,0);
		waterlines1 = TextureRegionFactory.createFromAsset(this.mBgTexture, blockpro, "bg/waterlines.jpg",482,0);
		
		mBgTexture3 = new Texture(256, 512, TextureOptions.NEAREST);
		waterlight = TextureRegionFactory.createFromAsset(this.mBgTexture3, blockpro, "bg/waterlight_244_354.png",0,0);
		
		this.bg = new SmoothSprite(0, 0, waterbg);
		this.bg2 = new SmoothSprite(0, 0, waterlines1);
		this.bglight = new SmoothSprite(118, 0, waterlight);
		bg2.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE); // additive blending
		bglight.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE); // additive blending
		bg2.setAlpha(maxalpha);
		bglight.setAlpha(0.9f);
		timer = 0;
		
		// layer 0: background, layer 1: background effects, layer 2: light and particles
		gamescene.getChild(0).attachChild(bg);
		gamescene.getChild(1).attachChild(bg2);
		gamescene.getChild(2).attachChild(bglight);

		// Particles follow their own preference, separate from the animation one.
		if(Const.getUseParticles(blockpro)){
			addParticles();
		}
		
		if(prefsAnimating){
			mBgTexture2 = new Texture(1024, 1024, TextureOptions.NEAREST);
			waterlines2 = TextureRegionFactory.createFromAsset(this.mBgTexture2, blockpro, "bg/waterlines2.jpg",0,0);
			waterlines3 = TextureRegionFactory.createFromAsset(this.mBgTexture2, blockpro, "bg/waterlines3.jpg",500,0);
			
			this.bg3 = new SmoothSprite(0, 0, waterlines2);
			this.bg4 = new SmoothSprite(0, 0, waterlines3);
			bg3.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE); // additive blending
			bg4.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE); // additive blending
			// Both start invisible; update fades each in during its stage.
			bg3.setAlpha(0);
			bg4.setAlpha(0);
			gamescene.getChild(1).attachChild(bg3);
			gamescene.getChild(1).attachChild(bg4);
			
			// mBgTexture2 is only created in this branch, so it is loaded only when animating.
			loadTextures(mBgTexture, mBgTexture2, mBgTexture3);
			storeSprites(bg, bg2, bg3, bg4, bglight);
		}else{
			loadTextures(mBgTexture, mBgTexture3);
			storeSprites(bg, bg2, bglight);
		}
		createUpdateHandler();
	}
	
	//--------------------------------------------------------------------------------------------------
	// UPDATE
	
	public void update(){
		if(prefsAnimating){
			// Splits timer into a stage index and a fraction. Example: timer 3.4 gives stage 1 and
			// rest 1.4, so bg3 fades from 0.4 toward 0 while bg4 rises to 0.28.
			int stage = (int) Math.floor(this.timer/len);
			float rest = this.timer - stage*len;

			// stage stays within 0 to 2 because timer is reset at 3 * len. The float steps of 0.1
			// may leave timer just under 6, which still floors to stage 2.
			switch(stage){
				case 0:
					setAlphas(bg2, bg3, bg4, rest);
					break;
				case 1:
					setAlphas(bg3, bg4, bg2, rest);
					break;
				case 2:
					setAlphas(bg4, bg2, bg3, rest);
					break;
			}
			timer+=0.1f;
			if(timer>=len*3)
				timer=0;
		}
	}
	
	private void setAlphas(SmoothSprite a, SmoothSprite b, SmoothSprite c, float rest){
		// Over one stage, a fades linearly from maxalpha to 0 while b rises from 0 to maxalpha. c
		// is forced to 0 so the sprite that faded out in the previous stage stays hidden. Example:
		// rest 0.5 gives a 0.3 and b 0.1.
		a.setAlpha((len-rest)*maxalpha/len);
		b.setAlpha(maxalpha*rest/len);
		c.setAlpha(0f);
	}
	
	//--------------------------------------------------------------------------------------------------
	// HANDLER
	
	private void createUpdateHandler()
	{
		// Repeats every 0.1 seconds, matching the 0.1 step that update adds to timer, so timer
		// tracks elapsed seconds.
		updateHandler = new TimerHandler(0.1f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				update();
			}
		});
	}
	
	//--------------------------------------------------------------------------------------------------
	// PARTICLES
	
	public void addParticles()
	{	
		// Four emitters, spaced 96 apart along x at y 840, each get their own particle system.
		PointParticleEmitter particleEmitter1 = new PointParticleEmitter(96, 840);
		PointParticleEmitter particleEmitter2 = new PointParticleEmitter(192, 840);
		PointParticleEmitter particleEmitter3 = new PointParticleEmitter(288, 840);
		PointParticleEmitter particleEmitter4 = new PointParticleEmitter(384, 840);
		
		createParticleSystem(particleEmitter1);
		createParticleSystem(particleEmitter2);
		createParticleSystem(particleEmitter3);
		createParticleSystem(particleEmitter4);
	}
	
	private void createParticleSystem(PointParticleEmitter ppe){
		// Emits between 0.1 and 0.4 particles per second, with at most 10 alive at once, using the
		// shared bubble region.
		ParticleSystem particleSystem = new ParticleSystem(ppe, 0.1f, 0.4f, 10, GameTextureLoader.getInstance().bubble );
	
		particleSystem.addParticleInitializer(new ColorInitializer(1, 1, 1));
		particleSystem.addParticleInitializer(new AlphaInitializer(0.3f));
		particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);

		// Horizontal drift is between -5 and 5, and the vertical speed is between -30 and -70, so
		// bubbles rise.
		particleSystem.addParticleInitializer(new VelocityInitializer(-5, 5, -30, -70));
		particleSystem.addParticleInitializer(new RotationInitializer(0.0f));
		
		// Each bubble grows from 0.4 to full scale over its 30 seconds of life.
		particleSystem.addParticleModifier(new ScaleModifier(0.4f, 1, 0, 30));
		
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 1, 1, 1 ,1, 0, 30));
		// Alpha falls from 0.3 to 0 between 20 and 30 seconds, reaching 0 just as the expire
		// modifier removes the particle.
		particleSystem.addParticleModifier(new AlphaModifier(0.3f, 0.0f, 20, 30));
		particleSystem.addParticleModifier(new ExpireModifier(30));
		
		// Attached to layer 2, the same layer as the light sprite.
		gs.getChild(2).attachChild(particleSystem);
	}
}
