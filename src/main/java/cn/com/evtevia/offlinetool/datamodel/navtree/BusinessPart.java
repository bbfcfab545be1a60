/*
 * Models the business section of a bid for one project, object and package: uploaded attachments
 * keyed by string, plus a bias flag. validBusinessPart decides which attachment keys must be
 * present from the project type, the ConfigManager mode and bBias, and returns the concatenated
 * messages for the missing ones, empty when complete.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:BusinessPart</p>
 * <p>Description: 商务部分</p>
 * 
 */
public class BusinessPart implements Serializable, Cloneable {

	private String projectType;// 项目类型（"5" 视为框架）
	private boolean isFramework;// 是否为框架
	private String projectId;
	private String objectId;
	private String packageId;
	private boolean bBias = false;
	/**
	 * A key counts as uploaded only when it maps to a non-null AttFile.
	 */
	private Map<String, AttFile> attFiles = new HashMap<String, AttFile>();

	public BusinessPart() {

	}

	public BusinessPart(String projectType, boolean isFramework, String projectId, String objectId,String packageId) {
		this();
		this.projectType = projectType;
		this.isFramework = isFramework;
		this.projectId = projectId;
		this.objectId = objectId;
		this.packageId = packageId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public boolean isbBias() {
		return bBias;
	}

	public void setbBias(boolean bBias) {
		this.bBias = bBias;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public Map<String, AttFile> getAttFiles() {
		return attFiles;
	}

	public void setAttFiles(Map<String, AttFile> attFiles) {
		this.attFiles = attFiles;
	}

	/**
	 * Three rule sets: framework or pro-service needs "key_busi"; electric needs "key_busi",
	 * "key_busiinco", "key_busicard" and "key_busiresp"; otherwise "key_busi" plus "key_busimanu"
	 * for project types "2" and "4". Every branch also needs "key_busibias" when bBias is set.
	 * Example: type "2", neither mode, no bias, no files gives "未上传委托书！ 未上传剩余生产能力表！".
	 */
	public String validBusinessPart() {
		StringBuilder sb = new StringBuilder();
        // isIsFramework() is evaluated first, so projectType must be non-null even in pro-service
        // mode.
        if (isIsFramework() || ConfigManager.isProService()) {
            if (getAttFiles().get("key_busi") == null) {
            	sb.append("未上传委托书！");
            }
            if (bBias) {
                if (getAttFiles().get("key_busibias") == null) {
                	sb.append("未上传偏差附件！");
                }
            }
        } else {

        	if(ConfigManager.isElectric()) {
                if (getAttFiles().get("key_busi") == null) {
                	sb.append("未上传委托书！ ");
                }
                if (getAttFiles().get("key_busiinco") == null) {
                	sb.append("未上传廉政承诺函！ ");
                }
                if (getAttFiles().get("key_busicard") == null) {
                	sb.append("未上传非贴牌承诺函！");
                }
                if (bBias) {
                    if (getAttFiles().get("key_busibias") == null) {
                    	sb.append("未上传偏差附件！");
                    }
                }
            
                if (getAttFiles().get("key_busiresp") == null) {
                	sb.append("未上传偏商务响应文件！");
                }
        	}else {
                if (getAttFiles().get("key_busi") == null) {
                	sb.append("未上传委托书！ ");
                }
                if (bBias) {
                    if (getAttFiles().get("key_busibias") == null) {
                    	sb.append("未上传偏差附件！");
                    }
                }
                // Only types "2" and "4" require the production capacity table.
                if (projectType.equals("2")||projectType.equals("4")) {
                    if (getAttFiles().get("key_busimanu") == null) {
                    	sb.append("未上传剩余生产能力表！");
                    }
                }
        	}

        }
		return sb.toString();
	}

	/**
	 * Derived only from projectType, with "5" meaning framework; throws NullPointerException when
	 * projectType is null, as after the no-arg constructor.
	 */
	public boolean isIsFramework() {
		return projectType.equals("5");
	}

	public void setIsFramework(boolean isFramework) {
		this.isFramework = isFramework;
	}

	/**
	 * No initializer, so this stays null until setParamsMap is called.
	 */
	private Map paramsMap;

	public Map getParamsMap() {
		return paramsMap;
	}

	public void setParamsMap(Map paramsMap) {
		this.paramsMap = paramsMap;
	}
	
	
}
