/*
 * Models one node of the navigation tree shown in a JTree, and saves the whole tree as one
 * serialized object in the file toc.tree in the working directory. A node's type string sets its
 * role: "目录" marks the root, level1 to level3 display the project, object and package names, and
 * any other type is passed with the three IDs to SGCCPackage.getSGCC and getRFXItem. Parent links
 * let any node climb to the root, so saving from any node writes the entire tree. Every field must
 * stay serializable for this to work.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录树导航树的节点定义，由于需要进行序列化，故其中所有的成员变量必须使用
 * 可序列化的类型
 *
 */
public class NavTreeNode implements Serializable, Cloneable{
    /**
     * 重写克隆方法，克隆出的节点没有子节点，其父节点为被克隆的节点
     */
    public Object clone() throws CloneNotSupportedException{
        // Shallow copy: the ID and name strings are shared, the copy gets its own empty child
        // list, and its parent is the original node. The copy is not added to the original's
        // children, so the caller must do that.
        NavTreeNode self = (NavTreeNode) super.clone();
        self.children = new ArrayList<NavTreeNode>();
        self.parent = this;
        return self;
    }

    private String projectID = null;
    private String projectName = null;
    private String objectID = null;
    private String objectName = null;
    private String packageID = null;
    private String packageName = null;
    /**
     * "目录" is the root marker that getRoot, getDisplayName and toString check first.
     */
    private String type = "目录";
    /**
     * Never null after any constructor, which isLeaf relies on; setChildren can replace it.
     */
    private List<NavTreeNode> children;
    private NavTreeNode parent = null;
    
    /**
     * id和name字段为了方便某些方法而设置，一般都设置为null
     */
    public NavTreeNode() {
        this.projectID = null;
        this.projectName = null;
        this.objectID = null;
        this.objectName = null;
        this.packageID = null;
        this.packageName = null;
        this.type = "目录";
        this.parent = null;
        this.children = new ArrayList<NavTreeNode>();
    }
    
    /**
     * id和name字段为了方便某些方法而设置，一般都设置为null
     */
    public NavTreeNode(String type) {
        this.projectID = null;
        this.projectName = null;
        this.objectID = null;
        this.objectName = null;
        this.packageID = null;
        this.packageName = null;
        this.type = type;
        this.parent = null;
        this.children = new ArrayList<NavTreeNode>();
    }
    
    /**
     * Only records the parent link; the caller must also add this node to parent.getChildren() for
     * the tree to show it.
     */
    public NavTreeNode(String projectid, String projectname, 
            String objectid, String objectname, 
            String packageid, String packname, 
            String type, NavTreeNode parent) {
        this.projectID = projectid;
        this.projectName = projectname;
        this.objectID = objectid;
        this.objectName = objectname;
        this.packageID = packageid;
        this.packageName = packname;
        this.type = type;
        this.parent = parent;
        this.children = new ArrayList<NavTreeNode>();
    }
    
    public List<NavTreeNode> getChildren() {
        return children;
    }
    
    public void setChildren(List<NavTreeNode> children) {
        this.children = children;
    }
    
    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public NavTreeNode getParent() {
        return parent;
    }

    public void setParent(NavTreeNode parent) {
        this.parent = parent;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NavTreeNode getRoot() {
        // Climbs parent links until it reaches a node typed "目录". Every chain must end at such a
        // node, because a parentless node of another type has nothing to climb to.
        if (type.equals("目录")) {
            return this;
        } else {
            return getParent().getRoot();
        }
    }
    
    /**
     * 返回该树的存放路径是否存在
     */
    public static boolean exists() {
        // Relative path, so the file is looked up in the process's working directory.
        File tree = new File("toc.tree");
        return tree.exists();
    }
    
    /**
     * 获取已经长成的树，如果没有，则产生一棵
     */
    public static NavTreeNode getTocTree() {
        NavTreeNode root = null;
        
        File tree = new File("toc.tree");
        if (tree.exists()) {
            root = deSerialize(tree);
        }
        
        // Covers both a missing file and a file that deserialize could not read; the fresh tree is
        // not written to disk here.
        if (root == null) {
            root = initTocTree();
        }
        
        return root;
    }
    
    /**
     * 初始化一颗树出来
     */
    public static NavTreeNode initTocTree() {
        // A bare node keeps the default type "目录", so it is its own root.
        return new NavTreeNode();
    }
    
    public void serialize() {
        // Saves the whole tree from its root whatever node this is called on.
        serialize(getRoot());
    }
    
    /**
     * 将树序列化到默认路径下
     * @param root 树的根节点
     */
    public static void serialize(NavTreeNode root) {
        serialize(root, "toc.tree");
    }
    
    /**
     * 将树序列化到指定路径下
     * @param root 树的根节点
     * @param path 文件路径
     */
    public static void serialize(NavTreeNode root, String path) {
        // The success flag returned by AttachmentUtil.serialize is dropped, so a failed write goes
        // unnoticed by callers.
        AttachmentUtil.serialize(root, path);
    }
    
    /**
     * 反序列化默认路径的目录树
     */
    public static NavTreeNode deSerialize() {
        return deSerialize(new File("toc.tree"));
    }
    
    /**
     * 反序列化一颗树
     * @param file 存放树的文件
     */
    public static NavTreeNode deSerialize(File file) {
        // AttachmentUtil.deSerialize returns null on any read failure, and the cast passes that
        // null through.
        return (NavTreeNode) AttachmentUtil.deSerialize(file);
    }
    
    public boolean isLeaf() {
        return children.isEmpty();
    }
    
    /**
     * 在JTree中显示的名称
     */
    public String getDisplayName() {
        if (type.equals("目录")) {
            return "目录";
        } else if (type.equals("level1")) { 
            return projectName;
        } else if (type.equals("level2")) { 
            return objectName;
        } else if (type.equals("level3")) { 
            return packageName;
        } else {
            // Fallback for non-level types joins all four parts; for example, project "P", object
            // "O", package "K" and type "T" give "P_O_K_T".
            return projectName + "_" + objectName + "_" + packageName + "_" + type;
        }
    }
    
    @Override
    public String toString() {
        if (type.equals("目录")) {
            return "目录";
        } else if (type.equals("level1")) { 
            return projectName;
        } else if (type.equals("level2")) { 
            return objectName;
        } else if (type.equals("level3")) { 
            return packageName;
        } else {
            // Unlike getDisplayName, this fallback shows only the type, which is the label a JTree
            // uses by default.
            return type;
        }
    }
    
    /**
     * 返回包节点对应的标书对象
     */
    public SGCCPackage getTargetPackage() {
        return SGCCPackage.getSGCC(projectID, objectID, packageID, type);
    }
    
    public int getHashKey() {
        // The key is built from the IDs rather than the names; a null ID becomes the text "null"
        // in the joined string.
        return (projectID + "_" + objectID + "_" + packageID + "_" + type).hashCode();
    }
    
    public static RFXItem getRFXItem(NavTreeNode navTreeNode) {
        RFXItem rfxItem = null;
        SGCCPackage pack = navTreeNode.getTargetPackage();
        RFXItem item = pack.getRfxItemRoot();
        // Scans the children of the package root's sixth child for the one named "专用部分". If
        // several match, the last one wins.
        for (RFXItem rfxItemTech : item.getChildren().get(5).getChildren()) {
            if ("专用部分".equals(rfxItemTech.getName())) {
                List<RFXItem> items = rfxItemTech.getChildren();
                String type = navTreeNode.getType();
                if (items != null && items.size() > 0 && 
                        (type != null && type.length() > 0)) {
                    // 节点类型的第三个字符起为该本的序号（从1开始）
                    String num = type.substring(2);
                    // The index is one-based. For example, if the type's text from its third
                    // character on is "3", the code picks items.get(2).
                    rfxItem = items.get(Integer.parseInt(num)-1);
                }
            }
        }
        if (rfxItem == null) {
            // Shows an alert and still returns null, so callers must handle a null result.
            DialogUtil.showAlertDlg("意外错误，包中不存在该本");
        }
        return rfxItem;
    }

}
