/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {
	private final float mRotation;

	public RotationInitializer(final float pRotation) {
		this.mRotation = pRotation;
	}
}
