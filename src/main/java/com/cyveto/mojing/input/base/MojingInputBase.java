/*
 * Base for one input device. Init records the unique name and gives the device a single
 * AxisTranslationOriginal, so the name and translation list stay null until Init runs. Connect
 * stores the manager and then calls the subclass's _Connect. Subclasses turn key events, motion
 * events and raw data into manager callbacks.
 */
package com.cyveto.mojing.input.base;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cyveto.mojing.input.MojingInputManagerBaseClass;

import java.util.ArrayList;
import java.util.List;

public abstract class MojingInputBase {

	protected int mType;
	protected String mUniqueName;
	protected MojingInputManagerBaseClass mManager = null;
	protected List<AxisTranslation> mAxisTranslationList = null;

	/**
	 * The name, connection and address arguments are not kept here; only uniqueName is stored.
	 */
	public void Init(String name, String uniqueName, String connection, String address)
	{
		mUniqueName = uniqueName;
		mAxisTranslationList = new ArrayList<AxisTranslation>();
		mAxisTranslationList.add(new AxisTranslationOriginal());
	}

	public String getUniqueName()
	{
		return mUniqueName;
	}

	public boolean Connect(MojingInputManagerBaseClass manager)
	{
		// The manager is assigned before _Connect, so a subclass can report to it while
		// connecting.
		mManager = manager;
		return _Connect();
	}

	public boolean Disconnect()
	{
		return _Disconnect();
	}

	protected abstract boolean _Connect();

	protected abstract boolean _Disconnect();

	public abstract boolean dispatchKeyEvent(KeyEvent event);

	public abstract boolean dispatchGenericMotionEvent(MotionEvent event);

	public abstract boolean dispatchGenericMotionEvent(int AxisID, float x, float y, float z);

	public abstract void onDeviceData(byte[] data);
}
