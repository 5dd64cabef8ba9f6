import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;

/**
 * JPanel component for a parameter with boolean values.
 */
public class BoolPanel extends JPanel implements ActionListener {
	/**
	 * The value field is kept in step with the radio buttons by the listener set in the first
	 * constructor.
	 */
	private JLabel description;
	private JRadioButton ch_yes;
	private JRadioButton ch_no;
	private ParamPanel param_pnl;
	private String name;
	private int value;
	private ItemListener boolItemListener;
	private static final long serialVersionUID = 7526472295622776147L;
	
	/**
	 * Constructor for a new object
	 * @param ch_conf ConfigRow	 
	 * @param configRowRef Reference to list which holds the parameter-names
	 * @param deletable If set, button to delete the parameter is enabled
	 * @param remdel_wnd Reference to the JPanel which holds all parameter
	 */	
	public BoolPanel (ConfigRow ch_conf, int configRowRef, int value, boolean deletable, 
		ParamPanel remdel_wnd) {
		// "yes" gives 1 and "no" gives 0. When neither button is selected, the previous value
		// stays.
		boolItemListener = new ItemListener() {
			public void itemStateChanged (ItemEvent iE) {
				if (ch_yes.isSelected())
					BoolPanel.this.value = 1;
				else if (ch_no.isSelected())
					BoolPanel.this.value = 0;
			}
		};
		ch_yes = new JRadioButton("yes");
		ch_no = new JRadioButton("no");
		// The listener is attached before the initial selection below, so those setSelected calls
		// already run it.
		ch_yes.addItemListener(boolItemListener);
		ch_no.addItemListener(boolItemListener);
		if (value == 0) {
			ch_yes.setSelected(false);
			ch_no.setSelected(true);
		} else {
			ch_yes.setSelected(true);
			ch_no.setSelected(false);
		}
		// The two leading spaces indent the label. getLanguageText falls back to the parameter
		// name when no text exists for the current language.
		description = new JLabel("  " + ch_conf.getLanguageText());

		DataObj data_obj = new DataObj (description, ch_conf.getName(), 
				ch_yes, ch_no, ch_conf.isRequired());
		data_obj.setConfigRowRef(configRowRef);
		// Only this constructor adds the DataObj to the shared DataObj.config_data list. The other
		// constructor takes an object and does not add it again.
		DataObj.config_data.add(data_obj);
		create (data_obj, configRowRef, value, deletable, remdel_wnd);
	}
	/**
	 * Constructor for a new object
	 * @param data_obj Reference of the DataObj Object which holds the data
	 * @param configRowRef Reference to list which holds the parameter-names
	 * @param deletable If set, button to delete the parameter is enabled
	 * @param pp Reference to the JPanel which holds all parameter
	 */	
	public BoolPanel(DataObj data_obj, int configRowRef, int value, boolean deletable, 
			ParamPanel pp) {
		description = data_obj.getLabel();
		ch_yes = data_obj.getRB(true);
		ch_no = data_obj.getRB(false);
		create (data_obj, configRowRef, value, deletable, pp);
	}
	
	/**
	 * Creates the JPanel with all elements
	 * @param data_obj Reference of the DataObj Object which holds the data
	 * @param configRowRef Reference to list which holds the parameter-names
	 * @param deletable If set, button to delete the parameter is enabled
	 * @param pp Reference to the JPanel which holds all parameter
	 */
	private void create (DataObj data_obj, int configRowRef, int value, boolean deletable, 
			ParamPanel pp) {		
		this.value = value; 
		param_pnl = pp;
		name = data_obj.getName();
		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		
		JPanel ChkBox_Pnl = new JPanel();
		ChkBox_Pnl.setLayout(new GridLayout(1, 2, 0, 0));
		ChkBox_Pnl.add(description);
					
		GridBagLayout gbl2 = new GridBagLayout();
		
		JPanel Panel2 = new JPanel();
		Panel2.setLayout(gbl2);

		// The group makes the two buttons mutually exclusive, so selecting one clears the other.
		ButtonGroup bg;
		bg = new ButtonGroup();
		bg.add(ch_yes);
		bg.add(ch_no);
		
		gbl2.setConstraints(ch_yes, setAllConstraints(0, 0, 1, 1, 0.0, 0.0));
		Panel2.add(ch_yes);
			
		gbl2.setConstraints(ch_no, setAllConstraints(1, 0, 1, 1, 0.0, 0.0));
		Panel2.add(ch_no);

		JLabel gap = new JLabel(" ");
		// The gap is the only cell here with horizontal weight. It takes all extra width, so the
		// radio buttons keep their preferred size on the left.
		gbl2.setConstraints(gap, setAllConstraints(2, 0, 1, 1, 1.0, 0.0));
		Panel2.add(gap);
		
		ChkBox_Pnl.add(Panel2);
		// This cell spans columns 0 and 1, and the delete button sits in column 2.
		gbl.setConstraints(ChkBox_Pnl, setAllConstraints(0, 0, 2, 1, 1.0, 0.0));
		add(ChkBox_Pnl);
		
		URL deleteURL = BoolPanel.class.getResource("images/pnl_delete.png");
		ImageIcon deleteIcon = new ImageIcon(deleteURL);
		
		JButton ChkBox_delete = new JButton(deleteIcon);
		ChkBox_delete.setEnabled(deletable);
		
		ChkBox_delete.setActionCommand("paradel");
		ChkBox_delete.addActionListener(this);
		
		gbl.setConstraints(ChkBox_delete, setAllConstraints(2, 0, 1, 1, 0.0, 0.0));
		add(ChkBox_delete);
	}
	/**
	 * Event handler for buttons
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// "paradel" is the command set on the delete button in create.
		if (e.getActionCommand().equals("paradel"))
			param_pnl.removeParameter(name);
	}
	/**
	 * Helper method for the GridBagConstraints
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 * @param weightx double
	 * @param weighty double
	 * @return GridBagConstraints
	 */	
	private GridBagConstraints setAllConstraints(int x, int y, int width, int height, 
			double weightx, double weighty) {
		GridBagConstraints gbc = new GridBagConstraints();
  		// Every cell fills its whole grid area in both directions.
  		gbc.fill = GridBagConstraints.BOTH;
    		gbc.gridx = x;
    		gbc.gridy = y;
   		gbc.gridwidth =  width;
    		gbc.gridheight = height;
    		gbc.weightx = weightx;
    		gbc.weighty = weighty;
    		
    		return (gbc);
	}
}
