import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The MyStatusBar is a component that displays an informative message. and an icon if needed.
 * 
 * MyStatusBar get two styles
 * - warning
 * - error
 * and the standard
 * - default
 *
 */
public class MyStatusBar extends JLabel {
	
	// The serial version UID
	private static final long serialVersionUID = 7526472295622776147L;
	
	// Constructor	
    public MyStatusBar() {
        super();
        init();
    }

    public MyStatusBar(String text) {
        super(text);
        init();
    }
    
    public MyStatusBar(String text, int horizontalAlignment) {
    	super(text,horizontalAlignment);
    	init();
    }
    
    public MyStatusBar(Icon image) {
    	super(image);
    	init();
    }
    
    public MyStatusBar(Icon image, int horizontalAlignment) {
    	super(image,horizontalAlignment);
    	init();
    }
    
    public MyStatusBar(String text,Icon image, int horizontalAlignment) {
    	super(text,image,horizontalAlignment);
    	init();
    }
    
    /**
     * Every constructor calls this last: the colour is reset to black, and a bar built without a
     * text shows "Ready"; a text or icon passed in is kept.
     */
    private void init() {    	    	
        setForeground(Color.BLACK);
        if (getText() == null || getText().equals("")) {
            setText("Ready");
        }
    }
    
    /** Set the style as warning displays text blue and has a warning icon at left side */
    public void Warning(String text) {
    	// The icon is loaded from a file path relative to the working directory, on every call.
    	setIcon(new ImageIcon("images/warning.png"));
        setForeground(Color.BLUE);
        setText(text);
    }
    /** Set the style as error displays text red and has a error icon at left side */
    public void Error(String text) {    	
    	setIcon(new ImageIcon("images/error.png"));
        setForeground(Color.RED);
        setText(text);        
    }    
    /** Set the style to default. displays text black and has no special icon  */
    public void Info(String text) {    	
    	// Clearing the icon removes one left by Warning or Error.
    	setIcon(null);
    	setForeground(Color.BLACK);		
        setText(text);
    }
    
}
