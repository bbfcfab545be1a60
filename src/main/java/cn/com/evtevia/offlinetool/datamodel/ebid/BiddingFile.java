package cn.com.evtevia.offlinetool.datamodel.ebid;

import java.io.Serializable;

/**
 * 报价单文件，作为 PriceItem.priceForm 随价格行一起序列化
 */
public class BiddingFile implements Serializable {
}
