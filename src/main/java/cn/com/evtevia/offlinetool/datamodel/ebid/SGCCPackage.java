/*
 * Holds one bid package: its project, section and package ids, the bidder, and the root of the
 * inquiry-item tree. The static lookup builds the package folder from the ids and deserializes the
 * file there. Example.savePackage writes to the same folder pattern and file name, so the two must
 * stay in step.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;

/**
 * 标包：保存在 data/项目ID/标段ID/标包ID/SGCCPackage.sgcc 中
 */
public class SGCCPackage implements Serializable {
	// 项目ID
	private String projectID;
	// 标段ID
	private String objectID;
	// 标包ID
	private String packageID;
	// 投标人
	private String supplier;
	// 询价项根节点
	private RFXItem rfxItemRoot;

	/**
	 * 返回为该项目、标段、标包保存的包，没有时返回null
	 */
	public static SGCCPackage getSGCC(String projectID, String objectID, String packageID, String type) {
		// MessageFormat puts projectID, objectID and packageID into the pattern's placeholders in
		// that order.
		String dir = MessageFormat.format(Constants.DIR_BASE, projectID, objectID, packageID);
		// AttachmentUtilTest expects deSerialize to return null for a missing file, which gives
		// the null result described above.
		return (SGCCPackage) AttachmentUtil.deSerialize(new File(dir + Constants.SGCC_SE_PATH));
	}

	public String getProjectID() {
		return projectID;
	}
	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}
	public String getObjectID() {
		return objectID;
	}
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}
	public String getPackageID() {
		return packageID;
	}
	public void setPackageID(String packageID) {
		this.packageID = packageID;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public RFXItem getRfxItemRoot() {
		return rfxItemRoot;
	}
	public void setRfxItemRoot(RFXItem rfxItemRoot) {
		this.rfxItemRoot = rfxItemRoot;
	}
}
