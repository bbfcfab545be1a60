/*
 * Tests the attachment file helpers: object and byte round trips through files, copying, recursive
 * deletion, and opening attachments. Opening writes the attachment into the package's temp folder
 * and passes it to an external opener. Those opener calls show up in rundll32.log, one path per
 * line. The test polls that log because entries may appear after the call has returned.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.evtevia.offlinetool.datamodel.Example;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.junit.Test;

public class AttachmentUtilTest {

	// Objects and bytes round-trip through files; folders made or removed
	@Test
	public void filesRoundTrip() {
		File dir = new File("files13");
		// Removing leftovers first starts the run from an empty folder.
		AttachmentUtil.deleteFiles(dir);
		// serialize creates the missing folders files13/a.
		assertTrue(AttachmentUtil.serialize(new AttFile("t", "a.txt", new byte[] {1, 2, 3}), "files13/a/att.ser"));
		AttFile back = (AttFile) AttachmentUtil.deSerialize(new File("files13/a/att.ser"));
		assertArrayEquals(new byte[] {1, 2, 3}, back.getFile());
		assertNull(AttachmentUtil.deSerialize(new File("files13/none.ser")));

		File bytes = AttachmentUtil.getFileFromBytes(new byte[] {4, 5}, "files13/a/b.bin");
		// copyFile creates the target folders c/d; a missing source makes it return false.
		assertTrue(AttachmentUtil.copyFile(bytes.getPath(), "files13/c/d/b.bin"));
		assertArrayEquals(new byte[] {4, 5}, AttachmentUtil.getBytesFromFile(new File("files13/c/d/b.bin")));
		assertFalse(AttachmentUtil.copyFile("files13/none.bin", "files13/e.bin"));
		// getFileFromBytes does not create folders, so a target inside the missing none folder
		// gives null.
		assertNull(AttachmentUtil.getFileFromBytes(new byte[] {1}, "files13/none/x.bin"));

		AttachmentUtil.deleteFiles(dir);
		assertFalse(dir.exists());
	}

	private static List<String> opened() throws Exception {
		File log = new File("rundll32.log");
		if (!log.exists()) {
			return new ArrayList<String>();
		}
		return Arrays.asList(new String(AttachmentUtil.getBytesFromFile(log), "UTF-8").split("\n"));
	}

	private static void waitForOpened(int count) throws Exception {
		// At most 100 polls 50 ms apart, about five seconds; after that the caller's asserts
		// decide.
		for (int i = 0; i < 100 && opened().size() < count; i++) {
			Thread.sleep(50);
		}
	}

	// Bytes written under data/P/O/K/temp/ and handed to the opener; a name leading out refused
	@Test
	public void attachmentIsWrittenAndOpened() throws Exception {
		new File("rundll32.log").delete();
		SGCCPackage pack = Example.createPackage("P14", "O", "K");
		AttachmentUtil.deleteFiles(new File("data/P14"));
		Map<String, byte[]> bytes = new HashMap<String, byte[]>();
		bytes.put("k", new byte[] {9});
		// The byte-map variant writes the bytes stored under key k to the given file name inside
		// temp.
		AttachmentUtil.openAttFile("k", pack, "a.txt", bytes);
		waitForOpened(1);
		AttachmentUtil.deleteFiles(new File("data/P14"));
		Map<String, AttFile> attFiles = new HashMap<String, AttFile>();
		attFiles.put("key_busi", new AttFile("t", "委托书.docx", new byte[] {8}));
		AttachmentUtil.openAttFile("key_busi", pack, attFiles);
		waitForOpened(2);
		assertEquals(new File("data/P14/O/K/temp/a.txt").getAbsolutePath(), opened().get(0));
		// The AttFile variant puts the key in front of the file name.
		assertEquals(new File("data/P14/O/K/temp/key_busi委托书.docx").getAbsolutePath(), opened().get(1));
		assertArrayEquals(new byte[] {8}, AttachmentUtil.getBytesFromFile(new File(opened().get(1))));

		DialogAnswer answer = DialogAnswer.answer(JOptionPane.OK_OPTION);
		// A name containing ../ is refused with the generic error dialog. No file is written
		// outside temp, and no third open happens.
		AttachmentUtil.openAttFile("k", pack, "../x", bytes);
		assertEquals("<html>产生错误，请确认操作正确!如不能解决请联系管理员</html>", answer.message());
		assertFalse(new File("data/P14/O/K/x").exists());
		assertEquals(2, opened().size());
	}
}
