/*
 * Reads the application version from the first line of config/omm_version.cfg in the working
 * directory, falling back to a classpath resource of that path if the file is absent. The version
 * is "0.0" if the file is empty, and toString returns the value read.
 */
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class VersionString {
	
	private String version ;
	
	private static final String CONFIG_FILE_NAME = "config/omm_version.cfg";
	
	public VersionString() {
		LineNumberReader lnReader = null;
		FileReader       fileReader ;
		InputStream      inStream ;
		
		version = "0.0" ;
		try {
			fileReader = new FileReader(CONFIG_FILE_NAME);
			lnReader = new LineNumberReader(fileReader) ;
		} catch (FileNotFoundException e) {
			// fall back to the copy bundled with the classes
			inStream = getClass().getResourceAsStream(CONFIG_FILE_NAME) ;
			// Without a leading slash, the resource path is resolved relative to this class's
			// package.
			lnReader = new LineNumberReader(new InputStreamReader(inStream)) ;
		}
		
		try {
			// Only the first line is read; an empty file gives null, which becomes "0.0" below.
			version = lnReader.readLine() ;
			if (version == null) {
			  	version = "0.0" ;
			}
			lnReader.close() ;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String toString() {
		return(version) ;
	}
}
