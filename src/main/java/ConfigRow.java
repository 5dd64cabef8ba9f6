/**
 * Sets the values of one configuration parameter and stores it
 */
public class ConfigRow {
	/**
	 * These type codes are set by ConfigReader from the OPTION_* flags. Type 0 means no flag was
	 * recognised.
	 */
	public static final int BOOL_TYPE = 1;
	public static final int STRING_TYPE = 2;
	public static final int IP_TYPE = 3;
	public static final int U8_TYPE = 4;
	public static final int U16_TYPE = 5;
	
	// name of the parameter
	private String name;
	// type of the parameter values
	private int type;
	// parameter is mandatory
	private boolean must;
	// parameter can hold multiple entries
	private boolean list;
	
	/**
	 * Constructor of a new Object
	 */
	public ConfigRow () {
		// Defaults are an empty name, type 0, not mandatory and a single value.
		name = new String("");
		type = 0;
		must = false;
		list = false;
	}
	/**
	 * Constructor of a new Object
	 * @param name Name of the parameter
	 * @param type Type of the parameter
	 * @param must Parameter is mandatory
	 * @param list Parameter can hold multiple entries
	 */
	public ConfigRow (String name, int type, boolean must, boolean list) {
		// Values are stored as given, with no check that type is one of the constants above.
		this.name = name;
		this.type = type;
		this.must = must;
		this.list = list;
	}
	/**
	 * Returns name of the Parameter
	 * @return String
	 */
	public String getName() {
		return name;
	}
	/**
	 * Returns the type of the parameter
	 * @return int
	 */
	public int getType() {
		return type;
	}
	/**
	 * Returns boolean value which shows whether parameter is mandatory
	 * @return boolean
	 */
	public boolean isRequired() {
		return must;
	}
	/**
	 * Returns boolean value which shows whether parameter can hold multiple entries
	 * @return boolean
	 */
	public boolean isList() {
		return list;
	}
	/**
	 * Sets the parameter name
	 * @param name Name of the parameter
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Sets type of the parameter
	 * @param type Type of the parameter
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Sets value which shows whether the parameter is mandatory
	 * @param must Set to true parameter is mandatory
	 */
	public void setRequired(boolean must) {
		this.must = must;
	}
	/**
	 * Sets value which shows whether the parameter can hold multiple entries
	 * @param list Set to true parameter can hold multiple entries
	 */
	public void setList(boolean list) {
		this.list = list;
	}
	/**
	 * Returns parameter name in the language
	 * @return String
	 */
	public String getLanguageText() {
		int i = 0;
		// Returns the first text for this name in ConfigReader.language. With no such text, it
		// returns the plain name.
		while (i < ConfigReader.allTexts.size()) {
			LanguageText lt = (LanguageText)ConfigReader.allTexts.elementAt(i);
			if (lt.isSysText(name) && lt.isLanguage(ConfigReader.language))
				return lt.getText();
			i++;
		}
		return name;
	}

}
