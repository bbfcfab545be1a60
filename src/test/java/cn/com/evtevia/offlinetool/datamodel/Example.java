/*
 * A runnable example that doubles as a test fixture. It saves a sample bid package, finds one of
 * its volumes through a navigation node and checks a bid letter. It then turns the volume's items
 * into response-table rows and writes them into a generated Word template. The other tests reuse
 * createPackage, savePackage and item to build packages of a known shape. All output goes relative
 * to the working directory, under data/ and beside it.
 */
package cn.com.evtevia.offlinetool.datamodel;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.wordutil.Tables;
import cn.com.evtevia.offlinetool.datamodel.util.wordutil.WordUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.wml.Jc;
import org.docx4j.wml.JcEnumeration;
import org.docx4j.wml.ObjectFactory;
import org.docx4j.wml.P;
import org.docx4j.wml.PPr;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.Tr;

/**
 * 示例：保存一个标包，取得其目录、规范本和投标函校验结果，并把规范本的应答表写入 Word。
 * 运行目录下写出 data/... 和 应答表.docx。
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The package must be saved first, because the node, path and volume lookups below read it
		// back from its saved file.
		savePackage(createPackage("P1", "O1", "K1"));

		// The type argument 规范2 picks the second volume under 专用部分, and the null last argument
		// means the node has no parent.
		NavTreeNode node = new NavTreeNode("P1", "项目", "O1", "标段", "K1", "标包", "规范2", null);
		BidFilePath path = new BidFilePath(node, Constants.KEY_BIDDING_TECH);
		System.out.println("基础目录: " + path.getBaseDir());
		System.out.println("临时目录: " + path.getTempFilePath());
		System.out.println("模板目录: " + path.getTemplateFilePath());
		System.out.println("附件目录: " + path.getAttFilePath());
		RFXItem volume = NavTreeNode.getRFXItem(node);
		System.out.println("规范本: " + volume.getName());

		BidLetter letter = new BidLetter("P1", "O1", "K1");
		letter.setBidderFullName("示例公司");
		// Only two fields are set, so the printed result lists messages for the fields left empty
		// or invalid, in the form PartChecksTest checks.
		letter.setBidderZipCode("1000");
		System.out.println("投标函: " + letter.validBidLetter());

		List<String[]> rows = new ArrayList<String[]>();
		List<File> files = new ArrayList<File>();
		// The temp folder is created before handleRfxItems, which writes attachment files into it;
		// RFXItemTest does the same.
		new File(path.getTempFilePath()).mkdirs();
		volume.handleRfxItems(path.getTempFilePath(), rows, files);
		List<List<String>> content = new ArrayList<List<String>>();
		// Each String[] row becomes a List because the content handed to Tables is a list of
		// string lists.
		for (String[] row : rows) {
			content.add(Arrays.asList(row));
		}
		Tables tables = new Tables();
		tables.put(0, content, 1);
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("${volume}", volume.getName());
		// The template's paragraph is the placeholder itself, so vars swaps it for the volume
		// name. Its table has the four response columns and one empty data row.
		File template = createTemplate("应答表模板.docx", "${volume}", 1, "序号", "名称", "标准值", "应答");
		File result = WordUtil.getWordDocxFile(template, new File("应答表.docx"), vars, tables);
		System.out.println("应答表: " + result.getAbsolutePath() + " (" + rows.size() + " 行)");
	}

	/**
	 * 一个标包：根节点第6个子节点下的"专用部分"含两本规范，每本两项
	 */
	public static SGCCPackage createPackage(String projectID, String objectID, String packageID) {
		// A root with six chapters; get(5) below is the sixth, 第6章, which holds 专用部分 and the two
		// volumes.
		RFXItem root = item(null, "根", null, null, null);
		for (int i = 1; i <= 6; i++) {
			root.getChildren().add(item(null, "第" + i + "章", null, null, null));
		}
		RFXItem special = item(null, "专用部分", null, null, null);
		root.getChildren().get(5).getChildren().add(special);
		for (int v = 1; v <= 2; v++) {
			// Volume v is numbered 6.2.1.v and its items 6.2.1.v.1 and 6.2.1.v.2. The first item's
			// answer equals its standard value, while the second's, 25 against 30, differs.
			RFXItem volume = item("6.2.1." + v, "规范" + v, null, null, null);
			volume.getChildren().add(item("6.2.1." + v + ".1", "额定电压", Constants.RFX_ITEM_ANSWER_TYPE_TEXTFIELD, "10kV", "10kV"));
			volume.getChildren().add(item("6.2.1." + v + ".2", "寿命", Constants.RFX_ITEM_ANSWER_TYPE_INTEGER, "30", "25"));
			special.getChildren().add(volume);
		}
		SGCCPackage pack = new SGCCPackage();
		pack.setProjectID(projectID);
		pack.setObjectID(objectID);
		pack.setPackageID(packageID);
		pack.setSupplier("S1");
		pack.setRfxItemRoot(root);
		return pack;
	}

	/**
	 * 保存到 getSGCC 查找的位置 data/项目ID/标段ID/标包ID/SGCCPackage.sgcc
	 */
	public static void savePackage(SGCCPackage pack) {
		AttachmentUtil.serialize(pack, MessageFormat.format(Constants.DIR_BASE,
				pack.getProjectID(), pack.getObjectID(), pack.getPackageID()) + Constants.SGCC_SE_PATH);
	}

	public static RFXItem item(String number, String name, String answerType, String defaultValue, String answer) {
		RFXItem item = new RFXItem();
		item.setNumber(number);
		item.setName(name);
		item.setAnswerType(answerType);
		item.setDefaultValue(defaultValue);
		item.setAnswer(answer);
		// Every item gets a new empty children list, so callers can add children at once without a
		// null check.
		item.setChildren(new ArrayList<RFXItem>());
		return item;
	}

	/**
	 * 一个模板：一段文字，随后一张表，居中的表头一行、数据行 dataRows 行（每格一个空段落，如 Word 所写）
	 */
	public static File createTemplate(String fileName, String text, int dataRows, String... headers) throws Exception {
		ObjectFactory factory = Context.getWmlObjectFactory();
		WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.createPackage();
		wordMLPackage.getMainDocumentPart().addParagraphOfText(text);
		Tbl tbl = factory.createTbl();
		Tr header = factory.createTr();
		for (String h : headers) {
			Tc tc = factory.createTc();
			P p = wordMLPackage.getMainDocumentPart().createParagraphOfText(h);
			PPr ppr = factory.createPPr();
			Jc jc = factory.createJc();
			jc.setVal(JcEnumeration.CENTER);
			ppr.setJc(jc);
			p.setPPr(ppr);
			// Each header cell holds one paragraph, centred through its PPr justification.
			tc.getEGBlockLevelElts().add(p);
			header.getEGContentCellContent().add(tc);
		}
		tbl.getEGContentRowContent().add(header);
		for (int i = 0; i < dataRows; i++) {
			Tr data = factory.createTr();
			for (int k = 0; k < headers.length; k++) {
				Tc empty = factory.createTc();
				// Each cell gets an empty paragraph because WordprocessingML requires every table
				// cell to contain at least one block-level element.
				empty.getEGBlockLevelElts().add(factory.createP());
				data.getEGContentCellContent().add(empty);
			}
			tbl.getEGContentRowContent().add(data);
		}
		wordMLPackage.getMainDocumentPart().addObject(tbl);
		File file = new File(fileName);
		// The file is saved in the working directory under the given name, and that same File is
		// returned.
		wordMLPackage.save(file);
		return file;
	}
}
