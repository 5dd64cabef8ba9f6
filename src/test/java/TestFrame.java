import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

/**
 * Builds the main frame as the start does and reaches the private parts the tests drive.
 */
public class TestFrame {
	/** A new frame from config/ of the working directory, with the shared lists emptied first. */
	static modeFrame open() {
		ConfigReader.allParameters.clear();
		ConfigReader.allTexts.clear();
		DataObj.config_data.clear();
		return new modeFrame("test", false);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object obj, String name) throws Exception {
		for (Class<?> c = obj.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(obj);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	static Object call(Object obj, String name, Class<?>[] types, Object... args) throws Exception {
		Method m = obj.getClass().getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(obj, args);
	}

	/** The shown row of the parameter, or null. */
	static DataObj row(String name) {
		for (Object o : DataObj.config_data) {
			if (((DataObj) o).getName().equals(name)) return (DataObj) o;
		}
		return null;
	}

	/** Runs r on the event thread, as a user's typing does. */
	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
