/*
 * Receives UDP datagrams on a background thread and forwards each one to the DataClient callback.
 * startClient registers the callback and starts UDPThread. The thread binds port 16169 unless
 * setPort was called before it ran, and it loops until _exit is set. stopClient sets _exit, waits
 * for the thread to end, then closes the socket.
 */
package com.cyveto.mojing.input.overnet;

import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDPClient extends  DataClient {
    
	private static final String TAG = UDPClient.class.getSimpleName();
	private int port = 16169;
	private DatagramSocket socket;
	
	public volatile boolean _exit = false;
	
	UDPThread _UDPThread = new UDPThread();
	@Override
	boolean startClient(IDataClient dataCallback)
	{
		super.startClient(dataCallback);
		_UDPThread.start();
		_UDPThread.setPriority(Thread.MAX_PRIORITY);
		return true;
	}
	@Override
    boolean stopClient()
	{
		return _stopClient();
	}
	synchronized boolean _stopClient()
    {
	    try{
	    	_exit  = true;
	    	while( _UDPThread.isAlive())
	    	{
	    		_UDPThread.interrupt();
	    		_UDPThread.join();
	    	}
	        socket.close();
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	        
	    return true;
    }
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
 
	protected class UDPThread extends Thread{
		public UDPThread() {
		}

		@Override
		public void run() {
			try {
					
				// Created unbound so that address reuse can be turned on before bind.
				socket = new DatagramSocket(null);
			    socket.setReuseAddress(true);
			    socket.bind(new InetSocketAddress(port));
			    
				byte[] receiveData = new byte[1024];
				DatagramPacket datagramPacket = new DatagramPacket(receiveData,
						receiveData.length);
				// The 100 ms timeout makes receive throw SocketTimeoutException, which is an
				// InterruptedIOException, so the loop rechecks _exit at least that often.
				socket.setSoTimeout(100);
				while (!_exit) {
					try {
						socket.receive(datagramPacket);
						// getData returns the same 1024-byte array every time, whole and not
						// trimmed to the packet length, and the next receive overwrites it.
						UDPClient.this.onData(datagramPacket.getData());
					} catch (InterruptedIOException e) {
						
					}
				}
				
			} catch (SocketException e) {
				Log.i(TAG, "SocketException..." + e.toString());
				e.printStackTrace();
			} catch (IOException e) {
				Log.i(TAG, "IOException..." + e.toString());
				e.printStackTrace();
			}
		}
	}
}
