/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.entity.particle.modifier;

/** Changes a particle over its life; particles are not simulated here, so it keeps its values only. */
public interface IParticleModifier {
}
