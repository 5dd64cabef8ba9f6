/*
 * Stand-in for the network station, which is a device and is not rebuilt here. It listens on
 * UDP port 64000, keeps the name=value parameters sent to its own MAC address (action 1) and
 * lists them back (action 2), in the packet format of ParamPacket, with the project's CRCSum.
 * Start from the repository root after "mvn package":
 *   java -cp target/classes stubs/Station.java 00:01:02:03:04:05
 * or in a network namespace of its own with stubs/lan.sh.
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Station {
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("use java -cp target/classes stubs/Station.java xx:xx:xx:xx:xx:xx");
			return;
		}
		String[] pairs = args[0].split("[:-]");
		byte[] mac = new byte[6];
		for (int i = 0; i < 6; i++) {
			mac[i] = (byte) Integer.parseInt(pairs[i], 16);
		}
		Map<String, String> stored = new LinkedHashMap<>();
		DatagramSocket sock = new DatagramSocket(64000);
		byte[] buffer = new byte[2000];
		System.out.println("station " + args[0] + " listening on UDP port 64000");
		while (true) {
			DatagramPacket request = new DatagramPacket(buffer, buffer.length);
			sock.receive(request);
			int length = request.getLength();
			// a wrong CRC or another MAC address gets no answer
			if (length < 13 || !new CRCSum(buffer, length).checkCRC()
					|| !Arrays.equals(Arrays.copyOfRange(buffer, 2, 8), mac)) {
				continue;
			}
			String params = new String(buffer, 9, length - 13);
			StringBuilder answer = new StringBuilder();
			if (buffer[8] == ParamPacket.ADD_ACTION) {
				for (String entry : params.split("\0")) {
					int eq = entry.indexOf('=');
					if (eq > 0) {
						stored.put(entry.substring(0, eq), entry.substring(eq + 1));
					}
				}
				System.out.println("stored " + params.replace('\0', ' ').trim() + " from " + request.getSocketAddress());
			} else if (buffer[8] == ParamPacket.LIST_ACTION) {
				for (Map.Entry<String, String> e : stored.entrySet()) {
					answer.append(e.getKey()).append('=').append(e.getValue()).append('\0');
				}
				System.out.println("listed " + stored + " to " + request.getSocketAddress());
			} else {
				continue;
			}
			// the request's ident and MAC, the action with the reply bit, the parameters, the CRC
			ByteBuffer reply = ByteBuffer.allocate(2000);
			reply.put(buffer, 0, 8).put((byte) (buffer[8] | 0x10)).put(answer.toString().getBytes());
			reply.put(new CRCSum(reply).getCRC());
			sock.send(new DatagramPacket(reply.array(), reply.position(), request.getSocketAddress()));
		}
	}
}
