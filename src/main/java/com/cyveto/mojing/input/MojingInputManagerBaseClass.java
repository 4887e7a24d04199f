/*
 * Base for app-side receivers of device input. It keeps connected devices in a concurrent map
 * keyed by unique name, connects them as they arrive and disconnects them as they leave.
 * Subclasses supply the sending type and the touchpad and axis callbacks.
 */
package com.cyveto.mojing.input;

import com.cyveto.mojing.input.base.MojingInputBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MojingInputManagerBaseClass {

	// the connected devices by unique name
	private final Map<String, MojingInputBase> mDevices = new ConcurrentHashMap<String, MojingInputBase>();

	public void onConnect(MojingInputBase device)
	{
		// Connect runs before the put, so the device already holds this manager when lookups can
		// first find it; a second device with the same name replaces the first in the map.
		device.Connect(this);
		mDevices.put(device.getUniqueName(), device);
	}

	public void onDisconnect(String uniqueName)
	{
		// Unknown names return null and nothing happens; removing before Disconnect means a
		// repeated disconnect calls Disconnect only once.
		MojingInputBase device = mDevices.remove(uniqueName);
		if (device != null)
			device.Disconnect();
	}

	public MojingInputBase getMojingInputDevice(String uniqueName)
	{
		return mDevices.get(uniqueName);
	}

	// 1: axis values only, 2: both, 3: touchpad events only
	public abstract int getMojingtouchpadDataSendingType();

	public abstract void onTouchPadStatusChange(String uniqueName, boolean bIsTouched);

	public abstract void onTouchPadPos(String uniqueName, float x, float y);

	public abstract void onMove(String uniqueName, int AxisID, float value);
}
