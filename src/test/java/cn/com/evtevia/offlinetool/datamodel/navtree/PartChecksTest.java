/*
 * Tests the checks on the bid letter and on the business and technical parts. Each check returns
 * one string of messages for whatever is missing or invalid, and the empty string when everything
 * passes. What is required depends on the project type and bias flag passed in, and on the install
 * kind read from ConfigManager. Each test switches that kind as needed and resets it to equipment
 * afterwards.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import static org.junit.Assert.assertEquals;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class PartChecksTest {

	@After
	public void ordinaryInstall() {
		installKind(Constants.PROJ_TYPE_EQUIPMENT);
	}

	private static void installKind(String type) {
		ConfigManager.props.setProperty(Constants.TYPE_OFFINETOOL, type);
	}

	/**
	 * Stores a one-byte file named after each key, which is enough for that key to count as
	 * uploaded.
	 */
	private static void upload(Map<String, AttFile> attFiles, String... keys) {
		for (String key : keys) {
			attFiles.put(key, new AttFile(key, key + ".docx", new byte[] {1}));
		}
	}

	// Each failing field's message; position not required in pro-service installs
	@Test
	public void bidLetterReportsEachFailingField() {
		BidLetter letter = new BidLetter("P", "O", "K");
		letter.setBidderFullName("示例公司");
		letter.setBidderAddress("北京");
		letter.setBidderZipCode("100000");
		letter.setBidderPhone("010-62345678");
		letter.setBidderFax("010-62345679");
		letter.setAuthRepName("张三");
		letter.setAuthRepPos("经理");
		assertEquals("", letter.validBidLetter());

		letter.setBidderFullName("  ");
		letter.setBidderZipCode("10000");
		letter.setAuthRepPos("");
		// A name of spaces only, a five-digit zip code and an empty position each fail, whereas
		// six digits passed above. Every message ends with a space.
		assertEquals("投标人全称不合法！ 投标人邮编不合法！ 授权代表职务不合法！ ", letter.validBidLetter());
		installKind(Constants.PROJ_TYPE_PROSERVICE_DESIGN);
		assertEquals("投标人全称不合法！ 投标人邮编不合法！ ", letter.validBidLetter());

		// The install kind is still pro-service here, so the empty letter lists six fields but not
		// the position.
		assertEquals("投标人全称不合法！ 投标人地址不合法！ 投标人邮编不合法！ 投标人电话不合法！ 投标人传真不合法！ 授权代表姓名不合法！ ",
				new BidLetter().validBidLetter());
	}

	// Missing attachments by project type, bias flag and install kind
	@Test
	public void businessPartNeedsAttachmentsByKind() {
		BusinessPart line = new BusinessPart(Constants.PROJ_TYPE_LINE, false, "P", "O", "K");
		line.setbBias(true);
		// A line project with bias set needs the letter of authority, the bias file and the
		// spare-capacity form.
		assertEquals("未上传委托书！ 未上传偏差附件！未上传剩余生产能力表！", line.validBusinessPart());
		upload(line.getAttFiles(), Constants.KEY_ATT_BUSIPART, Constants.KEY_ATT_BUSIBIAS, Constants.KEY_ATT_BUSIMANU);
		assertEquals("", line.validBusinessPart());

		assertEquals("未上传委托书！ ", new BusinessPart(Constants.PROJ_TYPE_EQUIPMENT, false, "P", "O", "K").validBusinessPart());

		BusinessPart framework = new BusinessPart(Constants.PROJ_TYPE_FRAMEWORK, false, "P", "O", "K");
		framework.setbBias(true);
		// A framework project needs no capacity form.
		assertEquals("未上传委托书！未上传偏差附件！", framework.validBusinessPart());

		installKind(Constants.PROJ_TYPE_ELECTRIC);
		BusinessPart electric = new BusinessPart(Constants.PROJ_TYPE_LINE, false, "P", "O", "K");
		// Electric installs require a different set of four uploads, and uploading those four keys
		// clears every message.
		assertEquals("未上传委托书！ 未上传廉政承诺函！ 未上传非贴牌承诺函！未上传偏商务响应文件！", electric.validBusinessPart());
		upload(electric.getAttFiles(), Constants.KEY_ATT_BUSIPART, Constants.KEY_ATT_BUSIINCO, Constants.KEY_ATT_BUSICARD,
				Constants.KEY_ATT_BUSIRESP);
		assertEquals("", electric.validBusinessPart());

		installKind(Constants.PROJ_TYPE_PROSERVICE_OTHER);
		// Pro-service installs require only the letter of authority.
		assertEquals("未上传委托书！", new BusinessPart(Constants.PROJ_TYPE_LINE, false, "P", "O", "K").validBusinessPart());
	}

	// The technical file (framework, non-electric) and the bias file
	@Test
	public void technicalPartNeedsFileAndBias() {
		ComponentAndBias framework = new ComponentAndBias(Constants.PROJ_TYPE_FRAMEWORK, true, "P", "O", "K");
		framework.setbBias(true);
		// Only the first missing file is reported; the bias message appears only after the
		// technical file is uploaded.
		assertEquals("未上传附件！", framework.validCompAndBias());
		upload(framework.getAttFiles(), Constants.KEY_ATT_TECHPART);
		assertEquals("未上传偏差附件！", framework.validCompAndBias());
		upload(framework.getAttFiles(), Constants.KEY_ATT_TECHBIAS);
		assertEquals("", framework.validCompAndBias());

		assertEquals("", new ComponentAndBias(Constants.PROJ_TYPE_LINE, false, "P", "O", "K").validCompAndBias());
		installKind(Constants.PROJ_TYPE_ELECTRIC);
		// An electric install requires neither file.
		assertEquals("", new ComponentAndBias(Constants.PROJ_TYPE_FRAMEWORK, true, "P", "O", "K").validCompAndBias());
	}
}
