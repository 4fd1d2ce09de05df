/*
 * A Box variant that bounces between top and bottom. build() launches the body with a random
 * sideways speed and a fixed vertical speed. Each frame, onFaceUpdate clamps the velocity, wraps
 * the body across the side edges and pushes it along the current direction. Near either end it
 * flips the direction and counts each flip in statBounces.
 */
package com.quavevio.blockpro.boxes;

import com.badlogic.gdx.math.Vector2;
import com.quavevio.blockpro.Const;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ArcadeBox extends Box {
	private static final float PTMR = 32.0f;
	private static final int MARGIN = 50;
	public int statBounces = 0;
	
	private static Random r = new Random();
	
	public ArcadeBox(int type, Engine e, FixedStepPhysicsWorld physicsWorld,
			TextureRegion tr, TextureRegion trShadow, float x) {
		super(type, e, physicsWorld, tr, trShadow, x);
	}
	
	@Override
	public ArcadeBox build() {
		super.build();
		// Math.round yields an int, so this is integer division: xvalue2 = 75 gives (75 - 20) /
		// -10 = -5, steering boxes placed right of 20 to the left.
		float xNudge = (Math.round(xvalue2) - 20) / -10 ;
		// Horizontal speed is 0..5 plus the nudge; vertical speed is 15 along the current
		// direction.
		Vector2 impulse = new Vector2(r.nextInt(6)+xNudge, direction * 15);
		body.setLinearVelocity(impulse);
		return this;
	}
	
	@Override
	protected void onFaceUpdate(float pSecondsElapsed) {
		if(body != null) {
		Vector2 v = Vector2Pool.obtain(body.getLinearVelocity());
		v.x = Math.min(MAXSPEED, Math.max(-MAXSPEED, v.x));
		v.y = Math.min(MAXSPEED, Math.max(-MAXSPEED, v.y));
		
		Vector2 pos = Vector2Pool.obtain(body.getPosition());
		// wrap around to the opposite screen edge
		if(pos.x * PTMR < -face.getWidth() && v.x < 0 ) {
			// Mirrors x about 7.5 m (240 px at PTMR), so a body at -2 m reappears at 17 m.
			pos.x = 15.0f - pos.x;
			body.setTransform(pos, body.getAngle());
		} else if(pos.x * PTMR > Const.CAMERA_WIDTH + face.getWidth() && v.x > 0 ) {
			pos.x = 15.0f - pos.x;
			body.setTransform(pos, body.getAngle());
		}
		pos.x *= PTMR;
		pos.y *= PTMR;
		
		float y = face.getY();
		float x = face.getX();
		
		if (v.y * direction < MAXSPEED )  {
			Vector2 vector = (direction == 1)?Const.gravity:Const.gravityUp;
			body.applyForce(vector, body.getWorldCenter(), true);
		} 
		
		faceShadow.setPosition(x - xOffset, y - yOffset);
		faceShadow.setRotation(face.getRotation());
		
		body.setLinearVelocity(v);
		
	Vector2Pool.recycle(v);
	
		// The flip runs before the isDead test, so a box turned past 750 px already has direction
		// -1 when isDead is checked and is not marked dead on that frame.
		if( (pos.y > 750 && direction == 1) || (pos.y < MARGIN && direction == -1 ) ) {
			reveseGravity();
		} 
		isDead = ( (pos.y > Const.CAMERA_HEIGHT && direction == 1) || (pos.y < 0 && direction == -1 ) );
		Vector2Pool.recycle(pos);
		}
	}

	public void reveseGravity() {
		statBounces++;
		direction = direction*-1;
	}
	
	@Override
	protected void setColor() {
		Random r = new Random();
		float blue = r.nextFloat();
		float red = r.nextFloat() * blue;
		face.setColor(1 - red, 0, blue);
	}
	
	@Override
	public ArcadeBox up() {
		super.up();
		return this;
	}

}
