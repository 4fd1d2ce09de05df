/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** How the view is sized; there is no renderer, so it carries nothing. */
public interface IResolutionPolicy {
}
