/*
 * Base for transports that deliver raw packets: startClient records the callback and subclasses
 * pass each packet to onData. startClient must run first, since the callback is null until then.
 */
package com.cyveto.mojing.input.overnet;

public abstract class DataClient {

	public interface IDataClient {
		void onData(byte[] data);
	}

	private IDataClient mDataCallback = null;

	boolean startClient(IDataClient dataCallback)
	{
		mDataCallback = dataCallback;
		return true;
	}

	abstract boolean stopClient();

	protected void onData(byte[] data)
	{
		mDataCallback.onData(data);
	}
}
