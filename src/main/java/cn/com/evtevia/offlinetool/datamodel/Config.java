/*
 * Keeps one shared settings instance for the tool: server URLs, port, timeout, login and proxy
 * credentials, row sizes and two check flags. getDefault loads it lazily from the serialized
 * config file and falls back to a new instance when loading yields null; serialize writes that
 * same instance back and narrows file access to its owner. A new instance reads its URLs and port
 * from ConfigManager.props, so those properties must be loaded before the first getDefault call.
 */
package cn.com.evtevia.offlinetool.datamodel;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.File;
import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Config implements Serializable{

	private static final Log logger = LogFactory.getLog(Config.class);

	public int rowHeight = Constants.ROW_HIGHT;
	public int rowMargin = 5;

	public String host = ConfigManager.props.getProperty("host");
	public String servletLogin = host.concat(ConfigManager.props.getProperty("servletLogin"));
	public String servletSubmit;
	{
		if(ConfigManager.isElectric()){
			servletSubmit = host.concat(ConfigManager.props.getProperty("elecServletSubmit"));
		}else{
			servletSubmit = host.concat(ConfigManager.props.getProperty("servletSubmit"));			
		}
	}
 
	public int port = Integer.parseInt(ConfigManager.props.getProperty("port", "80"));

	public int timeout = 30;

	public String username = "";

	public String password = "";
	
	public boolean isRememberPwd = false;

	public boolean useProxy = false;

	public String proxyIP = "";

	public int proxyPort = 80;

	public boolean needProxyPwd = false;

	public String proxyUsername = "";

	public String proxyPwd = "";

	public String sgccDefaultPath = "";

	//保存在config文件中
	public boolean bidlettercheck = true;
	
	//保存在config文件中
	public boolean rfxcheck = true;
	
	private Config(){}
	
	private static Config config = null;

	public static Config getDefault(){
		if(config == null){
			config = (Config) AttachmentUtil.deSerialize(new File(Constants.CONFIG_SE_PATH));
			if(null == config){
				config = new Config();
			}
		}
		return config;
	}
	
	public static void serialize(){
		AttachmentUtil.serialize(Config.getDefault(), Constants.CONFIG_SE_PATH);
		// 文件中有登录和代理密码，只留给当前用户读写
		File file = new File(Constants.CONFIG_SE_PATH);
		// Read and write are cleared for everyone first and then granted to the owner only, which
		// leaves the file usable by its owner alone.
		file.setReadable(false, false);
		file.setWritable(false, false);
		file.setReadable(true, true);
		file.setWritable(true, true);
	}
	
}
