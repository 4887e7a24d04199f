/*
 * Holds one process-wide manager in a static field; each set replaces the previous one, and the
 * getter returns null until the first set.
 */
package com.cyveto.mojing.input;

public class MojingInputManager {

	private static MojingInputManagerBaseClass mCurrentManager = null;

	public static void setCurrentMojingInputManagerSlave(MojingInputManagerBaseClass manager)
	{
		mCurrentManager = manager;
	}

	public static MojingInputManagerBaseClass getCurrentMojingInputManagerSlave()
	{
		return mCurrentManager;
	}
}
