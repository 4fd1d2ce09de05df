/* Stand-in for AndEngine's Box2D extension (not the extension itself): the physics is libGDX's real Box2D. */
package org.anddev.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/** Reuses Vector2 objects through libGDX's pool. */
public class Vector2Pool {
	private static final Pool<Vector2> POOL = new Pool<Vector2>() {
		@Override
		protected Vector2 newObject() {
			return new Vector2();
		}
	};

	public static Vector2 obtain() {
		return POOL.obtain().setZero();
	}

	public static Vector2 obtain(final Vector2 pCopyFrom) {
		return POOL.obtain().set(pCopyFrom);
	}

	public static Vector2 obtain(final float pX, final float pY) {
		return POOL.obtain().set(pX, pY);
	}

	public static void recycle(final Vector2 pVector2) {
		POOL.free(pVector2);
	}
}
