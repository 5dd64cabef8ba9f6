import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Administration object in which values are stored
 */
public class DataObj {
	// references of the graphical objects
	private JLabel designation;
	/**
	 * The constructor leaves exactly one kind of value field non-null and records that kind in
	 * value_type. Only the accessors for that kind may be called, because the others use null
	 * fields.
	 */
	private JTextField str_value;
	private JRadioButton yes_value;
	private JRadioButton no_value;
	private JList list_value;
	// references of the data fields
	private int conf_row_ref;
	// name of the parameter
	private String para_name;
	// parameter has to be filled
	private boolean required;
	// value is set
	private boolean value_set;
	// type of the parameter
	private int value_type;
	// all data objects
	public static Vector config_data = new Vector();
	
	/**
	 * Constructor of a new object
	 * @param d Reference of the JLabel
	 * @param p_name Name of the parameter
	 * @param s_val Reference of the value field
	 * @param required Parameter has to be filled
	 */
	public DataObj (JLabel d, String p_name, JTextField s_val, boolean required) {
		this.designation = d;
		// Stays -1 until setConfigRowRef is called.
		this.conf_row_ref = -1;
		this.para_name = p_name;
		this.str_value = s_val;
		this.yes_value = null;
		this.no_value = null;
		this.list_value = null;
		this.required = required;
		this.value_type = DataObj.TEXT_OBJ;
		this.value_set = false;
	}
	/**
	 * Constructor of a new object
	 * @param d Reference of the JLabel
	 * @param p_name Name of the parameter
	 * @param s_val1 Reference of the YES-Value field
	 * @param s_val2 Reference of the NO-Value field
	 * @param required Parameter has to be filled
	 */
	public DataObj (JLabel d, String p_name, JRadioButton s_val1, JRadioButton s_val2, boolean required) {
		this.designation = d;
		this.conf_row_ref = -1;
		this.para_name = p_name;
		this.str_value = null;
		this.yes_value = s_val1;
		this.no_value = s_val2;
		this.list_value = null;
		this.required = required;
		this.value_type = DataObj.BOOL_OBJ;
		this.value_set = false;
	}
	/**
	 * Constructor of a new object
	 * @param d Reference of the JLabel
	 * @param p_name Name of the parameter
	 * @param list_val Reference of the list as value field
	 * @param required Parameter has to be filled
	 */
	public DataObj (JLabel d, String p_name, JList list_val, boolean required) {
		this.designation = d;
		this.conf_row_ref = -1;
		this.para_name = p_name;
		this.str_value = null;
		this.yes_value = null;
		this.no_value = null;
		this.list_value = list_val;
		this.required = required;
		this.value_type = DataObj.LIST_OBJ;
		this.value_set = false;
	}
	/**
	 * Sets the reference of the position of the parameter in the configuration list
	 * @param cons_id Position in the configuration list
	 */
	public void setConfigRowRef (int cons_id) {
		this.conf_row_ref = cons_id;
	}
	/**
	 * Returns reference of the position of the parameter in the configuration list
	 * @return int
	 */
	public int getConfigRowRef () {
		return this.conf_row_ref;
	}
	/**
	 * Returns boolean value which shows if parameter is a plain TEXT object
	 * @return boolean
	 */
	public boolean isText () {
		if (this.value_type == DataObj.TEXT_OBJ)
			return true;
		else
			return false;
	}
	/**
	 * Returns boolean value which shows if parameter is a plain BOOL object
	 * @return boolean
	 */	
	public boolean isBool () {
		if (this.value_type == DataObj.BOOL_OBJ)
			return true;
		else
			return false;
	}
	/**
	 * Returns boolean value which shows if parameter is a plain LIST object
	 * @return boolean
	 */	
	public boolean isList () {
		if (this.value_type == DataObj.LIST_OBJ)
			return true;
		else
			return false;
	}
	/**
	 * Returns the name of the parameter
	 * @return String
	 */
	public String getName () {
		return this.para_name;
	}
	/**
	 * Returns the value of a boolean object
	 * The values of the boolean object are YES = 1 and NO = 0
	 * @return int
	 */
	public int getBoolValue () {
		// Reads only the yes button. It gives 1 when that button is selected and 0 otherwise,
		// including when neither is selected.
		if (yes_value.isSelected())
			return 1;
		else
			return 0;	
	}
	/**
	 * Returns the text of the object
	 * @return String
	 */
	public String getText () {
		return this.str_value.getText();
	}
	/**
	 * Returns boolean value which shows whether parameter has to be filled
	 * @return boolean
	 */	
	public boolean isRequired () {
		return this.required;
	}
	/**
	 * Returns the JLabel of the parameter
	 * @return JLabel
	 */
	public JLabel getLabel () {
		return (this.designation);
	}
	/**
	 * Returns the JList of the parameter
	 * @return JList
	 */
	public JList getList () {
		return (this.list_value);
	}
	/**
	 * Returns the JTextField of the parameter
	 * @return JTextField
	 */
	public JTextField getTextField () {
		return (this.str_value);
	}
	/**
	 * Sets the  JTextField
	 * @param t String
	 */
	public void setText (String t) {
		this.str_value.setText(t);
	}
	/**
	 * Returns one of the JRadioButtons (Yes or No)
	 * @param yes_button boolean
	 * @return JRadioButton
	 */
	public JRadioButton getRB (boolean yes_button) {
		if (yes_button)
			return (yes_value);
		else
			return (no_value);
	}
	/**
	 * Sets the JRadioButtons
	 * @param val int
	 */
	public void setBool (int val) {	
		// Any non-zero value selects "yes".
		if (val == 0) {
			this.yes_value.setSelected(false);
			this.no_value.setSelected(true);
		} else {
			this.yes_value.setSelected(true);
			this.no_value.setSelected(false);
		}
	}
	/**
	 * Sets the content of the fields
	 * @param val String
	 */
	public void setValue (String val) {
		if (this.value_type == DataObj.TEXT_OBJ) {
			setText(val);
			this.value_set = true;
		} else if (this.value_type == DataObj.BOOL_OBJ) {
			// Only "0" and "1" change the buttons. Any other string leaves the selection unchanged
			// but still marks the value as set.
			if (val.equals("0"))
				this.setBool(0);
			else if (val.equals("1"))
				this.setBool(1);
			this.value_set = true;
		} else if (this.value_type == DataObj.LIST_OBJ) {
			// Space-separated tokens replace the whole list, and runs of spaces give no empty
			// entries. Example: "a  b c" gives a, b, c. The list model must be a DefaultListModel,
			// or the cast fails.
			StringTokenizer st = new StringTokenizer (val, " ");
			DefaultListModel model = (DefaultListModel)getList().getModel();
			model.clear();
			while (st.hasMoreTokens())
				model.addElement(st.nextToken());
			this.value_set = true;
		}
	}
	/**
	 * Resets the flag which shows that value is set
	 */
	public void removeValueFlag () {
		// Only clears the flag; the field contents stay.
		this.value_set = false;
	}
	/**
	 * Clears the content of the fields and resets the flag which shows that value is set
	 */
	public void removeValue () {
		if (this.value_type == DataObj.TEXT_OBJ) {
			this.setText("");
		} else if (this.value_type == DataObj.BOOL_OBJ) {
			// A cleared boolean shows "no".
			this.setBool(0);
		} else if (this.value_type == DataObj.LIST_OBJ) {
			DefaultListModel model = (DefaultListModel)getList().getModel();
			model.clear();
		}
		this.value_set = false;
	}
	/**
	 * Returns boolean which shows if value is set
	 * @return boolean
	 */
	public boolean isValue () {
		return this.value_set;
	}
	/**
	 * Constants
	 */
	public static final int TEXT_OBJ = 1;
	public static final int BOOL_OBJ = 2;
	public static final int LIST_OBJ = 3;
}
