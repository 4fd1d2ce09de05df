/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.engine.handler;

/** Anything that the engine or an entity updates once per frame. */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
