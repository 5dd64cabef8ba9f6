/*
 * A Swing panel that targets one station by MAC address, and optionally by a unicast IP instead of
 * broadcast, and talks to it through a NetworkThread watched by a Swing Timer. ParamSend turns the
 * shared DataObj.config_data into a NUL-separated name=value string, checks text and list values
 * against their ConfigRow type, and either sends it or shows a warning naming the first bad value.
 * ListSend sends a list request instead. When that request succeeds, the timer callback passes the
 * reply to setListParams, which writes each entry back into config_data, has the ParamPanel add
 * unknown names, and clears rows the reply left unset. setParamPanel must be called before a list
 * reply is applied, since that path uses param_pnl.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class StationPanel extends JPanel implements ActionListener {
	/**
	 * Titled sub-panel holding both input rows; setTexts replaces its border to change the title.
	 */
	private JPanel 		   sub_pnl;
	private JCheckBox      ipadrcheck;
	private JLabel         macLabel;
	private JTextField     ipadr,macadr;
	private ItemListener   checkItemListener;
	private JButton        listBt;
	private modeFrame      main_frame;

	private ActionListener taskPerformer;
	/**
	 * Packet ident counter shared by both send paths; post-increment gives the first packet ident
	 * 0, and as a short it wraps from 32767 to -32768.
	 */
	private short		   num_rfp_packets = 0;
	private NetworkThread  n_thread;
	/**
	 * Kind of request the running thread carries, read by taskPerformer to decide whether to load
	 * the reply.
	 */
	private int			   net_action;
	/**
	 * Created on the first send and then reused by every later send, which restarts it.
	 */
	private Timer 		   timer;
	/**
	 * First invalid value found by checkParam during one ParamSend; warnMessage shows it.
	 */
	private String         errorVal ;
	private ParamPanel     param_pnl;

	private static final long serialVersionUID = 7526472295622776147L;
	public static final int timer_period = 200;
	
	/**
	 * Builds a 2x3 grid: checkbox, IP field and a blank cell on the first row, then MAC label, MAC
	 * field and list button on the second; the IP field and list button start disabled.
	 */
	public StationPanel(modeFrame par_frame) {
		String PanelTitle ;
		setLayout(new GridLayout(1,1));
		errorVal = "" ;

		main_frame = par_frame ;

		setBorder(new BevelBorder(0));

		checkItemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (ipadrcheck.isSelected()) {
					ipadr.setEnabled(true);
				} else {
					ipadr.setEnabled(false);
				}
			}
		};

		sub_pnl   = new JPanel();
		sub_pnl.setLayout(new  GridLayout(2,3,0,0));
		PanelTitle = getCurrentLang("rfp_headline") ;
		
		TitledBorder titled = 
			BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),PanelTitle);
		sub_pnl.setBorder(titled);
		ipadrcheck=new JCheckBox(getCurrentLang("rfp_address"));
		ipadrcheck.addItemListener(checkItemListener);
		sub_pnl.add(ipadrcheck);
		ipadr  = new JTextField("",15);
		ipadr.setEnabled(false);
		sub_pnl.add(ipadr);
		// Empty label fills the third cell so the MAC label starts the second row.
		sub_pnl.add(new JLabel(""));
		macLabel = new JLabel(getCurrentLang("mac_address")) ;
		sub_pnl.add(macLabel) ;
		macadr = new JTextField("",15) ;
		// Caret and key events both re-run testMacAddress, so the list button and the frame's
		// sendconf and conf_send controls are enabled only while the MAC text has a valid shape.
		macadr.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				if (testMacAddress()) {
					listBt.setEnabled(true);
					main_frame.sendconf.setEnabled(true) ;
					main_frame.conf_send.setEnabled(true) ;
				} else {
					listBt.setEnabled(false);
					main_frame.sendconf.setEnabled(false) ;
					main_frame.conf_send.setEnabled(false) ;
				}
			}
		});
		macadr.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent ev) {
			}
			public void keyReleased(KeyEvent the_event) {
				if (testMacAddress()) {
					listBt.setEnabled(true);
					main_frame.sendconf.setEnabled(true) ;
					main_frame.conf_send.setEnabled(true) ;
				} else {
					listBt.setEnabled(false);
					main_frame.sendconf.setEnabled(false) ;
					main_frame.conf_send.setEnabled(false) ;
				}
			}
			public void keyTyped(KeyEvent the_event) {
			}
		});
		sub_pnl.add(macadr);
		// Label stays untranslated until setTexts sets the "list_conf" text.
		listBt = new JButton("List configuration");
		listBt.setActionCommand("LIST_CONF");
		listBt.addActionListener(this);
		listBt.setEnabled(false) ;
		sub_pnl.add(listBt);
		
		add(sub_pnl);
		
		// Runs on the GUI thread every timer_period (200 ms). It stops the timer once the thread
		// has finished. Only a successful list request (net_action LIST_ACTION) loads the reply
		// into the parameter rows.
		taskPerformer = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!n_thread.isAlive()) {
					timer.stop();
					if (n_thread.getSendStatus() == 0) {
						modeFrame.statusbar.Info(n_thread.getSendStatusString());
						if (net_action == ParamPacket.LIST_ACTION) {
							setListParams(n_thread.getParamString());
						}
					} else {
						// Any non-zero send status counts as failure and is shown as an error with
						// " !" appended.
						modeFrame.statusbar.Error(n_thread.getSendStatusString()+" !");
					}
				}
			}
		} ;
	
	}
	
	public void setParamPanel(ParamPanel pp) {
		param_pnl = pp ;
	}
	
	/**
	 * Linear search of ConfigReader.allTexts for the key in the current language; if none matches,
	 * the key itself is returned, so a missing "rfp_address" shows as "rfp_address".
	 */
	private String getCurrentLang(String sys) {
		LanguageText t ;
		for (int i=0; i<ConfigReader.allTexts.size(); i++) {
			t = (LanguageText) ConfigReader.allTexts.elementAt(i) ;
			if (t.isSysText(sys) && t.isLanguage(ConfigReader.language)) {
				return(t.getText()) ;
			}
		}
		return(sys) ;
	}
	
	/**
	 * Re-applies translated texts, e.g. after a language change; the border is rebuilt because its
	 * title is fixed when the TitledBorder is created.
	 */
	public void setTexts() {
		String PanelTitle ;
		
		ipadrcheck.setText(getCurrentLang("rfp_address"));
		macLabel.setText("  " + getCurrentLang("mac_address")) ;
		listBt.setText(getCurrentLang("list_conf"));
		PanelTitle = getCurrentLang("rfp_headline") ;
		TitledBorder titled = 
			BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),PanelTitle);
		sub_pnl.setBorder(titled);
	}

	/**
	 * IP_TYPE needs four dot-separated numbers from 0 to 255, U8_TYPE one number from 0 to 255,
	 * and U16_TYPE one from 0 to 65535. Other types always pass. StringTokenizer skips empty
	 * tokens, so "1..2.3" fails with three tokens, while "1.2.3.4." passes. Only the first bad
	 * value is kept for the warning.
	 */
	private boolean checkParam(String strval, int type) {
		StringTokenizer st2;
		boolean ok = true ;
		int test ;

		if (type == ConfigRow.IP_TYPE) {
			st2 = new StringTokenizer(strval, "." );
			if (st2.countTokens() == 4) {
				while (st2.hasMoreTokens()) {
					try {
						// Integer.valueOf also accepts a sign, so "+5" passes while "-1" fails on
						// range; "10.0.0.x" fails by NumberFormatException. The loop reads every
						// token even after a failure.
						test = (Integer.valueOf(st2.nextToken())).intValue();
						if ((test < 0) || (test > 255)) {
							ok = false ;
						}
					} catch (NumberFormatException e) {
						ok = false ;
					}		      
				}
			} else {
				ok = false ;
			}
		} else if (type == ConfigRow.U8_TYPE) {
			// Test byteinteger
			test = -1 ;
			try {
				test = (Integer.valueOf(strval)).intValue();
				if ((test < 0) || (test > 255)) {
					ok = false ;
				}
			} catch (NumberFormatException e) {
				ok = false ;
			}
		} else if (type == ConfigRow.U16_TYPE) {
			// Test integer 0-65535
			test = -1 ;
			try {
				test = (Integer.valueOf(strval)).intValue();
				if ((test < 0) || (test > 65535)) {
					ok = false ;
				}
			} catch (NumberFormatException e) {
				ok = false ;
			}
		}
		
		if (ok == false) {
			// Keeps only the first bad value, so errorVal must be reset before each check run.
			if (errorVal.equals("")) {
				errorVal = strval ;
			}
		}
		return(ok) ;
	}

	/**
	 * Modal warning with a single OK button and no parent window, showing errorVal.
	 */
	private void warnMessage() {
		String knoepfe[] = {
			"OK"
		};
		// knoepfe = Vektor mit Knopfbeschriftungen,
		// knoepfe[0] ist der Default-Knopf
		JOptionPane.showOptionDialog(null,
				"Value '"+errorVal+"' is invalid!",
				"Warning",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,
				knoepfe,
				knoepfe[0]);
	}

	public void ParamSend() {
		int i                         ;
		ParamPacket dp             ;
		String      params            ;
		DataObj     dat ;
		ConfigRow   row ;
		int         error = 0 ;
		ListModel       lm ;

		// Clears the previous run's bad value so the warning names one from this run.
		errorVal = "" ;

		dp  = new ParamPacket (ParamPacket.ADD_ACTION) ;
		params  = new String () ;

		dp.setDestinationMac(macadr.getText());
		
		// RFP-Packet zusammenbauen
		for (i=0; i < DataObj.config_data.size(); i++ ) {
			dat = (DataObj) DataObj.config_data.elementAt(i) ;
			if (dat.isBool()) {
				params += new String(dat.getName()+"="+dat.getBoolValue()+'\0') ;
			} else if (dat.isText()) {
				// A row made by name alone has no ConfigRow and no type to check.
				row = (dat.getConfigRowRef() < 0) ? null : (ConfigRow) ConfigReader.allParameters.elementAt(dat.getConfigRowRef()) ;
				if ((row == null) || checkParam(dat.getText(), row.getType())) {
					params += new String(dat.getName()+"="+dat.getText()+'\0') ;
				} else {
					// The loop goes on after a bad value, so every remaining value is still
					// checked, but nothing is sent.
					error = 1 ;
				}
			} else if (dat.isList()) {
				row = (ConfigRow) ConfigReader.allParameters.elementAt(dat.getConfigRowRef()) ;
				lm = (dat.getList()).getModel() ;
				if (lm.getSize() > 0) {
					params += new String(dat.getName()+"=") ;
					for (int ii=0; ii < lm.getSize(); ii++) {
						// A space goes after each item but the last, which gets the NUL terminator
						// instead.
						if (ii < (lm.getSize()-1)) {
							params += lm.getElementAt(ii)+" " ;
							if (! checkParam(lm.getElementAt(ii).toString(), row.getType())) {
								error = 1 ;
							}
						} else {
							params += lm.getElementAt(ii)+"\0" ;
							if (! checkParam(lm.getElementAt(ii).toString(), row.getType())) {
								error = 1 ;
							}
						}
					}
				}
			}
		}
		// fertig mit dem zussammenbauen des RFP-Paktes;
		if (error == 0) {
			// The ident is taken before the busy check below, so the counter also moves on when
			// that check cancels the send.
			dp.setIdent(num_rfp_packets++) ;
			dp.setParameter(params) ;

			// IP-Adresse für die Pakete holen
			byte[] ipAddr = new byte[] {(byte)255, (byte)255, (byte)255, (byte)255 };
			InetAddress addr;
			try {
				addr = InetAddress.getByAddress(ipAddr);
				if (ipadrcheck.isSelected()) {
					try {
						// getByName accepts a literal address or a host name, and a name may need
						// a DNS lookup on the GUI thread.
						addr = InetAddress.getByName( ipadr.getText() );
					} catch (java.net.UnknownHostException e ){
						modeFrame.statusbar.Error("Unknown host: '"+ipadr.getText()+"'");
						return ;
					}
				}
				boolean send_broadcast ;
				if (ipadrcheck.isSelected())
					send_broadcast = false ;
				else
					send_broadcast = true ;

				// After the first packet the counter is at least 1, so this guard applies from the
				// second send on and refuses to start while the previous thread is still running.
				if (num_rfp_packets > 1) {
					if (n_thread != null && n_thread.isAlive()) {
						modeFrame.statusbar.Warning("busy: no list send");
						return ;
					}
				}
				// A new thread is needed for every send because a Java Thread cannot be started
				// twice.
				n_thread = new NetworkThread(modeFrame.debugEnabled()) ;          
				// send parameters via network to the clients ...
				n_thread.setSendParam(addr, dp, send_broadcast) ;                  
				n_thread.start() ;                                        
				net_action = ParamPacket.ADD_ACTION ;
				if (timer == null) {
					timer = new Timer(timer_period, taskPerformer);
				}
				timer.start();

				modeFrame.statusbar.Info("send config command to \""+macadr.getText()+"\"");
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
				return;
			}
		} else {
			warnMessage() ;
		}
	}

	/**
	 * LIST_ACTION packets carry no parameters. The station's reply is applied by the poller because
	 * net_action is LIST_ACTION.
	 */
	private void ListSend() {
		if (modeFrame.debugEnabled()) 
			System.out.println("list ");
		ParamPacket dp = new ParamPacket (ParamPacket.LIST_ACTION) ;
		// As in ParamSend, the ident is used up even if the busy check then refuses to send.
		dp.setIdent(num_rfp_packets++) ;
		dp.setDestinationMac(macadr.getText());
		// Paket verschicken ...
		// IP-Adresse für die Pakete holen
		byte[] ipAddr = new byte[] {(byte)255, (byte)255, (byte)255, (byte)255 };
		InetAddress addr;
		try {
			addr = InetAddress.getByAddress(ipAddr);
			if (ipadrcheck.isSelected()) {
				try {
					addr = InetAddress.getByName( ipadr.getText() );
				} catch (java.net.UnknownHostException e ){
					modeFrame.statusbar.Error("Unknown host: '"+ipadr.getText()+"'");
					return ;
				}
			}
			boolean send_broadcast  ;
			if (ipadrcheck.isSelected())
				send_broadcast = false ;
			else
				send_broadcast = true ;
			if (num_rfp_packets > 1 && n_thread != null && n_thread.isAlive()) {
				modeFrame.statusbar.Warning("busy: no list send");
			} else {
				n_thread = new NetworkThread(modeFrame.debugEnabled()) ;          
				// send parameters via network to the clients ...
				n_thread.setSendParam(addr, dp, send_broadcast) ;                  
				n_thread.start() ;                                       
				net_action = ParamPacket.LIST_ACTION ;             
				if (timer == null) {
					timer = new Timer(timer_period, taskPerformer);
				}
				timer.start();
				modeFrame.statusbar.Info("send list command to \""+macadr.getText()+"\"");
			}


		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Worked example: reply "a=1\0b=\0c=x y\0" sets a to "1", b to a single space because it has
	 * no value token, and c to "x y"; empty entries between NULs are skipped, and "k=a=b" keeps
	 * only "a".
	 */
	private void setListParams(String params) {
		// Parameter an die Listboxen geben
		StringTokenizer st1 ;
		StringTokenizer st2 ;
		String entry;
		String paraName  = new String("");
		String nextToken = new String("");	
	  
		// Clearing every value flag first lets removeAllUnsetRows find the rows this reply left
		// without a value.
		removeDataValueFlags() ;
		
		// Tokenize strings separated by a NUL character
		st1 = new StringTokenizer(params, "\0" );
		  
		while (st1.hasMoreTokens()) {
			entry = st1.nextToken();
			st2 = new StringTokenizer(entry, "=" );

			if (st2.hasMoreTokens()) {
				paraName = st2.nextToken() ;
			}																
			// Nu die Values ermitteln: 
			if (st2.hasMoreTokens()) {
				nextToken = st2.nextToken() ;	
			} else {
				nextToken = new String(" ") ;
			}
			// A false result covers both an unknown name and a known name that was hidden; in both
			// cases the panel is asked to add it and the value is set again.
			if (! setDataValue(paraName, nextToken)) {
				// Parameter nicht vorhanden --> anlegen und setzen
				param_pnl.addParameter(paraName) ;
				setDataValue(paraName, nextToken) ;
			}
		}
		// Nun sind alle Werte gesetzt.
		// Aber nur die alten vorhandenen sind auf true gesetzt
		// alle, die auf FALSE gesetzt sind, sollen gelöscht werden
		// Ausnahme: in der config vorhandene Pflichtparameter
		removeAllUnsetRows() ;

	}
	
	/**
	 * Checks only the length of 17 and that positions 2, 5, 8, 11 and 14 are all '-' or all ':';
	 * the other characters are not checked, and mixed separators fail, e.g. "00:1a:2b:3c:4d:5e"
	 * passes.
	 */
	private boolean testMacAddress() {
		String mac ;
		boolean ok ;
		
		ok = false ;
		mac = macadr.getText() ;
		if (mac.length() == 17) {
			// xx-xx-xx-xx-xx-xx --> length = 17
			if (((mac.charAt(2) == '-') && 
					(mac.charAt(5) == '-') &&
					(mac.charAt(8) == '-') &&
					(mac.charAt(11) == '-') &&
					(mac.charAt(14) == '-')) ||
					((mac.charAt(2) == ':') && 
					(mac.charAt(5) == ':') &&
					(mac.charAt(8) == ':') &&
					(mac.charAt(11) == ':') &&
					(mac.charAt(14) == ':'))) {
				ok = true ;
			}
		}
		
		return ok ;
	}

	/**
	 * Only the LIST_CONF command is handled; an invalid MAC only produces a warning.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("LIST_CONF")) {
			if (testMacAddress()) { 
				ListSend() ;
			} else {
				modeFrame.statusbar.Warning("Invalid MAC address: "+macadr.getText());
				if (modeFrame.debugEnabled()) 
					System.out.println("Invalid MAC address: "+macadr.getText());
			}
		}
	}

	/**
	 * Sets the first entry whose name matches. It returns true only when that entry is already
	 * shown; a hidden entry gets its value, is added to the panel, and returns false.
	 */
	private boolean setDataValue(String name, String value) {
		boolean ok = false ;
		DataObj    dataObj ;    

		for (int i=0; i < DataObj.config_data.size(); i++ ) {  
			dataObj = (DataObj) DataObj.config_data.elementAt(i) ;
			String paraName = dataObj.getName() ;
			if (paraName.equals(name)) {
				dataObj.setValue(value) ;
				if (! param_pnl.isShown(paraName)) {
					param_pnl.addParameter(name) ;
				} else {
					ok = true ;
				}
				break ;
			}  
		}
		return(ok) ;
	}
    
    /**
     * Clears the value flag on every config_data entry before a reply is applied.
     */
    private void removeDataValueFlags() {
      DataObj    obj ;    
      
      for (int i=0; i < DataObj.config_data.size(); i++ ) {  
        obj = (DataObj) DataObj.config_data.elementAt(i) ;
        obj.removeValueFlag() ;
      }
    }
    
    private void removeAllUnsetRows() {
      DataObj    obj ;    
      
      for (int i=0; i < DataObj.config_data.size(); i++ ) {  
        obj = (DataObj) DataObj.config_data.elementAt(i) ;
        // Unset required rows lose their value but keep their row on the panel.
        if (! obj.isValue()) {
          obj.removeValue() ;
          if (! obj.isRequired()) {
            // removing the parameter shrinks config_data, so revisit this index
            param_pnl.removeParameter(obj.getName()) ;
            i-- ;
          }
        }
      }      
    }

}
