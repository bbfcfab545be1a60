/*
 * Tests the inquiry-item tree. It covers validation messages for each answer type, cleaning and
 * default-filling of answers, and copying answers and attachments to another volume. It also
 * checks response-table rows and their attachment files. Items come from Example.item, so each
 * starts with an empty child list. The install kind is reset after each test because pro-service
 * installs turn validation off.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import static cn.com.evtevia.offlinetool.datamodel.Example.item;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class RFXItemTest {

	@After
	public void ordinaryInstall() {
		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, Constants.PROJ_TYPE_EQUIPMENT);
	}

	/**
	 * Wraps the given items, in order, in a parent named 规范1 with the given number.
	 */
	private static RFXItem volume(String number, RFXItem... items) {
		RFXItem volume = item(number, "规范1", null, null, null);
		for (RFXItem child : items) {
			volume.getChildren().add(child);
		}
		return volume;
	}

	// Answer checks joined with <br>, separators removed, defaults filled, cleared, copied
	@Test
	public void answersAreCheckedFilledClearedAndCopied() {
		RFXItem price = item("1.1", "价格", Constants.RFX_ITEM_ANSWER_TYPE_CURRENCY, "1,000", "1,234.5");
		RFXItem voltage = item("1.2", "电压", Constants.RFX_ITEM_ANSWER_TYPE_TEXTFIELD, "10kV", null);
		RFXItem drawing = item("1.3", "图纸", Constants.RFX_ITEM_ANSWER_TYPE_ATT, null, null);
		RFXItem source = volume("1", price, voltage, drawing);
		// Each failing item gives its number, a colon and a message, followed by <br>. Price
		// passes because it has an answer; voltage has no answer, and the drawing has no file.
		assertEquals("1.2: 不能为空<br>1.3: 请上传附件<br>", source.validRfxItems());

		// visitRfxItems removes the thousands separators from both answer and standard value:
		// 1,234.5 becomes 1234.5 and 1,000 becomes 1000.
		source.visitRfxItems();
		assertEquals("1234.5", price.getAnswer());
		assertEquals("1000", price.getDefaultValue());
		// Only empty answers take the standard value, so voltage gets 10kV while price keeps
		// 1234.5.
		source.fillRfxWithDef();
		assertEquals("10kV", voltage.getAnswer());
		assertEquals("1234.5", price.getAnswer());
		drawing.getAttachment().put("key_techp2p", new AttFile("t", "a_1.3_图.docx", new byte[] {7}));
		assertEquals("", source.validRfxItems());

		RFXItem targetVoltage = item("2.2", "电压", Constants.RFX_ITEM_ANSWER_TYPE_TEXTFIELD, "10kV", null);
		RFXItem targetDrawing = item("2.3", "图纸", Constants.RFX_ITEM_ANSWER_TYPE_ATT, null, null);
		RFXItem other = item("2.4", "其他", Constants.RFX_ITEM_ANSWER_TYPE_TEXTFIELD, null, null);
		RFXItem target = volume("2", targetVoltage, targetDrawing, other);
		target.visitRfxItems();
		// The test expects answers and files to reach the matching target items. 电压 gets 10kV, and
		// the drawing's file is copied with 1.3 in its name replaced by 2.3. 其他 has no counterpart
		// and stays null.
		source.copyRFX(target);
		assertEquals("10kV", targetVoltage.getAnswer());
		assertNull(other.getAnswer());
		AttFile copied = targetDrawing.getAttachment().get("key_techp2p");
		assertEquals("a_2.3_图.docx", copied.getFileName());
		assertArrayEquals(new byte[] {7}, copied.getFile());

		// cleanRfx removes answers and attachments but keeps the standard values.
		source.cleanRfx();
		assertNull(voltage.getAnswer());
		assertEquals("10kV", voltage.getDefaultValue());
		assertTrue(drawing.getAttachment().isEmpty());
	}

	// Each answer type's rule, and no checks in pro-service installs
	@Test
	public void eachAnswerTypeHasItsRule() {
		assertEquals("", item("1", "x", null, null, null).validRfxItem());
		assertEquals("1: 请上传附件", item("1", "x", Constants.RFX_ITEM_ANSWER_TYPE_ATT, null, null).validRfxItem());
		// An attachment item named RFX_PIC_ELECT is exempt from the upload rule.
		assertEquals("", item("1", Constants.RFX_PIC_ELECT, Constants.RFX_ITEM_ANSWER_TYPE_ATT, null, null).validRfxItem());
		// Dates must be written month/day/year with slashes; the dashed, year-first form is
		// reported for item 1.
		assertEquals("", item("1", "x", Constants.RFX_ITEM_ANSWER_TYPE_DATE, null, "12/31/2026").validRfxItem());
		assertTrue(item("1", "x", Constants.RFX_ITEM_ANSWER_TYPE_DATE, null, "2026-12-31").validRfxItem().startsWith("1: "));
		for (String type : new String[] {Constants.RFX_ITEM_ANSWER_TYPE_INTEGER, Constants.RFX_ITEM_ANSWER_TYPE_PERCENT,
				Constants.RFX_ITEM_ANSWER_TYPE_CURRENCY, Constants.RFX_ITEM_ANSWER_TYPE_DOUBLE, Constants.RFX_ITEM_ANSWER_TYPE_NUMBER,
				Constants.RFX_ITEM_ANSWER_TYPE_TEXTAREA, Constants.RFX_ITEM_ANSWER_TYPE_TEXTFIELD}) {
			// Each numeric and text type treats an empty answer as missing. The type is passed as
			// the assertion message, so a failure names the type.
			assertEquals(type, "1: 不能为空", item("1", "x", type, null, "").validRfxItem());
		}
		assertEquals("", item("1", "x", Constants.RFX_ITEM_ANSWER_TYPE_YES_NO, null, null).validRfxItem());

		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, Constants.PROJ_TYPE_PROSERVICE_CONS);
		// In a pro-service install validRfxItems reports nothing, even for an empty text item.
		assertEquals("", volume("1", item("1.1", "x", Constants.RFX_ITEM_ANSWER_TYPE_TEXTFIELD, null, null)).validRfxItems());
	}

	// One row per item, differing answers marked, attachments written into the folder
	@Test
	public void responseTableRowsAndAttachmentFiles() {
		// Spaces around an answer do not count as a difference, so this answer is kept as entered
		// and left unmarked.
		RFXItem same = item("6.2.1.1.1", "电压", Constants.RFX_ITEM_ANSWER_TYPE_TEXTFIELD, "10kV", " 10kV ");
		RFXItem differs = item("6.2.1.1.2", "寿命", Constants.RFX_ITEM_ANSWER_TYPE_INTEGER, "30", "25");
		RFXItem drawing = item("6.2.1.1.3", "图纸", Constants.RFX_ITEM_ANSWER_TYPE_ATT, null, null);
		drawing.setAttachment(new HashMap<String, AttFile>());
		drawing.getAttachment().put("key_techp2p", new AttFile("t", "图.docx", new byte[] {1, 2}));
		RFXItem volume = volume("6.2.1.1", same, differs, drawing);
		File dir = new File("rfx11/");
		dir.mkdirs();

		List<String[]> rows = new ArrayList<String[]>();
		List<File> files = new ArrayList<File>();
		volume.handleRfxItems("rfx11/", rows, files);
		assertArrayEquals(new String[] {"1", "规范1", "", ""}, rows.get(0));
		assertArrayEquals(new String[] {"1.1", "电压", "10kV", " 10kV "}, rows.get(1));
		// An answer that differs from its standard value (25 against 30) gets a marker appended.
		assertArrayEquals(new String[] {"1.2", "寿命", "30", "25せ1"}, rows.get(2));
		// An attachment row shows 请见附件 with a null standard value. Its file is written as the item
		// number, an underscore and the file name.
		assertArrayEquals(new String[] {"1.3", "图纸", null, "请见附件"}, rows.get(3));
		assertEquals(new File("rfx11/6.2.1.1.3_图.docx"), files.get(0));
		assertArrayEquals(new byte[] {1, 2}, AttachmentUtil.getBytesFromFile(files.get(0)));

		rows.clear();
		files.clear();
		// The electric variant keeps full item numbers but yields the same four rows and one file;
		// the map passed here is empty.
		volume.handleElecRfxItems("rfx11/", new HashMap<String, String>(), rows, files);
		assertEquals(4, rows.size());
		assertArrayEquals(new String[] {"6.2.1.1.2", "寿命", "30", "25せ1"}, rows.get(2));
		assertEquals(1, files.size());

		// 不足四段的行号在表中留空
		rows.clear();
		// 6.2 has only two segments, so its number cell is left empty.
		item("6.2", "第6章", null, null, null).handleRfxItems("rfx11/", rows, files);
		assertArrayEquals(new String[] {"", "第6章", "", ""}, rows.get(0));
	}
}
