import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Displays a standard-about dialog with the program name and the version
 */
public class HelpDlg extends JDialog implements ActionListener {

	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner JDialog
	 */	
	public HelpDlg (JDialog owner) {
		super (owner);
		initDialog();
	}
	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner JFrame
	 */	
	public HelpDlg (JFrame owner) {
		super (owner);
		initDialog();
	}
	/**
	 * Constructor: Build an empty dialog
	 * @param owner JFrame
	 * @param modal boolean
	 */
	public HelpDlg (JFrame owner, boolean modal) {
		// This constructor skips initDialog, so the dialog stays empty.
		super (owner, modal);
	}
	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner JDialog
	 * @param title String
	 */
	public HelpDlg (JDialog owner, String title) {
		super (owner, title);
		initDialog();
	}
	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner Dialog
	 * @param title String
	 * @param modal boolean
	 */
	public HelpDlg (Dialog owner, String title, boolean modal) {
		super (owner, title, modal);
		initDialog();
	}
	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner Frame
	 * @param title String
	 */
	public HelpDlg (Frame owner, String title) {
		super (owner, title);
		initDialog();
	}
	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner Frame
	 * @param title String
	 * @param modal boolean
	 */
	public HelpDlg (Frame owner, String title, boolean modal) {
		super (owner, title, modal);
		initDialog();
	}
	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner Dialog
	 * @param title String
	 * @param modal boolean
	 * @param gc GraphicsConfiguration
	 */
	public HelpDlg (Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
		super (owner, title, modal, gc);
		initDialog();
	}
	/**
	 * Constructor: Build a dialog with the "about" info
	 * @param owner Frame
	 * @param title String
	 * @param modal boolean
	 * @param gc GraphicsConfiguration
	 */
	public HelpDlg (Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
		super (owner, title, modal, gc);
		initDialog();
	}
	/**
	 * Fills the dialog with the "about" info
	 */
	private void initDialog() {
		JPanel centerPanel = new JPanel();
		JPanel southPanel = new JPanel();
		JButton	button = new JButton("Ok");
		southPanel.add("South", button);

		setTitle("About");
		button.addActionListener(this);
		button.setActionCommand("Ok");
				
  		centerPanel.setLayout(new GridLayout(3, 1));	// 3 lines
		centerPanel.add("Center", new Label(ConfigReader.getCurrentLang("om_configurator")));
  		centerPanel.add("Center", new Label("Version: " + new VersionString().toString()));
  		centerPanel.add("Center", new Label("(C) Sample Vendor 2005"));

		getContentPane().add("Center", centerPanel);
		centerPanel.setBackground (Color.orange);
		getContentPane().add("South", southPanel);
		
		// pack() sizes the dialog before it is positioned.
		pack();
		Dimension d = getOwner().getSize();
		// Places the dialog's top-left corner at the owner's centre, with each coordinate clamped
		// at 0. Example: an owner at (100, 50) sized 800x600 gives (500, 350).
		setLocation(Math.max(0, getOwner().getX() + d.width/2), Math.max(0, getOwner().getY() + d.height/2));
	}
	/**
	 * Event handler for buttons
	 * @param e Event
	 * @return boolean
	 */
	public boolean handleEvent(Event e) {
		// Old AWT event hook. It closes the dialog on a window-destroy event or an "Ok" argument
		// and reports every event as handled.
		if (e.id == Event.WINDOW_DESTROY || e.arg == "Ok") { 
			// hide() takes the dialog off screen, then dispose() releases its native resources.
			hide();
			dispose();
		}
		return true;
	}
	/**
	 * Event handler for buttons
	 * @param ae ActionEvent
	 */
	public void actionPerformed (ActionEvent ae) {
		String evt_str = ae.getActionCommand();
		// Matches the command set on the Ok button in initDialog.
		if ("Ok".equals(evt_str)) {
			hide();
			dispose();
		}
	}
	private static final long serialVersionUID = 7526472295622776147L;
}
