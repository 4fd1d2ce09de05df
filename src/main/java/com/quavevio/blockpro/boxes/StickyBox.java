/*
 * A stacking block that falls and wraps across the side edges. Once it sits nearly still below its
 * spawn point for several frames, it turns kinematic and counts as stable. The static
 * highestStableBlock is shared by every StickyBox and holds the highest y any box has settled at;
 * setY spawns each new box 350 px above it. While falling, the box steers the camera through the
 * BlockPro passed to build(). isNotStarted suspends gravity and the checks, and isBlinking pauses
 * movement handling.
 */
package com.quavevio.blockpro.boxes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.game.BottomBlock;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StickyBox extends Box {
	private static final float PTMR = 32.0f;
	/**
	 * This instance field hides Box's static MAXSPEED, so the clamps and gravity check in this
	 * class use maxStickBoxSpeed.
	 */
	protected final int MAXSPEED = Const.maxStickBoxSpeed;
	private boolean isStable;
	private int stableTimer;
	private float vx;
	private BlockPro blockpro;
	private PointParticleEmitter pe;
	private ParticleSystem ps ;
	private boolean usesParticle;
	private float xPOffset;
	private float yPOffset;
	public boolean isNotStarted = true;
	public boolean isBlinking = false;
	public int statValue = 0;
	public static float highestStableBlock = 600.0f;
	private int blinkingtimer;

	public StickyBox(final int type, final Engine e,
			final FixedStepPhysicsWorld physicsWorld, final TextureRegion tr,
			final TextureRegion trShadow, final float x) {
		super(type, e, physicsWorld, tr, trShadow, x);
		usesParticle = false;
	}

	private void blink() {
		blinkingtimer++;
		// Blinking ends on the 31st call, restoring the shadow's alpha.
		if (blinkingtimer > 30 ) {
			faceShadow.setAlpha(1);
			isBlinking = false;
		}
		
	}
	
	public StickyBox build(final BottomBlock bb, final BlockPro blockpro) {
		this.blockpro = blockpro;
		// This is set before super.build() because that is where the fixture's friction is
		// computed from it.
		boxFriction = 0.6f;
		super.build();
		
		stableTimer = 0;

		final Vector2 v = Vector2Pool.obtain(vx, 0);
		body.setLinearVelocity(v);
		Vector2Pool.recycle(v);

		return this;
	}

	public StickyBox impulse(final float vx) {
		this.vx = vx;
		return this;
	}

	public boolean isStable() {
		return isStable;
	}

	@Override
	protected void onFaceUpdate(final float pSecondsElapsed) {
		if (body != null) {
			updateShadowPosition();
			if (!isDead) {
				if (isStable) {
					updateStucknes();
				} else if ( isBlinking ) {
					blink();
				} else {

					if (usesParticle) {
						pe.setCenter(face.getX() + xPOffset, face.getY()
								+ yPOffset);
					}

					final Vector2 v = Vector2Pool
							.obtain(body.getLinearVelocity());
					v.x = Math.min(MAXSPEED, Math.max(-MAXSPEED, v.x));
					v.y = Math.min(MAXSPEED, Math.max(-MAXSPEED, v.y));

					final Vector2 pos = Vector2Pool.obtain(body.getPosition());

					// wrap around to the opposite screen edge
					if (pos.x * PTMR < -face.getWidth() && v.x < 0) {
						pos.x = 15.0f - pos.x;
						body.setTransform(pos, body.getAngle());
					} else if (pos.x * PTMR > Const.CAMERA_WIDTH + face.getWidth()
							&& v.x > 0) {
						pos.x = 15.0f - pos.x;
						body.setTransform(pos, body.getAngle());
					}

					// Before the start, only the clamp and edge wrap run: there is no gravity, no
					// velocity write-back, and no stability or death check.
					if (isNotStarted) {
						Vector2Pool.recycle(pos);
						Vector2Pool.recycle(v);
					} else {

						pos.x *= PTMR;
						pos.y *= PTMR;

						if (v.y * direction < MAXSPEED) {
							final Vector2 vector = (direction == 1) ? Const.gravity
									: Const.gravityUp;
							body.applyForce(vector, body.getWorldCenter(), true);
						}

						updateCameraPos();

						body.setLinearVelocity(v);
						// Becoming stable needs near-zero vertical and angular speed, horizontal
						// speed under 1, and the face more than 10 px below its spawn y.
						if (Math.abs(v.y) < 0.01f
								&& Math.abs(v.x) < 1
								&& face.getY() > y + 10
								&& Math.abs(body.getAngularVelocity()) < 0.01) {
							// Because of the post-increment, the test first passes when the
							// counter holds 5, so the box turns stable on the sixth quiet frame in
							// a row; any movement resets the count.
							if (stableTimer++ > 4) {
								setToStable();
							}
						} else {
							stableTimer = 0;
							// A falling box dies once its body passes 850 px.
							isDead = !isStable && pos.y > 850 && direction == 1;

							blockpro.updateCamera();

						}

						Vector2Pool.recycle(pos);
						Vector2Pool.recycle(v);
					}

				}
			}
		}
	}
	
	/**
	 * The field is static, so this resets the spawn height for every StickyBox.
	 */
	public void resetHighestBlock() {
		highestStableBlock = 600.0f;
	}
	
	@Override
	public StickyBox rotate(final float rotation) {
		super.rotate(rotation);
		return this;
	}

	@Override
	protected void setColor() {
		final Random r = new Random();
		final float blue = r.nextFloat();
		final float red = r.nextFloat() * blue;
		face.setColor(1 - red, 0, blue);
	}

	public void setParticleEffect(final PointParticleEmitter particleEmitter,
			final ParticleSystem ps, final float width, final float height) {
		pe = particleEmitter;
		this.ps = ps;
		// These offsets centre a particle region of the given width and height on the box texture.
		xPOffset = (tr.getWidth() - width) / 2;
		yPOffset = (tr.getHeight() - height) / 2;
		usesParticle = true;
		ps.setParticlesSpawnEnabled(true);
	}

	private void setToStable() {
		isStable = true;
		// Kinematic bodies are not moved by gravity or forces, so the stacked box stays put while
		// updateStucknes zeroes its vertical speed.
		body.setType(BodyDef.BodyType.KinematicBody);
		body.setAngularVelocity(0.0f);
		// A smaller y is higher on screen, so the topmost settled box wins: with 600 stored and a
		// face at 520, 520 is kept and the next box spawns at 170.
		if(highestStableBlock > face.getY()) {
			highestStableBlock = face.getY();
		}
	}

	@Override
	protected void setY() {
		y = Math.round(highestStableBlock-350);
	}

	public void stopParticleEffect() {
		usesParticle = false;
		if (ps != null ) {
			ps.setParticlesSpawnEnabled(false);
		}
	}

	@Override
	public StickyBox tilt(final float rotation) {
		super.tilt(rotation);
		return this;
	}

	private void updateCameraPos() {
		final float cameraY = blockpro.getCamera().getCenterY()
				- 400.0f;
		// This reduces to centre + 100 <= face y, keeping the camera centre 100 px above a falling
		// face: a centre of 400 and a face at 520 give a new centre of 420.
		if (cameraY + 500.0f <= face.getY()) {
			blockpro.getCamera().setCenter(240,
					face.getY() - 500.0f
							+ 400.0f);
		}
	}

	private void updateShadowPosition() {
		final float y = face.getY();
		final float x = face.getX();
		faceShadow.setPosition(x - xOffset, y - yOffset);
		faceShadow.setRotation(face.getRotation());
	}

	private void updateStucknes() {
		final Vector2 v = Vector2Pool.obtain(body.getLinearVelocity().x, 0);
		body.setLinearVelocity(v);
		updateShadowPosition();
		Vector2Pool.recycle(v);
	}
}
