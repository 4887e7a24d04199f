/*
 * Base for device factories, holding only a connection string for subclasses.
 */
package com.cyveto.mojing.input.base;

public abstract class MojingInputDeviceFactory {
	protected String mConnection;
}
