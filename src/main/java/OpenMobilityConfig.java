/**
 * The class OpenMobilityConfig used for starting the GUI.
 * 
 */
public class OpenMobilityConfig {

    public static void main(String[] args) throws ClassNotFoundException{
    	// DEBUG FEATURE enabled?
    	boolean debug = false;
    	boolean wrong_param = false;
    	
    	// Only "-debug" (any case) is accepted; any other argument prints usage and exits.
    	for(int i=0; i<args.length; i++) {
    		if(args[i].equalsIgnoreCase("-debug")) { // Set the debug-flag
    			debug = true;
    		} else {
    			wrong_param = true;
    		}
    	}
    	    	
		if(wrong_param) {
			Class cl = Class.forName("OpenMobilityConfig");
	    	ClassLoader loader = cl.getClassLoader();
	    	// Prints the location of this class file as the program name.
	    	System.out.println("use "+loader.getResource(cl.getName().replace('.', '/')+".class")+"[-debug]");
	    	return;
		} else if(debug) { // show debug-output
			System.out.println("using debug feature");
		}
		// run the modeFrame (mainframe)
		modeFrame frame = new modeFrame("OpenMobility Configurator "+new VersionString(),debug);
		frame.show();
    }
}
