/* Stand-in for the AndEngine game engine (not the engine itself): see README, "Stand-ins". */
package org.anddev.andengine.entity;

/** An entity with a size; it scales about its centre. */
public class Shape extends Entity {
	private float mWidth;
	private float mHeight;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScale;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScale;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/** Whether the point, in the coordinates of the topmost parent, lies on the scaled shape. */
	public boolean contains(final float pX, final float pY) {
		// Rotation is ignored here, unlike AndEngine, which tests the rotated shape.
		final float[] origin = this.getSceneCoordinates();
		return Math.abs(pX - (origin[0] + this.mWidth * 0.5f)) <= this.getWidthScaled() * 0.5f
				&& Math.abs(pY - (origin[1] + this.mHeight * 0.5f)) <= this.getHeightScaled() * 0.5f;
	}
}
