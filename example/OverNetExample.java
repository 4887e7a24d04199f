/*
 * Runs a console listener: it installs itself as the current manager slave, starts the overnet
 * factory's scan, waits for Enter and then stops the scan. Meanwhile it prints each connect,
 * disconnect, touch, position and axis event it receives. The first argument sets the touchpad
 * data sending type it reports, and defaults to 2.
 */
import com.cyveto.mojing.input.MojingInputManager;
import com.cyveto.mojing.input.MojingInputManagerBaseClass;
import com.cyveto.mojing.input.base.MojingInputBase;
import com.cyveto.mojing.input.overnet.MojingInputDeviceFactoryOverNet;

// An app that prints what the overnet factory hands it. Argument: the touchpad data sending type (default 2).
public class OverNetExample extends MojingInputManagerBaseClass {
	final int type;

	OverNetExample(int type) { this.type = type; }

	public static void main(String[] args) throws Exception {
		// Integer.parseInt throws NumberFormatException on a non-numeric argument, which ends the
		// program before any manager is installed or any scan starts.
		MojingInputManager.setCurrentMojingInputManagerSlave(new OverNetExample(args.length > 0 ? Integer.parseInt(args[0]) : 2));
		MojingInputDeviceFactoryOverNet factory = MojingInputDeviceFactoryOverNet.getMojingBluetoothFactory();
		factory.StartScan(null);
		System.out.println("Listening on UDP port 16169; Enter stops.");
		// Blocks until a byte or end of stream arrives on standard input; any line ending in Enter
		// therefore stops the scan.
		System.in.read();
		factory.StopScan(null);
	}

	/**
	 * The super calls keep the device map up to date, so getMojingInputDevice finds a device only
	 * between its connect and disconnect.
	 */
	public void onConnect(MojingInputBase device) { super.onConnect(device); System.out.println(device.getUniqueName() + " connected"); }
	public void onDisconnect(String name) { super.onDisconnect(name); System.out.println(name + " disconnected"); }
	public int getMojingtouchpadDataSendingType() { return type; }
	public void onTouchPadStatusChange(String name, boolean touched) { System.out.println(name + " touch " + touched); }
	public void onTouchPadPos(String name, float x, float y) { System.out.println(name + " pos " + x + " " + y); }
	public void onMove(String name, int axis, float value) { System.out.println(name + " axis " + axis + " " + value); }
}
