/*
 * Robolectric tests drive the overnet factory in two ways: through real UDP to loopback port
 * 16169, or by calling factory.onData directly. Each test installs a manager that records every
 * callback as a short string. The test then compares that string list with the expected events.
 * After each test, disconnect datagrams for both devices leave A and B disconnected.
 */
package com.cyveto.mojing.input.overnet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;

import com.cyveto.mojing.input.MojingInputManager;
import com.cyveto.mojing.input.MojingInputManagerBaseClass;
import com.cyveto.mojing.input.base.MojingInputBase;

import java.net.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverNetTest {

	static final String A = "MojingOvernet_A";

	// records each event as "A touch true" and the like
	static class Manager extends MojingInputManagerBaseClass {
		int type = 2;
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Strips the prefix so that "MojingOvernet_A" is recorded as "A".
		 */
		void add(String name, String event) { events.add(name.replace("MojingOvernet_", "") + " " + event); }
		public int getMojingtouchpadDataSendingType() { return type; }
		public void onTouchPadStatusChange(String name, boolean touched) { add(name, "touch " + touched); }
		public void onTouchPadPos(String name, float x, float y) { add(name, "pos " + x + " " + y); }
		public void onMove(String name, int axis, float value) { add(name, "axis" + axis + " " + value); }
	}

	final Manager manager = new Manager();
	MojingInputDeviceFactoryOverNet factory;

	@Before
	public void setUp() {
		MojingInputManager.setCurrentMojingInputManagerSlave(manager);
		factory = MojingInputDeviceFactoryOverNet.getMojingBluetoothFactory();
	}

	@After
	public void disconnectAll() {
		factory.onData(datagram(1, 0, 0, 0, 0));
		factory.onData(datagram(2, 0, 0, 0, 0));
	}

	/**
	 * Byte 2 carries touch as 0x10. Byte 3 must be 1, because badDeviceDataIsIgnored shows that 2
	 * yields no events. The expected positions fit (b - 128) / 128 on the unsigned x and y bytes:
	 * 192 gives 0.5, 64 gives -0.5, 0 gives -1.0 and 255 gives 127/128 = 0.9921875.
	 */
	static byte[] datagram(int device, int connected, int touching, int x, int y) {
		byte[] data = new byte[1024];
		data[0] = (byte) device;
		data[1] = (byte) connected;
		data[2] = (byte) (touching * 0x10);
		data[3] = 1;
		data[5] = (byte) x;
		data[6] = (byte) y;
		return data;
	}

	void send(byte[] data) throws Exception {
		try (DatagramSocket socket = new DatagramSocket()) {
			// Only the first 11 bytes are sent, which covers every field datagram sets.
			socket.send(new DatagramPacket(data, 11, InetAddress.getLoopbackAddress(), 16169));
		}
	}

	// waits up to a second for what a datagram does on the client's thread
	static void await(BooleanSupplier done) throws Exception {
		// Polls up to 20 times at 50 ms and returns quietly on timeout, leaving the assertion that
		// follows to fail.
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	String events(int from) {
		// A synchronized list still needs this lock while subList's toString iterates over it.
		synchronized (manager.events) {
			return manager.events.subList(from, manager.events.size()).toString();
		}
	}

	@Test
	public void appGetsTouchpadOverUdp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		factory.StartScan(activity);
		// the client binds on its own thread: send until the device is registered
		for (int i = 0; i < 10 && manager.getMojingInputDevice(A) == null; i++) {
			send(datagram(1, 1, 1, 192, 64));
			await(() -> manager.getMojingInputDevice(A) != null);
		}
		assertNotNull(manager.getMojingInputDevice(A));
		// startsWith is used because the retry loop may have delivered the packet more than once,
		// adding further events.
		assertTrue(events(0), events(0).startsWith("[A touch true, A pos 0.5 -0.5, A axis0 0.5, A axis1 -0.5"));

		// Recording the size first limits the comparison to events from the next datagram.
		int from = manager.events.size();
		send(datagram(1, 1, 0, 192, 64));
		await(() -> manager.events.contains("A axis1 0.0"));
		// Releasing the touch sends touch false and zeroed axes but no position event.
		assertEquals("[A touch false, A axis0 0.0, A axis1 0.0]", events(from));

		send(datagram(1, 0, 0, 0, 0));
		await(() -> manager.getMojingInputDevice(A) == null);
		assertNull(manager.getMojingInputDevice(A));

		factory.StopScan(activity);
		// Rebinding port 16169 throws BindException if StopScan left the client's socket open.
		new DatagramSocket(16169).close();
	}

	@Test
	public void sendingTypeChoosesAxesOrTouchpadEvents() {
		// Type 1 yields only axis events and type 3 only touch and position events. The disconnect
		// between them makes the next packet a fresh connect.
		manager.type = 1;
		factory.onData(datagram(1, 1, 1, 192, 64));
		factory.onData(datagram(1, 0, 0, 0, 0));
		manager.type = 3;
		factory.onData(datagram(1, 1, 1, 192, 64));
		factory.onData(datagram(1, 1, 0, 192, 64));
		assertEquals("[A axis0 0.5, A axis1 -0.5, A touch true, A pos 0.5 -0.5, A touch false]", events(0));
	}

	@Test
	public void deviceByteChoosesTheDevice() {
		factory.onData(datagram(2, 1, 1, 0, 255));
		// Device byte 3 is neither A nor B, so the parser drops it and only B is registered.
		factory.onData(datagram(3, 1, 1, 0, 255));
		assertNull(manager.getMojingInputDevice(A));
		assertNotNull(manager.getMojingInputDevice("MojingOvernet_B"));
		assertEquals("[B touch true, B pos -1.0 0.9921875, B axis0 -1.0, B axis1 0.9921875]", events(0));
	}

	@Test
	public void badDeviceDataIsIgnored() {
		byte[] data = datagram(1, 1, 1, 192, 64);
		data[3] = 2;
		factory.onData(data);
		// The device is still registered despite the bad byte, and eight zero bytes fed straight
		// to it also produce no events.
		manager.getMojingInputDevice(A).onDeviceData(new byte[8]);
		assertEquals("[]", events(0));
	}

	@Test
	public void repeatedConnectedStatusKeepsTheDevice() {
		factory.onData(datagram(1, 1, 0, 0, 0));
		MojingInputBase device = manager.getMojingInputDevice(A);
		// A second connected packet is no status change, so the same device object stays
		// registered.
		factory.onData(datagram(1, 1, 0, 0, 0));
		assertSame(device, manager.getMojingInputDevice(A));
	}

	@Test
	public void dispatchReportsWhetherATranslationUsedTheAxis() {
		factory.onData(datagram(1, 1, 0, 0, 0));
		MojingInputBase device = manager.getMojingInputDevice(A);
		// Connecting with zero values records axis0 and axis1 as 0.0. AXIS_Y is taken by a
		// translation and comes back unchanged as axis1 0.25, while AXIS_Z matches none and
		// returns false.
		assertTrue(device.dispatchGenericMotionEvent(MotionEvent.AXIS_Y, 0, 0.25f, 0.25f));
		assertFalse(device.dispatchGenericMotionEvent(MotionEvent.AXIS_Z, 0, 0, 0.25f));
		assertEquals("[A axis0 0.0, A axis1 0.0, A axis1 0.25]", events(0));
	}
}
