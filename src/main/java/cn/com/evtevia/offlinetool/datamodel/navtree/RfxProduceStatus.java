/*
 * Keeps a process-wide status number for every document in each package, held in one lazily loaded
 * instance that is stored in the file rfxstatus. getDefault must run first: it loads the saved
 * instance or makes an empty one, and only then do getrFXProduceStatus and serialize see a
 * non-null instance. initRfxStatus fills a package's entry, and getRfxStatus and setRfxStatus then
 * read and change it under the same key.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 标书生成过程中的固定信息，该类作为设计模式中的单态模式实现
 *
 */
public class RfxProduceStatus implements Serializable{
    //key是项目ID、标段ID、标包ID拼接而成，value是标书名称和标书状态的一个MAP
    Map<String, Map<String,Integer>> rfxMap = new HashMap<String, Map<String,Integer>>();
    
    /**
     * Returns the field as is, without loading, so it is null until getDefault has run.
     */
    public static RfxProduceStatus getrFXProduceStatus() {
        return rFXProduceStatus;
    }

    public Map<String, Map<String, Integer>> getRfxMap() {
        return rfxMap;
    }

    private static RfxProduceStatus rFXProduceStatus = null;

    private RfxProduceStatus() {
    }
    
    /**
     * 序列化了就反序列吧，没序列化就产生一个吧
     */
    public static RfxProduceStatus getDefault() {
        if (rFXProduceStatus == null) {
            // 反序列化已经存好的
            rFXProduceStatus = (RfxProduceStatus) AttachmentUtil.deSerialize(new File("rfxstatus"));
            if (rFXProduceStatus == null) {
                rFXProduceStatus = new RfxProduceStatus();
            }
        }
        return rFXProduceStatus;
    }
    
    public static void serialize() {
        AttachmentUtil.serialize(rFXProduceStatus, "rfxstatus");
    }
    
    /**
     * 获取标书状态
     * @param packName 包的键值
     * @param rfxName 标书名称
     */
    public int getRfxStatus(String packName,String rfxName) {
        // The package key must already hold a map from initRfxStatus, and the name must be in it;
        // otherwise the lookup or the int unboxing throws.
        return rfxMap.get(packName).get(rfxName);
    }
    
    /**
     * 初始化标书状态
     * @param pack 标包
     */
    public void initRfxStatus(SGCCPackage pack) {
        Map<String,Integer> map = new HashMap<String,Integer>();
        // Walks the same path as NavTreeNode.getRFXItem: the sixth child of the package root, then
        // its "专用部分" children.
        for (RFXItem rfxItemTech : pack.getRfxItemRoot().getChildren().get(5).getChildren()) {
            if ("专用部分".equals(rfxItemTech.getName())) {
                for (RFXItem rfxItem : rfxItemTech.getChildren()) {
                    //默认标书状态设置为1
                    map.put(rfxItem.getName(), 1);
                }
            }
        }
        // The key joins the three IDs with no separator; for example, "P1", "O2" and "K3" give
        // "P1O2K3". Calling this again replaces the package's map and resets every status to 1.
        rfxMap.put(pack.getProjectID()+pack.getObjectID() + pack.getPackageID(), map);
    }
    
    /**
     * 设置标书状态
     * @param packName 包的键值
     * @param rfxName 标书名称
     * @param status 标书状态
     */
    public void setRfxStatus(String packName,String rfxName,int status) {
        // Requires an existing entry for packName; a new document name is simply added to it.
        Map<String,Integer> map = rfxMap.get(packName);
        map.put(rfxName, status);
        rfxMap.put(packName, map);
    }
}
