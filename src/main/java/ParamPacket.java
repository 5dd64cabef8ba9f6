import java.nio.ByteBuffer;

/**
 * 
 * The ParamPacket class is used to get a byte array of the configuration packet
 *
 */
public class ParamPacket {
	/**
	 * Bitfield for further processing instructions
	 */
	public final static byte ADD_ACTION = 1;
	public final static byte LIST_ACTION = 2;
	/** 
	 * the destination host one element per byte
	 * 
	 * format is xx:xx:xx:xx:xx:xx
	 * 
	 */
	private byte[] mac;
	/**
	 * Bitfield for further processing instructions
	 */
	private byte[] action = {0};
	/** the parameter */
	private String parameter;
	/** the ident */
	private short ident;
	/** the ByteBuffer */
	private ByteBuffer bybuffer;	
	
	
	/**
	 * Constructor which sets the bitfield for future processing
	 * @param action the bitfield
	 */
	public ParamPacket(byte action) {
		this.action[0] = action;
		// getBytes() appends from the current position and never rewinds, so each packet is built
		// once; more than 1500 bytes throws BufferOverflowException.
		bybuffer = ByteBuffer.allocate(1500);
		this.mac = new byte[6];
		this.parameter = new String("");
	}
	
	/**
	 * Sets the parameter
	 * @param the parameter
	 */	
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	
	/**
	 * Sets the destination host one element per byte
	 * Format is xx:xx:xx:xx:xx:xx
	 * @param the destination host one element per byte
	 * Format is xx:xx:xx:xx:xx:xx
	 */	
	public void setDestinationMac(String mac_str) {
		char[] input_arr;
		
		// Needs at least 17 characters; pairs start at 0, 3, ..., 15. Separator characters are not
		// checked.
		for(int i=0,j=0;i<18;i=i+3,j++) {
			input_arr = mac_str.substring(i,i+2).toUpperCase().toCharArray();
			// Characters above '@' are letters: 'A'-55 = 10. Subtraction binds tighter than <<, so
			// "3F" gives (3<<4)+15 = 0x3F.
			if(input_arr[0] > '@') {
				this.mac[j] = (byte)(input_arr[0] - 55<<4);
			}
			else {
				this.mac[j] = (byte)(input_arr[0] - 48<<4);
			}
			if(input_arr[1] > '@') {
				this.mac[j] += (byte)(input_arr[1] - 55);
			}
			else {
				this.mac[j] += (byte)(input_arr[1] - 48);
			}
		}
	}	
	
	/**
	 * Sets the ident
	 * @param the ident
	 */
	public void setIdent(short ident) {
		this.ident = ident;
	}	
	
	/**
	 * Returns the configuration packet as an byte-array
	 * The option vectors looks like this
	 * <ul>
	 *  <li>2 bytes ident</li>
	 *  <li>6 bytes destination mac address</li>
	 *  <li>1 byte action bitfield</li>
	 *  <li>variable length String as byte</li>
	 *  <li>4 bytes CRC-32</li>
	 * </ul>
	 * 
	 * @return the Paket as an byte-array
	 */
	public byte[] getBytes() {
		// The ident is written high byte first.
		byte ident_high = (byte)((this.ident >> 8) & 0xFF);
		byte ident_low = (byte)(this.ident & 0x00FF);
		this.bybuffer.put(ident_high);
		this.bybuffer.put(ident_low);
		this.bybuffer.put(this.mac[0]);
		this.bybuffer.put(this.mac[1]);
		this.bybuffer.put(this.mac[2]);
		this.bybuffer.put(this.mac[3]);
		this.bybuffer.put(this.mac[4]);
		this.bybuffer.put(this.mac[5]);
		this.bybuffer.put(this.action[0]);
		
		if(parameter.length() > 0) {		
			// Uses the platform default charset.
			byte[] input = parameter.getBytes();
			for(int i=0;i<input.length;i++) {			
				bybuffer.put(input[i]);
			}
		}
		
		// The CRC is taken after the header and parameter are in the buffer, and its four bytes
		// follow them.
		CRCSum crc = new CRCSum(bybuffer);	
		byte[] crc_b = crc.getCRC();
		this.bybuffer.put(crc_b[0]);
		this.bybuffer.put(crc_b[1]);
		this.bybuffer.put(crc_b[2]);
		this.bybuffer.put(crc_b[3]);

		// Returns the whole 1500-byte backing array; only the first length() bytes belong to the
		// packet.
		return bybuffer.array();
	}
	
	/**
	 * Returns the length (position in the buffer) of the the Packet
	 * @return the length of the Packet
	 */
	public int length() {
		// Returns 0 until getBytes() has run.
		return this.bybuffer.position();
	}
	
}
