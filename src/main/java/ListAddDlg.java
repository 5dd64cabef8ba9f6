import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for adding an entry to the list of a LIST parameter
 */
public class ListAddDlg extends JDialog implements ActionListener {
	// the list the entry goes to; its model is a DefaultListModel
	protected JList list;
	// the entered value
	protected JTextField value;

	/**
	 * Constructor: Build a dialog with an empty value field
	 * @param owner JFrame
	 * @param list JList
	 */
	public ListAddDlg (JFrame owner, JList list) {
		this (owner, list, "list_add", "");
	}
	/**
	 * Constructor: Build a dialog with the given title and value
	 * @param owner JFrame
	 * @param list JList
	 * @param title key of the title text
	 * @param text value shown in the field
	 */
	protected ListAddDlg (JFrame owner, JList list, String title, String text) {
		super (owner, true);
		this.list = list;
		initDialog(title, text);
	}
	/**
	 * Fills the dialog with the value field and the buttons
	 */
	private void initDialog(String title, String text) {
		JPanel centerPanel = new JPanel();
		JPanel southPanel = new JPanel();
		value = new JTextField(text, 15);
		centerPanel.add(new JLabel(ConfigReader.getCurrentLang("list_value")));
		centerPanel.add(value);

		setTitle(ConfigReader.getCurrentLang(title));
		addButton(southPanel, "ok", "Ok", this);
		addButton(southPanel, "cancel", "Cancel", this);

		getContentPane().add("Center", centerPanel);
		getContentPane().add("South", southPanel);
		pack();
		setLocationRelativeTo(getOwner());
	}
	/**
	 * Adds a button with the text of the key and the action command to the panel
	 * @param pnl JPanel
	 * @param key String
	 * @param command String
	 * @param listener ActionListener
	 */
	static void addButton(JPanel pnl, String key, String command, ActionListener listener) {
		JButton button = new JButton(ConfigReader.getCurrentLang(key));
		button.setActionCommand(command);
		button.addActionListener(listener);
		pnl.add(button);
	}
	/**
	 * Appends the entered value to the list; an empty field adds nothing
	 */
	protected void setValue() {
		if (!value.getText().equals("")) {
			((DefaultListModel)list.getModel()).addElement(value.getText());
		}
	}
	/**
	 * Event handler for buttons
	 * @param ae ActionEvent
	 */
	public void actionPerformed (ActionEvent ae) {
		if ("Ok".equals(ae.getActionCommand())) {
			setValue();
		}
		hide();
		dispose();
	}
	private static final long serialVersionUID = 7526472295622776147L;
}
