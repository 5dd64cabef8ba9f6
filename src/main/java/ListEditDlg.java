import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;

/**
 * Dialog for changing the selected entry of the list of a LIST parameter
 */
public class ListEditDlg extends ListAddDlg {

	/**
	 * Constructor: Build a dialog holding the selected entry
	 * @param owner JFrame
	 * @param list JList
	 */
	public ListEditDlg (JFrame owner, JList list) {
		super (owner, list, "list_edit", list.getSelectedValue().toString());
	}
	/**
	 * Puts the new value in the place of the selected entry
	 */
	protected void setValue() {
		((DefaultListModel)list.getModel()).set(list.getSelectedIndex(), value.getText());
	}
	private static final long serialVersionUID = 7526472295622776147L;
}
