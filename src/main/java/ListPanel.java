import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JPanel component for LIST parameters.
 */
public class ListPanel extends JPanel implements ActionListener {
	private JLabel description;
	private JList valuelist;
	private JFrame main_frame;
	private JButton listedit;
	private JButton listdel;
	private ParamPanel param_pnl;
	private String name;
	private static final long serialVersionUID = 7526472295622776147L;

	/**
	 * Constructor for a new object
	 * @param frame Main frame
	 * @param ch_conf ConfigRow
	 * @param values Values
	 * @param deletable If set, button to delete the parameter is enabled
	 * @param configRowRef Reference to list which holds the parameter-names
	 * @param remdel_wnd Reference to the JPanel which holds all parameters
	 */
	public ListPanel (JFrame frame, ConfigRow ch_conf, int configRowRef, Vector values, boolean deletable, ParamPanel remdel_wnd) {
		description = new JLabel("  " + ch_conf.getLanguageText());
		
		// A DefaultListModel is required, because DataObj.setValue and removeValue cast the model
		// to it.
		DefaultListModel model = new DefaultListModel();
		valuelist = new JList(model);
	
		DataObj data_obj = new DataObj (description, ch_conf.getName(), 
						valuelist, ch_conf.isRequired());
		data_obj.setConfigRowRef(configRowRef);
		// Only this constructor adds the new DataObj to DataObj.config_data. The other constructor
		// takes an existing object.
		DataObj.config_data.add(data_obj);
		create (frame, data_obj, configRowRef, values, deletable, remdel_wnd);
	}
	/**
	 * Constructor for an existing data object
	 * @param data_obj DataObj reference of the data object
	 * @param configRowRef list reference of the config table
	 * @param deletable set to true if delete is possible
	 * @param values Values
	 * @param remdel_wnd remove parameter window reference
	 */
	public ListPanel (JFrame frame, DataObj data_obj, int configRowRef, Vector values, boolean deletable, ParamPanel remdel_wnd) {
		description = data_obj.getLabel();
		valuelist = data_obj.getList();
		create (frame, data_obj, configRowRef, values, deletable, remdel_wnd);
	}
	/**
	 * Creates the JPanel with all elements
	 * @param data_obj DataObj reference of the data object
	 * @param configRowRef list reference of the config table
	 * @param deletable set to true if delete is possible
	 * @param values Values
	 * @param remdel_wnd remove parameter window reference
	 */
	private void create (JFrame frame, DataObj data_obj, int configRowRef, Vector values, boolean deletable, ParamPanel remdel_wnd) {
		main_frame = frame;
		name = data_obj.getName();
		param_pnl = remdel_wnd;
	
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));	
	
		JPanel ListPnl = new JPanel();				
		ListPnl.setLayout(new GridLayout(1, 2, 0, 0));
		ListPnl.add(description);
					
		// Edit and delete act on the selection, so they are enabled only while something is
		// selected. listedit and listdel are assigned later in create, and the listener reads the
		// fields only when it runs.
		ListSelectionListener listSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				if (valuelist.isSelectionEmpty()) {
					listedit.setEnabled(false);
					listdel.setEnabled(false);
				} else {
					listedit.setEnabled(true);
					listdel.setEnabled(true);
				}
			}
		};	
			
		GridBagLayout gbl2 = new GridBagLayout();
		JPanel Panel2 = new JPanel();
		Panel2.setLayout(gbl2);
	
		JScrollPane listScroll = new JScrollPane();

		valuelist.addListSelectionListener(listSelectionListener);
		
		// The list spans all three button columns and rows 0 and 1, with the buttons in row 2
		// below it.
		gbl2.setConstraints(listScroll, setAllConstraints(0, 0, 3, 2, 0.0, 0.0));
		listScroll.setViewportView (valuelist);
		Panel2.add(listScroll);
			
		URL addURL = ListPanel.class.getResource("images/add.png");
		ImageIcon addIcon = new ImageIcon(addURL);
		
		JButton ListAdd = new JButton(addIcon);
		ListAdd.setActionCommand("listadd");
		ListAdd.addActionListener (this);

		// Each button has weight 1.0, so the three share the extra width equally.
		gbl2.setConstraints(ListAdd, setAllConstraints(0, 2, 1, 1, 1.0, 0.0));
		Panel2.add(ListAdd);
		
		URL listeditURL = ListPanel.class.getResource("images/data_edit.png");
		ImageIcon listeditIcon = new ImageIcon(listeditURL);
		
		listedit = new JButton(listeditIcon);
		// Starts disabled because a new list has no selection.
		listedit.setEnabled(false);
		listedit.setActionCommand("listedit");
		listedit.addActionListener (this);
		
		gbl2.setConstraints(listedit, setAllConstraints(1, 2, 1, 1, 1.0, 0.0));
		Panel2.add(listedit);
		
		URL listdelURL = ListPanel.class.getResource("images/delete.png");
		ImageIcon listdelIcon = new ImageIcon(listdelURL);
		
                listdel = new JButton(listdelIcon);
		listdel.setEnabled(false);
		listdel.setActionCommand("listdel");
		listdel.addActionListener (this);

		gbl2.setConstraints(listdel, setAllConstraints(2, 2, 1, 1, 1.0, 0.0));
		Panel2.add(listdel);
		
		ListPnl.add(Panel2);
		// The value area is in column 0 and the parameter delete button is placed at gridx 2. The
		// empty column 1 gets no width, so the button sits directly to the right.
		gbl.setConstraints(ListPnl, setAllConstraints(0, 0, 1, 2, 1.0, 0.0));
		add(ListPnl);
		
		URL deleteURL = ListPanel.class.getResource("images/pnl_delete.png");
		ImageIcon deleteIcon = new ImageIcon(deleteURL);
		
		JButton ListDelete = new JButton(deleteIcon);
		// Disabled for parameters that may not be removed.
		ListDelete.setEnabled(deletable);
			
		ListDelete.setActionCommand("paradel");
		ListDelete.addActionListener (this);
		
		gbl.setConstraints(ListDelete, setAllConstraints(2, 0, 1, 1, 0.0, 0.0));
		add(ListDelete);		
	}
	/**
	 * Event handler for buttons
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		 if (e.getActionCommand().equals("listadd"))  {
			// Each dialog is built with the main frame as owner and with this panel's JList.
			ListAddDlg list_add_dlg = new ListAddDlg (main_frame, valuelist);
			list_add_dlg.show();
		} else if (e.getActionCommand().equals("listedit"))  {
			ListEditDlg list_edit_dlg = new ListEditDlg (main_frame, valuelist);
			list_edit_dlg.show();
		} else if (e.getActionCommand().equals("listdel"))  {
			ListDelDlg list_del_dlg = new ListDelDlg (main_frame, valuelist);
			list_del_dlg.show();
		} else if (e.getActionCommand().equals("paradel")) {
			// Removes the whole parameter by name, not a single list entry.
			param_pnl.removeParameter(name);
		}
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
