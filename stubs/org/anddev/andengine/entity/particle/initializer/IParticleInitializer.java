/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.entity.particle.initializer;

/** Sets up a new particle; particles are not simulated here, so it keeps its values only. */
public interface IParticleInitializer {
}
