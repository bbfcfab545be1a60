/*
 * Represents a node in a tree of questionnaire items carrying a typed answer, an optional default
 * and uploads kept in the attachment map under "key_techp2p". Nearly every operation recurses
 * through children, so a call on the root acts on the whole tree: answers are normalised, filled
 * from defaults, cleared, validated, flattened into table rows with files written out, or copied
 * into a second tree by name. The row, file and copy routines read the attachment map of 附件 items
 * without a null check, so visitRfxItems, which creates missing maps, has to run on both trees
 * first.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RFXItem implements Serializable {
	/**
	 * Changing this breaks deserialization of items serialized with the old value.
	 */
	private static final long serialVersionUID = 2L;
	// 类型
	private int type;
	// 行号
	private String number;
	// 名称
	private String name;
	// 是否必须
	private int itemType;
	// 描述
	private String description;
	//询价ID
	private String rfxID;
	
	private String isNeedResponse;
	
	private String answer;
	
	/**
	 * Code in this class reads and writes only the entry under "key_techp2p"; other entries are
	 * left alone.
	 */
	private Map<String, AttFile> attachment;
	
	//答案类型
	private String answerType;
	//答案值
	private String answerValue;
	//默认值
	private String defaultValue;
	//属性
	private String attribute1;
	private String attribute2;
	private String attribute3;
	private String attribute4;
	private String attribute5;
	
	private Map mapValue;
	
	private List<RFXItem> children;
	
	/**
	 * None of the methods here set or read parent; traversal goes only downward through children.
	 */
	private RFXItem parent;
	
	private Map paramsMap;
	
	public String getAnswerValue() {
		return answerValue;
	}
	public void setAnswerValue(String answerValue) {
		this.answerValue = answerValue;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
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
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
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
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getAnswerType() {
		return answerType;
	}
	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}
	public String getAttribute1() {
		return attribute1;
	}
	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}
	public String getAttribute2() {
		return attribute2;
	}
	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}
	public String getAttribute3() {
		return attribute3;
	}
	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}
	public String getAttribute4() {
		return attribute4;
	}
	public void setAttribute4(String attribute4) {
		this.attribute4 = attribute4;
	}
	public String getAttribute5() {
		return attribute5;
	}
	public void setAttribute5(String attribute5) {
		this.attribute5 = attribute5;
	}
	public List<RFXItem> getChildren() {
		return children;
	}
	public void setChildren(List<RFXItem> children) {
		this.children = children;
	}
	public RFXItem getParent() {
		return parent;
	}
	public void setParent(RFXItem parent) {
		this.parent = parent;
	}
	public Map getMapValue() {
		return mapValue;
	}
	public void setMapValue(Map mapValue) {
		this.mapValue = mapValue;
	}
	public Map<String, AttFile> getAttachment() {
		return attachment;
	}
	public void setAttachment(Map<String, AttFile> attachment) {
		this.attachment = attachment;
	}
	/**
	 * Checks this item alone by answer type and returns "" on success or when answerType is null,
	 * otherwise the item number, a colon and the message.
	 */
	public String validRfxItem() {
		if(answerType==null){
			return "";
		}
		// Attachment answers need an upload under "key_techp2p", except for the two items whose
		// names are exempted here.
		if(answerType.equals("附件")&&
				(!"电气主接线图".equals(name)&&!"平断面布置图".equals(name))){
			boolean hasAtt = (attachment!=null&&attachment.get("key_techp2p")!=null);
			if(!hasAtt){
				return number+": 请上传附件";
			}
		}else if(answerType.equals("日期")){
			// A date answer must parse with pattern MM/dd/yyyy, and the exception's message
			// becomes the error text.
			try{
				new SimpleDateFormat("MM/dd/yyyy").parse(answer);
			}catch(Exception e){
				return number+": "+e.getMessage();
			}
		}else if(answerType.equals("整数") || answerType.equals("百分比") || answerType.equals("货币") 
				|| answerType.equals("小数") || answerType.equals("数量") ||
				answerType.equals("文本 (多行)") || answerType.equals("文本 (单行)")){
			// Listed number and text types only need a non-empty answer; any answer type not named
			// in these branches passes.
			if(answer==null||answer.length()<=0){
				return number+": 不能为空";
			}
		}
		return "";
	}
	/**
	 * Checks a leaf directly and joins every failing descendant's message with "<br>", so the text
	 * keeps one trailing "<br>"; returns "" when all pass.
	 */
	public String validRfxItems(){
		String message = "";
		// When ConfigManager.isProService() returns true no item is checked and the result is
		// always empty.
		if(ConfigManager.isProService()) return message;
		if(children==null||children.isEmpty()){
			if(answerType==null){
				return message;
			}
			message = validRfxItem();
		}else{
			StringBuffer sb = new StringBuffer();
			// Example: failing children "1.1: 不能为空" and "1.2: 请上传附件" give "1.1: 不能为空<br>1.2:
			// 请上传附件<br>".
			for(RFXItem child:children){
				message = child.validRfxItems();
				if(!message.isEmpty()){
					// A child with children of its own already ends its text with "<br>".
					sb.append(message.endsWith("<br>")?message:message+"<br>");
				}
			}
			message = sb.toString();
		}
		return message;
	}
	/**
	 * Strips every comma from answer, answerValue and defaultValue of numeric types, so "1,234.50"
	 * becomes "1234.50", then recurses into children after this node.
	 */
	public void visitRfxItems(){		
		if(answerType!=null&&
				(answerType.equals("货币") || answerType.equals("小数") || answerType.equals("整数") || answerType.equals("数量"))){
			if(answer!=null)
				setAnswer(answer.replaceAll(",", ""));
			if(answerValue!=null)
				setAnswerValue(answerValue.replaceAll(",", ""));
			if(defaultValue!=null)
				setDefaultValue(defaultValue.replaceAll(",", ""));
		}
		// Only a missing map is created, so uploads already present survive a second visit.
		if(answerType!=null&&answerType.equals("附件")&&attachment==null){
			setAttachment(new HashMap<String,AttFile>());
		}
		if(children!=null){
			for(RFXItem child:children){
				child.visitRfxItems();
			}
		}
	}
	/**
	 * Fills children before this node; an answer that is null or "" takes the default, while a
	 * whitespace-only answer is kept.
	 */
	public void fillRfxWithDef(){
		if(children!=null&&!children.isEmpty()){
			for(RFXItem child:children){
				child.fillRfxWithDef();
			}
		}
		if(defaultValue!=null&&(answer==null||answer.isEmpty())){
			setAnswer(defaultValue);
		}
		
	}
	/**
	 * Sets every non-empty answer to null and removes only the "key_techp2p" upload, so a later
	 * fillRfxWithDef restores defaults.
	 */
	public void cleanRfx(){
		if(children!=null&&!children.isEmpty()){
			for(RFXItem child:children){
				child.cleanRfx();
			}
		}
		if(answer!=null&&!answer.isEmpty())
			setAnswer(null);
		if(attachment!=null&&attachment.containsKey("key_techp2p")){
			attachment.remove("key_techp2p");
		}
	}
	/**
	 * Appends one row per node, parent before children, using the full item number, and writes
	 * each upload to a file added to attFilesMap.
	 */
	public void handleElecRfxItems(String dir,HashMap<String, String> textMap,
			List<String[]> tbChapter8, List<File> attFilesMap) {
		if(answerType!=null){
			String tmpAnswer = answer;
			// Default "5" with answer " 5" adds no suffix, since both are trimmed before
			// comparing; answer "6" becomes "6せ1".
			if(defaultValue!=null&&defaultValue.length()>0&&answer!=null&&
					!answer.trim().equals(defaultValue.trim())){
				tmpAnswer +="せ1";
			}
			tbChapter8.add(new String[]{number,name,defaultValue,
					answerType.equals("附件")?"请见附件":tmpAnswer});
			if(answerType.equals("附件")){
				AttFile attFile = attachment.get("key_techp2p");
				if(attFile!=null){
					// The path is dir joined directly to number, "_" and the file name, so dir
					// "out/", number "1.2" and "a.pdf" give "out/1.2_a.pdf".
					attFilesMap.add(AttachmentUtil.getFileFromBytes(attFile.getFile(), 
							dir+number+"_"+attFile.getFileName()));
				}
			}
		}else{
			tbChapter8.add(new String[]{number,name,"",""});
		}
		if(children!=null&&!children.isEmpty()){
			for(RFXItem child:children){
				child.handleElecRfxItems(dir,textMap,tbChapter8,attFilesMap);
			}
		}
		
	}
	public void handleRfxItems(String dir, List<String[]> tbChapter8,
			List<File> filesChapter8) {
		StringBuffer sb = new StringBuffer();
		// Drops the first three dot-separated segments: "1.2.3.4.5" yields "4.5"; number must be
		// non-null for split.
		String[] numb = number.split("\\.");
		for(int i = 3;i<numb.length;i++){
			sb.append(numb[i]).append(".");
		}
		// A number with three or fewer segments leaves the buffer empty and an empty number cell.
		if(sb.length()>0){
			sb.deleteCharAt(sb.length()-1);
		}
		if(answerType!=null){
			String tmpAnswer = answer;
			if(defaultValue!=null&&!defaultValue.isEmpty()&&answer!=null&&
					!answer.trim().equals(defaultValue.trim())){
				tmpAnswer +="せ1";
			}
			tbChapter8.add(new String[]{sb.toString(),name,defaultValue,
					answerType.equals("附件")?"请见附件":tmpAnswer});
			if(answerType.equals("附件")){
				AttFile attFile = attachment.get("key_techp2p");
				if(attFile!=null){
					// The written file name still uses the full number, not the shortened one
					// shown in the row.
					filesChapter8.add(AttachmentUtil.getFileFromBytes(attFile.getFile(), 
							dir+number+"_"+attFile.getFileName()));
				}
			}
		}else{
			tbChapter8.add(new String[]{sb.toString(),name,"",""});
		}
		if(children!=null&&!children.isEmpty()){
			for(RFXItem child:children){
				child.handleRfxItems(dir,tbChapter8,filesChapter8);
			}
		}
	}
	/**
	 * Each source node with an answer type is tried against targetRFX and every target descendant,
	 * then each source child repeats from the same target root, so matching spans both whole trees
	 * and a later match overwrites an earlier one.
	 */
	public void copyRFX(RFXItem targetRFX) {
		if(answerType!=null){
			AttFile srcAtt = null;
			if(answerType.equals("附件")){
				srcAtt = attachment.get("key_techp2p");
			}
			if(targetRFX.answerType!=null&&targetRFX.name.equals(name)){
				if(srcAtt!=null){
					// The greedy pattern replaces everything from the first to the last
					// underscore: "1.2_spec_v1.pdf" for target number "3.4" becomes
					// "1.2_3.4_v1.pdf"; fewer than two underscores leaves the name unchanged.
					AttFile targetAtt = new AttFile(srcAtt.getType(),
							srcAtt.getFileName().replaceAll("_.*_", "_"+targetRFX.getNumber()+"_"), 
							srcAtt.getFile());
					targetRFX.getAttachment().put("key_techp2p", targetAtt);
				}else{
					// Without a source upload the answer is copied, even when it is null.
					targetRFX.answer=answer;
				}
			}
			// A source node without an answer type compares with nothing, but its children are
			// still walked below.
			if(targetRFX.children != null && !targetRFX.children.isEmpty()){
				for(RFXItem targetChild : targetRFX.children){
					copyRFX(targetChild);
				}
			}
		}
		
		if(children!=null&&!children.isEmpty()){
			for(RFXItem child:children){
				child.copyRFX(targetRFX);
			}
		}
		
	}
	public Map getParamsMap() {
		return paramsMap;
	}
	public void setParamsMap(Map paramsMap) {
		this.paramsMap = paramsMap;
	}
}
