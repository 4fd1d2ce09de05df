/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** The camera's view fills the whole content view (see Engine.onTouch). */
public class FillResolutionPolicy implements IResolutionPolicy {
}
