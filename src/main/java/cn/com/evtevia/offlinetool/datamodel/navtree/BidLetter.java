/*
 * Holds the signing information of a bid letter for one project, object and package: bidder
 * contact details, the authorized representative, per-clause acceptance flags with notes, and bid
 * bond settings. Strings start as "" and flags as true, so a new letter reads as accepting every
 * clause with blank text. validBidLetter gathers one message per invalid required field into a
 * single string, and an empty result means the letter passes.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.util.ValidationUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 签署相关信息
 * </p>
 *
 */
public class BidLetter implements Serializable, Cloneable {

	/**
	 * Null after the no-arg constructor; set by the three-argument constructor or the setters.
	 */
	private String projectId;
	private String objectId;
	private String packageId;

	/**
	 * These start as "" because validBidLetter calls trim() or length() on them directly; setting
	 * one to null makes validation throw NullPointerException.
	 */
	private String bidderFullName = "";
	private String bidderAddress = "";
	private String bidderZipCode = "";
	private String bidderPhone = "";
	private String bidderFax = "";

	private String authRepName = "";

	private String authRepPos = "";

	/**
	 * Per-clause acceptance flags, each paired with a note field of matching name below; all
	 * default to true.
	 */
	private boolean bContractPrice = true;
	private boolean bSamePrice = true;
	private boolean bGoodsByPA = true;
	private boolean bDelivery = true;
	private boolean bSupervision = true;
	private boolean bQA = true;
	private boolean bLife = true;
	private boolean bDefaultResponsibility = true;
	private boolean bDisputeResolution = true;

	/**
	 * Notes for the flags above, defaulting to empty text.
	 */
	private String noteContractPrice = "";
	private String noteSamePrice="";

	private String noteGoodsByPA = "";
	private String noteDelivery = "";
	private String noteSupervision = "";
	private String noteQA = "";
	private String noteLife = "";
	private String noteDefaultResponsibility = "";
	private String noteDisputeResolution = "";

	// 投标保证金
	private String bidBondSubmitType = "有";
	/**
	 * Bond settings default to a yearly bond with amount 0.
	 */
	private boolean bYearBond = true;
	private double dBidBond = 0;

	/**
	 * Raw, untyped map; the getter returns this same instance, so callers' changes are seen here.
	 */
	private Map paramsMap = new HashMap();

	public BidLetter() {
	}

	/**
	 * this() runs the empty constructor; the field initializers have already supplied the
	 * defaults.
	 */
	public BidLetter(String projectId, String objectId, String packageId) {
		this();
		this.projectId = projectId;
		this.objectId = objectId;
		this.packageId = packageId;
	}

	public String getBidderFullName() {
		return bidderFullName;
	}

	public void setBidderFullName(String bidderFullName) {
		this.bidderFullName = bidderFullName;
	}

	public String getBidderAddress() {
		return bidderAddress;
	}

	public void setBidderAddress(String bidderAddress) {
		this.bidderAddress = bidderAddress;
	}

	public String getBidderZipCode() {
		return bidderZipCode;
	}

	public void setBidderZipCode(String bidderZipCode) {
		this.bidderZipCode = bidderZipCode;
	}

	public String getBidderPhone() {
		return bidderPhone;
	}

	public void setBidderPhone(String bidderPhone) {
		this.bidderPhone = bidderPhone;
	}

	public String getBidderFax() {
		return bidderFax;
	}

	public void setBidderFax(String bidderFax) {
		this.bidderFax = bidderFax;
	}

	public String getAuthRepName() {
		return authRepName;
	}

	public void setAuthRepName(String authRepName) {
		this.authRepName = authRepName;
	}

	public boolean isbContractPrice() {
		return bContractPrice;
	}

	public void setbContractPrice(boolean bContractPrice) {
		this.bContractPrice = bContractPrice;
	}

	public boolean isbDelivery() {
		return bDelivery;
	}

	public void setbDelivery(boolean bDelivery) {
		this.bDelivery = bDelivery;
	}

	public boolean isbSupervision() {
		return bSupervision;
	}

	public void setbSupervision(boolean bSupervision) {
		this.bSupervision = bSupervision;
	}

	public boolean isbQA() {
		return bQA;
	}

	public void setbQA(boolean bQA) {
		this.bQA = bQA;
	}

	public boolean isbDefaultResponsibility() {
		return bDefaultResponsibility;
	}

	public void setbDefaultResponsibility(boolean bDefaultResponsibility) {
		this.bDefaultResponsibility = bDefaultResponsibility;
	}

	public boolean isbDisputeResolution() {
		return bDisputeResolution;
	}

	public void setbDisputeResolution(boolean bDisputeResolution) {
		this.bDisputeResolution = bDisputeResolution;
	}

	public String getNoteContractPrice() {
		return noteContractPrice;
	}

	public void setNoteContractPrice(String noteContractPrice) {
		this.noteContractPrice = noteContractPrice;
	}

	public String getNoteDelivery() {
		return noteDelivery;
	}

	public void setNoteDelivery(String noteDelivery) {
		this.noteDelivery = noteDelivery;
	}

	public String getNoteSupervision() {
		return noteSupervision;
	}

	public void setNoteSupervision(String noteSupervision) {
		this.noteSupervision = noteSupervision;
	}

	public String getNoteQA() {
		return noteQA;
	}

	public void setNoteQA(String noteQA) {
		this.noteQA = noteQA;
	}

	public String getNoteDefaultResponsibility() {
		return noteDefaultResponsibility;
	}

	public void setNoteDefaultResponsibility(String noteDefaultResponsibility) {
		this.noteDefaultResponsibility = noteDefaultResponsibility;
	}

	public String getNoteDisputeResolution() {
		return noteDisputeResolution;
	}

	public void setNoteDisputeResolution(String noteDisputeResolution) {
		this.noteDisputeResolution = noteDisputeResolution;
	}

	/*
	 * 投标保证金
	 */

	public String getBidBondSubmitType() {
		return bidBondSubmitType;
	}

	public void setBidBondSubmitType(String bidBondSubmitType) {
		this.bidBondSubmitType = bidBondSubmitType;
	}

	public double getdBidBond() {
		return dBidBond;
	}

	public void setdBidBond(double dBidBond) {
		this.dBidBond = dBidBond;
	}

	public boolean isbYearBond() {
		return bYearBond;
	}

	public void setbYearBond(boolean bYearBond) {
		this.bYearBond = bYearBond;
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

	public String getAuthRepPos() {
		return authRepPos;
	}

	public void setAuthRepPos(String authRepPos) {
		this.authRepPos = authRepPos;
	}

	/**
	 * Runs every check in a fixed order and appends each failing field's message followed by a
	 * space, so several failures come back together, e.g. an empty zip code and an empty fax give
	 * "投标人邮编不合法！ 投标人传真不合法！ ". Name, address and representative name are trimmed, so whitespace
	 * alone fails them.
	 */
	public String validBidLetter() {
		StringBuilder sb = new StringBuilder();
		if (bidderFullName.trim().length() <= 0) {
			sb.append("投标人全称不合法！ ");
		}
		if (bidderAddress.trim().length() <= 0) {
			sb.append("投标人地址不合法！ ");
		}
		// Zip, phone and fax are not trimmed; the length test short-circuits so ValidationUtil is
		// consulted only for a non-empty value, and any non-empty string it returns counts as
		// invalid.
		if (bidderZipCode.length() <= 0 || ValidationUtil.validZipCode(bidderZipCode).length() > 0) {
			sb.append("投标人邮编不合法！ ");
		}
		if (bidderPhone.length() <= 0 || ValidationUtil.validPhone(bidderPhone).length() > 0) {
			sb.append("投标人电话不合法！ ");
		}

		if (bidderFax.length() <= 0 || ValidationUtil.validFax(bidderFax).length() > 0) {
			sb.append("投标人传真不合法！ ");
		}
		if (authRepName.trim().length() <= 0) {
			sb.append("授权代表姓名不合法！ ");
		}
		// The representative's position is required only when ConfigManager.isProService() is
		// false.
		if (!ConfigManager.isProService() && authRepPos.trim().length() <= 0) {
			sb.append("授权代表职务不合法！ ");
		}

		// Returns "" when every check passes.
		return sb.toString();
	}

	public Map getParamsMap() {
		return paramsMap;
	}

	public void setParamsMap(Map paramsMap) {
		this.paramsMap = paramsMap;
	}

	public boolean isbGoodsByPA() {
		return bGoodsByPA;
	}

	public void setbGoodsByPA(boolean bGoodsByPA) {
		this.bGoodsByPA = bGoodsByPA;
	}

	public boolean isbLife() {
		return bLife;
	}

	public void setbLife(boolean bLife) {
		this.bLife = bLife;
	}

	public boolean isbSamePrice() {
		return bSamePrice;
	}

	public void setbSamePrice(boolean bSamePrice) {
		this.bSamePrice = bSamePrice;
	}

	public String getNoteLife() {
		return noteLife;
	}

	public void setNoteLife(String noteLife) {
		this.noteLife = noteLife;
	}

	public String getNoteGoodsByPA() {
		return noteGoodsByPA;
	}

	public void setNoteGoodsByPA(String noteGoodsByPA) {
		this.noteGoodsByPA = noteGoodsByPA;
	}

	public String getNoteSamePrice() {
		return noteSamePrice;
	}

	public void setNoteSamePrice(String noteSamePrice) {
		this.noteSamePrice = noteSamePrice;
	}

}
