import java.awt.HeadlessException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DelButton extends JButton {
    /**
     * The row index is only stored here. Callers keep it current through setNewRow.
     */
    private int row;
	private ImageIcon del_icon;
	public static final String ICON_PATH = "images/trash.png";
	public static final String DEL_TOOLTIP_STRING = "Delete the parameter";

	/**
	 * Constructor for a new object
	 * @param row int
	 */
    public DelButton (int row) throws HeadlessException {
    	super ("delete");
		del_icon = createImageIcon(ICON_PATH);
		if (del_icon != null)
			setIcon(del_icon);
    	setToolTipText(DEL_TOOLTIP_STRING);
    	this.row = row;
		init ();
    }
	/**
	 * Constructor for a new object
	 * @param row int
	 * @param eb Button is enabled
	 */
	public DelButton (int row, boolean eb) {
		super("delete");
		del_icon = createImageIcon(ICON_PATH);
		setEnabled(eb);
		// A disabled button gets no icon and shows only its "delete" text.
		if (del_icon != null && eb)
			setIcon(del_icon);
		setToolTipText(DEL_TOOLTIP_STRING);
		this.row = row;
		init();
	}
	/**
	 * Constructor for a new object
	 * @param ii ImageIcon
	 * @param row int
	 */
    public DelButton (int row, ImageIcon ii) throws HeadlessException {
    	super ("delete");
		if (ii != null)
		  setIcon(ii);
    	setToolTipText(DEL_TOOLTIP_STRING);
    	this.row = row;
		init ();
    }
	/**
	 * Constructor for a new object
	 * @param str String
	 * @param row int
	 */
	public DelButton (String str, int row) throws HeadlessException {
		super (str);
		// A missing image sets a null icon, leaving only the text. This constructor sets no
		// tooltip.
		setIcon (createImageIcon (ICON_PATH));
		this.row = row;
		init ();
	}
	/**
	 * Sets the new row of the button
	 * @param row int
	 */
	public void setNewRow (int row) {
		this.row = row;
	}
	/**
	 * Returns the row of the button
	 * @return int
	 */
	public int getRow () {
		return this.row;
	}
	/**
	 * Initialization routines
	 */
	private void init () {
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
	    // The path is resolved relative to this class's package. A missing resource prints a
	    // message and returns null.
	    URL imgURL = DelButton.class.getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } else {
	        System.err.println("Couldn't find file: " + path);
	        return null;
	    }
	}
}
