/* Stand-in for AndEngine's Box2D extension (not the extension itself): the physics is libGDX's real Box2D. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.Shape;

/** Makes fixtures and bodies for shapes: a body sits at its shape's centre. */
public class PhysicsFactory {
	private static final float PTMR = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A box the size of the shape's scaled size. */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape boxPoly = new PolygonShape();
		boxPoly.setAsBox(pShape.getWidthScaled() * 0.5f / PTMR, pShape.getHeightScaled() * 0.5f / PTMR);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, boxPoly);
	}

	/** A polygon of the given vertices, in metres about the shape's centre. */
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, polygon);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final PolygonShape pPolygon) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// This stub uses the shape's own position; AndEngine takes its centre in scene
		// coordinates.
		bodyDef.position.set((pShape.getX() + pShape.getWidth() * 0.5f) / PTMR, (pShape.getY() + pShape.getHeight() * 0.5f) / PTMR);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pPolygon;
		body.createFixture(pFixtureDef);
		pPolygon.dispose();
		return body;
	}
}
