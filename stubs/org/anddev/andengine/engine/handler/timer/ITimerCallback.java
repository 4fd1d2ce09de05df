/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
