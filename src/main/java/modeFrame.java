import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class modeFrame extends JFrame implements ActionListener {

    private StationPanel station_pnl;
    private ParamPanel param_pnl;
    private Vector lang;
    private JMenu m_conf, m_help;
    private JMenuItem conf_add, conf_reset, mi_exit;
    public JMenuItem conf_send;
    private JMenuItem help_about;
    public JButton sendconf;
    private JButton param_add, resetconf;
    private JComboBox languageCB;
    private static boolean debugFeature ;
    public static MyStatusBar statusbar;
    private static final long serialVersionUID = 7526472295622776147L;
    /**
     * Creates the window and add buttons, menu items and other components.
     * 
     * @param title
     *            Name of the window
     */
    public modeFrame(String title) {
        // Initialization of the window
        super(title);
        setSize(640, 550);
        getContentPane().setLayout(new BorderLayout());
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        
        // Read data from the file
        ConfigReader c_reader = new ConfigReader("config/omm_param.cfg");
        c_reader.readConfigFile();
        
        lang = c_reader.getLanguages();
        // Language numbers are 1-based and start at 1; the combo box handler below maps list index
        // i to language i+1.
        ConfigReader.language = 1;
        
        // Add buttons for the toolbar
        JToolBar tb = new JToolBar();
        
        // Button for sending
        sendconf = new JButton("Send configuration");
        // The send button and the send menu item both start disabled.
        sendconf.setEnabled(false);
        // Toolbar button and menu item share each action command, so actionPerformed treats both
        // the same way.
        sendconf.setActionCommand("SEND_CONF");
        sendconf.addActionListener(this);
        
        // Button for adding a parameter
        param_add = new JButton("Add parameter");
        param_add.setActionCommand("ADD_PARAM");
        param_add.addActionListener(this);
        tb.add(param_add);
        tb.add(sendconf);
        
        // Button for reseting a configuration
        resetconf = new JButton("Reset configuration");
        resetconf.setActionCommand("RESET_CONF");
        resetconf.addActionListener(this);
        tb.add(resetconf);
        
        tb.addSeparator();
        
        languageCB = new JComboBox(lang);
        languageCB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                JComboBox c = (JComboBox) e.getSource();
                // Set the current language
                for (int i = 0; i < lang.size(); i++) {
                    String s1 = (String) lang.elementAt(i);
                    if (c.getSelectedItem().equals(s1)) {
                        // List index is 0-based, language numbers are 1-based. Fires for both the
                        // deselect and the select event of one change; both see the new selection,
                        // so the texts are set twice per change.
                        ConfigReader.language = i+1;
                        setTexts();
                    }
                }
            }
        });
        
        tb.add(languageCB);
        
        getContentPane().add(tb, BorderLayout.NORTH);
        
        JPanel progressPanel = new JPanel();
        progressPanel.setLayout(new BorderLayout());
        
        // Static and public, so other classes reach the status bar through the class; each new
        // frame replaces it.
        statusbar = new MyStatusBar();
        progressPanel.add(statusbar,BorderLayout.CENTER);
        
        getContentPane().add(progressPanel, BorderLayout.SOUTH);
        
        
        // Create the main panel in the window
        GridBagLayout g_layout = new GridBagLayout();
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(g_layout);
        
        // Panel for the input fields (parameters)
        station_pnl = new StationPanel(this);
        // Station panel sits in row 0 with no weight and keeps its preferred size.
        g_layout.setConstraints(station_pnl, setAllConstraints(0, 0, 1, 1, 0, 0));
        param_pnl = new ParamPanel(this);
        // Parameter panel spans rows 1 to 3 and takes all extra space in both directions.
        g_layout.setConstraints(param_pnl, setAllConstraints(0, 1, 1, 3, 1, 1));
        mainPanel.add(station_pnl);
        // Links the station panel to the parameter panel; station_pnl.ParamSend() is later called
        // from the send action.
        station_pnl.setParamPanel(param_pnl);
        mainPanel.add(param_pnl);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        
        // Generate menu
        JMenuBar menuBar = new JMenuBar();
        m_conf = new JMenu("Configuration");
        
        conf_add = new JMenuItem("Add Parameter");
        conf_add.setActionCommand("ADD_PARAM");
        conf_add.addActionListener(this);
        
        conf_send = new JMenuItem("Send Configuration");
        conf_send.setActionCommand("SEND_CONF");
        conf_send.setEnabled(false);
        conf_send.addActionListener(this);
        
        conf_reset = new JMenuItem("Reset Configuration");
        conf_reset.setActionCommand("RESET_CONF");
        conf_reset.addActionListener(this);
        
        m_conf.add(conf_add);
        m_conf.addSeparator();
        m_conf.add(conf_send);
        m_conf.add(conf_reset);
        m_conf.addSeparator();
        
        mi_exit = new JMenuItem("Exit");
        mi_exit.setActionCommand("EXIT");
        mi_exit.addActionListener(this);
        m_conf.add(mi_exit);
        
        menuBar.add(m_conf);
        
        // Generate help
        m_help = new JMenu ("Help");
        
        help_about = new JMenuItem("About");
        help_about.setActionCommand("ABOUT");
        help_about.addActionListener(this);
        m_help.add(help_about);
        
        menuBar.add(m_help);
        
        setJMenuBar(menuBar);
    }
    
    /**
     * Creates the window and add buttons, menu items and other components.
     * 
     * @param title
     *            Name of the window
     *     @param debugFeature enabling/disabling debugging features
     */    
    public modeFrame(String title, boolean debugFeature) {
        this(title);
        
        // getCurrentLang returns the key unchanged when no text exists, so the title is only
        // replaced when a translation for language 1 was found.
        String langtext = getCurrentLang("om_configurator");

        if (!langtext.equals("om_configurator") ){
            setTitle(langtext + new String(" ") + new VersionString());
        }
        
        // The field is static, so the last constructed frame decides what debugEnabled() returns;
        // with the one-argument constructor it stays false.
        this.debugFeature = debugFeature;

    }
    /**
     * 
     * @return Debugging features enabled/disabled
     */
    static public boolean debugEnabled() {
        return debugFeature;
    }

    /**
     * @param x
     *            gridx parameter
     * @param y
     *            gridy parameter
     * @param px
     *            gridwidth parameter
     * @param py
     *            gridheight parameter
     * @param wx
     *            weightx parameter
     * @param wy
     *            weighty parameter
     * @return Constraint object
     */
    private GridBagConstraints setAllConstraints(int x, int y, int px, int py, double wx, double wy) {
        GridBagConstraints c = new GridBagConstraints();
        // Every cell is filled in both directions.
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = px;
        c.gridheight = py;
        c.weightx = wx;
        c.weighty = wy;
        return c;
    }
    
    /**
     * Delete all values from the parameter list
     */
    private void resetConfiguration () {
        // Optional parameters are removed from the panel; required ones stay and only have their
        // values cleared.
        for (int i1=0; i1<DataObj.config_data.size(); i1++) {
            DataObj pDataObj = (DataObj)DataObj.config_data.elementAt(i1);
            // The required flag is read from the DataObj, which a row made by name alone also has.
            if (pDataObj.isRequired() == false) {
                param_pnl.removeParameter(pDataObj.getName());
                // Stepping the index back re-reads position i1 on the next pass, so an entry that
                // moves into it after the removal is not skipped.
                i1--;
            } else {
                if (pDataObj.isText()) {
                    pDataObj.setText("");
                } else if (pDataObj.isBool()) {
                    pDataObj.setBool(0);
                } else if (pDataObj.isList()) {
                    ((DefaultListModel)pDataObj.getList().getModel()).clear();
                }
            }

        }
    }
    
    /**
     * Starts a dialog where you can configure new parameters with additional informations
     */
    private void addParameter () {
        ParamAddDlg pa_dlg = new ParamAddDlg(this, param_pnl);
        pa_dlg.show();
    }

    /**
     * Shows a warning dialog with an "OK" button if an error occours
     * 
     * @param paramname
     *            Shows the parameter name in the dialog
     */
    private void warnMessage(String paramname) {
        // Create button "OK"
        Object[] options = { "OK" };
        // Uses ConfigReader's lookup rather than this frame's getCurrentLang.
        String langtext = ConfigReader.getCurrentLang(paramname);
        JOptionPane.showOptionDialog(null, "Value of parameter '" + langtext + "' is missing!", "Warning",
               JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
    }
    
    /**
     * Returns the text for the given key in the current language, or the key itself if none is found
     */
    public String getCurrentLang (String matchingString) {
    	
        // Linear scan; the first entry matching both key and current language wins.
        for (int i=0;i<ConfigReader.allTexts.size();i++) {
            LanguageText lt = (LanguageText)ConfigReader.allTexts.elementAt(i);
            if (lt.isSysText(matchingString) && lt.isLanguage(ConfigReader.language)) {
                return lt.getText();
            }
        }    
        return matchingString;
    }
    
   
    /**
     * Check if required parameter is set
     */
    private String mustParameterSet() {
        
        // "nothing" is the sentinel actionPerformed tests for to mean every required value is
        // present.
        String pParamName = new String("nothing");
        for (int i1=0; i1<DataObj.config_data.size(); i1++) {
            DataObj pDataObj = (DataObj)DataObj.config_data.elementAt(i1);
            // Only text and list parameters are checked; a required bool never counts as missing.
            // If several are missing, the last one found is returned.
            if (pDataObj.isRequired()) {
                if (pDataObj.isText() == true) {
                    if (pDataObj.getText().equals("")) {
                        pParamName = pDataObj.getName();
                    } 
                } else if (pDataObj.isList() == true) {
                    if (((DefaultListModel)pDataObj.getList().getModel()).isEmpty()) {
                        pParamName = pDataObj.getName();                
                    }
                }
            }
        }
        return pParamName;
    }
    
    /**
     * Set the texts in the Frame correctly (language change)
     */
    private void setTexts () {
        m_conf.setText(getCurrentLang("configuration"));
        m_help.setText(getCurrentLang("help"));
        conf_add.setText(getCurrentLang("add_param"));
        conf_send.setText(getCurrentLang("send_conf"));
        conf_reset.setText(getCurrentLang("reset_conf"));
        help_about.setText(getCurrentLang("about"));
        mi_exit.setText(getCurrentLang("exit"));
        sendconf.setText(getCurrentLang("send_conf"));
        param_add.setText(getCurrentLang("add_param"));
        resetconf.setText(getCurrentLang("reset_conf"));
        station_pnl.setTexts();
        param_pnl.setTexts();
    }

    // Determine what happens when the buttons or menu items are pushed
    public void actionPerformed(ActionEvent e) {
        // Sending only happens when no required text or list parameter is empty; otherwise a
        // warning names the missing one.
        if ("SEND_CONF".equals(e.getActionCommand())) {
            String paramname = mustParameterSet( );
            if (paramname.equals("nothing")) {
                station_pnl.ParamSend();
            } else {
                // Parameter not set
                warnMessage(paramname);
            }
        } else if ("RESET_CONF".equals(e.getActionCommand())) {
            resetConfiguration();
        } else if ("ADD_PARAM".equals(e.getActionCommand())) {
            addParameter();
        } else if ("ABOUT".equals(e.getActionCommand())) {
            HelpDlg h_dlg = new HelpDlg(this);
            h_dlg.show();
        } else if ("EXIT".equals(e.getActionCommand())) {
            // exit the application
            hide(); 
            dispose();
            // Ends the whole JVM, not just this window.
            System.exit(0);
        } 
    }
    
}
