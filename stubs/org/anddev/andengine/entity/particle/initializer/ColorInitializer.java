/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
	private final float[] mColor;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mColor = new float[] { pRed, pGreen, pBlue };
	}
}
