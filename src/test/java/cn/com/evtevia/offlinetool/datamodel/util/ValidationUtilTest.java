/*
 * Checks ValidationUtil's validators, which give an empty string for valid input and a fixed
 * message otherwise. It also checks the boolean IP and port checks, and ObjectToBigDecimal, which
 * brings accepted values to scale 6.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class ValidationUtilTest {

	// "" or a message, true/false, a BigDecimal of scale 6 or null
	@Test
	public void inputChecks() {
		assertEquals("", ValidationUtil.validZipCode("100000"));
		assertEquals("请输入正确的邮政编码！", ValidationUtil.validZipCode("10000a"));
		assertEquals("", ValidationUtil.validPhone("13812345678"));
		assertEquals("请输入正确的电话号码！", ValidationUtil.validPhone("12345"));
		assertEquals("", ValidationUtil.validFax("010-62345678"));
		// The mobile number that validPhone accepts is refused as a fax number.
		assertEquals("请输入正确的传真号码！", ValidationUtil.validFax("13812345678"));
		assertEquals("", ValidationUtil.validNumber("12.5"));
		assertEquals("请输入正确的数！", ValidationUtil.validNumber("1a"));
		assertEquals("", ValidationUtil.validNonEmpty("x"));
		// Input made only of spaces counts as empty.
		assertEquals("输入不能为空！", ValidationUtil.validNonEmpty("  "));
		assertTrue(ValidationUtil.validIP("127.0.0.1"));
		// 256 is outside the 0 to 255 range of one address part.
		assertFalse(ValidationUtil.validIP("256.1.1.1"));
		assertTrue(ValidationUtil.validPort("8080"));
		assertFalse(ValidationUtil.validPort("80a"));
		assertEquals(new BigDecimal("3.000000"), ValidationUtil.ObjectToBigDecimal("3"));
		// 1.2345675 rounds at the seventh decimal to 1.234568. BigDecimal.equals also compares
		// scale, so the result must have exactly six decimals.
		assertEquals(new BigDecimal("1.234568"), ValidationUtil.ObjectToBigDecimal(new BigDecimal("1.2345675")));
		// Only a String and a BigDecimal are shown being converted; an Integer yields null.
		assertNull(ValidationUtil.ObjectToBigDecimal(Integer.valueOf(3)));
	}

	// Both phone patterns and the number limits
	@Test
	public void patternsAndNumberLimits() {
		// The phone is passed as the assertion message, so a failure names the input that broke.
		for (String phone : new String[] {"62345678", "0106234567", "010-62345678-123", "(010)13812345678", "010-13812345678"}) {
			assertEquals(phone, "", ValidationUtil.validPhone(phone));
		}
		// The first eight-digit number starts with 1, and the second carries a five-digit
		// extension where three digits pass.
		for (String phone : new String[] {"12345678", "010-62345678-12345", "2381234567"}) {
			assertEquals(phone, "请输入正确的电话号码！", ValidationUtil.validPhone(phone));
		}
		assertEquals("请注意不能负值！", ValidationUtil.validNumber("-1"));
		// 1E10 is parsed as 10000000000, equal to the stated maximum, and it is still refused.
		assertEquals("请注意改数值最大值不能超过10000000000", ValidationUtil.validNumber("1E10"));
		assertEquals("", ValidationUtil.validNumber("1.123456"));
		// Six decimal places pass and seven are refused.
		assertEquals("请注意有效数字（6位）！", ValidationUtil.validNumber("1.1234567"));
	}
}
