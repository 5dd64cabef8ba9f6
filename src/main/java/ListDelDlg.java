import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Dialog asking whether to delete the selected entry of the list of a LIST parameter
 */
public class ListDelDlg extends JDialog implements ActionListener {
	// the list holding the entry; its model is a DefaultListModel
	private JList list;

	/**
	 * Constructor: Build a dialog showing the selected entry
	 * @param owner JFrame
	 * @param list JList
	 */
	public ListDelDlg (JFrame owner, JList list) {
		super (owner, true);
		this.list = list;
		initDialog();
	}
	/**
	 * Fills the dialog with the question, the entry and the buttons
	 */
	private void initDialog() {
		JPanel centerPanel = new JPanel();
		JPanel southPanel = new JPanel();
		centerPanel.setLayout(new GridLayout(2, 1));	// 2 lines
		centerPanel.add(new JLabel(ConfigReader.getCurrentLang("list_del_ask")));
		centerPanel.add(new JLabel(list.getSelectedValue().toString()));

		setTitle(ConfigReader.getCurrentLang("list_del"));
		ListAddDlg.addButton(southPanel, "bool_true", "Yes", this);
		ListAddDlg.addButton(southPanel, "bool_false", "No", this);

		getContentPane().add("Center", centerPanel);
		getContentPane().add("South", southPanel);
		pack();
		setLocationRelativeTo(getOwner());
	}
	/**
	 * Event handler for buttons
	 * @param ae ActionEvent
	 */
	public void actionPerformed (ActionEvent ae) {
		// "Yes" removes the selected entry, "No" keeps it
		if ("Yes".equals(ae.getActionCommand())) {
			((DefaultListModel)list.getModel()).remove(list.getSelectedIndex());
		}
		hide();
		dispose();
	}
	private static final long serialVersionUID = 7526472295622776147L;
}
