/*
 * Models the technical section of a bid: attachments keyed by string, a bias flag, and a params
 * map seeded with condition flags set to true and empty notes. validCompAndBias returns at most
 * one message, "" when the required attachments are present.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 技术部分
 * </p>
 *
 */
public class ComponentAndBias implements Serializable, Cloneable {

    private String projectType;// 项目类型（"5" 视为框架）
	private boolean isFramework;// 是否为框架
	private String projectId;
	private String objectId;
	private String packageId;
    private boolean bBias = false;
    private Map<String, AttFile> attFiles = new HashMap<String, AttFile>();
    private Map paramsMap = new HashMap();

    public ComponentAndBias() {
    	// Seeds the defaults here so both constructors get them; the five-argument constructor
    	// reaches them through this().
    	paramsMap.put("bConditon", true);
		paramsMap.put("bNum", true);
		paramsMap.put("bReq", true);
		paramsMap.put("bClause", true);
		paramsMap.put("noteConditon", "");
		paramsMap.put("noteNum", "");
		paramsMap.put("noteReq", "");
		paramsMap.put("noteClause", "");
		paramsMap.put(Constants.KEY_COM_OPERATENUM, "");
    }

    public ComponentAndBias(String projectType, boolean isFramework, String projectId,String objectId, String packageId) {
        this();
        this.projectType= projectType;
		this.isFramework= isFramework;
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

    public String validCompAndBias() {
    	String temp = "";
        // Electric mode skips this check, and the && short-circuit then leaves projectType unread.
        // A non-electric framework project without "key_tech" returns at once, so the bias check
        // below is not reached.
        if (!ConfigManager.isElectric() && isIsFramework()) {
            if (getAttFiles().get("key_tech") == null) {
            	return "未上传附件！";
            }
        }
        // With bias set, "key_techbias" must map to a non-null attachment.
        if (bBias) {
            if (getAttFiles().get("key_techbias") == null) {
            	temp = "未上传偏差附件！";
            }
        }
		return temp;
	}

	// 此字段目前修改为获取项目类型字段，不做此使用
    public boolean isIsFramework() {
		// "5" marks a framework project; a null projectType throws NullPointerException here.
		return projectType.equals("5");
	}

	public void setIsFramework(boolean isFramework) {
		this.isFramework = isFramework;
	}

	public Map getParamsMap() {
		return paramsMap;
	}

	public void setParamsMap(Map paramsMap) {
		this.paramsMap = paramsMap;
	}
}
