/*
 * Drives each list and parameter dialog through its action handler, without showing it, against a
 * frame that TestFrame.open builds fresh. Each test makes a dialog on the frame's shared rows,
 * fills its fields, fires a button command with press, and reads the outcome back from the list
 * model or the parameter panel.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;

public class DialogTest {

	/**
	 * Calls the handler directly with the button's action command, as a click on that button
	 * would.
	 */
	private static void press(java.awt.event.ActionListener dlg, String cmd) {
		dlg.actionPerformed(new ActionEvent(dlg, ActionEvent.ACTION_PERFORMED, cmd));
	}

	/** The NTP_SERVERS list of a new frame holding the given entries. */
	private static JList ntp(String entries) {
		// Both lookups return the same data object from DataObj.config_data, so the list returned
		// is the one that setValue fills with the space-separated entries.
		JList list = TestFrame.row("NTP_SERVERS").getList();
		TestFrame.row("NTP_SERVERS").setValue(entries);
		return list;
	}

	/**
	 * Copies the model into a List so that assertEquals compares the entries in order.
	 */
	private static Object entries(JList list) {
		return Arrays.asList(((DefaultListModel) list.getModel()).toArray());
	}

	@Test
	public void addParameterOffersHiddenOnesAndAddsTheChosen() throws Exception {
		modeFrame f = TestFrame.open();
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		ParamAddDlg dlg = new ParamAddDlg(f, pp);
		JComboBox cb = TestFrame.get(dlg, "paramCB");
		// Three required rows are shown at start, so seven configured parameters are offered (10
		// in all); once GATEWAY is added, the next dialog offers six.
		assertEquals(7, cb.getItemCount());
		cb.setSelectedItem("Gateway");
		press(dlg, "Ok");
		assertTrue(pp.isShown("GATEWAY"));
		assertTrue(TestFrame.row("GATEWAY").isText());
		// offered again without it, in the language chosen meanwhile
		((JComboBox) TestFrame.get(f, "languageCB")).setSelectedIndex(1);
		dlg = new ParamAddDlg(f, pp);
		assertEquals("Parameter hinzufuegen", dlg.getTitle());
		cb = TestFrame.get(dlg, "paramCB");
		assertEquals(6, cb.getItemCount());
		assertEquals("Netzmaske", cb.getItemAt(0));
		assertEquals(-1, ((DefaultComboBoxModel) cb.getModel()).getIndexOf("Gateway"));
	}

	@Test
	public void addParameterWithAllShownAddsNothing() throws Exception {
		modeFrame f = TestFrame.open();
		ParamPanel pp = TestFrame.get(f, "param_pnl");
		// Showing every configured parameter leaves the combo box empty, so its selected index is
		// -1 and OK must leave the row count unchanged.
		for (Object r : ConfigReader.allParameters) pp.addParameter(((ConfigRow) r).getName());
		ParamAddDlg dlg = new ParamAddDlg(f, pp);
		assertEquals(0, ((JComboBox) TestFrame.get(dlg, "paramCB")).getItemCount());
		press(dlg, "Ok");
		assertEquals(10, DataObj.config_data.size());
	}

	@Test
	public void listAddAppendsAndIgnoresEmpty() throws Exception {
		modeFrame f = TestFrame.open();
		JList list = ntp("10.0.0.1");
		ListAddDlg dlg = new ListAddDlg(f, list);
		dlg.value.setText("10.0.0.2");
		press(dlg, "Ok");
		dlg = new ListAddDlg(f, list);
		// This dialog's field is left empty, so OK adds nothing; the next one is cancelled, so of
		// three dialogs only the first appends an entry.
		press(dlg, "Ok");
		dlg = new ListAddDlg(f, list);
		dlg.value.setText("10.0.0.3");
		press(dlg, "Cancel");
		assertEquals(Arrays.asList("10.0.0.1", "10.0.0.2"), entries(list));
	}

	@Test
	public void listEditReplacesTheSelectedEntry() throws Exception {
		modeFrame f = TestFrame.open();
		JList list = ntp("10.0.0.1 10.0.0.2");
		list.setSelectedIndex(0);
		ListEditDlg dlg = new ListEditDlg(f, list);
		assertEquals("10.0.0.1", dlg.value.getText());
		dlg.value.setText("10.0.0.9");
		press(dlg, "Ok");
		assertEquals(Arrays.asList("10.0.0.9", "10.0.0.2"), entries(list));
	}

	@Test
	public void listDelRemovesOnYesOnly() throws Exception {
		modeFrame f = TestFrame.open();
		JList list = ntp("10.0.0.1 10.0.0.2");
		list.setSelectedIndex(1);
		press(new ListDelDlg(f, list), "No");
		assertEquals(Arrays.asList("10.0.0.1", "10.0.0.2"), entries(list));
		press(new ListDelDlg(f, list), "Yes");
		assertEquals(Arrays.asList("10.0.0.1"), entries(list));
	}
}
