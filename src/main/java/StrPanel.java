/*
 * A row for one text parameter: a label and a text field in a 1x2 grid spanning two columns, then
 * a delete button that asks the ParamPanel to remove the parameter by name. The ConfigRow
 * constructor registers a new DataObj with its row reference and required flag. The name-only
 * constructor registers one that is not required and has no row reference set. The DataObj
 * constructor reuses that object's label and field and adds nothing to config_data.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class StrPanel extends JPanel implements ActionListener {

  private JLabel      description;
  private JTextField  value;
  /**
   * Parameter name passed to ParamPanel.removeParameter when the delete button is pressed.
   */
  private String      name ;
  private ParamPanel  param_pnl;

	private static final long serialVersionUID = 7526472295622776147L;

	public StrPanel(ConfigRow row, int configRowRef, String text, 
	                boolean delete_button_enabled, ParamPanel par_pnl ) {
	    description = new JLabel("  "+row.getLanguageText());
	    value = new JTextField(text) ;
	    DataObj obj = new DataObj(description, row.getName(), value, row.isRequired());
	    obj.setConfigRowRef(configRowRef) ;
	    DataObj.config_data.add(obj);
	    create(obj, text, delete_button_enabled, par_pnl);
	}
  
  /**
   * setConfigRowRef is not called here, so this row carries no ConfigRow type for value checks.
   */
  public StrPanel(String name, String val, 
                  boolean delete_button_enabled, ParamPanel par_pnl ) {
    description = new JLabel("  "+name);
    value = new JTextField(val) ;
    DataObj obj = new DataObj(description,name,value,false);
    DataObj.config_data.add(obj);
    create(obj, val, delete_button_enabled, par_pnl);
  }
  
  /**
   * Reuses the label and field already held by dataObj, and does not add dataObj to config_data
   * again.
   */
  public StrPanel(DataObj dataObj, int configRowRef, String text, 
                   boolean delete_button_enabled, ParamPanel par_pnl ) {
	  description = dataObj.getLabel();
	  value = dataObj.getTextField();
	  create(dataObj, text, delete_button_enabled, par_pnl) ;
  }
  
  private void create(DataObj obj, String text, 
                      boolean delete_button_enabled, ParamPanel par_pnl ) {
	    GridBagConstraints gbc;
	    
		GridBagLayout gridbag = new GridBagLayout();
	    setLayout(gridbag);

	    name = obj.getName() ;
	    param_pnl = par_pnl ;
			
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		// neues JPanel
		JPanel label_field = new JPanel();
		label_field.setLayout(new GridLayout(1,2,0,0));
	
		label_field.add(description);
		label_field.add(value);
		
		// Setting constraints and adding label_field
		gbc = setAllConstraints(0,0,2,1,1,0);
		gridbag.setConstraints(label_field, gbc) ;
		add(label_field);
		
		URL imageURL = StrPanel.class.getResource("images/pnl_delete.png");
		JButton deleteButton = new JButton(new ImageIcon(imageURL));
		// The button is shown but disabled when delete_button_enabled is false.
		deleteButton.setEnabled(delete_button_enabled) ;
		deleteButton.setActionCommand("paradel") ;
		deleteButton.addActionListener(this) ;
		gbc = setAllConstraints(2,0,1,1,0,0);
		gridbag.setConstraints(deleteButton, gbc) ;
		add(deleteButton);
		
  }
  
  public void actionPerformed(ActionEvent event){
    if (event.getActionCommand().equals("paradel")) {
      param_pnl.removeParameter(name) ;
    }
  }
  
  //Convenience method used to setup Contraints
  private GridBagConstraints setAllConstraints(int x, int y,
                                               int width, int height,
                                               double weightx, double weighty){
	    // fill BOTH stretches each component over its whole cell.
	    GridBagConstraints c = new GridBagConstraints();
	    c.fill = GridBagConstraints.BOTH;
	    c.gridx = x;
	    c.gridy = y;
	    c.gridwidth = width;
	    c.gridheight = height;
	    c.weightx = weightx;
	    c.weighty = weighty;
	    return c;
	  }
}
