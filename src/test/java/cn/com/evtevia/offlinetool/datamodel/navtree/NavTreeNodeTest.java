/*
 * Tests the navigation-tree model. It covers saving and reloading the whole directory tree,
 * finding a node's saved package and volume, per-volume generation status, and the folders each
 * bid part uses. Packages are saved through Example before any lookup. A DialogAnswer is started
 * before any call that shows a modal message, so the test neither blocks nor loses the message
 * text.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.Example;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogAnswer;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class NavTreeNodeTest {

	@After
	public void ordinaryInstall() {
		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, Constants.PROJ_TYPE_EQUIPMENT);
	}

	/**
	 * Builds a node with section and package ids O and K, so the node's package is chosen by the
	 * project id alone.
	 */
	private static NavTreeNode node(String projectID, String type, NavTreeNode parent) {
		return new NavTreeNode(projectID, "项目", "O", "标段", "K", "标包", type, parent);
	}

	// Directory tree saved to toc.tree and read back whole
	@Test
	public void treeIsSavedAndReadBackWhole() throws Exception {
		// Deleting toc.tree first makes exists return false and getTocTree start a new tree whose
		// root is named 目录.
		new File(Constants.TOC_TREE_ROOT_SE_PATH).delete();
		assertFalse(NavTreeNode.exists());
		NavTreeNode root = NavTreeNode.getTocTree();
		assertEquals("目录", root.getDisplayName());
		NavTreeNode project = node("P3", Constants.TOC_L1, root);
		NavTreeNode part = node("P3", Constants.TOC_L4_BUSINESS_PART, project);
		root.getChildren().add(project);
		project.getChildren().add(part);
		assertEquals("项目", project.toString());
		assertEquals("商务部分", part.toString());
		// The display name joins the project, section and package names and the part name with
		// underscores.
		assertEquals("项目_标段_标包_商务部分", part.getDisplayName());
		assertSame(root, part.getRoot());

		// A clone has the original as its parent and its own children list, so adding to the copy
		// leaves part a leaf.
		NavTreeNode copy = (NavTreeNode) part.clone();
		assertSame(part, copy.getParent());
		assertTrue(copy.isLeaf());
		assertEquals(part.getHashKey(), copy.getHashKey());
		copy.getChildren().add(node("P3", "规范1", copy));
		assertTrue(part.isLeaf());

		// Serializing from a leaf stores the whole tree: after reloading, the same path from the
		// root reaches the part, and its parent links lead back to the new root.
		part.serialize();
		assertTrue(NavTreeNode.exists());
		NavTreeNode back = NavTreeNode.getTocTree();
		NavTreeNode backPart = back.getChildren().get(0).getChildren().get(0);
		assertEquals(part.getHashKey(), backPart.getHashKey());
		assertSame(back, backPart.getRoot());
	}

	// The package saved for the node's ids, and its n-th volume under "专用部分"
	@Test
	public void nodeFindsItsPackageAndVolume() throws Exception {
		Example.savePackage(Example.createPackage("P4", "O", "K"));
		NavTreeNode node = node("P4", "规范2", null);
		assertEquals("S1", node.getTargetPackage().getSupplier());
		assertEquals("规范2", NavTreeNode.getRFXItem(node).getName());

		SGCCPackage empty = Example.createPackage("P4b", "O", "K");
		// Empties 专用部分 so this package has no volumes.
		empty.getRfxItemRoot().getChildren().get(5).getChildren().get(0).getChildren().clear();
		Example.savePackage(empty);
		// Started before the lookup so the modal message it shows gets answered and its text
		// recorded.
		DialogAnswer answer = DialogAnswer.answer(JOptionPane.OK_OPTION);
		assertNull(NavTreeNode.getRFXItem(node("P4b", "规范1", null)));
		assertTrue(String.valueOf(answer.message()).contains("包中不存在该本"));
		// Nothing was saved for P4none, so the package lookup returns null.
		assertNull(node("P4none", "规范1", null).getTargetPackage());
	}

	// Every volume starts at 1, a set status reads back and is saved to rfxstatus
	@Test
	public void rfxStatusStartsAtOneAndIsSaved() {
		RfxProduceStatus status = RfxProduceStatus.getDefault();
		status.initRfxStatus(Example.createPackage("P5", "O", "K"));
		// The status key is the three ids joined with nothing between them (P5, O, K), and every
		// volume starts as new.
		assertEquals(Constants.FILE_STATUS_NEW, status.getRfxStatus("P5OK", "规范1"));
		status.setRfxStatus("P5OK", "规范2", Constants.FILE_STATUS_GENERATED);
		assertEquals(Constants.FILE_STATUS_GENERATED, status.getRfxStatus("P5OK", "规范2"));
		assertEquals(Constants.FILE_STATUS_NEW, status.getRfxStatus("P5OK", "规范1"));
		// serialize writes the shared default instance to the rfxstatus file, which is read back
		// directly below.
		RfxProduceStatus.serialize();
		RfxProduceStatus back = (RfxProduceStatus) AttachmentUtil.deSerialize(new File(Constants.RFX_STATUS));
		assertEquals(Constants.FILE_STATUS_GENERATED, back.getRfxStatus("P5OK", "规范2"));
	}

	// Folders of each part; the electric business part has no package level
	@Test
	public void bidFilePathsPerPartAndInstallKind() {
		Example.savePackage(Example.createPackage("P6", "O", "K"));
		NavTreeNode node = node("P6", Constants.TOC_L4_BUSINESS_PART, null);
		BidFilePath busi = new BidFilePath(node, Constants.KEY_BIDDING_BUSI);
		assertEquals("data/P6/O/K/", busi.getBaseDir());
		assertEquals("data/P6/O/K/temp/", busi.getTempFilePath());
		assertEquals("data/P6/O/K/templates/", busi.getTemplateFilePath());
		// Attachment folders sit under the supplier S1 taken from the saved package, then docs,
		// then the part's name.
		assertEquals("data/P6/O/K/S1/docs/商务部分/", busi.getAttFilePath());
		assertEquals("data/P6/O/K/S1/docs/价格部分/", new BidFilePath(node, Constants.KEY_BIDDING_PRICE).getAttFilePath());
		assertEquals("data/P6/O/K/S1/docs/技术部分/", new BidFilePath(node, Constants.KEY_BIDDING_TECH).getAttFilePath());

		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, Constants.PROJ_TYPE_ELECTRIC);
		// In an electric install the business part skips the package level (data/P6/O/S1/...),
		// while the technical part's base folder keeps K.
		assertEquals("data/P6/O/S1/docs/商务部分/", new BidFilePath(node, Constants.KEY_BIDDING_BUSI).getAttFilePath());
		assertEquals("data/P6/O/K/", new BidFilePath(node, Constants.KEY_BIDDING_TECH).getBaseDir());
	}
}
