/*
 * Base for per-device axis handlers: it holds the raw range that subclasses normalize from,
 * defaulting to center 0, max 1 and min -1, and declares which axes a handler takes and how one is
 * dispatched.
 */
package com.cyveto.mojing.input.base;

import com.cyveto.mojing.input.MojingInputManagerBaseClass;

public abstract class AxisTranslation {

	// the range that raw axis values come in
	protected float mOriginalCenter = 0;
	protected float mOriginalMax = 1;
	protected float mOriginalMin = -1;

	/**
	 * Note the argument order: center first, then max, then min.
	 */
	public void setOriginalRangeForAxis(float center, float max, float min)
	{
		mOriginalCenter = center;
		mOriginalMax = max;
		mOriginalMin = min;
	}

	public abstract boolean isUsedAxis(int AxisID);

	// z is the value of the axis; returns true when the axis was handled
	public abstract boolean dispatchGenericMotionEvent(int AxisID, float x, float y, float z,
			MojingInputManagerBaseClass manager, String uniqueName);
}
