/*
 * Builds the relative directory paths for one bid section of a navigation-tree node: a base
 * directory from the node's project, object and package IDs, with temp, templates and supplier
 * attachment folders under it. The type key picks both the base layout (in electric mode) and the
 * attachment subfolder. All paths are computed once in the constructor; the setters overwrite a
 * single field without recomputing the others.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.config.ConfigManager;

import java.text.MessageFormat;

/**
 *
 * 类描述：文件路径
 *
 */
public class BidFilePath {
	public BidFilePath(NavTreeNode navTreeNode,String type) {
		// In electric mode the business section drops the package level, e.g. project P1, object
		// O1, package K1 gives "data/P1/O1/" instead of "data/P1/O1/K1/".
		if(ConfigManager.isElectric()&&"key_bidding_busi".equals(type)) {
			baseDir = MessageFormat.format("data/{0}/{1}/", navTreeNode.getProjectID(), navTreeNode.getObjectID());
		}else {
			baseDir = MessageFormat.format("data/{0}/{1}/{2}/", navTreeNode.getProjectID(), navTreeNode.getObjectID(),navTreeNode.getPackageID());
		}
		tempFilePath = baseDir.concat("temp/");
		templateFilePath = baseDir.concat("templates/");
		// typePath is set only for these three keys; for any other type it stays null, and the
		// concat on the attachment path line then throws NullPointerException.
		if("key_bidding_busi".equals(type)) {
			typePath = "商务部分/";
		}else if("key_bidding_price".equals(type)) {
			typePath = "价格部分/";
		}else if("key_bidding_tech".equals(type)){
			typePath = "技术部分/";
		}
		// Example: base "data/P1/O1/K1/", supplier S and the business type give
		// "data/P1/O1/K1/S/docs/商务部分/".
		attFilePath = baseDir.concat(navTreeNode.getTargetPackage().getSupplier()).concat("/").concat("docs/").concat(typePath);
	}

	//附件根目录
	String attFilePath;
	//基础根目录
	String baseDir;
	//临时目录
	String tempFilePath;
	//模板目录
	String templateFilePath;
	//类型目录
	String typePath;
	public String getAttFilePath() {
		return attFilePath;
	}
	public void setAttFilePath(String attFilePath) {
		this.attFilePath = attFilePath;
	}
	public String getBaseDir() {
		return baseDir;
	}
	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}
	public String getTempFilePath() {
		return tempFilePath;
	}
	public void setTempFilePath(String tempFilePath) {
		this.tempFilePath = tempFilePath;
	}
	public String getTemplateFilePath() {
		return templateFilePath;
	}
	public void setTemplateFilePath(String templateFilePath) {
		this.templateFilePath = templateFilePath;
	}
	public String getTypePath() {
		return typePath;
	}
	public void setTypePath(String typePath) {
		this.typePath = typePath;
	}
	
	
	
}
