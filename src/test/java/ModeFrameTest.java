/*
 * Checks the main frame and its configuration reading from the outside: start-up rows,
 * command-line handling, language switching, MAC address input, row deletion and reset, the
 * required-parameter check, the about dialog, option parsing and the language lookup. Each test
 * starts from TestFrame.open, which empties the shared static lists, so the tests do not depend on
 * one another's rows. Commands reach the frame through command, which calls its handler as a menu
 * item would.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ModeFrameTest {

	private static void command(modeFrame f, String cmd) {
		f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, cmd));
	}

	@Test
	public void startShowsTitleAndRequiredRows() throws Exception {
		modeFrame f = TestFrame.open();
		// The title joins the program name and its version.
		assertEquals("Station Configurator 1.0", f.getTitle());
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		// Only the required parameters are shown at start, each as the panel kind its type asks
		// for.
		assertEquals(Arrays.asList("USE_DHCP", "IP_ADDRESS", "NTP_SERVERS"), TestFrame.get(pp, "namesOfParams"));
		assertTrue(TestFrame.row("USE_DHCP").isBool());
		assertTrue(TestFrame.row("IP_ADDRESS").isText());
		assertTrue(TestFrame.row("NTP_SERVERS").isList());
		// Both send controls stay disabled until a valid MAC address is entered.
		assertFalse(f.sendconf.isEnabled());
		assertFalse(f.conf_send.isEnabled());
	}

	/**
	 * Swaps System.out for a buffer so the printed lines can be compared, and restores it in
	 * finally even when main throws.
	 */
	private static String runMain(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			OpenMobilityConfig.main(args);
		} finally {
			System.setOut(out);
		}
		return buf.toString().trim();
	}

	/** The shown windows; a disposed one may stay in Window.getWindows() until it is collected. */
	private static long shown() {
		return Arrays.stream(Window.getWindows()).filter(Window::isVisible).count();
	}

	@Test
	public void debugPrintsItsLineOtherArgumentPrintsUsageOnly() throws Exception {
		// Counts shown windows first, so a frame that main opened would show up as a difference.
		long windows = shown();
		// An unknown argument prints the usage line and opens no window, even after a valid
		// -debug.
		String usage = runMain("-debug", "-x");
		assertTrue(usage, usage.startsWith("use ") && usage.endsWith("[-debug]"));
		assertEquals(windows, shown());
		// The flag is matched without regard to case, and the static debug state stays on until a
		// frame is built with it off.
		assertEquals("using debug feature", runMain("-DEBUG"));
		assertTrue(modeFrame.debugEnabled());
		for (Window w : Window.getWindows()) {
			// Disposes only the frames that main opened, so they do not stay on screen for the
			// tests that follow.
			if (w instanceof modeFrame && w.isVisible()) w.dispose();
		}
		TestFrame.open();
		assertFalse(modeFrame.debugEnabled());
	}

	@Test
	public void languageChangesTextsAndBack() throws Exception {
		modeFrame f = TestFrame.open();
		JComboBox cb = TestFrame.get(f, "languageCB");
		// Index 1 is the second language in the file, and every visible text is fetched again for
		// it.
		cb.setSelectedIndex(1);
		assertEquals("Konfiguration", ((JMenu) TestFrame.get(f, "m_conf")).getText());
		assertEquals("Konfiguration senden", f.sendconf.getText());
		assertEquals("Beenden", ((JMenuItem) TestFrame.get(f, "mi_exit")).getText());
		StationPanel sp = TestFrame.get(f, "station_pnl");
		assertEquals("Konfiguration auslesen", ((JButton) TestFrame.get(sp, "listBt")).getText());
		assertEquals("  DHCP verwenden", TestFrame.row("USE_DHCP").getLabel().getText());
		assertEquals("ja", TestFrame.row("USE_DHCP").getRB(true).getText());
		// Switching back restores the first language's texts.
		cb.setSelectedIndex(0);
		assertEquals("Configuration", ((JMenu) TestFrame.get(f, "m_conf")).getText());
		assertEquals("  Use DHCP", TestFrame.row("USE_DHCP").getLabel().getText());
	}

	@Test
	public void macAddressEnablesListAndSend() throws Exception {
		modeFrame f = TestFrame.open();
		StationPanel sp = TestFrame.get(f, "station_pnl");
		JTextField mac = TestFrame.get(sp, "macadr");
		JButton list = TestFrame.get(sp, "listBt");
		// Hex digits of either case pass; one separator kind, ':' or '-', must join exactly six
		// groups, so a mixed, short or trailing-separator address fails.
		String[][] cases = {{"00:1a:2B:3c:4D:5e", "true"}, {"00-01-02-03-04-05", "true"},
				{"00:01-02:03:04:05", "false"}, {"00:01:02:03:04", "false"}, {"00:01:02:03:04:05:", "false"}};
		for (String[] c : cases) {
			// The text is set on the event thread, as typing does, so the listeners have run
			// before the assertions.
			TestFrame.onEdt(() -> mac.setText(c[0]));
			boolean ok = Boolean.parseBoolean(c[1]);
			assertEquals(c[0], ok, list.isEnabled());
			assertEquals(c[0], ok, f.sendconf.isEnabled());
			assertEquals(c[0], ok, f.conf_send.isEnabled());
		}
		JTextField ip = TestFrame.get(sp, "ipadr");
		// The IP field is usable only while its check box is ticked.
		assertFalse(ip.isEnabled());
		((JCheckBox) TestFrame.get(sp, "ipadrcheck")).setSelected(true);
		assertTrue(ip.isEnabled());
	}

	/** The delete button of the row's panel, the only button directly in it. */
	private static JButton deleteButton(ParamPanel pp, int position) throws Exception {
		JPanel rows = TestFrame.get(pp, "para_pnl");
		for (Component c : ((JPanel) rows.getComponent(position)).getComponents()) {
			if (c instanceof JButton) return (JButton) c;
		}
		return null;
	}

	@Test
	public void deleteButtonRemovesAddedRowOnly() throws Exception {
		modeFrame f = TestFrame.open();
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		pp.addParameter("NETMASK");
		// A required row's delete button is disabled, so only added rows can be removed.
		assertFalse(deleteButton(pp, 0).isEnabled());
		deleteButton(pp, 3).doClick();
		assertFalse(pp.isShown("NETMASK"));
		// Deleting removes the data object from DataObj.config_data as well as the panel from the
		// layout.
		assertNull(TestFrame.row("NETMASK"));
		assertEquals(3, ((JPanel) TestFrame.get(pp, "para_pnl")).getComponentCount());
	}

	@Test
	public void rowPanelsShowTheGivenValueAndDataObj() throws Exception {
		modeFrame f = TestFrame.open();
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		// A panel built from a config row appends a new data object holding the given value, here
		// 1.
		new BoolPanel((ConfigRow) ConfigReader.allParameters.elementAt(0), 0, 1, true, pp);
		assertEquals(1, ((DataObj) DataObj.config_data.lastElement()).getBoolValue());
		// a panel built for an existing data object shows that object's label and value fields
		DataObj dhcp = TestFrame.row("USE_DHCP"), ip = TestFrame.row("IP_ADDRESS"), ntp = TestFrame.row("NTP_SERVERS");
		BoolPanel bp = new BoolPanel(dhcp, 0, 0, true, pp);
		StrPanel sp = new StrPanel(ip, 1, "", true, pp);
		ListPanel lp = new ListPanel(f, ntp, 4, new Vector(), true, pp);
		assertTrue(SwingUtilities.isDescendingFrom(dhcp.getLabel(), bp) && SwingUtilities.isDescendingFrom(dhcp.getRB(false), bp));
		assertTrue(SwingUtilities.isDescendingFrom(ip.getLabel(), sp) && SwingUtilities.isDescendingFrom(ip.getTextField(), sp));
		assertTrue(SwingUtilities.isDescendingFrom(ntp.getLabel(), lp) && SwingUtilities.isDescendingFrom(ntp.getList(), lp));
	}

	@Test
	public void rowUnknownToConfigIsLaidOutAtOnce() throws Exception {
		modeFrame f = TestFrame.open();
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		// The frame must be visible for its components to get real sizes.
		TestFrame.onEdt(() -> f.setVisible(true));
		try {
			// the window settles first, so that nothing else lays it out again
			Thread.sleep(500);
			// LOCATION is not in the configuration, so the row built for it must still be laid out
			// when it is added.
			TestFrame.onEdt(() -> pp.addParameter("LOCATION"));
			// An empty task on the event thread waits until every event queued before it has run.
			TestFrame.onEdt(() -> { });
			JPanel rows = TestFrame.get(pp, "para_pnl");
			// Index 3 is the added row, after the three required ones; a height above zero shows
			// it has been laid out.
			assertTrue(rows.getComponent(3).getHeight() > 0);
		} finally {
			f.dispose();
		}
	}

	@Test
	public void resetRemovesOptionalRowsAndEmptiesRequired() throws Exception {
		modeFrame f = TestFrame.open();
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		pp.addParameter("GATEWAY");
		pp.addParameter("SYSLOG_SERVERS");
		pp.addParameter("LOCATION");
		TestFrame.row("USE_DHCP").setBool(1);
		TestFrame.row("IP_ADDRESS").setText("10.0.0.5");
		TestFrame.row("NTP_SERVERS").setValue("10.0.0.1 10.0.0.2");
		// Reset drops the three added rows and clears the values of the required rows, leaving
		// three data objects.
		command(f, "RESET_CONF");
		assertEquals(Arrays.asList("USE_DHCP", "IP_ADDRESS", "NTP_SERVERS"), TestFrame.get(pp, "namesOfParams"));
		assertEquals(3, DataObj.config_data.size());
		assertEquals(0, TestFrame.row("USE_DHCP").getBoolValue());
		assertEquals("", TestFrame.row("IP_ADDRESS").getText());
		assertTrue(((DefaultListModel) TestFrame.row("NTP_SERVERS").getList().getModel()).isEmpty());
	}

	@Test
	public void requiredTextOrListMissingIsNamed() throws Exception {
		modeFrame f = TestFrame.open();
		Class<?>[] none = {};
		// With both IP_ADDRESS and NTP_SERVERS empty, NTP_SERVERS is named, the later of the two
		// in row order.
		assertEquals("NTP_SERVERS", TestFrame.call(f, "mustParameterSet", none));
		TestFrame.row("NTP_SERVERS").setValue("10.0.0.1");
		assertEquals("IP_ADDRESS", TestFrame.call(f, "mustParameterSet", none));
		TestFrame.row("IP_ADDRESS").setText("10.0.0.5");
		// a required bool never counts as missing
		assertEquals("nothing", TestFrame.call(f, "mustParameterSet", none));
	}

	@Test
	public void aboutShowsNameVersionCopyrightAndOkCloses() throws Exception {
		modeFrame f = TestFrame.open();
		command(f, "ABOUT");
		HelpDlg dlg = null;
		// The dialog is found among the frame's owned windows, since the command keeps no
		// reference to it.
		for (Window w : f.getOwnedWindows()) {
			if (w instanceof HelpDlg) dlg = (HelpDlg) w;
		}
		assertTrue(dlg.isVisible());
		List<String> texts = new ArrayList<>();
		JPanel center = (JPanel) dlg.getContentPane().getComponent(0);
		for (Component c : center.getComponents()) texts.add(((Label) c).getText());
		assertEquals(Arrays.asList("Station Configurator", "Version: 1.0", "(C) Sample Vendor 2005"), texts);
		// owned by a dialog, not by the main frame
		HelpDlg inner = new HelpDlg(dlg);
		assertEquals("Station Configurator", ((Label) ((JPanel) inner.getContentPane().getComponent(0)).getComponent(0)).getText());
		inner.dispose();
		JPanel south = (JPanel) dlg.getContentPane().getComponent(1);
		((JButton) south.getComponent(0)).doClick();
		assertFalse(dlg.isDisplayable());
	}

	@Test
	public void optionsSetRequiredListAndFirstMatchingType() throws Exception {
		// A temporary file holds six rows; row C has no option list at all.
		File cfg = File.createTempFile("param", ".cfg");
		cfg.deleteOnExit();
		try (FileWriter w = new FileWriter(cfg)) {
			w.write("{ \"A\", OPTION_MUST|OPTION_IP|OPTION_BOOL },\n"
					+ "{ \"B\", OPTION_LIST|OPTION_U16 },\n"
					+ "{ \"C\" }\n"
					+ "{ \"D\", OPTION_U16|OPTION_U8|OPTION_STRING },\n"
					+ "{ \"E\", OPTION_U16|OPTION_U8 },\n"
					+ "{ \"F\", OPTION_NONE },\n");
		}
		// The shared lists are emptied so the file's rows start at index 0.
		ConfigReader.allParameters.clear();
		ConfigReader.allTexts.clear();
		new ConfigReader(cfg.getPath()).readConfigFile();
		// Each triple is type, required and list, in that order. Where several type options are
		// given, the expected type follows the order bool, string, U8 in the rows shown, so A
		// takes the bool type and D the string type; a row without options reads as a U16 list.
		int[][] expected = {{1, 1, 0}, {5, 0, 1}, {5, 0, 1}, {2, 0, 0}, {4, 0, 0}, {0, 0, 0}};
		for (int i = 0; i < expected.length; i++) {
			ConfigRow r = (ConfigRow) ConfigReader.allParameters.elementAt(i);
			assertEquals(String.valueOf((char) ('A' + i)), r.getName());
			assertEquals(r.getName(), expected[i][0], r.getType());
			assertEquals(r.getName(), expected[i][1] == 1, r.isRequired());
			assertEquals(r.getName(), expected[i][2] == 1, r.isList());
		}
		// Lookup gives a zero-based position and -1 for a name not configured.
		assertEquals(3, ConfigReader.getIndexFromConfig("D"));
		assertEquals(-1, ConfigReader.getIndexFromConfig("G"));
	}

	@Test
	public void languageLookupFallsBackToKey() throws Exception {
		// a blank line, such as a trailing one, adds nothing
		Path csv = Paths.get("config/language.csv");
		byte[] shipped = Files.readAllBytes(csv);
		ConfigReader reader;
		try {
			// The language file is read in the constructor; the appended blank line is removed
			// again in finally even if reading fails.
			Files.write(csv, "\n".getBytes(), StandardOpenOption.APPEND);
			ConfigReader.allTexts.clear();
			reader = new ConfigReader("config/omm_param.cfg");
		} finally {
			Files.write(csv, shipped);
		}
		assertEquals(Arrays.asList("English", "Deutsch"), reader.getLanguages());
		// Language numbers start at 1, so 2 is the second column.
		ConfigReader.language = 2;
		assertEquals("Beenden", ConfigReader.getCurrentLang("exit"));
		// A missing key, or a language with no texts, makes the lookup return the key itself.
		assertEquals("no_such_key", ConfigReader.getCurrentLang("no_such_key"));
		ConfigReader.language = 3;
		assertEquals("exit", ConfigReader.getCurrentLang("exit"));
		ConfigReader.language = 1;
		assertEquals("Exit", ConfigReader.getCurrentLang("exit"));
	}
}
