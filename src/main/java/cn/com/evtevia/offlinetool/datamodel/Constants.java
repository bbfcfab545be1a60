/*
 * Gathers the shared constants of the offline tool: serialized file names, data directory
 * patterns, template and output document names, table-of-contents labels, project type, status and
 * price mode codes, attachment and price JSON keys, colours, size limits and user-facing messages.
 * Codes are plain ints or strings, so callers compare them by value, and string codes need equals
 * rather than ==. Almost every member is static final; the last few are plain statics that any
 * code can reassign while the program runs.
 */
package cn.com.evtevia.offlinetool.datamodel;

/**
 * Holds only static members and is used through the class name.
 */
public class Constants {

	//序列化文件名
	public static final String TOC_TREE_ROOT_SE_PATH = "toc.tree";

	/**
	 * A relative file name, so it resolves against the working directory; Config reads and writes
	 * its settings here.
	 */
	public static final String CONFIG_SE_PATH = "config";

	/**
	 * Same value as FILE_SGCC, so both names point at one file.
	 */
	public static final String SGCC_SE_PATH = "SGCCPackage.sgcc";
	
	//记录招标项目状态文件名
	public final static String RFX_STATUS = "rfxstatus";

	/**
	 * Three numbered placeholders; filling them with a, b and c gives "data/a/b/c/".
	 */
	public final static String DIR_BASE = "data/{0}/{1}/{2}/";
	
	/**
	 * Two-level variant; a and b give "data/a/b/".
	 */
	public final static String DIR_BUSI_BASE = "data/{0}/{1}/";
	
	/**
	 * Each suffix ends with a slash so it can be appended straight to a filled base, e.g.
	 * "data/a/b/" plus this gives "data/a/b/templates/".
	 */
	public final static String DIR_TEMPLATE_SURFIX = "templates/";

	public final static String DIR_TEMP_SURFIX = "temp/";

	public final static String DIR_GEN_DOC_SURFIX = "docs/";

	public final static String DIR_PRICE_SURFIX = "价格部分/";

	/**
	 * Equals TOC_L4_BUSINESS_PART plus a slash; the price and technical suffixes pair with their
	 * tree labels the same way.
	 */
	public final static String DIR_BUSINESS_SURFIX = "商务部分/";

	public final static String DIR_TECH_SURFIX = "技术部分/";

	// -- 相关模板文件名称
	//商务投标模板
	public final static String TEMP_FILE_BUSINESS_BIDDING = "商务投标模板.docx";
	//商务投标模板2
	public final static String TEMP_FILE_BUSINESS2_BIDDING = "商务投标模板2.docx";
	//框架商务投标模板
	public final static String TEMP_FILE_BUSINESS3_BIDDING = "框架协议商务投标模板.docx";
	//商务偏差值模板
	public final static String TEMP_FILE_BUSINESS_BIAS = "商务偏差模板.docx";
	//价格投标模板
	public final static String TEMP_FILE_PRICE_BIDDING = "价格投标模板.docx";
	//框架价格投标模板
	public final static String TEMP_FILE_PRICE_BIDDING2 = "框架协议价格投标模板.docx";
	/**
	 * Unit price analysis template.
	 */
	public final static String TEMP_FILE_PRICE_ANAL = "单价分析模板.docx";
	//技术标书模板
	public final static String TEMP_FILE_TECH_BIDDING = "技术投标模板.docx";
	//框架技术投标模板
	public final static String TEMP_FILE_TECH_BIDDING2 = "框架协议技术投标模板.docx";
	//技术投标2
	public final static String TEMP_FILE_TECH_BIDDING3 = "技术投标模板2.docx";
	//技术偏差值模板
	public final static String TEMP_FILE_TECH_BIAS = "技术偏差模板.docx";
	/**
	 * Technical answer template.
	 */
	public final static String TEMP_FILE_TECH_QA = "技术应答模板.docx";
	//空白投标模板
	public final static String TEMP_FILE_EMPTY = "空白投标模板.docx";
	/**
	 * Same file name as TEMP_FILE_EMPTY, so both constants load one template.
	 */
	public final static String TEMP_FILE_TECH_ATT = "空白投标模板.docx";
	/**
	 * Technical answer template for project units.
	 */
	public final static String TEMP_FILE_TECH_PROJECT = "技术应答项目单位模板.docx";

	// -- 相关文件名称
	// 点对点文件
	public static final String FILE_SGCC = "SGCCPackage.sgcc";
	// 条形码文件
	public static final String FILE_BARCODE = "barcode.png";

	//解密后文件名称
	//价格标文件
	public static final String DOC_PRICE = "价格投标文件.docx";
	//商务标文件
	public static final String DOC_BUSI = "商务投标文件.docx";
	//技术标文件
	public static final String DOC_TECH = "技术投标文件.docx";

	//加密后文件名称
	//价格标文件
	public static final String DOC_PRICE_ENC = DOC_PRICE + ".enc";
	//商务标文件
	public static final String DOC_BUSI_ENC = DOC_BUSI + ".enc";
	//技术标文件
	public static final String DOC_TECH_ENC = DOC_TECH + ".enc";

	// -- 目录树相关
	// TOC根节点名称
	public static final String TOC_L0 = "目录";
	/**
	 * Labels for tree levels 1 to 3; the level 4 labels below name the business, technical and
	 * price parts.
	 */
	public static final String TOC_L1 = "level1";
	public static final String TOC_L2 = "level2";
	public static final String TOC_L3 = "level3";
	public static final String TOC_L4_BUSINESS_PART = "商务部分";
	public static final String TOC_L4_TECH_PART = "技术部分";
	public static final String TOC_L4_PRICE_PART = "价格部分";
	/**
	 * The vertical bar is part of the label text itself.
	 */
	public static final String TOC_L5_PRICE_PART_1 = "投标函及附录|保证金";
	public static final String TOC_L5_PRICE_PART_2 = "已标价货物清单行报价";
	public static final String TOC_L5_PRICE_PART_PROJECT_2 = "行报价";
	public static final String TOC_L5_TECH_PART_1 = "其他技术应答文件";
	public static final String TOC_L5_TECH_PART_2 = "项目货物技术特性逐条逐项应答";
	public static final String TOC_L6_TECH = "规范";

	//非标包截至层号
	public static final int TOC_PACKAGE_LEVEL = 4;

	// 项目大类
		public static final String PROJ_TYPE_EQUIPMENT = "1";
		/**
		 * Project categories are the strings "1" to "9", not ints.
		 */
		public static final String PROJ_TYPE_LINE      = "2";
		public static final String PROJ_TYPE_ELECTRIC      = "3";
		public static final String PROJ_TYPE_10_35KV = "4";
		public static final String PROJ_TYPE_FRAMEWORK = "5";
		public static final String PROJ_TYPE_PROSERVICE_DESIGN = "6";
		public static final String PROJ_TYPE_PROSERVICE_SUPERVISOR = "7";
		public static final String PROJ_TYPE_PROSERVICE_CONS = "8";
		public static final String PROJ_TYPE_PROSERVICE_OTHER = "9";

	//TYPE项目包类型
		public static final String TYPE_OFFINETOOL = "packtype";

	//目录树节点复制/粘贴状态
	public static final int TOC_STATUS_COPY = 1;
	/**
	 * Copy and paste states of a tree node, 1 and 2.
	 */
	public static final int TOC_STATUS_PASTE = 2;

	//FILE节点状态，1 新建; 2 已生成，3 已签名，4 已上传，5 已禁用
	public static final int FILE_STATUS_NEW = 1;
	/**
	 * Values rise in the order given above, from new (1) to forbidden (5).
	 */
	public static final int FILE_STATUS_GENERATED   = 2;
	public static final int FILE_STATUS_SIGNED   = 3;
	public static final int FILE_STATUS_SUBMITTED  = 4;
	public static final int FILE_STATUS_FORBIDDEN  = 5;

	//样式
	public final static String TEXTFIELD_ERR_BG_COLOR = "#FFE5E5";
	/**
	 * Hex RGB colours, like the error background above.
	 */
	public final static String OUTLINE_REQ_ANSWER_BG_COLOR = "#FFFFC5";
	//总价的key
	public final static String TOTAL_PRICE_KEY = "900000000000000001";
	//偏差表应答类型
	public final static String RFX_ITEM_ANSWER_TYPE_TEXTFIELD = "文本 (单行)";
	/**
	 * Answer types are told apart by these exact display strings, including the space before the
	 * bracket in the two text types.
	 */
	public final static String RFX_ITEM_ANSWER_TYPE_TEXTAREA = "文本 (多行)";
	public final static String RFX_ITEM_ANSWER_TYPE_INTEGER = "整数";
	public final static String RFX_ITEM_ANSWER_TYPE_DOUBLE = "小数";
	public final static String RFX_ITEM_ANSWER_TYPE_DATE = "日期";
	public final static String RFX_ITEM_ANSWER_TYPE_CURRENCY = "货币";
	public final static String RFX_ITEM_ANSWER_TYPE_YES_NO = "是/否";
	public final static String RFX_ITEM_ANSWER_TYPE_ATT = "附件";
	public final static String RFX_ITEM_ANSWER_TYPE_PERCENT = "百分比";
	public final static String RFX_ITEM_ANSWER_TYPE_NUMBER = "数量";
	//WATCHTYPE
	public final static String PRICE_ITEM_WATCHTYPE = "biaokuan";

	public final static String VERSION = "v3.2";
	//文件最大限制
	public final static long FILE_MAX_LENGTH = 2 * 1024 * 1024;
	/**
	 * 512 * 1024 = 524288 bytes, a quarter of FILE_MAX_LENGTH, which is 2 * 1024 * 1024 = 2097152
	 * bytes.
	 */
	public final static long FILE_MAX_LENGTH_C6 = 512 * 1024;
	// 价格方式
	public final static String PRICE_TYPE_PACK = "0";
	/**
	 * Price modes are the strings "0" and "11" to "14".
	 */
	public final static String PRICE_TYPE_SUM = "11";
	public final static String PRICE_TYPE_DIS = "12";
	public final static String PRICE_TYPE_SUMANDDIS = "13";
	public final static String PRICE_TYPE_SUMANDEST = "14";
	/**
	 * Fixed at compile time; changing it needs a rebuild.
	 */
	public final static boolean IS_TEST = false;
	//放弃招标还是恢复招标按钮名称
	public final static String NOT_GIVEUP_BIDDING = "恢复投标";
	/**
	 * The two labels of one button that switches between giving up and resuming a bid.
	 */
	public final static String GIVEUP_BIDDING = "放弃投标";

	//附件类型项字符串
	public final static String KEY_ATT_BUSIPART  = "key_busi";
	/**
	 * Attachment categories; every value starts with "key_".
	 */
	public final static String KEY_ATT_TECHPART  = "key_tech";
	public final static String KEY_ATT_BUSIRFX   = "key_busirfx";
	public final static String KEY_ATT_BUSIBIAS   = "key_busibias";
	public final static String KEY_ATT_TECHBIAS   = "key_techbias";
	public final static String KEY_ATT_BUSIMANU  = "key_busimanu";
	public final static String KEY_ATT_TECHELE  = "key_techele";
	public final static String KEY_ATT_PRICE   = "key_price";
	public final static String KEY_ATT_PRICEFORM   = "key_priceform";
	public final static String KEY_ATT_PRICEFORMENC   = "key_priceformenc";
	public final static String KEY_ATT_TECHP2P = "key_techp2p";
	public final static String KEY_ATT_TECHDOWNLOAD = "key_techdownload";

	/**
	 * Keys for the price, technical and business bid files and for the docx, encrypted and
	 * submitted stages.
	 */
	public final static String KEY_BIDDING_PRICE = "key_bidding_price";
	public final static String KEY_BIDDING_TECH = "key_bidding_tech";
	public final static String KEY_BIDDING_BUSI  = "key_bidding_busi";
	public final static String KEY_BIDDING_DOCX = "key_docx";
	public final static String KEY_BIDDING_ENC = "key_enc";
	public final static String KEY_BIDDING_SUBM = "key_submit";

	//框架协议附件类型
	public final static String KEY_ATT_BUSIINCO  = "key_busiinco";
	/**
	 * Attachment keys used only for framework agreement projects.
	 */
	public final static String KEY_ATT_BUSICARD  = "key_busicard";
	public final static String KEY_ATT_BUSIRESP  = "key_busiresp";

	//多标包相关附件类型
	public final static String KEY_COM_BCLAUSE  = "bClause";//商务许含条款偏差表
	/**
	 * The b and note keys come in pairs for the same four tables, as their trailing comments show.
	 */
	public final static String KEY_COM_BCONDITION  = "bConditon";//商务评分标准资格证明文件
	public final static String KEY_COM_BNUM  = "bNum";//技术投标附件要求表
	public final static String KEY_COM_BREQ  = "bReq";//技术条款投标人说明与投标人应答
	public final static String KEY_COM_NOTECLAUSE  = "noteClause";//商务许含条款偏差表
	public final static String KEY_COM_NOTECONDITION  = "noteConditon";//商务评分标准资格证明文件
	public final static String KEY_COM_NOTENUM  = "noteNum";//技术投标附件要求表
	public final static String KEY_COM_NOTEREQ  = "noteReq";//技术条款投标人说明与投标人应答
	/**
	 * Typed as Object, so assigning it to a String needs a cast.
	 */
	public final static Object KEY_COM_OPERATENUM  = "key_com_operatenum";//排序之前操作位置

	//上报价格json时用的key
	public final static String KEY_PRICE_TENDSUM  = "tendSum";
	/**
	 * Keys of the price JSON; each value is the exact field name written into it.
	 */
	public final static String KEY_PRICE_ESTPRICE  = "estPrice";
	public final static String KEY_PRICE_DISCOUNT = "discount";
	public final static String KEY_PRICE_ISLINK  = "islink";
	public final static String KEY_PRICE_METAL = "metal";
	public final static String KEY_PRICE_CONTENT = "content";

	public final static String KEY_BID_CODE = "bidCode";

	//toolBar小图片路径
	public final static String TOOLBAR_PIC = "/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/";

	public final static int  RFXNAME = 8;
	/**
	 * Default for Config.rowHeight.
	 */
	public final static int  ROW_HIGHT = 30;
	/**
	 * Counts of bidding templates: 13 in general, 6 for the finished electric set and 5 for
	 * project units.
	 */
	public final static int  BIDDINGTEMPLATES_COUNT = 13;
	public static final int BIDDINGTEMPLATES_ELEC_COUNT = 6;//标书完成文件
	public static final int BIDDINGTEMPLATES_PROJECT_COUNT = 5;//项目单位
	/**
	 * Number of threads in the generation stage whose progress the states below track.
	 */
	public final static int  RFX_TOTALTHREAD = 5;//生成招标文件阶段总的线程数

	/**
	 * One step of that stage moves from 1 (before) to 2 (running) and ends at 3 (done) or 4
	 * (error).
	 */
	public final static int  RFX_INIT = 1;//生成招标文件阶段某执行过程之前
	public final static int  RFX_RUNNING = 2;//生成招标文件阶段某执行过程中
	public final static int  RFX_FINISH = 3;//生成招标文件阶段某执行过程完成之后
	public final static int  RFX_WORNG = 4;//生成招标文件阶段某执行过程出错之后

	/**
	 * Names of the two drawings used in bidding files.
	 */
	public final static String RFX_PIC_ELECT = "电气主接线图";
	public final static String RFX_PIC_PLANFRACTURE = "平断面布置图";
	//进度条开始延迟，闪动间隔
	public final static long  PROGRESSBAR_DELAY  = 0;
	/**
	 * A delay of 0 starts the progress bar at once; the period sets how often it flashes.
	 */
	public final static long  PROGRESSBAR_PERIOD = 700;

	//errorMessage内容
	public final static String WAITING_MESSAGE = "正在处理,请稍等...";
	/**
	 * Messages shown to the user when an import, delete or file generation step fails.
	 */
	public final static String TEMPLATE_FILE = "您导入的包存在错误,请重新导入!";
	public final static String DELETE_FILE = "文件删除失败,请联系管理员！";
	public final static String BUSI_ATT_FILE = "商务投标文件生成失败,请联系管理员！";
	public final static String CREATE_TECH_FILE = "技术部分规范应答文件生成失败,请联系管理员！";
	public final static String TECH_ATT_FILE = "技术投标文件生成失败,请联系管理员！";
	public final static String INIT_RFX_FILE = "点对点应答文件预生成失败,请联系管理员！";
	public final static String PRICE_ATT_FILE = "价格文件生成失败,请联系管理员！";
	public final static String CREATE_ALL_FILE = "投标文件生成失败,请联系管理员！";

	/**
	 * String forms of an on or off check.
	 */
	public final static String CHECK_OPEN =  "yes";
	public final static String CHECK_CLOSE =  "no";
	/**
	 * Fixed at compile time like IS_TEST.
	 */
	public final static boolean IS_PRE = false;

	/**
	 * From here on the fields are not final, so any code can change them at runtime; nodeType
	 * starts as an empty string.
	 */
	public static String nodeType = "";
	public static String RE_CREATE_BIDINGFILE = "reCreateBidingFile";
	public static String RE_ENCRYFILE = "reEncryFile";
	public static String RE_TYPE = "reType";
	public static String ENCRY_CODE = "ENCRY_CODE_PLACEHOLDER";
}
