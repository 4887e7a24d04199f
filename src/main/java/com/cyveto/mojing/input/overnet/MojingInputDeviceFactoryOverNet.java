/*
 * Bridges a network data client to the Mojing input manager for touch devices reached over the
 * network. StartScan creates a UDPClient that feeds every received datagram to onData, which
 * passes it to UDPDataParser. The parser calls back with connect changes and payloads for devices
 * A and B. A connect builds and registers a MojingOvernet named after that class plus _A or _B,
 * and later payloads reach the registered device by that name. StopScan stops the client that
 * StartScan created, so it expects StartScan to have run.
 */
package com.cyveto.mojing.input.overnet;

import android.app.Activity;

import com.cyveto.mojing.input.MojingInputManager;
import com.cyveto.mojing.input.MojingInputManagerBaseClass;
import com.cyveto.mojing.input.base.MojingInputBase;
import com.cyveto.mojing.input.base.MojingInputDeviceFactory;

public class MojingInputDeviceFactoryOverNet  extends MojingInputDeviceFactory implements DataClient.IDataClient,UDPDataParser.IDeviceStatus {
	private static final String TAG = MojingInputDeviceFactoryOverNet.class.getSimpleName();


    private static MojingInputDeviceFactoryOverNet mFactory = null;
    private final String CONNECTION = "overnet";
    private MojingInputManagerBaseClass mManager = null;
    private DataClient _dataclient = null;
    private UDPDataParser  _udpDataParser = null;

    private MojingInputDeviceFactoryOverNet()
	{
        mFactory = this;
        mConnection = CONNECTION;

        _udpDataParser = new UDPDataParser(this);
	}

	/**
	 * Lazily creates the single shared instance, but re-reads the manager on every call, so the
	 * current slave manager replaces the one held before.
	 */
	public static MojingInputDeviceFactoryOverNet getMojingBluetoothFactory() {
		if (mFactory == null)
			mFactory = new MojingInputDeviceFactoryOverNet();

        mFactory.mManager  = MojingInputManager.getCurrentMojingInputManagerSlave();
		return mFactory;
	}
	
	public void StartScan(Activity activity) {
	    // Each call builds a fresh client, and only the latest one is kept for StopScan.
	    _dataclient =  new UDPClient();    
	    _dataclient.startClient(this);
	}

	public void Scan() {

	}

	public void StopScan(Activity activity) {
	    _dataclient.stopClient();
	}

	public void ReconnectSpp(Activity activity) {

	}

	@Override
	public void onData(byte[] data) {
		 _udpDataParser.parse(data);
	}

	@Override
	public void onDeviceAConnectStatusChange(boolean bIsConencted) {
		ConnectStatusChange(bIsConencted, MojingOvernet.class.getSimpleName() + "_A");
	}

	@Override
	public void onDeviceBConnectStatusChange(boolean bIsConencted) {
		ConnectStatusChange(bIsConencted, MojingOvernet.class.getSimpleName() + "_B");
	}

	@Override
	public void onDevcieAData(byte[] data) {
		onDevcieData(data, MojingOvernet.class.getSimpleName() + "_A");
	}

	@Override
	public void onDeviceBData(byte[] data) {
		onDevcieData(data, MojingOvernet.class.getSimpleName() + "_B");
	}
    protected void onDevcieData(byte[] data,String strName)
    {
        // Payloads for a name with no registered device are dropped, for example data for _B that
        // arrives before its connect status.
        MojingInputBase device = mManager.getMojingInputDevice(strName);
        if (device != null)
        {
            device.onDeviceData(data);
        }
    }

	protected void ConnectStatusChange(boolean bIsConencted, String strName) {

		if (true == bIsConencted) {
				MojingInputBase device = new MojingOvernet();
				device.Init(MojingOvernet.class.getSimpleName(),
						strName,
						CONNECTION, null);

				mManager.onConnect(device);

		} else {
				mManager.onDisconnect(strName);
		}
	}
}
