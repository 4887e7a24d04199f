/*
 * Handles only the axes registered through addAxisAndAxisValue. It rescales each raw value to
 * -1..1, stores the result as the axis's latest value and forwards it to the manager's onMove; x
 * and y are ignored.
 */
package com.cyveto.mojing.input.base;

import com.cyveto.mojing.input.MojingInputManagerBaseClass;

import java.util.HashMap;
import java.util.Map;

public class AxisTranslationOriginal extends AxisTranslation {

	private Map<Integer, Float> mAxisValues = new HashMap<Integer, Float>();

	/**
	 * The given value is only a starting value, and the next dispatch on that axis overwrites it.
	 */
	public void addAxisAndAxisValue(int AxisID, float value)
	{
		mAxisValues.put(AxisID, value);
	}

	@Override
	public boolean isUsedAxis(int AxisID)
	{
		return mAxisValues.containsKey(AxisID);
	}

	@Override
	public boolean dispatchGenericMotionEvent(int AxisID, float x, float y, float z,
			MojingInputManagerBaseClass manager, String uniqueName)
	{
		if (!isUsedAxis(AxisID))
			return false;
		// maps the original range to -1..1
		float value = z >= mOriginalCenter ? (z - mOriginalCenter) / (mOriginalMax - mOriginalCenter)
				: (z - mOriginalCenter) / (mOriginalCenter - mOriginalMin);
		mAxisValues.put(AxisID, value);
		manager.onMove(uniqueName, AxisID, value);
		return true;
	}
}
