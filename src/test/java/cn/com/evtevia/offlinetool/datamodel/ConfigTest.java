/*
 * Tests Config defaults, saving and reloading, the submit address used by electric installs, and
 * the install-kind checks. ConfigManager.props and the cached Config are static and shared by
 * every test in the JVM. For that reason each test puts the install kind back afterwards and
 * clears the cached Config, so later tests load it again.
 */
package cn.com.evtevia.offlinetool.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.evtevia.offlinetool.config.ConfigManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.After;
import org.junit.Test;

public class ConfigTest {

	@After
	public void ordinaryInstall() {
		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, Constants.PROJ_TYPE_EQUIPMENT);
	}

	// 下次 getDefault 如同新的 JVM：重新读取 config 文件
	static void forgetConfig() throws Exception {
		// Sets Config's private static field named config back to null through reflection;
		// setAccessible is needed because the field is not public.
		Field field = Config.class.getDeclaredField("config");
		field.setAccessible(true);
		field.set(null, null);
	}

	// Defaults from config.properties, saved to "config" and read back
	@Test
	public void settingsComeFromPropertiesAndAreReadBackOnceSaved() throws Exception {
		// Deleting the saved file first makes getDefault take its values from config.properties
		// and not from an earlier run.
		new File(Constants.CONFIG_SE_PATH).delete();
		forgetConfig();
		Config cfg = Config.getDefault();
		assertEquals("http://localhost:8080/offlinetool/login", cfg.servletLogin);
		assertEquals("http://localhost:8080/offlinetool/submit", cfg.servletSubmit);
		assertEquals(8080, cfg.port);

		cfg.username = "bidder";
		cfg.port = 9090;
		Config.serialize();
		// 含密码的 config 只有当前用户可读写
		assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(Constants.CONFIG_SE_PATH).toPath())));
		// Clearing the cache again forces the values below to come from the file just written, not
		// from the object still in memory.
		forgetConfig();
		assertEquals("bidder", Config.getDefault().username);
		assertEquals(9090, Config.getDefault().port);

		// 电气类安装提交到 elecServletSubmit
		new File(Constants.CONFIG_SE_PATH).delete();
		forgetConfig();
		// The submit address is chosen when Config is built. The install kind must therefore be
		// set after the cache is cleared and before getDefault.
		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, Constants.PROJ_TYPE_ELECTRIC);
		assertEquals("http://localhost:8080/offlinetool/elecSubmit", Config.getDefault().servletSubmit);
		forgetConfig();
	}

	// Install kind read from the settings at each call
	@Test
	public void installKindFollowsPackType() {
		// Relies on the starting packtype being neither electric nor pro-service.
		assertFalse(ConfigManager.isElectric());
		assertFalse(ConfigManager.isProService());
		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, Constants.PROJ_TYPE_ELECTRIC);
		assertTrue(ConfigManager.isElectric());
		assertFalse(ConfigManager.isProService());
		for (String type : new String[] {Constants.PROJ_TYPE_PROSERVICE_DESIGN, Constants.PROJ_TYPE_PROSERVICE_SUPERVISOR,
				Constants.PROJ_TYPE_PROSERVICE_CONS, Constants.PROJ_TYPE_PROSERVICE_OTHER}) {
			ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, type);
			assertTrue(ConfigManager.isProService());
			assertFalse(ConfigManager.isElectric());
		}
	}
}
