import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The ParamPanel holds all parameters.
 * 
 */
public class ParamPanel extends JPanel {
	// ParaPanel contains the real Parameters
	private JPanel para_pnl;
	// Scroolpane contains the Panel above
	private JScrollPane conf_pnl;
	// Reference on the MainFrame
	private JFrame main_frame;
	// GridBagLayout for only one column...
	private GridBagLayout gbl;
	// Count the parameters...
	private int paramCount;
	
	// The serial version UID
	private static final long serialVersionUID = 7526472295622776147L;
	/**
	 * The name order matches the child order of para_pnl; removeParameter depends on this to
	 * remove the component at the same index.
	 */
	private Vector namesOfParams;
			
	/**
	 * Constructor
	 * @param frame A reference to the main_frame
	 */
	
	public ParamPanel(JFrame frame) {
		// BorderLayout to get the maximum usable space
		setLayout(new BorderLayout());
		setBorder(new BevelBorder(BevelBorder.RAISED));
		namesOfParams = new Vector();
		// Set the main_frame reference to the frame
		main_frame = frame;		
		// Initialise the paramter panel
		initParameterPanel();
    }
	
	// initialise the Parameter-Panel
	public void initParameterPanel() {
		// GridBagLayout instance...
		gbl = new GridBagLayout();		
		// Initialise the para_pnl with the gbl
		para_pnl = new JPanel();
		para_pnl.setLayout(gbl);
		// Get number of parameters
		int maxparam = ConfigReader.allParameters.size();		
		
		// ParamCount==0
		paramCount = 0;
		
		// Only required rows are shown at first; i stays the row's index in allParameters and is
		// passed to the panel.
		for(int i = 0;i<maxparam;i++) {
			ConfigRow aRow = (ConfigRow)ConfigReader.allParameters.elementAt(i);
			// First check if this parameter is required?
			if(aRow.isRequired()) {
				// if it's an booleanType...
				if(aRow.getType()==ConfigRow.BOOL_TYPE) {
					// generate the Panel
					BoolPanel bp = new BoolPanel(aRow,i,0,false,this);
					// Set the Constraints
					gbl.setConstraints(bp,setAllConstraints(0,paramCount,1,1,1.0,1.0));
					// Inserting at paramCount keeps names aligned with components, one grid row
					// each.
					namesOfParams.add(paramCount,aRow.getName());
					// Add to Panel
					para_pnl.add(bp);
				}
				// if it's a list...
				else if(aRow.isList()) {
					// Generate the Panel
					ListPanel lp = new ListPanel(main_frame,aRow,i, new Vector(), false,this);
					// Set the Constraints
					gbl.setConstraints(lp,setAllConstraints(0,paramCount,1,1,1.0,1.0));
					namesOfParams.add(paramCount,aRow.getName());
					// Add to Panel
					para_pnl.add(lp);
				}
				// Everything else is handled like a string
				else {
					// Generate the Panel
					StrPanel sp = new StrPanel(aRow,i,"",false,this);
					// Set the Constraints
					gbl.setConstraints(sp,setAllConstraints(0,paramCount,1,1,1.0,1.0));
					namesOfParams.add(paramCount,aRow.getName());
					// Add to Panel
					para_pnl.add(sp);
				}
				// We added a parameter...
				paramCount++;
			}
		}
		
		// Initialise the conf_pnl
		conf_pnl = new JScrollPane();
		// Generate a configuration headline
		TitledBorder configHeadline = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),getCurrentLang("conf_headline"));
		// Set TitledBorder
		conf_pnl.setBorder(configHeadline);
		// Add the Parameterpanel
		conf_pnl.setViewportView(para_pnl);
		// Add conf_pnl
		add(conf_pnl,BorderLayout.CENTER);	
	}
	
	/**
	 * Only add the parameter if not already exist
	 * @param name the name of the parameter to add
	 * @return true if adding was successful
	 */
	public boolean addParameter(String name) {
		// Duplicate names are rejected. A name unknown to the config gets a plain string panel.
		if(namesOfParams.indexOf(name) < 0) {
			int index = ConfigReader.getIndexFromConfig(name);
			if(index < 0) {
				updateParameterPanel(name);
			} else {
				updateParameterPanel(index);
			}			
			return true;
		}
		return false;
	}
	
	// Get the current language
	private String getCurrentLang(String name) {
		// Go through all language texts
		for(int i=0;i<ConfigReader.allTexts.size();i++) {
			// Get the current Text
			LanguageText aText = (LanguageText)ConfigReader.allTexts.elementAt(i);
			// Text for the System and current language?
			if(aText.isSysText(name) && aText.isLanguage(ConfigReader.language)) {
				return aText.getText();
			}
		}
		// If nothing found, use the name as default
		return name;
	}
	
	/**
	 * Apply the current language to the headline and all parameter labels
	 */
	public void setTexts() {
		// Generate a configuration headline
		TitledBorder configHeadline = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),getCurrentLang("conf_headline"));
		// Set TitledBorder
		conf_pnl.setBorder(configHeadline);
		
		// Walks config_data rather than the shown names; the two leading spaces indent each label.
		int maxparam = DataObj.config_data.size();
		for(int i = 0;i<maxparam;i++) {
			DataObj aObj = (DataObj)DataObj.config_data.elementAt(i);
			aObj.getLabel().setText("  "+getCurrentLang(aObj.getName()));
			// If the object is a bool-type...
			if(aObj.isBool()) {
				aObj.getRB(true).setText(getCurrentLang("bool_true"));
				aObj.getRB(false).setText(getCurrentLang("bool_false"));
			}
		}
	}
	
	/**
	 * Returns if the parameter is shown
	 * @param name name of the parameter
	 * @return true if shown
	 */
	public boolean isShown(String name) {
		if(namesOfParams.indexOf(name) < 0) return false;
		else return true;
	}
	
	// Add a parameter panel with a dynamic added setting
	public void updateParameterPanel(int index) {
		ConfigRow aRow = (ConfigRow)ConfigReader.allParameters.elementAt(index);				
		// Reuses the shared gbl, which holds the constraints of all existing rows.
		para_pnl.setLayout(gbl);
		if(aRow.getType()==ConfigRow.BOOL_TYPE) {
			BoolPanel bp = new BoolPanel(aRow,index,0,true,this);
			gbl.setConstraints(bp,setAllConstraints(0,paramCount,1,1,1.0,1.0));
			namesOfParams.add(aRow.getName());
			para_pnl.add(bp);
		}
		else if(aRow.isList()) {
			ListPanel lp = new ListPanel(main_frame,aRow,index, new Vector(), true, this);
			gbl.setConstraints(lp,setAllConstraints(0,paramCount,1,1,1.0,1.0));
			namesOfParams.add(aRow.getName());
			para_pnl.add(lp);
		}
		else {
			StrPanel sp = new StrPanel(aRow,index,"",true,this);
			gbl.setConstraints(sp,setAllConstraints(0,paramCount,1,1,1.0,1.0));
			namesOfParams.add(aRow.getName());
			para_pnl.add(sp);
		}
		// paramCount only grows, even after removals, so each new row gets a fresh gridy below the
		// others; GridBagLayout gives empty rows no height.
		paramCount++;
		// Re-adding the scroll pane and laying out again makes the new row visible.
		conf_pnl.setViewportView(para_pnl);
		// Add conf_pnl
		add(conf_pnl,BorderLayout.CENTER);
		conf_pnl.doLayout();
		para_pnl.doLayout();
	}
		
	// Dynamically add a parameter from raw string
	public void updateParameterPanel(String name) {
		StrPanel sp = new StrPanel(name,"",true,this);		
		gbl.setConstraints(sp,setAllConstraints(0,paramCount,1,1,1.0,1.0));
		namesOfParams.add(name);
		para_pnl.add(sp);		
		paramCount++;
		// Lays the panel out again, so the new row shows at once.
		para_pnl.revalidate();
	}
	
	/**
	 * Method for deleting one parameter
	 * @param name the name of the parameter
	 */
	public void removeParameter(String name) {
		// Precondition: the name is shown (see isShown); otherwise remove(-1) throws.
		int position = namesOfParams.indexOf(name);
		namesOfParams.remove(position);
		para_pnl.remove(position);
		// Now delete it also from the config data
		for(int i=0;i<DataObj.config_data.size(); i++) {
			// The name is applied as a regular expression that must match the whole DataObj name.
			if (((DataObj)DataObj.config_data.elementAt(i)).getName().matches(name)) {
				DataObj.config_data.removeElementAt(i);
			}
		}
		conf_pnl.setViewportView(para_pnl);
		// Add conf_pnl
		add(conf_pnl,BorderLayout.CENTER);
		conf_pnl.doLayout();
		para_pnl.doLayout();
	}
	
	// Set the constraints for GridBagConstraints
	private GridBagConstraints setAllConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty) {
		// A new constraints object is made on every call. Fill BOTH with weights of 1.0 lets every
		// row share the extra space.
		GridBagConstraints grbac = new GridBagConstraints();
		grbac.fill = GridBagConstraints.BOTH;
		grbac.gridx = gridx;
		grbac.gridy = gridy;
		grbac.gridwidth = gridwidth;
		grbac.gridheight = gridheight;
		grbac.weightx = weightx;
		grbac.weighty = weighty;
		return grbac;		
	}
	
}
