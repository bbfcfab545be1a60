/*
 * Fills Word .docx templates through docx4j: placeholder text inside w:t nodes is replaced from a
 * variable map, and template tables are filled row by row from Tables/Table data. Tables whose
 * data shares a sub-group are first duplicated in the body so each chunk gets its own copy.
 * getWordDocxFile loads, prepares, fills, records the package in a per-thread list and saves it;
 * mergeToOneDocx then appends every recorded body onto the first package. A separate zip-level
 * path rewrites word/document.xml so placeholders that Word split across several runs become one
 * w:t before the template is used.
 */
package cn.com.evtevia.offlinetool.datamodel.util.wordutil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;
import org.docx4j.XmlUtils;
import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.BooleanDefaultTrue;
import org.docx4j.wml.Br;
import org.docx4j.wml.Color;
import org.docx4j.wml.Document;
import org.docx4j.wml.ObjectFactory;
import org.docx4j.wml.P;
import org.docx4j.wml.PPr;
import org.docx4j.wml.R;
import org.docx4j.wml.RPr;
import org.docx4j.wml.STBrType;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.Text;
import org.docx4j.wml.Tr;

public class WordUtil {

	/**
	 * Creates the calling thread's list on first use; no method here removes entries, so each
	 * getWordDocxFile call on the same thread adds one more package to what mergeToOneDocx will
	 * join.
	 */
	public static List<WordprocessingMLPackage> getCurrentWordprocessingMLPackages() {
		if(packages.get() == null){
			packages.set(new ArrayList<WordprocessingMLPackage>());
		}
		return packages.get();
	}

	/**
	 * Kept per thread so that exports running on different threads never merge each other's
	 * packages.
	 */
	private static ThreadLocal<List<WordprocessingMLPackage>> packages = new ThreadLocal<List<WordprocessingMLPackage>>();// 每个导出word的线程中维护一个总的packages的list

	public static File getWordDocxFile(String templateFileName, String resultFileName,
			Map<String, String> variableValues, Tables tables) {
		return getWordDocxFile(new File(templateFileName), new File(resultFileName), variableValues, tables);
	}
	
	/**
	 * 利用word的模板文件获得一个word文档文件
	 * @param templateFile 指定的word模板
	 * @param resultFile 指定的word文档文件结果
	 * @param variableValues 指定的非table文件里面的变量的值
	 * @param tables 指定的table的值
	 * @return
	 */
	public static File getWordDocxFile(File templateFile, File resultFile, Map<String, String> variableValues,
			Tables tables) {
		// The package is recorded before saving, so it stays in the thread's list even if saving
		// throws.
		WordprocessingMLPackage wordMLPackage = getWordMLPackage(templateFile, variableValues, tables);
		getCurrentWordprocessingMLPackages().add(wordMLPackage);//每得到一个一个WordprocessingMLPackage就添加到当前的线程的packages中
		saveWordDocxFile(resultFile, wordMLPackage);
		return resultFile;
	}

	public static WordprocessingMLPackage getWordMLPackage(File templateFile, Map<String, String> variableValues,
			Tables tables) {
		WordprocessingMLPackage wordMLPackage = getTemplateWordMLPackage(templateFile);
		
		// Preparation must come first: it inserts copies of sub-group tables, and filling then
		// re-queries all tables so that its indexes count those copies.
		prepareWordprocessingMLPackage(tables, wordMLPackage);
		fillWordprocessingMLPackage(variableValues, tables, wordMLPackage);
		
		return wordMLPackage;
	}

	/**
	 * Returns null when the XPath query throws; callers iterate the result directly.
	 */
	private static List<Object> getJAXBNodesViaXPath(String xpathExpr, MainDocumentPart mainDocumentPart) {
		List<Object> tbls = null;
		try {
			tbls = mainDocumentPart.getJAXBNodesViaXPath(xpathExpr, false);
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
		return tbls;
	}

	public static void fillWordprocessingMLPackage(Map<String, String> variableValues, Tables tables,
			WordprocessingMLPackage wordMLPackage) {
		
		MainDocumentPart mainDocumentPart = wordMLPackage.getMainDocumentPart();
		
		// 1、把外部的模板进行参数转化验证
		assignVariableValues(variableValues, mainDocumentPart);

		// Index i is the position of the w:tbl in document order after preparation; template
		// tables with no matching key are left as they are.
		if (tables != null) {

			// 2、把外部的模板中的表转化为本地获得的表
			List<Tbl> tbls = getTbls(mainDocumentPart);

			Set<Integer> tableKeys = tables.getKeys();

			for (int i = 0; i < tbls.size(); i++) {
				if (tableKeys.contains(i)) {
					Tbl tbl = tbls.get(i);
					Table table = tables.getTable(i);
					// Each Table chained through getNext is written into the same template table,
					// one after another.
					do {
						fillTbl(tbl, table);
						table = table.getNext();
					} while (table != null);
				}
			}
		}
	}

	/**
	 * table的值复制到tbl中进行导出
	 * 
	 * @param tbl
	 * @param table
	 */
	@SuppressWarnings("unchecked")
	public static void fillTbl(Tbl tbl, Table table) {
		// Writes an optional title into the first cell of a chosen row, then appends one run per
		// data value to the first paragraph of each cell, taking rows from getTr.
		ObjectFactory factory = Context.getWmlObjectFactory();

		Table.Title title = table.getTitle();
		// A position of -1 means no title; otherwise the cell's content is replaced by one
		// paragraph that keeps the old paragraph properties and the last run's formatting.
		if(title != null && title.getPosition() != -1){
			Tr tr = getTitleTr(table, tbl, title.getPosition());
			Tc tc = (Tc) XmlUtils.unwrap(tr.getEGContentCellContent().get(0));
			PPr pPr = ((P) (tc.getEGBlockLevelElts().get(0))).getPPr();
			R oldRun = getR((P) (tc.getEGBlockLevelElts().get(0)));
			tc.getEGBlockLevelElts().clear();
			P p = factory.createP();
			p.setPPr(pPr);
			tc.getEGBlockLevelElts().add(p);
			R r = factory.createR();
			if(oldRun != null){
				r.setRPr(oldRun.getRPr());
			}
			
			p.getParagraphContent().add(r);
			Text text = factory.createText();
			text.setValue(title.getValue());
			text.setParent(r);
			r.getRunContent().add(text);
		}
		
		// The first cell's paragraph properties are captured once and set on every paragraph
		// written later, because rows copied by getTr have their paragraphs cleared and would
		// otherwise lose that formatting.
		PPr ppr = null;
		String showText = "";
		while (table.hasNextRow()) {
			// getTr reads the current row index before nextRow is called, so the row chosen is the
			// one the upcoming values belong to.
			Tr tr = getTr(table, tbl);
			List<String> row = table.nextRow();
			for (int k = 0; k < row.size(); k++) {
				Tc tc = getTc(tr, k);
				P p = getP(tc);
				// The RPr object is reused from the cell's existing run and changed in place, so
				// the color also applies to that existing run. A run without properties gets new ones.
				RPr rPr = getProperR(p).getRPr();
				if (rPr == null) {
					rPr = factory.createRPr();
				}
				if (ppr == null) {
					ppr = ((P) (tc.getEGBlockLevelElts().get(0))).getPPr();
				}
				R run = factory.createR();
				Text text = factory.createText(); 
				showText = row.get(k) == null ? "" : row.get(k);
				// Only the last column is checked. For example, a row of "a", "b" and "5せ1" writes
				// "5" in red (FF0000) in the last cell, removing everything from the last marker
				// onward; every other cell is black.
				if(k == row.size()-1 && showText.endsWith("せ1")) {
					Color color = new Color();
					color.setVal("FF0000");
					rPr.setColor(color);
					text.setValue(showText.substring(0, showText.lastIndexOf("せ1")));
				} else {
					Color color = new Color();
					color.setVal("000000");
					rPr.setColor(color);
					text.setValue(showText);
				}
				run.getRunContent().add(text);
				run.setRPr(rPr);
				text.setParent(run);
				p.setPPr(ppr);
				p.getParagraphContent().add(run);
				p.setParent(tc);
			}
		}
	}

	/**
	 * Returns the last run of the paragraph, or null when it has none.
	 */
	private static R getR(P p){
		R r = null;
		for (int i = 0; i < p.getParagraphContent().size(); i++) {
			Object o = p.getParagraphContent().get(i);
			if (o instanceof R) {
				r = (R) o;
			}
		}
		return r;
	}
	
	/**
	 * An empty cell gets a new paragraph so that values always have a place to go; otherwise the
	 * first paragraph is used and any later ones are ignored.
	 */
	private static P getP(Tc tc) {
		P p = null;
		if (tc.getEGBlockLevelElts().size() == 0) {
			ObjectFactory factory = Context.getWmlObjectFactory();
			p = factory.createP();
			tc.getEGBlockLevelElts().add(p);
		} else {
			p = (P) (tc.getEGBlockLevelElts().get(0));
		}
		return p;
	}

	private static Tc getTc(Tr tr, int k) {
		List<Object> tcs = tr.getEGContentCellContent();
		ObjectFactory factory = Context.getWmlObjectFactory();
		Tc tc = null;
		// When the row has fewer cells than the data, a new unstyled cell is appended; since k
		// grows one by one, one append per step is enough.
		if (tcs.size() > k) {
			tc = (Tc) XmlUtils.unwrap(tcs.get(k));
		} else {
			tc = factory.createTc();
			tcs.add(tc);
		}
		return tc;
	}

	private static Tr getTr(Table table, Tbl tbl) {
		List<Object> trs = tbl.getEGContentRowContent();
		Tr tr = null;
		// In growing mode the first data row reuses the template row at the begin index, and each
		// later row is a deep copy of the row just above it, inserted at the current index so rows
		// below shift down. Example: begin 2 with three rows fills template row 2, then copies it
		// into 3 and 4.
		if (table.isIncreaseLine()) {
			if (table.getCurrentRowIndex() == table.getBeginRowIndex()) {
				tr = (Tr) (XmlUtils.unwrap(trs.get(table.getCurrentRowIndex())));
			} else {
				Tr trUp = (Tr) XmlUtils.unwrap(trs.get(table.getCurrentRowIndex() - 1));
				tr = (Tr) XmlUtils.deepCopy(trUp);
				trs.add(table.getCurrentRowIndex(), tr);
				// The copy comes from an already filled row, so every cell's content is cleared to
				// keep cell formatting but not the previous values.
				for (int i = 0; i < tr.getEGContentCellContent().size(); i++) {
					Tc tc = getTc(tr, i);
					tc.getEGBlockLevelElts().clear();
				}
			}
		} else {
			// Without growing, the row at the current index must already exist in the template, or
			// the list lookup throws.
			tr = (Tr) (XmlUtils.unwrap(trs.get(table.getCurrentRowIndex())));
		}
		return tr;
	}
	
	private static Tr getTitleTr(Table table, Tbl tbl, int rowIndex){
		List<Object> trs = tbl.getEGContentRowContent();
		return (Tr) (XmlUtils.unwrap(trs.get(rowIndex)));
	}

	/**
	 * Finds the formatting of the row's first cell. When that cell is empty it builds a paragraph
	 * copying the rsid attributes of the table's first paragraph; that paragraph gets the cell as
	 * its parent but is not added to the cell's content.
	 */
	private static RPr getProperRPr(Tbl tbl, Tr tr) {
		RPr rPr = null;
		Tc tc = (Tc) XmlUtils.unwrap(tr.getEGContentCellContent().get(0));
		P p;
		if (tc.getEGBlockLevelElts().size() == 0) {
			List<Object> trs = tbl.getEGContentRowContent();
			Tr firstRow = (Tr) trs.get(0);
			Tc firstCell = (Tc) XmlUtils.unwrap(firstRow.getEGContentCellContent().get(0));
			P firstP = (P) (firstCell.getEGBlockLevelElts().get(0));
			ObjectFactory factory = Context.getWmlObjectFactory();
			// TODO:暂时只处理第一个段落
			p = factory.createP();
			p.setParent(tc);

			p.setRsidDel(firstP.getRsidDel());
			p.setRsidP(firstP.getRsidP());
			p.setRsidR(firstP.getRsidR());
			p.setRsidRDefault(firstP.getRsidRDefault());
			p.setRsidRPr(firstP.getRsidRPr());
		} else {
			p = (P) (tc.getEGBlockLevelElts().get(0));
		}
		R r = getProperR(p);
		rPr = r.getRPr();
		return rPr;
	}

	private static RPr getRPr(int trIndex, List<Object> trs) {
		// Walks upward from trIndex to the nearest row whose first paragraph has content and
		// returns that run's formatting; row 0 is never inspected. Example: if row 3 is empty and
		// row 2 has a run, row 2's formatting is returned.
		if (trIndex <= 0) {
			return new RPr();
		}
		RPr rPr = null;
		Tr tr = (Tr) (trs.get(trIndex));
		Tc tc = (Tc) XmlUtils.unwrap(tr.getEGContentCellContent().get(0));
		P p = (P) (tc.getEGBlockLevelElts().get(0));
		if (p.getParagraphContent().size() == 0) {
			rPr = getRPr(trIndex - 1, trs);
		} else {
			R r = getProperR(p);
			rPr = r.getRPr();
		}
		return rPr;
	}

	private static R getProperR(P p) {
		Object tempObj = null;
		// The last run wins when a paragraph has several.
		for (int i = 0; i < p.getParagraphContent().size(); i++) {
			if (p.getParagraphContent().get(i) instanceof R) {
				tempObj = p.getParagraphContent().get(i);
			}
		}
		// With no run, a new run with bold explicitly off is returned; it points to the paragraph
		// as parent but is not added to its content, so callers use it only for its formatting.
		if (tempObj == null) {
			ObjectFactory factory = Context.getWmlObjectFactory();
			R tempR = factory.createR();
			RPr rPr = factory.createRPr();
			BooleanDefaultTrue bTrue = new BooleanDefaultTrue();//不加粗
			bTrue.setVal(Boolean.FALSE);
			rPr.setB(bTrue);
			tempR.setRPr(rPr);
			tempR.setParent(p);
			tempObj = tempR;
		}
		return (R) tempObj;
	}

	public static void saveWordDocxFile(File file, WordprocessingMLPackage wordMLPackage) {
		try {
			wordMLPackage.save(file);
		} catch (Docx4JException e) {
			throw new RuntimeException("word文件:" + file.getAbsolutePath() + "保存失败", e);
		}
	}

	public static WordprocessingMLPackage getTemplateWordMLPackage(File templateFile) {
		try {
			// A missing file and an unreadable file both end as RuntimeException naming the
			// absolute path.
			if (templateFile.exists()) {
				return WordprocessingMLPackage.load(templateFile);
			} else {
				// This exception is not a Docx4JException, so it reaches the caller. Load failures
				// are reported the same way.
				throw new RuntimeException("您的word文件:" + templateFile.getAbsolutePath() + "不存在");
			}
		} catch (Docx4JException e) {
			throw new RuntimeException("您的word文件:" + templateFile.getAbsolutePath() + "无法读取", e);
		}
	}

	private static void assignVariableValues(Map<String, String> variableValues,
			MainDocumentPart mainDocumentPart) {
		if (variableValues == null)
			return;
		// Each key is matched as a literal substring of a single w:t node, so a placeholder split
		// across runs is not found unless repairWordDocument4Expression ran first. Example: key
		// "#{a}" with value "1" turns "x#{a}y" into "x1y"; a null value becomes "".
		Set<String> keys = variableValues.keySet();
		List<Text> texts = null;
		for (String key : keys) {
			texts = getTexts(key, mainDocumentPart);
			for (Text text : texts) {
				String value = variableValues.get(key);
				text.setValue(text.getValue().replace(key, (value == null ? "" : value)));
			}
		}
	}

	private static List<Text> getTexts(String elExpression, MainDocumentPart mainDocumentPart) {
		List<Object> texts = null;
		try {
			// The key is turned into an XPath literal so that quotes inside it cannot end the
			// string early.
			String xpathExpr = "//w:t[contains(text()," + toXPathLiteral(String.valueOf(elExpression)) + ")]";
			texts = mainDocumentPart.getJAXBNodesViaXPath(xpathExpr, false);
		} catch (JAXBException e) {
			e.printStackTrace();
		}

		List<Text> result = new ArrayList<Text>();
		for (int i = 0; i < texts.size(); i++) {
			Text text = (Text) XmlUtils.unwrap(texts.get(i));
			result.add(text);
		}
		return result;
	}

	// 把字符串转成XPath字面量，避免其中的引号破坏表达式
	private static String toXPathLiteral(String value) {
		// Uses single quotes when possible, then double quotes; a value with both is split into
		// concat pieces. Example: it's "q" becomes concat('it',"'",'s "q"').
		if (value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}

	@SuppressWarnings("unchecked")
	private static List<Tbl> getTbls(MainDocumentPart mainDocumentPart) {
		// "//w:tbl" also matches nested tables, so indexes count them in document order.
		List<Object> tblNodes = getJAXBNodesViaXPath("//w:tbl", mainDocumentPart);
		List<Tbl> tbls = new ArrayList<Tbl>();
		for (Object t : tblNodes) {
			Tbl tbl = (Tbl) XmlUtils.unwrap(t);
			tbls.add(tbl);
		}
		return tbls;
	}

	@SuppressWarnings("unchecked")
	private static void prepareWordprocessingMLPackage(Tables tables, WordprocessingMLPackage wordMLPackage) {
		MainDocumentPart mainDocumentPart = wordMLPackage.getMainDocumentPart();

		List<Object> tblNodes = getJAXBNodesViaXPath("//w:tbl", mainDocumentPart);
		Map<Integer, Integer> needCopiedTblMap = getNeedCopiedTblMap(tblNodes, tables);
		
		List<Object> elements = ((Document) mainDocumentPart.getJaxbElement()).getBody().getEGBlockLevelElts();
		// Slots come from template table positions in the list queried before any insertion, so
		// earlier copies do not shift later lookups.
		for (Integer subTblIndex: needCopiedTblMap.keySet()){
			JAXBElement sourceTbl = (JAXBElement) tblNodes.get(subTblIndex);
			// For a count of c, c-1 rounds each insert an empty paragraph and the same table
			// object at the table's first position. Example: with c = 3 the body gets table,
			// paragraph, table, paragraph, table.
			for (int i = 1; i < needCopiedTblMap.get(subTblIndex); i++) {
				int indexOfTbl = elements.indexOf(sourceTbl);
				elements.add(indexOfTbl, mainDocumentPart.createParagraphOfText(""));
				elements.add(indexOfTbl, sourceTbl);
			}
			elements = ((Document) mainDocumentPart.getJaxbElement()).getBody().getEGBlockLevelElts();
		}
		// The copies are one shared object at several places; marshalling and unmarshalling writes
		// each occurrence and reads them back as separate tables that can be filled independently.
		if (!needCopiedTblMap.isEmpty()) {
			try {
				ByteArrayOutputStream bout = new ByteArrayOutputStream(4096);
				mainDocumentPart.marshal(bout);
				mainDocumentPart.unmarshal(new ByteArrayInputStream(bout.toByteArray()));
			} catch (JAXBException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据原本的word中的table的数量和外部指定的table的数量来打印表 通过getSubGroup()来确定哪些表使用完全相同的table格式的导出
	 * 
	 * getSubGroup()返回值为""时表示是独立的 表。所以在这里假定在word模板中已经对使用相同的表做出
	 * 了break，在代码中（前面的word模板生成中）没有对连续的使用相同组的代码做出break
	 * 
	 * @param tbls
	 *            模板中的表
	 * @param tables
	 *            代码中指定的表
	 * @return
	 */
	private static Map<Integer, Integer> getNeedCopiedTblMap(List<Object> tbls, Tables tables) {

		// Builds a map from template table slot to the number of copies it needs, keeping only
		// slots that need more than one.
		if (tables == null) {
			return new HashMap<Integer, Integer>();
		}

		// Keys are visited in the order getKeys returns them. A non-subtable or a subtable with no
		// group takes one slot; a new group takes one slot; a repeated group adds one to the slot
		// just before, so members of one group are expected to come in a row.
		int[] tblNumMap = new int[tables.size()];
		List<String> groups = new ArrayList<String>();
		Set<Integer> keys = tables.getKeys();
		int index = 0;
		for (int key: keys) {
			Table table = tables.getTable(key);
			if (table != null && table.isSubTable()) {
				String subGroup = table.getSubGroup();
				if (subGroup == null || subGroup.isEmpty()) {
					tblNumMap[index++]++;
				} else {
					if (!groups.contains(subGroup)) {
						groups.add(subGroup);
						tblNumMap[index++]++;
					} else {
						// Example: keys 0 (plain), 1 and 2 (group "A") give slot 0 = 0 and slot 1
						// = 2, so template table 1 is copied once and key 2 lands on the copy.
						tblNumMap[index - 1]++;
					}
				}
			} else {
				index++;
			}
		}
		// After the loop index points one past the last used slot; the decrement makes it the last
		// used slot, which must exist in the template.
		index--;
		
		if (index >= tbls.size()) {
			throw new RuntimeException("word模板中的表的数量小于所要要求的表的数量了");
		} else {
			Map<Integer, Integer> subTblMap = new HashMap<Integer, Integer>();
			for (int i = 0; i <= index; i++) {
				if (tblNumMap[i] > 1) {
					subTblMap.put(i, tblNumMap[i]);
				}
			}
			return subTblMap;
		}
	}
	
	public static WordprocessingMLPackage getSinglePackage(List<WordprocessingMLPackage> packages) {
		// The first package is changed in place: each body element of every later package is
		// appended to it in list order.
		if (packages.size() == 0) {
			return null;
		}
		Iterator<WordprocessingMLPackage> iterator = packages.iterator(); 
		WordprocessingMLPackage firstPackage = iterator.next();
		while(iterator.hasNext()){
			WordprocessingMLPackage pack = iterator.next();
			List<Object> packageElements = ((Document) pack.getMainDocumentPart().getJaxbElement()).getBody().getEGBlockLevelElts();
			for(Object o : packageElements){
				firstPackage.getMainDocumentPart().addObject(o);
			}
		}
		return firstPackage;
	}
	
	public static File getSingleFile(List<File> files, String singleFileName) {
		if (files.size() == 0) {
			return null;
		}
		
		List<WordprocessingMLPackage> packages = new ArrayList<WordprocessingMLPackage>();
		// Files that fail to load are skipped without notice.
		for (File file : files) {
			try {
				packages.add(WordprocessingMLPackage.load(file));
			} catch (Exception e) {
				// DO NOTHING
			}
		}
		
		// With no file loaded, or when saving fails, there is no merged file and null is returned.
		File singleFile = new File(singleFileName);
		try {
			getSinglePackage(packages).save(singleFile);
		} catch (Exception e) {
			return null;
		}
		
		return singleFile;
	}
	
	/**
	 * 合并当前的线程中创建的所有word文件
	 * @param fileName 合并后的文件名
	 */
	public static void mergeToOneDocx(String fileName) {
		// At least one package must have been recorded on this thread; with none, getSinglePackage
		// returns null and the save call fails.
		saveWordDocxFile(new File(fileName), getSinglePackage(getCurrentWordprocessingMLPackages()));
	}

	private static String repairExpression(String str) {
		// Matches the markup Word places between runs inside a typed expression: the closing of a
		// w:t and w:r, a new w:r with optional rsid attributes, a w:rPr holding w:rFonts with
		// optional font attributes, optional bold and size tags, and the opening w:t.
		String docXmlPart_REGEX = "</w:t></w:r><w:r(((" // document.xml中间会加入${...}会使标签杂乱
				+ " w:rsidR=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*)((" + " w:rsidRPr=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*))*><w:rPr><w:rFonts ("
				+ "((w:asciiTheme=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*)("
				+ "(w:eastAsiaTheme=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*)("
				+ "(w:ascii=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*)("
				+ "(w:eastAsia=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*)("
				+ "(w:hAnsiTheme=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*)(w:hint=\"[\\w\\u4e00-\\u9fbf]*\")?\\s*)*/>"
				+ "(<w:b/>)?(<w:sz w:val=\"[\\w]+\"/>)?(<w:szCs w:val=\"[\\w]+\"/>)?</w:rPr>" + "<w:t>";
		// Removes such run breaks around "#" and "{", and END_REGEX removes those before "}".
		// Example: "#", a run break, then "{name" becomes "#{name".
		String BEGIN_REGEX = "#(" + docXmlPart_REGEX + ")*\\{" + "(" + docXmlPart_REGEX + ")*";
		String END_REGEX = "(" + docXmlPart_REGEX + ")*\\}";
		return str.replaceAll(BEGIN_REGEX, "#{").replaceAll(END_REGEX, "}");
	}

	public static void repairWordDocument4Expression(File sourceFile) throws Exception {
		String sourceFileNameWithAbsolutePath = sourceFile.getAbsolutePath();
		// The repaired copy is written beside the source, the source is renamed away, the copy
		// takes its name and the renamed source is deleted; either rename failing stops with an
		// exception.
		File resultFile = new File(sourceFileNameWithAbsolutePath + ".bak0");
		repairWordDocument4Expression(sourceFile, resultFile);		
		boolean success = sourceFile.renameTo(new File(sourceFileNameWithAbsolutePath + ".bak"));
		if(!success) {
			throw new RuntimeException("sourceFile 的文件流可能没有关闭！");
		}
		success = resultFile.renameTo(new File(sourceFileNameWithAbsolutePath));
		if(!success) {
			throw new RuntimeException("resultFile 的文件流可能没有关闭！");
		}
		new File(sourceFileNameWithAbsolutePath + ".bak").delete();
	}
	
	// 修复document.xml中被拆分成多段的表达式
	public static void repairWordDocument4Expression(File sourceFile, File resultFile) throws Exception {

		// Works in two passes over the zip: the first writes a repaired word/document.xml into a
		// temporary file next to the source, the second copies every entry into the result with
		// that file in place of the document entry.
		ZipFile zipFile = new ZipFile(sourceFile);
		String wordDocumentFileName = "word/document.xml";

		File tempFile4Word = new File(sourceFile.getAbsoluteFile().getParent() + File.separator + "wordDocument.xml");

		Enumeration<ZipEntry> entries = zipFile.getEntries();
		while (entries.hasMoreElements()) {
			ZipEntry ze = entries.nextElement();
			if (ze.getName().equals(wordDocumentFileName)) {
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(tempFile4Word), "utf-8"));
				InputStream in = zipFile.getInputStream(ze);
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				StringBuffer buffer = new StringBuffer();
				int i = 0;
				// The first line is copied unchanged and kept out of merging; the remaining lines
				// are joined without line breaks so tags split across lines match as one string.
				while (reader.ready()) {
					String s = reader.readLine();
					if (i == 0) {
						writer.println(s);
					} else {
						buffer.append(s);
					}
					i++;
				}
				String content = "";
				String oldContent = buffer.toString();
				try {
					// If merging throws, the unmerged text is used, so only the regex repair
					// applies.
					compileWordAllKey(buffer);
					// The separators are turned back into w:t tags only after all merging is done.
					content = buffer.toString().replace(LEFT_SEPARATOR, "<w:t>").replace(RIGHT_SEPARATOR, "</w:t>");
				} catch (Exception ex) {
					content = oldContent;
				}
				content = repairExpression(content);
				writer.println(content);

				reader.close();
				writer.close();
			}
		}
		zipFile.close();

		ZipFile sourceZip = new ZipFile(sourceFile);
		Enumeration<ZipEntry> zes2 = sourceZip.getEntries();
		// document.xml is written from the temporary file under a fresh entry; every other entry
		// keeps its original entry data.
		ZipOutputStream zout = new ZipOutputStream(resultFile);
		while (zes2.hasMoreElements()) {
			ZipEntry ze = zes2.nextElement();
			if (ze.getName().equals(wordDocumentFileName)) {
				ze = new ZipEntry(wordDocumentFileName); // 重置ZipEntry的时间戳
				zout.putNextEntry(ze);
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(zout, "utf-8"));
				FileInputStream fin = new FileInputStream(tempFile4Word);
				BufferedReader reader = new BufferedReader(new InputStreamReader(fin, "UTF-8"));

				while (reader.ready()) {
					writer.println(reader.readLine());
				}
				writer.flush();
				reader.close();
				zout.closeEntry();
				continue;
			}
			zout.putNextEntry(ze);
			// 其他条目（含图片等二进制文件）按字节原样复制
			InputStream in = sourceZip.getInputStream(ze);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				zout.write(buf, 0, len);
			}
			in.close();
			zout.closeEntry();
		}
		zout.close();
		sourceZip.close();
		tempFile4Word.delete();
	}

	private static String getWordKey(StringBuffer key, String str) throws Exception {
		String tmpStr = "";

		// Recursion ends when no w:t remains; the gathered text is wrapped in the separators.
		// Example: "<w:t>${</w:t></w:r><w:r><w:t>name}</w:t>" yields the separators around
		// "${name}", and all markup between the pieces is dropped.
		if (str.indexOf("<w:t>") < 0) {
			return LEFT_SEPARATOR.concat(key.toString()).concat(RIGHT_SEPARATOR);
		}

		tmpStr = str.substring(str.indexOf("<w:t>") + 5, str.indexOf("</w:t>"));
		key.append(tmpStr);

		str = str.substring(str.indexOf("</w:t>") + 6, str.length());
		return getWordKey(key, str);
	}

	private static void compileWordAllKey(StringBuffer bufStr) throws Exception {
		// Each pass takes the first "<w:t>$" and the first "}</w:t>" after it, joins the text of
		// every w:t inside that span into one key wrapped in the separators, and recurses until no
		// such span is left.
		int start = bufStr.indexOf("<w:t>$");
		int end = bufStr.indexOf("}</w:t>", start);

		if (start > -1 && start < end) {
			// 保留空格的 w:t 中的文字与普通 w:t 一样取出
			String str = bufStr.substring(start, end + 7).replace("<w:t xml:space=\"preserve\">", "<w:t>");
			String sKey = getWordKey(new StringBuffer(), str);
			bufStr.delete(start, end + 7);
			bufStr.insert(start, sKey);
			compileWordAllKey(bufStr);
		}
	}

	/**
	 * The merged key is wrapped in these markers rather than w:t tags so the next search for
	 * "<w:t>$" skips it; with real tags the same span would match again and the recursion would
	 * never end.
	 */
	private static final String LEFT_SEPARATOR = "ξξξLeftξξξ";
	private static final String RIGHT_SEPARATOR = "ξξξRightξξξ";

	/**
	 * Builds a paragraph whose only run holds a page-type break, so content after it starts on a
	 * new page.
	 */
	public static P createPageP() {
		ObjectFactory factory = Context.getWmlObjectFactory();
		P p = factory.createP();
		PPr ppr = factory.createPPr();
		p.setPPr(ppr);
		R r = factory.createR();
		RPr rpr = factory.createRPr();
		Br br = factory.createBr();
		br.setType(STBrType.PAGE);
		r.setRPr(rpr);
		r.getContent().add(br);
		p.getContent().add(r);
		return p;
	}
}
