/**
 * One text of one key in one language, as read from config/language.csv
 */
public class LanguageText {
	// key the program looks the text up by
	private String key;
	// number of the language, starting at 1
	private int language;
	// the text itself
	private String text;

	/**
	 * Constructor of a new Object
	 * @param key Key of the text
	 * @param language Number of the language
	 * @param text Text in this language
	 */
	public LanguageText(String key, int language, String text) {
		this.key = key;
		this.language = language;
		this.text = text;
	}
	/**
	 * Returns boolean value which shows whether the text belongs to the key
	 * @param key String
	 * @return boolean
	 */
	public boolean isSysText(String key) {
		return this.key.equals(key);
	}
	/**
	 * Returns boolean value which shows whether the text is in the language
	 * @param language int
	 * @return boolean
	 */
	public boolean isLanguage(int language) {
		return this.language == language;
	}
	/**
	 * Returns the text
	 * @return String
	 */
	public String getText() {
		return text;
	}
}
