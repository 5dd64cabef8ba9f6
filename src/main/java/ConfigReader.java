import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the configuration files
 */
public class ConfigReader {
	/**
	 * These lists are shared by all instances and other classes. Entries are only ever appended
	 * here, never cleared.
	 */
	public static Vector allParameters = new Vector();
	public static Vector allTexts = new Vector();
	public static int language = 0;

	private String config_file_name;
	/**
	 * Constructor of a new Object
	 * @param file_name Name of the configuration file
	 */
	public ConfigReader(String file_name) {
		config_file_name = new String(file_name);
		// Each new ConfigReader reads the language file again and appends its texts to allTexts.
		readLanguageText();
	}
	/**
	 * Reads the config/language.csv and stores all texts in its language
	 */
	private void readLanguageText() {
		String line; 
		StringTokenizer st1;
		LineNumberReader ln;
		Reader r;
		
		try {
			// A file under config/ in the working directory takes precedence. Otherwise the same
			// path is loaded as a class resource.
			r = new FileReader("config/language.csv");
			ln = new LineNumberReader(r);
		} catch (FileNotFoundException fe) {		
			InputStream isr = getClass().getResourceAsStream("config/language.csv");
			ln = new LineNumberReader(new InputStreamReader(isr));
		}
		
		try {
			while (ln.ready()) {
				line = ln.readLine();
				// Line format is key;text1;text2;... and text j gets language number j, starting
				// at 1. Example: "yes;Yes;Ja" adds (yes,1,Yes) and (yes,2,Ja). A key without texts
				// adds nothing, and so does an empty line.
				st1 = new StringTokenizer (line, ";");
				String key = st1.hasMoreTokens() ? st1.nextToken() : "";
				if (st1.hasMoreTokens()) {
					int count = st1.countTokens();
					int j = 1;
					while (j <= count) {
						String txt = st1.nextToken();
						LanguageText lt = new LanguageText(key, j, txt);
						allTexts.add(lt);
						j++;
					}
				}
			}
			ln.close();
		} catch (IOException ie) {
			ie.printStackTrace();
		}	
	}
	/**
	 * Returns a vector which holds the current languages
	 * @return Vector
	 */	
	public Vector getLanguages() {
		Vector languages = new Vector();
		boolean searching = true;
		int i = 0;
		// Collects the first consecutive run of entries matching "language" and stops after it.
		// The lookahead reads one element past the run, so the run must not end allTexts. With no
		// match, elementAt runs past the end and throws.
		while (searching) {
			LanguageText lt = (LanguageText)allTexts.elementAt(i);
			while (lt.isSysText("language")) {
				searching = false;
				languages.add(lt.getText());
				lt = (LanguageText)allTexts.elementAt(++i);
			}
			i++;
		}
		return languages;
	}
	
	/**
	 * Reads the configuration file
	 */
	public void readConfigFile() {
		String line;
		String options;
		StringTokenizer st1, st2;
		LineNumberReader ln;
		Reader r;
		
		try {
			r = new FileReader(config_file_name);
			ln = new LineNumberReader(r);
		} catch (FileNotFoundException fe) {
			InputStream isr = getClass().getResourceAsStream(config_file_name);		
			ln = new LineNumberReader(new InputStreamReader(isr));				
		}
		try {
			options = "";
			while (ln.ready()) {
				ConfigRow cr = new ConfigRow();
				line = ln.readLine();
				st1 = new StringTokenizer (line, ",");
				if (st1.hasMoreTokens()) {
					// The name is the second token between double quotes, so some text must come
					// before the opening quote. Example: { "NAME", OPTION_MUST } gives NAME.
					st2 = new StringTokenizer (st1.nextToken(), "\"");
					st2.nextToken();
					cr.setName(st2.nextToken());
					
					// A line with no second field keeps the options of the previous line, since
					// options is not reset per line.
					if (st1.hasMoreTokens())
						options = new String (st1.nextToken());
					
					if (options.indexOf(new String("OPTION_MUST")) >= 0)
						cr.setRequired(true);
					if (options.indexOf(new String("OPTION_LIST")) >= 0)
						cr.setList(true);
					// The checks run in this order and the first match sets the type. With no
					// match the type stays 0.
					if (options.indexOf(new String("OPTION_BOOL")) >= 0)
						cr.setType(ConfigRow.BOOL_TYPE);
					else if (options.indexOf(new String("OPTION_STRING")) >= 0)
						cr.setType(ConfigRow.STRING_TYPE);
					else if (options.indexOf(new String("OPTION_IP")) >= 0)
						cr.setType(ConfigRow.IP_TYPE);
					else if (options.indexOf(new String("OPTION_U8")) >= 0)
						cr.setType(ConfigRow.U8_TYPE);
					else if (options.indexOf(new String("OPTION_U16")) >= 0)
						cr.setType(ConfigRow.U16_TYPE);
				}
				// Every line adds a row, including blank lines, which give a row with an empty
				// name.
				allParameters.add(cr);
			}
			ln.close();
		} catch (IOException ie) {ie.printStackTrace();}	
	}
	/**
	 * Returns position of parameter in the vector
	 * @param name Name of the parameter
	 * @return int
	 */	
	public static int getIndexFromConfig(String name) {
		int i = 0;
		int j = -1;
		// Scans the whole vector and returns the last matching index, or -1 if none matches.
		while ((i < allParameters.size())) {
			if (((ConfigRow)allParameters.elementAt(i)).getName().equals(name))
				j = i;
			i++;
		}
		return j;
	}
	/**
	 * Returns the current language of the key
	 * @param key String
	 * @return String
	 */	
	public static String getCurrentLang(String key) {
		for (int i = 0; i < allTexts.size(); i++) {
			LanguageText lt = (LanguageText)allTexts.elementAt(i);
			if (lt.isSysText(key) && lt.isLanguage(language)) {
				return lt.getText();
			}
		}
		// Falls back to the key itself when no text exists for the current language.
		return key;
	}
}
