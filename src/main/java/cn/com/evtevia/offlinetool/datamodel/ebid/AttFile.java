/*
 * Carries one uploaded attachment as its type, file name and raw bytes. All three are set by the
 * constructor and have no setters, and the class is Serializable so it can be saved inside other
 * objects.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import java.io.Serializable;

/**
 * 上传的附件：类型、文件名和文件内容
 */
public class AttFile implements Serializable {
	// 附件类型
	private String type;
	// 文件名
	private String fileName;
	// 文件内容
	private byte[] file;

	public AttFile(String type, String fileName, byte[] file) {
		this.type = type;
		this.fileName = fileName;
		this.file = file;
	}

	public String getType() {
		return type;
	}
	public String getFileName() {
		return fileName;
	}
	public byte[] getFile() {
		return file;
	}
}
