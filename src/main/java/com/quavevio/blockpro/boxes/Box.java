/*
 * A physics-driven block with a drop shadow and optional trail particles. Callers chain the
 * configuring setters, then call build(), which creates the sprite, the shadow and an inactive
 * Box2D body. activate() then attaches both sprites to scene layers and registers the
 * PhysicsConnector, so the body starts simulating. From then on the sprite's managed update calls
 * onFaceUpdate each frame to push the body along direction, keep the shadow under the face, toggle
 * particles and set isDead once the face leaves the screen. Subclasses override onFaceUpdate, setY
 * and setColor.
 */
package com.quavevio.blockpro.boxes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.SmoothSprite;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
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
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Box {
	private final FixedStepPhysicsWorld mPhysicsWorld;
	private final Engine engine;
	private final int type;
	protected TextureRegion tr; 
	private final TextureRegion trShadow; 
	protected float xvalue;
	protected float xvalue2;
	protected float xOffset;
	protected float yOffset;
	protected float rotation;
	protected float angimpulse;
	protected float scale;
	protected float boxFriction;
	protected int y;
	public SmoothSprite face;
	public SmoothSprite faceShadow;
	public Body body;
	private PhysicsConnector pc;
	protected int direction = 1;
	public boolean isDead = false;
	
	private PointParticleEmitter particleEmitter;
	private ParticleSystem particleSystem;
	private boolean usesParticle = false;
	private float xOffsetParticle;
	private float yOffsetParticle;
	protected static final int MAXSPEED = Const.maxBoxSpeed;
	
	/**
	 * Both the default releaseTime and time() add this padding on top of their own amount.
	 */
	private final int extraTime = Const.extraDropTime * 15;
	public int releaseTime = extraTime + 15;
	
	
	public Box(int type, Engine e, FixedStepPhysicsWorld physicsWorld, TextureRegion tr, TextureRegion trShadow, float x) {
		this.engine = e;
		this.mPhysicsWorld = physicsWorld;
		this.tr = tr;
		this.trShadow = trShadow;
		// Half the size difference centres the shadow behind the face; an 80 px shadow around a 64
		// px texture gives an offset of 8.
		this.xOffset = (trShadow.getWidth() - tr.getWidth())/2;
		this.yOffset = (trShadow.getHeight() - tr.getHeight())/2;
		this.type = type;
		this.scale = 1;
		this.xvalue2 = x;
		// x is a percentage of the width the texture can occupy: x = 50 puts the left edge at half
		// of CAMERA_WIDTH minus the texture width.
		this.xvalue = x / 100 * (Const.CAMERA_WIDTH-tr.getWidth());
		boxFriction = 1f;
	}
	
	public void activate() {
		body.setActive(true);
		// The shadow goes to the layer before the face's, so in AndEngine's child order it draws
		// underneath.
		engine.getScene().getChild(4).attachChild(face);
		engine.getScene().getChild(3).attachChild(faceShadow);
		mPhysicsWorld.registerPhysicsConnector(pc);
	}
	
	/**
	 * Slow rising bubbles. Particles spawn transparent and reach 0.2 alpha in 0.2 s, then grow
	 * from 0.4 to full size and fade out until they expire at 3 s. Spawning stays off until
	 * onFaceUpdate sees the box moving.
	 */
	public Box addBubbleParticle(Scene scene, TextureRegion particleTR) {
		xOffsetParticle = particleTR.getWidth() / 2 ;
		yOffsetParticle = particleTR.getHeight() / 2 ;
		usesParticle = true;
		particleEmitter = new PointParticleEmitter(xvalue,y);
		particleSystem = new ParticleSystem(particleEmitter, 2, 4, 10, particleTR);
		particleSystem.addParticleInitializer(new ColorInitializer(1,1,1));
		particleSystem.addParticleInitializer(new AlphaInitializer(0));
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(new VelocityInitializer(-8, 8, -20, -40));
		particleSystem.addParticleInitializer(new RotationInitializer(0.0f));
		particleSystem.addParticleModifier(new ScaleModifier(0.4f, 1.0f, 0f, 3f));
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 1, 1, 1, 1, 0f, 3f));
		particleSystem.addParticleModifier(new AlphaModifier(0, 0.2f, 0f, 0.2f));
		particleSystem.addParticleModifier(new AlphaModifier(0.2f, 0.0f, 1f, 3f));
		particleSystem.addParticleModifier(new ExpireModifier(3f));
		particleSystem.setParticlesSpawnEnabled(false);
		scene.getChild(2).attachChild(particleSystem);
		return this;
	}
	
	/**
	 * A short, tight trail with the same lifecycle as the bubbles, but a fixed 0.4 scale, a
	 * straight upward drift of 5 and a 1.5 s life.
	 */
	public Box addNormalParticle(Scene scene, TextureRegion particleTR) {
		
		xOffsetParticle = particleTR.getWidth() / 2 ;
		yOffsetParticle = particleTR.getHeight() / 2 ;
		
		usesParticle = true;
		particleEmitter = new PointParticleEmitter(xvalue,y);
		particleSystem = new ParticleSystem(particleEmitter, 4, 4, 10, particleTR);
		particleSystem.addParticleInitializer(new ColorInitializer(1,1,1));
		particleSystem.addParticleInitializer(new AlphaInitializer(0));
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(new VelocityInitializer(0, 0, -5, -5));
		particleSystem.addParticleInitializer(new RotationInitializer(0.0f));
		particleSystem.addParticleModifier(new ScaleModifier(0.4f, 0.4f, 0f, 1.5f));
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 1, 1, 1, 1, 0f, 1.5f));
		particleSystem.addParticleModifier(new AlphaModifier(0, 0.1f, 0f, 0.2f));
		particleSystem.addParticleModifier(new AlphaModifier(0.1f, 0.0f, 1f, 1.5f));
		particleSystem.addParticleModifier(new ExpireModifier(1.5f));
		
		particleSystem.setParticlesSpawnEnabled(false);
		scene.getChild(2).attachChild(particleSystem);
		return this;
	}
	public Box build() {
		// Density and friction grow with scale squared, so a box at scale 2 is four times as
		// dense; friction is also multiplied by boxFriction, which subclasses set before calling
		// build().
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(scale*scale*Const.boxDensity, 0, scale*scale*Const.boxFriction * boxFriction);
		// setY must run before createFace because both sprites are placed at y.
		setY();
		createFace(xvalue, y);
		
		face.setScale(scale);
		faceShadow.setScale(scale);
		faceShadow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		Vector2[] vertices = Const.getVertices(type, face.getWidthScaled() * 0.5f / 32,
				face.getHeightScaled() * 0.5f / 32);
		setColor();
		body = PhysicsFactory.createPolygonBody(mPhysicsWorld, face, vertices,
				BodyDef.BodyType.DynamicBody, objectFixtureDef);
		// Each unit of rotation adds -1.57 rad, so tilt(1) gives about a quarter turn.
		body.setTransform(body.getPosition(), -1.57f * rotation);
		
		body.applyAngularImpulse(angimpulse, true);
		
		// The body stays inactive and the connector unregistered until activate(), so a built box
		// neither moves nor syncs its sprite before release.
		body.setActive(false);
		pc = new PhysicsConnector(face, body, true, true);
		return this;
	}
	
	private void createFace(final float x, final float y) {
		// The anonymous subclass hooks the sprite's per-frame update, so onFaceUpdate, including
		// subclass overrides, runs after the engine updates the sprite.
		face = new SmoothSprite(x, y, tr) {
			@Override
			public void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				Box.this.onFaceUpdate(pSecondsElapsed);
			}
		};
		faceShadow = new SmoothSprite(x - xOffset, y - yOffset, trShadow);

	}
	
	public Box direction(int direction) {
		this.direction = direction;
		return this;
	}
	
	protected void onFaceUpdate(float pSecondsElapsed) {
		if(body != null) {
			Vector2 v = Vector2Pool.obtain(body.getLinearVelocity());
			// The clamped copy only feeds the checks below; the body's own velocity is not changed
			// here.
			v.y = Math.min(MAXSPEED, Math.max(-MAXSPEED, v.y));
			
			// Gravity for the current direction is applied only while speed along that direction
			// is below MAXSPEED.
			if (v.y * direction < MAXSPEED )  {
				body.applyForce((direction == 1)?Const.gravity:Const.gravityUp, body.getWorldCenter(), true);
			}
			float xCenter = body.getWorldCenter().x * 32.0f;
			float y = face.getY();
			float x = face.getX();
			faceShadow.setPosition(x - xOffset, y - yOffset);
			faceShadow.setRotation(face.getRotation());
			// The box is dead once the face passes the bottom edge while falling, or the top edge
			// while rising.
			isDead = ( ( y > Const.CAMERA_HEIGHT && direction == 1) || (y < 0 && direction == -1 ) );
			// Particles spawn only while vertical speed exceeds 1; the emitter follows the body's
			// centre in pixels, shifted back by half the particle size.
			if (usesParticle && (v.y < -1 || v.y > 1)  ) {
				particleSystem.setParticlesSpawnEnabled(true);
				particleEmitter.setCenter(xCenter - xOffsetParticle, y - yOffsetParticle);
			} else if (particleEmitter != null ) {
				particleSystem.setParticlesSpawnEnabled(false);
			}
			Vector2Pool.recycle(v);
		}
	}
	
	public Box rotate(float angImpulse) {
		this.angimpulse = angImpulse;
		return this;
	}
	
	protected void setColor() {
		Random r = new Random();
		// Red stays below 1/3 and green below 0.7 with full blue, giving blue-to-cyan tints.
		float red = r.nextFloat() / 3f;
		float green = r.nextFloat() * 0.7f ;
		face.setColor(red, green, 1);
	}
	
	protected void setY() {
		if(direction == -1) {
			y = 870;
		} else {
			y = -70;
		}
	}
	
	/**
	 * Once these references and usesParticle are cleared, onFaceUpdate skips both particle
	 * branches.
	 */
	public void stop() {
		if(particleSystem != null) {
			particleSystem.setParticlesSpawnEnabled(false);
			particleSystem = null;
			particleEmitter = null;
			usesParticle = false;
		}
	}
	
	public Box tilt(float rotation) {
		this.rotation = rotation;
		return this;
	}
	
	public Box time(final int releaseTime) {
		this.releaseTime = extraTime + releaseTime;
		return this;
	}
	@Override
	public String toString() {
		return "Box";
	}
	
	public Box up() {
		direction = -1;
		// setY runs again so y matches the upward start; the sprite itself is only placed at y in
		// build().
		setY();
		return this;
	}
}
