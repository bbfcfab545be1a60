/*
 * Loads the client settings once, when the class is first used, from config.properties found next
 * to this class on the classpath, and keeps them in one shared, writable Properties object. The
 * two install-kind checks read the packtype key on every call rather than caching it, so setting
 * that property changes their answers at once; the tests rely on this to switch modes. If the key
 * is absent, both checks return false.
 */
package cn.com.evtevia.offlinetool.config;

import cn.com.evtevia.offlinetool.datamodel.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客户端配置，类加载时从 config.properties 读入一次。
 * 安装类型（packtype）每次调用时从 props 读取，修改该属性即切换模式。
 */
public class ConfigManager {

	private static final Log logger = LogFactory.getLog(ConfigManager.class);

	public static Properties props = new Properties();

	static {
		InputStream in = ConfigManager.class.getResourceAsStream("config.properties");
		try {
			props.load(in);
		} catch (IOException ex) {
			logger.debug("配置文件读取失败");
		} finally {
			try {
				in.close();
			} catch (IOException ex) {
				logger.debug("配置文件关闭失败");
			}
		}
	}

	//电气类安装
	public static boolean isElectric() {
		return Constants.PROJ_TYPE_ELECTRIC.equals(props.getProperty(Constants.TYPE_OFFINETOOL));
	}

	//专业服务类安装（设计、监理、施工、其他）
	public static boolean isProService() {
		String type = props.getProperty(Constants.TYPE_OFFINETOOL);
		return Constants.PROJ_TYPE_PROSERVICE_DESIGN.equals(type)
				|| Constants.PROJ_TYPE_PROSERVICE_SUPERVISOR.equals(type)
				|| Constants.PROJ_TYPE_PROSERVICE_CONS.equals(type)
				|| Constants.PROJ_TYPE_PROSERVICE_OTHER.equals(type);
	}
}
