/*
 * Splits each datagram from the network. Byte 0 selects device A or B, byte 1 gives its connected
 * flag, and the bytes that follow are the device data. Connect status is reported only when it
 * changes for that device, and data is forwarded only while the device is connected.
 */
package com.cyveto.mojing.input.overnet;

import java.util.Arrays;

public class UDPDataParser {

	public interface IDeviceStatus {
		void onDeviceAConnectStatusChange(boolean bIsConencted);
		void onDeviceBConnectStatusChange(boolean bIsConencted);
		void onDevcieAData(byte[] data);
		void onDeviceBData(byte[] data);
	}

	static final int DEVICE_POS = 0;
	static final int CONNECT_STATUS_POS = 1;
	static final int DEVICE_DATA_POS = 2;

	private IDeviceStatus mDeviceStatus = null;
	// last connect status seen, indexed by DEVICE_OVERNET_A / DEVICE_OVERNET_B
	private boolean[] mIsConnected = new boolean[3];

	public UDPDataParser(IDeviceStatus deviceStatus)
	{
		mDeviceStatus = deviceStatus;
	}

	public void parse(byte[] data)
	{
		// The byte is signed and used as is; any value other than the A and B codes is dropped.
		int device = data[DEVICE_POS];
		if (device != MojingOvernet.DEVICE_OVERNET_A && device != MojingOvernet.DEVICE_OVERNET_B)
			return;
		boolean bIsA = device == MojingOvernet.DEVICE_OVERNET_A;
		boolean bIsConnected = data[CONNECT_STATUS_POS] == 1;
		// The flags start false, so a device's first connected packet always counts as a change
		// and its first disconnected packet does not.
		if (bIsConnected != mIsConnected[device])
		{
			mIsConnected[device] = bIsConnected;
			if (bIsA)
				mDeviceStatus.onDeviceAConnectStatusChange(bIsConnected);
			else
				mDeviceStatus.onDeviceBConnectStatusChange(bIsConnected);
		}
		// A disconnected packet stops here after any status callback, so its data bytes are never
		// forwarded.
		if (!bIsConnected)
			return;
		// copyOfRange zero-fills past the end of a short datagram, so the device always receives
		// exactly EXSPECT_DATA_LEN bytes.
		byte[] deviceData = Arrays.copyOfRange(data, DEVICE_DATA_POS, DEVICE_DATA_POS + MojingOvernet.EXSPECT_DATA_LEN);
		if (bIsA)
			mDeviceStatus.onDevcieAData(deviceData);
		else
			mDeviceStatus.onDeviceBData(deviceData);
	}
}
