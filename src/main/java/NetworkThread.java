import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Class for sending UDP-packets with the given informations
 * 
 */
public class NetworkThread extends Thread {
	
	/** the destination address */
	private InetAddress sendtoAddr;
	/** a reference to the ParamPacket to send */
	private ParamPacket param_pkt;
	/** broadcast-bit */
	private boolean broadcast;
	
	/**
	 * Static, so the flag is shared by all instances; the two constructors that set it change it
	 * for every thread, and the others leave it as it was.
	 */
	private static boolean debug;
	
	/** return value of the send operation */
	private int send_ret;
	/** error value of the send operation */
	private String error_string;
	/** returnstring of the send operation */
	private String param_string;
	
	/** IP-Port of Openmobilitysim */
	private final static int configPort = 64000;
	
	// The time to resend
	private final static int RESEND_MS=2000;
	// The max size of a received packet
	private final static int MAX_UDP_SIZE=2000;
	
	/** Default constructor */
	public NetworkThread() {
		debug = false;
	}
	
	/** 
	 * Constructor
	 * @param enableDebugOn Enable debug informations on console output
	 */
	public NetworkThread(boolean enableDebugOn) {
		super();
		debug = enableDebugOn;
	}
	
	/**
	 * Constructor
	 * @param target a Runnable instance
	 */
	public NetworkThread(Runnable target) {
		super(target);
	}
	
	/**
	 * Constructor
	 * @param name a Strin instance
	 */
	public NetworkThread(String name) {
		super(name);
	}
	
	/**
	 * Constructor
	 * @param group a ThreadGroup instance
	 * @param target a Runnable instance
	 */
	public NetworkThread(ThreadGroup group, Runnable target) {
		super(group,target);
	}
	
	/**
	 * Constructor
	 * @param target a Runnable instance
	 * @param name a Strin instance
	 */
	public NetworkThread(Runnable target,String name) {
		super(target,name);
	}
	
	/**
	 * Constructor
	 * @param group a ThreadGroup instance
	 * @param name a Strin instance
	 */
	public NetworkThread(ThreadGroup group,String name) {
		super(group,name);
	}
	
	/**
	 * Constructor
	 * @param group a ThreadGroup instance
	 * @param target a Runnable instance
	 * @param name a Strin instance
	 */
	public NetworkThread(ThreadGroup group,Runnable target,String name) {
		super(group,target,name);		
	}
	
	/**
	 * Constructor
	 * @param group a initial Threadgroup
	 * @param target the runnable object
	 * @param name the name of the new thread
	 * @param stackSize the desired stack size for the new thread
	 */
	public NetworkThread(ThreadGroup group,Runnable target,String name, long stackSize) {
		super(group,target,name,stackSize);
	}
	
	
	/**
	 * 
	 * Set the values needed for the sending operation
	 * and reset the status of the send operation.
	 * 
	 * @param sendtoInetAddr a valid destination address
	 * @param paramPkt the initial ParamPacket
	 * @param broadcastEnabled enable or disable broadcasting
	 * @return always true
	 */
	public boolean setSendParam(InetAddress sendtoInetAddr, ParamPacket paramPkt, boolean broadcastEnabled) {
		// Must be called before start(): run() reads these fields and the packet. The initial
		// status 1 with "not send" remains if no reply is ever handled.
		sendtoAddr = sendtoInetAddr;
		param_pkt = paramPkt;
		broadcast = broadcastEnabled;				
		
		error_string = new String("not send");
		param_string = new String("");
		send_ret = 1;
		
		return true;
	}

	/**
	 * Send the packet and wait for the answer
	 * 
	 */
	public void run() {		
		byte[] buffer;
		int timoutcount = 3;
		boolean waiting = true;

		try {
		    // Binds the fixed local port 64000. If binding fails, run() returns at once and the
		    // status stays 1.
		    DatagramSocket sock = new DatagramSocket(configPort);
			// getBytes() must run before length(), because length() is the buffer position that
			// getBytes() advances.
			byte[] buffer_send = param_pkt.getBytes();
			
		    // The local socket address supplies the port (64000); setAddress then replaces only
		    // the host, so the target port equals the local port.
		    DatagramPacket send_packet = new DatagramPacket(buffer_send, param_pkt.length(),sock.getLocalSocketAddress());
		    send_packet.setAddress(sendtoAddr);
		    sock.setBroadcast(broadcast);
	
			// three sending retries
			while(timoutcount>0) {
				try {
					sock.send(send_packet);
					// wait 2 seconds for receive
					try {
						// A receive timeout is an IOException, not a SocketException, so it
						// reaches the outer handler and triggers a resend.
						sock.setSoTimeout(RESEND_MS);
						
						buffer = new byte[MAX_UDP_SIZE];
						DatagramPacket receive_packet = new DatagramPacket(buffer, buffer.length,sock.getLocalSocketAddress());				
							
						// Packets without the reply bit are skipped, and each receive call starts
						// a new timeout.
						while(waiting) {									
							sock.receive(receive_packet);
							buffer = receive_packet.getData();
							// Byte 8 is the action field; bit 0x10 marks a reply.
							if((buffer[8] & 0x10) > 0) {						
								CRCSum crc = new CRCSum(buffer,receive_packet.getLength());

							  	if(crc.checkCRC()) {
							  		// Bytes 2-7 are the MAC address; a mismatch sets status 3.
							  		if(
									  	(buffer_send[2] == buffer[2]) &
									  	(buffer_send[3] == buffer[3]) &
										(buffer_send[4] == buffer[4]) &
									  	(buffer_send[5] == buffer[5]) &
									  	(buffer_send[6] == buffer[6]) &
									  	(buffer_send[7] == buffer[7])
							  		) {
									  	// Bytes 0-1 are the ident; a mismatch sets status 3.
									  	if( (buffer_send[0] == buffer[0]) &
										  	(buffer_send[1] == buffer[1])
									  	) {											  	
									  		// The reply is interpreted by the action that was
									  		// sent, not by the one in the reply.
									  		if(buffer_send[8] == ParamPacket.ADD_ACTION) {
										  		error_string = "send ok";									  			
										  	}
									  		else if (buffer_send[8] == ParamPacket.LIST_ACTION) {
								  				error_string = "list ok";		
								  				// Skips the 9 header bytes and drops the 4 CRC
								  				// bytes: a 20-byte reply gives 7 characters.
								  				param_string = new String(buffer,9,receive_packet.getLength()-13);
									  		}
									  		else {
									  			error_string = "send failed - false ident returned";
									  			send_ret = 3;
									  		}
									  	}
									  	else {
									  		error_string = "send failed - false ident returned";
								  			send_ret = 3;
									  	}
						  			}
							  		else {
							  			error_string = "send failed - false mac address returned";
							  			send_ret = 3;
							  		}
	
								  	if(debug) System.out.println(error_string);
								  	// keep a failure status set above
								  	if(send_ret != 3) send_ret = 0;
							  	}
							  	else {
							  		error_string = "send failed - false CRC";
							  		if(debug) {
							  			System.out.println("send failed - false CRC: " + Long.toHexString(crc.getCRCLong()));
							  		}
							  		send_ret = 2;
  						  		}
								waiting = false;
								timoutcount = 0;
							}
							else {
								error_string = "packet not expected!";
								if(debug) System.out.println("packet not expected!");
							}
						}
					}
					catch (SocketException s_e) {
						if(debug) s_e.printStackTrace();
						error_string = "send failed !";
						sock.close();
						return;
					}
				}
				catch (IOException e) {
					if(debug) e.printStackTrace();
					// Three timeouts in a row leave the status at 1.
					error_string = "timer expired !";
					timoutcount--;
				}
			}
			sock.close();
		}
		catch (SocketException s_e) {
			if(debug) s_e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Return the return value of the send operation
	 * @return the return value of the send operation
	 */
	public int getSendStatus() {
		// 0 success, 1 not sent or no reply, 2 CRC mismatch, 3 wrong MAC address, ident or action.
		return send_ret;
	}
	
	/**
	 * Return the return value of the sendst atus as string of the send operation
	 * @return the return value of the sendstatus as string of the send operation
	 */
	public String getSendStatusString() {
		return error_string;		
	}
	
	/**
	 * Return the actual paramStr
	 * @return the actual paramStr
	 */
	public String getParamString() {
		// Only the debug output shows NUL characters as ';'; the returned string keeps them.
		if(debug) System.out.println(param_string.replace('\0',';'));
		return param_string;		
	}	
}
