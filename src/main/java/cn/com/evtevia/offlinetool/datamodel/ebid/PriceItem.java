/*
 * Stores one priced line item as a serializable bean of text identifiers, BigDecimal quantity,
 * price and tax figures, a BiddingFile reference and two untyped maps, with every accessor a bare
 * get or set that checks and derives nothing.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class PriceItem implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3L;
	// 行号
	private String number;
	private String name;
	//描述
	private String description;
	//询价ID
	private String rfxID;
	
	//ISNEEDRESPONSE
	private String isNeedResponse;
	//币种的代码以及币种代码和值
	private String currecy;
	//RMS物料ID
	private String materiaID;
	//需求组织代码替换为名称
	private String requireCode;
	//项目组织：UNIT
	private String projectOrg;
	//项目名称（ATTRIBUTE14）
	private String projectName;
	//物料名称：eBid 名称
	private String materialName;
	//单位
	private String UOM;
	//数量
	private BigDecimal amount;
	//未税单价
	private BigDecimal noTaxPrice;
	//税率
	private BigDecimal tax;
	//含税单价
	private BigDecimal taxPrice;
	//含税总价
	private BigDecimal totalTaxPrice;
	//技术参数编码
	private String techSpecCode;
	//报价单
	private BiddingFile priceForm;
	
	/**
	 * Raw Map with no type parameters, so any key and value types are accepted and readers must
	 * cast what they get; the getter hands back this same map, so a caller's changes show in the
	 * item.
	 */
	private Map paramsMap;
	
	/**
	 * Also a raw Map, with the same unchecked typing as paramsMap.
	 */
	private Map mapValue;
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRfxID() {
		return rfxID;
	}
	public void setRfxID(String rfxID) {
		this.rfxID = rfxID;
	}
	public String getIsNeedResponse() {
		return isNeedResponse;
	}
	public void setIsNeedResponse(String isNeedResponse) {
		this.isNeedResponse = isNeedResponse;
	}
	public String getCurrecy() {
		return currecy;
	}
	public void setCurrecy(String currecy) {
		this.currecy = currecy;
	}
	public String getMateriaID() {
		return materiaID;
	}
	public void setMateriaID(String materiaID) {
		this.materiaID = materiaID;
	}
	public String getRequireCode() {
		return requireCode;
	}
	public void setRequireCode(String requireCode) {
		this.requireCode = requireCode;
	}
	public String getProjectOrg() {
		return projectOrg;
	}
	public void setProjectOrg(String projectOrg) {
		this.projectOrg = projectOrg;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getMaterialName() {
		return materialName;
	}
	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}
	public String getUOM() {
		return UOM;
	}
	/**
	 * The parameter differs from the field UOM only in case, so the bare assignment still writes
	 * the field.
	 */
	public void setUOM(String uOM) {
		UOM = uOM;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public BigDecimal getNoTaxPrice() {
		return noTaxPrice;
	}
	public void setNoTaxPrice(BigDecimal noTaxPrice) {
		this.noTaxPrice = noTaxPrice;
	}
	public BigDecimal getTax() {
		return tax;
	}
	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}
	/**
	 * The price fields are stored independently: no setter recomputes another, so setting amount 2
	 * and taxPrice 10 leaves totalTaxPrice at whatever was last set, and callers must keep these
	 * in step.
	 */
	public BigDecimal getTaxPrice() {
		return taxPrice;
	}
	public void setTaxPrice(BigDecimal taxPrice) {
		this.taxPrice = taxPrice;
	}
	public BigDecimal getTotalTaxPrice() {
		return totalTaxPrice;
	}
	public void setTotalTaxPrice(BigDecimal totalTaxPrice) {
		this.totalTaxPrice = totalTaxPrice;
	}
	public Map getMapValue() {
		return mapValue;
	}
	public void setMapValue(Map mapValue) {
		this.mapValue = mapValue;
	}
	/**
	 * Returns the stored BiddingFile reference, which stays null until setPriceForm is called.
	 */
	public BiddingFile getPriceForm() {
		return priceForm;
	}
	public void setPriceForm(BiddingFile priceForm) {
		this.priceForm = priceForm;
	}
	public Map getParamsMap() {
		return paramsMap;
	}
	public void setParamsMap(Map paramsMap) {
		this.paramsMap = paramsMap;
	}
	public String getTechSpecCode() {
		return techSpecCode;
	}
	public void setTechSpecCode(String techSpecCode) {
		this.techSpecCode = techSpecCode;
	}
	
}
