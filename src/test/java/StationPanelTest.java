import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The test plays the station on 127.0.0.1: the thread's own request comes back to its socket
 * on port 64000 and is skipped, and the test's reply is sent there until the thread ends.
 */
public class StationPanelTest {
	private static final String MAC = "00:01:02:03:04:05";

	/** A reply packet as the station sends it. */
	private static byte[] reply(int ident, int action, String params) {
		return reply(MAC, ident, action, params);
	}

	/** A reply packet as the station with this MAC address sends it. */
	private static byte[] reply(String mac, int ident, int action, String params) {
		ParamPacket p = new ParamPacket((byte) action);
		p.setIdent((short) ident);
		p.setDestinationMac(mac);
		p.setParameter(params);
		// getBytes may give a longer buffer, so it is cut to the packet's length.
		return Arrays.copyOf(p.getBytes(), p.length());
	}

	/** Sends the reply to port 64000 until the thread ends, at most five seconds. */
	private static void answer(NetworkThread t, byte[] pkt) throws Exception {
		try (DatagramSocket s = new DatagramSocket()) {
			// The send is repeated every 100 ms, so a reply sent before the thread listens is not
			// lost; the loop ends after 50 rounds.
			for (int i = 0; i < 50 && t.isAlive(); i++) {
				s.send(new DatagramPacket(pkt, pkt.length, InetAddress.getLoopbackAddress(), 64000));
				t.join(100);
			}
		}
		t.join(8000);
		assertFalse(t.isAlive());
	}

	/** A frame whose station panel targets 127.0.0.1, with the required rows filled. */
	private static StationPanel station(modeFrame f) throws Exception {
		StationPanel sp = TestFrame.get(f, "station_pnl");
		// The fields are filled on the event thread so that their listeners enable the send
		// controls.
		TestFrame.onEdt(() -> {
			try {
				((JTextField) TestFrame.get(sp, "macadr")).setText(MAC);
				((JCheckBox) TestFrame.get(sp, "ipadrcheck")).setSelected(true);
				((JTextField) TestFrame.get(sp, "ipadr")).setText("127.0.0.1");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		TestFrame.row("USE_DHCP").setBool(1);
		TestFrame.row("IP_ADDRESS").setText("10.0.0.5");
		TestFrame.row("NTP_SERVERS").setValue("10.0.0.1 10.0.0.2");
		return sp;
	}

	/** Answers the panel's running thread and waits until the status bar has its outcome. */
	private static void answer(StationPanel sp, byte[] pkt) throws Exception {
		NetworkThread t = TestFrame.get(sp, "n_thread");
		// A null packet sends nothing and lets the thread run into its timeout.
		if (pkt != null) answer(t, pkt);
		t.join(8000);
		Timer timer = TestFrame.get(sp, "timer");
		// Waits at most 2.5 s for the timer to stop, then lets the event thread show the status
		// text.
		for (int i = 0; i < 50 && timer.isRunning(); i++) Thread.sleep(50);
		TestFrame.onEdt(() -> { });
	}

	private static void send(modeFrame f) {
		f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "SEND_CONF"));
	}

	@Test
	public void sendConfigurationShowsSendOk() throws Exception {
		modeFrame f = TestFrame.open();
		StationPanel sp = station(f);
		// a row unknown to the config is sent unchecked
		((ParamPanel) TestFrame.get(f, "param_pnl")).addParameter("LOCATION");
		TestFrame.row("LOCATION").setText("lab");
		send(f);
		NetworkThread t = TestFrame.get(sp, "n_thread");
		ParamPacket sent = TestFrame.get(t, "param_pkt");
		// Each row is sent as name=value ending in a NUL, in row order; the unknown row comes
		// last.
		assertEquals("USE_DHCP=1\0IP_ADDRESS=10.0.0.5\0NTP_SERVERS=10.0.0.1 10.0.0.2\0LOCATION=lab\0",
				TestFrame.get(sent, "parameter"));
		// The first send of a frame uses ident 0.
		answer(sp, reply(0, 0x11, ""));
		assertEquals(0, t.getSendStatus());
		assertEquals("send ok", modeFrame.statusbar.getText());
	}

	@Test
	public void listConfigurationLoadsTheRows() throws Exception {
		modeFrame f = TestFrame.open();
		StationPanel sp = station(f);
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		pp.addParameter("NETMASK");
		sp.actionPerformed(new ActionEvent(sp, ActionEvent.ACTION_PERFORMED, "LIST_CONF"));
		// The reply's rows replace the shown ones: GATEWAY is added, and NETMASK, not in the
		// reply, is removed.
		answer(sp, reply(0, 0x12, "IP_ADDRESS=10.0.0.7\0NTP_SERVERS=10.0.0.8 10.0.0.9\0GATEWAY=10.0.0.254\0"));
		assertEquals("list ok", modeFrame.statusbar.getText());
		assertEquals("10.0.0.7", TestFrame.row("IP_ADDRESS").getText());
		DefaultListModel ntp = (DefaultListModel) TestFrame.row("NTP_SERVERS").getList().getModel();
		assertEquals(Arrays.asList("10.0.0.8", "10.0.0.9"), Arrays.asList(ntp.toArray()));
		assertEquals("10.0.0.254", TestFrame.row("GATEWAY").getText());
		assertFalse(pp.isShown("NETMASK"));
		// a required row the station does not hold keeps its place with no value
		assertTrue(pp.isShown("USE_DHCP"));
		// The required USE_DHCP row is kept but loses the 1 set before.
		assertEquals(0, TestFrame.row("USE_DHCP").getBoolValue());
	}

	@Test
	public void noAnswerGivesTimerErrorAndNextSendWorks() throws Exception {
		modeFrame f = TestFrame.open();
		StationPanel sp = station(f);
		send(f);
		answer(sp, null);
		assertEquals("timer expired ! !", modeFrame.statusbar.getText());
		send(f);
		// The request that timed out used ident 0, so the next send uses ident 1.
		answer(sp, reply(1, 0x11, ""));
		assertEquals("send ok", modeFrame.statusbar.getText());
	}

	private static NetworkThread request(int ident) throws Exception {
		ParamPacket p = new ParamPacket(ParamPacket.ADD_ACTION);
		p.setIdent((short) ident);
		p.setDestinationMac(MAC);
		NetworkThread t = new NetworkThread(false);
		t.setSendParam(InetAddress.getLoopbackAddress(), p, false);
		t.start();
		return t;
	}

	@Test
	public void falseCrcIdentOrMacFailsTheSend() throws Exception {
		NetworkThread t = request(5);
		byte[] pkt = reply(5, 0x11, "");
		// Flipping the lowest bit of the last CRC byte breaks the CRC; that failure is status 2.
		pkt[pkt.length - 1] ^= 1;
		answer(t, pkt);
		assertEquals(2, t.getSendStatus());
		assertEquals("send failed - false CRC", t.getSendStatusString());

		t = request(5);
		// A wrong ident and a wrong MAC address both give status 3, told apart only by the status
		// text.
		answer(t, reply(6, 0x11, ""));
		assertEquals(3, t.getSendStatus());
		assertEquals("send failed - false ident returned", t.getSendStatusString());

		t = request(5);
		answer(t, reply("00:01:02:03:04:06", 5, 0x11, ""));
		assertEquals(3, t.getSendStatus());
		assertEquals("send failed - false mac address returned", t.getSendStatusString());
	}

	@Test
	public void packetHoldsIdentMacActionParametersAndCrc() {
		ParamPacket p = new ParamPacket(ParamPacket.LIST_ACTION);
		p.setIdent((short) 0x1234);
		p.setDestinationMac("0a-1B-2c-3D-4e-F5");
		p.setParameter("A=1\0");
		byte[] b = p.getBytes();
		// 2 ident bytes, 6 MAC bytes, 1 action byte and 4 parameter bytes give 13, plus 4 CRC
		// bytes gives 17.
		assertEquals(17, p.length());
		assertArrayEquals(new byte[] {0x12, 0x34, 0x0a, 0x1b, 0x2c, 0x3d, 0x4e, (byte) 0xf5, 2, 'A', '=', '1', 0},
				Arrays.copyOf(b, 13));
		CRC32 crc = new CRC32();
		crc.update(b, 0, 13);
		// The CRC covers the first 13 bytes and is stored high byte first.
		assertEquals(crc.getValue(), ByteBuffer.wrap(b, 13, 4).getInt() & 0xFFFFFFFFL);
		assertTrue(new CRCSum(b, 17).checkCRC());
	}

	@Test
	public void valuesAreCheckedByType() throws Exception {
		StationPanel sp = TestFrame.get(TestFrame.open(), "station_pnl");
		// Type 3 needs four dot-separated parts of 0 to 255, type 4 takes 0 to 255, type 5 takes 0
		// to 65535 but not -1, and type 2 takes any text.
		Object[][] cases = {{"10.0.0.255", 3, true}, {"10.0.0.256", 3, false}, {"10.0.0", 3, false},
				{"10.0.x.1", 3, false}, {"255", 4, true}, {"256", 4, false}, {"65535", 5, true},
				{"65536", 5, false}, {"-1", 5, false}, {"x", 2, true}};
		for (Object[] c : cases) {
			assertEquals(c[0] + " as " + c[1], c[2],
					TestFrame.call(sp, "checkParam", new Class<?>[] {String.class, int.class}, c[0], c[1]));
		}
	}
}
