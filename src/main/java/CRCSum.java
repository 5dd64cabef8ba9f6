import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * CRC-32 of a configuration packet
 */
public class CRCSum {
	// the computed CRC-32
	private long crc;
	// the CRC found at the end of a received packet
	private long received;

	/**
	 * Constructor: CRC-32 of the buffer's bytes from 0 to its position
	 * @param buffer ByteBuffer
	 */
	public CRCSum(ByteBuffer buffer) {
		crc = compute(buffer.array(), buffer.position());
		received = -1;
	}
	/**
	 * Constructor for a received packet whose last 4 bytes are the CRC of the bytes before them
	 * @param packet byte array
	 * @param length length of the packet
	 */
	public CRCSum(byte[] packet, int length) {
		crc = compute(packet, length - 4);
		received = -1;
		if (length >= 4) {
			received = ByteBuffer.wrap(packet, length - 4, 4).getInt() & 0xFFFFFFFFL;
		}
	}
	private static long compute(byte[] data, int length) {
		CRC32 crc32 = new CRC32();
		crc32.update(data, 0, Math.max(0, length));
		return crc32.getValue();
	}
	/**
	 * Returns the 4 CRC bytes, high byte first
	 * @return byte array
	 */
	public byte[] getCRC() {
		return ByteBuffer.allocate(4).putInt((int) crc).array();
	}
	/**
	 * Returns true if the received CRC equals the CRC of the rest of the packet
	 * @return boolean
	 */
	public boolean checkCRC() {
		return received == crc;
	}
	/**
	 * Returns the computed CRC
	 * @return long
	 */
	public long getCRCLong() {
		return crc;
	}
}
