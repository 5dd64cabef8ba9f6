import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for adding one of the configured parameters that the panel does not show yet
 */
public class ParamAddDlg extends JDialog implements ActionListener {
	// the panel the parameter goes to
	private ParamPanel param_pnl;
	// names of the offered parameters, in the order of the combo box
	private Vector names;
	private JComboBox paramCB;

	/**
	 * Constructor: Build a dialog offering the parameters not shown yet
	 * @param owner modeFrame
	 * @param pp ParamPanel
	 */
	public ParamAddDlg (modeFrame owner, ParamPanel pp) {
		super (owner, true);
		param_pnl = pp;
		initDialog();
	}
	/**
	 * Fills the dialog with the parameter choice and the buttons
	 */
	private void initDialog() {
		JPanel centerPanel = new JPanel();
		JPanel southPanel = new JPanel();
		names = new Vector();
		Vector texts = new Vector();
		for (int i = 0; i < ConfigReader.allParameters.size(); i++) {
			ConfigRow aRow = (ConfigRow)ConfigReader.allParameters.elementAt(i);
			if (!param_pnl.isShown(aRow.getName())) {
				names.add(aRow.getName());
				texts.add(aRow.getLanguageText());
			}
		}
		paramCB = new JComboBox(texts);
		centerPanel.add(new JLabel(ConfigReader.getCurrentLang("param_choose")));
		centerPanel.add(paramCB);

		setTitle(ConfigReader.getCurrentLang("add_param"));
		ListAddDlg.addButton(southPanel, "ok", "Ok", this);
		ListAddDlg.addButton(southPanel, "cancel", "Cancel", this);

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
		// With every parameter shown there is nothing selected, and OK adds nothing
		if ("Ok".equals(ae.getActionCommand()) && paramCB.getSelectedIndex() >= 0) {
			param_pnl.addParameter((String)names.elementAt(paramCB.getSelectedIndex()));
		}
		hide();
		dispose();
	}
	private static final long serialVersionUID = 7526472295622776147L;
}
