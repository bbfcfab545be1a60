/*
 * Tests the dialog helpers. Message boxes wrap their text in html, and the confirm box returns the
 * button chosen. The file chooser offers only files its filter accepts, and the chosen path is
 * remembered in the saved Config. Each filter has its own size and name rules. Because the dialogs
 * are modal, they are answered from other threads.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil.AttFilter;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil.P2pFilter;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil.PriceformFilter;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil.SGCCFilter;

import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DialogUtilTest {

	/**
	 * Creates a file of exactly the given length under dialogs15 by setting its length, without
	 * writing any content.
	 */
	private static File file(String name, long length) throws Exception {
		File file = new File("dialogs15", name);
		file.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.setLength(length);
		raf.close();
		return file;
	}

	// Message boxes, and a chooser that lists only accepted files and remembers the path
	@Test
	public void dialogsShowMessagesAndChooserRemembersPath() throws Exception {
		DialogAnswer answer = DialogAnswer.answer(JOptionPane.OK_OPTION);
		DialogUtil.showAlertDlg("提示");
		assertEquals("<html>提示</html>", answer.message());
		answer = DialogAnswer.answer(JOptionPane.OK_OPTION);
		// A non-empty code appears in the message; an empty code falls back to the generic text.
		DialogUtil.showErrMsgDlgWithErrCode(new Exception(), "E15");
		assertEquals("<html>操作异常终止，请联系技术支持人员，异常代码:E15</html>", answer.message());
		answer = DialogAnswer.answer(JOptionPane.OK_OPTION);
		DialogUtil.showErrMsgDlgWithErrCode(new Exception(), "");
		assertEquals("<html>产生错误，请确认操作正确!如不能解决请联系管理员</html>", answer.message());
		answer = DialogAnswer.answer(JOptionPane.NO_OPTION);
		assertEquals(JOptionPane.NO_OPTION, DialogUtil.showConfirmDlg("确认？"));
		// The confirm box returns the value set on the pane, and its text is not wrapped in html.
		assertEquals("确认？", answer.message());

		final File sgcc = file("a.sgcc", 10);
		final File txt = file("a.txt", 10);
		final boolean[] accepted = new boolean[2];
		Thread chooser = new Thread() {
			public void run() {
				// Runs on its own thread because showFileChooser blocks. It reads the accept
				// results from the chooser, then selects and approves on the event thread.
				final JFileChooser jfc = DialogAnswer.waitFor(JFileChooser.class);
				accepted[0] = jfc.accept(sgcc);
				accepted[1] = jfc.accept(txt);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						jfc.setSelectedFile(sgcc);
						jfc.approveSelection();
					}
				});
			}
		};
		chooser.start();
		File chosen = DialogUtil.showFileChooser("导入", SGCCFilter.getInstance(), true);
		assertEquals(sgcc.getAbsoluteFile(), chosen.getAbsoluteFile());
		assertTrue(accepted[0]);
		assertFalse(accepted[1]);
		// The chosen path is kept as sgccDefaultPath and also written to the config file.
		assertEquals(sgcc.getAbsolutePath(), Config.getDefault().sgccDefaultPath);
		Config saved = (Config) AttachmentUtil.deSerialize(new File(Constants.CONFIG_SE_PATH));
		assertEquals(sgcc.getAbsolutePath(), saved.sgccDefaultPath);
	}

	// The filters' size and name rules
	@Test
	public void filtersAcceptBySizeAndName() throws Exception {
		File dir = new File("dialogs15");
		dir.mkdirs();
		File small = file("a.docx", 1024);
		// Sizes are one byte over 512 KiB and one byte over 2 MiB. AttFilter accepts mid but not
		// big, P2pFilter only small, and PriceformFilter mid but not big.
		File mid = file("b.docx", 524289);
		File big = file("c.docx", 2097153);
		// Names starting with ~$ are refused by each of the three filters they are tried on.
		File temp = file("~$a.docx", 10);
		File xlsx = file("a.xlsx", 1024);
		assertTrue(AttFilter.getInstance().accept(mid));
		assertFalse(AttFilter.getInstance().accept(big));
		assertFalse(AttFilter.getInstance().accept(temp));
		assertFalse(AttFilter.getInstance().accept(xlsx));
		assertTrue(P2pFilter.getInstance().accept(small));
		assertFalse(P2pFilter.getInstance().accept(mid));
		assertFalse(P2pFilter.getInstance().accept(temp));
		assertTrue(PriceformFilter.getInstance().accept(xlsx));
		assertTrue(PriceformFilter.getInstance().accept(mid));
		assertFalse(PriceformFilter.getInstance().accept(big));
		assertFalse(PriceformFilter.getInstance().accept(file("~$a.xlsx", 10)));
		// The sgcc extension check is case-sensitive.
		assertFalse(SGCCFilter.getInstance().accept(file("A.SGCC", 10)));
		// Folders are accepted, which keeps them browsable in the chooser.
		assertTrue(SGCCFilter.getInstance().accept(dir));
		assertTrue(P2pFilter.getInstance().accept(dir));
	}
}
