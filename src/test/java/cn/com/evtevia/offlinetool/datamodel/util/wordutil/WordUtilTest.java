/*
 * Exercises WordUtil on .docx templates that Example.createTemplate builds in the "word" folder.
 * It covers variable and row filling with titles and red-marked cells, chaining Table objects into
 * one template table, copying a template table for a sub-table group, merging documents, repairing
 * keys split across runs, and a page-break paragraph. Results are checked by reading
 * word/document.xml out of the saved zip and comparing text positions and XML fragments.
 * documentsAreMerged clears WordUtil's shared package list first, so the merge sees only the
 * packages filled after that.
 */
package cn.com.evtevia.offlinetool.datamodel.util.wordutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.evtevia.offlinetool.datamodel.Example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.wml.Br;
import org.docx4j.wml.ObjectFactory;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.STBrType;
import org.docx4j.wml.Text;
import org.junit.Test;

public class WordUtilTest {

	static {
		// Creates the output folder before any test writes to it; if it already exists, nothing
		// happens.
		new File("word").mkdirs();
	}

	/**
	 * Each argument is one row, split on commas into cells, so "1,电压,10kV" gives three cells.
	 */
	private static List<List<String>> rows(String... cells) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (String cell : cells) {
			rows.add(Arrays.asList(cell.split(",")));
		}
		return rows;
	}

	/**
	 * Returns one zip entry as UTF-8 text; the named entry must exist.
	 */
	private static String entry(File docx, String name) throws Exception {
		ZipFile zip = new ZipFile(docx);
		String text = read(zip, zip.getEntry(name));
		zip.close();
		return text;
	}

	/**
	 * Copies the entry in 4096-byte chunks until read returns -1.
	 */
	private static String read(ZipFile zip, ZipEntry ze) throws Exception {
		InputStream in = zip.getInputStream(ze);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int len = in.read(buf); len != -1; len = in.read(buf)) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/**
	 * Lists entry names in zip order, so two lists compare equal only when the same entries appear
	 * in the same sequence.
	 */
	private static List<String> entryNames(File docx) throws Exception {
		List<String> names = new ArrayList<String>();
		ZipFile zip = new ZipFile(docx);
		for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
			names.add(e.nextElement().getName());
		}
		zip.close();
		return names;
	}

	/**
	 * Builds a template headed "项目：${name}" with a 序号/名称/应答 table, then fills it into
	 * word/<name>.docx and returns that file.
	 */
	private static File fill(String name, int dataRows, Map<String, String> vars, Tables tables) throws Exception {
		File template = Example.createTemplate("word/" + name + "模板.docx", "项目：${name}", dataRows, "序号", "名称", "应答");
		return WordUtil.getWordDocxFile(template, new File("word/" + name + ".docx"), vars, tables);
	}

	// Variables replaced, rows added, title row keeping its paragraph, "せ1" cells in red
	@Test
	public void templateIsFilled() throws Exception {
		Example.createTemplate("word/模板17.docx", "项目：${name}", 1, "序号", "名称", "应答");
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("${name}", "示例");
		Tables tables = new Tables();
		// Both rows begin at row 1. The "せ1" that ends the second row's last cell is expected to
		// be dropped, leaving "25" in red.
		tables.put(0, rows("1,电压,10kV", "2,寿命,25せ1"), 1);
		// A title at row 0 takes the header's place, so "序号" is gone and "表一" comes before the
		// data as its own centred paragraph.
		tables.getTable(0).setTitle(new Table.Title("表一", 0));
		WordUtil.getWordDocxFile("word/模板17.docx", "word/结果17.docx", vars, tables);

		String xml = entry(new File("word/结果17.docx"), "word/document.xml");
		assertTrue(xml.contains("项目：示例"));
		assertFalse(xml.contains("序号"));
		assertTrue(xml.indexOf("表一") < xml.indexOf("电压"));
		assertTrue(xml.contains("<w:p><w:pPr><w:jc w:val=\"center\"/></w:pPr><w:r><w:t>表一</w:t>"));
		assertTrue(xml.indexOf("电压") < xml.indexOf("寿命"));
		assertFalse(xml.contains("せ1"));
		assertTrue(xml.contains("<w:color w:val=\"FF0000\"/></w:rPr><w:t>25</w:t>"));
		assertTrue(xml.contains("<w:color w:val=\"000000\"/></w:rPr><w:t>10kV</w:t>"));

		// 单元格原有的文字没有格式时照样写入
		Tables header = new Tables();
		// The rows are put without a begin row, and the cell's old text has no run formatting; the
		// new value must still come out black.
		header.put(0, rows("A0,a,x"));
		xml = entry(fill("header", 1, null, header), "word/document.xml");
		assertTrue(xml.contains("<w:color w:val=\"000000\"/></w:rPr><w:t>A0</w:t>"));

		// 保存失败时报错，而不是返回没有写出的文件
		try {
			// The parent folder does not exist, so saving must throw; assertTrue(false) fails the
			// test if it does not.
			WordUtil.getWordDocxFile("word/模板17.docx", "word/无此目录/结果17.docx", vars, null);
			assertTrue("expected a failure", false);
		} catch (RuntimeException ex) {
			assertFalse(new File("word/无此目录/结果17.docx").exists());
		}
	}

	// A chain at one index is kept from the largest begin row down and filled in that order
	@Test
	public void chainedTablesFillOneTemplateTable() throws Exception {
		// Begin rows 5, 9, 7 and 7 are chained as 9, 7A, 7B, 5. Equal begin rows keep their
		// insertion order.
		Tables order = new Tables();
		Table five = new Table(null, 5);
		Table nine = new Table(null, 9);
		Table sevenA = new Table(null, 7);
		Table sevenB = new Table(null, 7);
		order.put(0, five);
		order.put(0, nine);
		order.put(0, sevenA);
		order.put(0, sevenB);
		assertSame(nine, order.getTable(0));
		assertSame(sevenA, nine.getNext());
		assertSame(sevenB, sevenA.getNext());
		assertSame(five, sevenB.getNext());

		Tables tables = new Tables();
		tables.put(0, rows("A1,a,x", "A2,a,x"), 1);
		// The chain puts B (begin 2) ahead of A (begin 1), yet the document must read A1, A2, B1.
		tables.put(0, rows("B1,b,x"), 2);
		String xml = entry(fill("chain", 2, null, tables), "word/document.xml");
		assertTrue(xml.indexOf("A1") < xml.indexOf("A2"));
		assertTrue(xml.indexOf("A2") < xml.indexOf("B1"));
	}

	// Sub tables of one group are copies of one template table; too few template tables refused
	@Test
	public void subTablesOfAGroupCopyTheTemplateTable() throws Exception {
		Tables tables = new Tables();
		for (int i = 0; i < 3; i++) {
			// Each of the three tables is a sub table of group "g", while the template holds one
			// table.
			tables.put(i, rows("S" + i + ",s,x"), 1);
			tables.getTable(i).setSubTable(true);
			tables.getTable(i).setSubGroup("g");
		}
		String xml = entry(fill("sub", 1, null, tables), "word/document.xml");
		// Splitting on "<w:tbl>" gives one more piece than there are tables, since text follows
		// the last one.
		assertEquals(3, xml.split("<w:tbl>").length - 1);
		assertTrue(xml.indexOf("S0") < xml.indexOf("S1") && xml.indexOf("S1") < xml.indexOf("S2"));

		Tables tooMany = new Tables();
		// Two ordinary tables at indexes 0 and 1 need two template tables, but the template holds
		// one.
		tooMany.put(0, rows("1,a,x"), 1);
		tooMany.put(1, rows("2,b,x"), 1);
		try {
			fill("tooMany", 1, null, tooMany);
			assertTrue("expected a refusal", false);
		} catch (RuntimeException ex) {
			assertEquals("word模板中的表的数量小于所要要求的表的数量了", ex.getMessage());
		}
	}

	// The bodies of the documents in order
	@Test
	public void documentsAreMerged() throws Exception {
		// Empties the shared list so that only the two fills below are merged.
		WordUtil.getCurrentWordprocessingMLPackages().clear();
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("${name}", "第一份");
		File first = fill("merge1", 1, vars, null);
		vars.put("${name}", "第二份");
		File second = fill("merge2", 1, vars, null);
		WordUtil.mergeToOneDocx("word/合并.docx");
		String xml = entry(new File("word/合并.docx"), "word/document.xml");
		assertTrue(xml.indexOf("第一份") >= 0 && xml.indexOf("第一份") < xml.indexOf("第二份"));

		// getSingleFile follows the order of the list passed in, here the reverse of the fill
		// order.
		xml = entry(WordUtil.getSingleFile(Arrays.asList(second, first), "word/单一.docx"), "word/document.xml");
		assertTrue(xml.indexOf("第二份") >= 0 && xml.indexOf("第二份") < xml.indexOf("第一份"));

		// 没有一份能读入时没有合并文件
		assertNull(WordUtil.getSingleFile(Arrays.asList(new File("word/无此文件.docx")), "word/无合并.docx"));
	}

	// Keys split across runs are joined again after an unsplit one, every other entry kept
	@Test
	public void splitExpressionIsRepaired() throws Exception {
		WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
		ObjectFactory factory = Context.getWmlObjectFactory();
		// The first paragraph keeps its key whole; the other two split their key over two runs.
		for (String[] parts : new String[][] {{"项目：${title}"}, {"${na", "me}"}, {"${co", "de}"}}) {
			P p = factory.createP();
			for (String part : parts) {
				R r = factory.createR();
				Text text = factory.createText();
				text.setValue(part);
				// 后一段在保留空格的 w:t 中
				if (part.equals("de}")) {
					// This makes the second fragment's w:t carry an xml:space attribute, so the
					// repair must also match that form.
					text.setSpace("preserve");
				}
				r.getContent().add(text);
				p.getContent().add(r);
			}
			pkg.getMainDocumentPart().addObject(p);
		}
		pkg.save(new File("word/拆分.docx"));

		// Word 写出的 document.xml 在 XML 声明之后换行
		File docx = new File("word/拆分19.docx");
		ZipFile zip = new ZipFile("word/拆分.docx");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(docx));
		for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
			ZipEntry ze = e.nextElement();
			// A fresh ZipEntry with only the name is used because the entry's old sizes would not
			// match the rewritten content.
			out.putNextEntry(new ZipEntry(ze.getName()));
			String text = read(zip, ze);
			if (ze.getName().equals("word/document.xml")) {
				// The "?" is escaped for the regex; only the first declaration gets the CRLF.
				text = text.replaceFirst("\\?>", "?>\r\n");
			}
			out.write(text.getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		zip.close();
		// Names are taken before the repair, to check afterwards that no entry is lost or
		// reordered.
		List<String> names = entryNames(docx);

		WordUtil.repairWordDocument4Expression(docx);
		String xml = entry(docx, "word/document.xml");
		assertTrue(xml, xml.contains("<w:t>项目：${title}</w:t>"));
		assertTrue(xml, xml.contains("<w:t>${name}</w:t>"));
		assertTrue(xml, xml.contains("<w:t>${code}</w:t>"));
		assertEquals(names, entryNames(docx));
		// No backup copy may stay next to the repaired file.
		assertFalse(new File(docx.getPath() + ".bak").exists());
		assertEquals(entry(new File("word/拆分.docx"), "[Content_Types].xml"), entry(docx, "[Content_Types].xml"));
	}

	// A paragraph holding a page break
	@Test
	public void pageBreakParagraph() {
		P p = WordUtil.createPageP();
		// The first child of the first run must be a Br whose type is PAGE.
		Br br = (Br) ((R) p.getContent().get(0)).getContent().get(0);
		assertEquals(STBrType.PAGE, br.getType());
	}
}
