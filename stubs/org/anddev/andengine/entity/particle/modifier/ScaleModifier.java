/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	private final float[] mFromToDuring;

	public ScaleModifier(final float pFrom, final float pTo, final float pFromTime, final float pToTime) {
		this.mFromToDuring = new float[] { pFrom, pTo, pFromTime, pToTime };
	}
}
