/*
 * Robolectric tests for PayConstant's lookups. Item ids map to code, price and name, and an MNC
 * string or the SIM operator maps to an operator constant. The SD card paths are checked too,
 * including the files that turn isTest on.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PayConstantTest {

	@Test
	public void codePriceAndNameById() {
		// Item 3's price "1000" is the cents value that failedPay would show as 10.
		assertEquals("30000891114502", PayConstant.getPayCode(3));
		assertEquals("1000", PayConstant.getPayMoney(3));
		assertEquals("150钻石", PayConstant.getPayName(3));
		// 未知的 id：默认计费代码，无价格和名称
		assertEquals(PayConstant.PAYCODE_1, PayConstant.getPayCode(99));
		// Unknown ids give empty strings for price and name, not null.
		assertEquals("", PayConstant.getPayMoney(99));
		assertEquals("", PayConstant.getPayName(99));
	}

	@Test
	public void operatorByMnc() {
		assertEquals(PayConstant.CHINA_MOBILE, PayConstant.getOperatorByMnc("46007"));
		assertEquals(PayConstant.CHINA_UNICOM, PayConstant.getOperatorByMnc("46006"));
		assertEquals(PayConstant.CHINA_TELECOM, PayConstant.getOperatorByMnc("46011"));
		// Empty and non-numeric input give 0 instead of throwing.
		assertEquals(0, PayConstant.getOperatorByMnc(""));
		assertEquals(0, PayConstant.getOperatorByMnc("4600x"));
	}

	@Test
	public void simTypeByOperator() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Operators and expected types are paired by index, and a null operator must also give -1.
		// Each assertion names its input, so a failure shows which one.
		String[] operators = { "898600", "46001", "46005", "31026", null };
		int[] types = { 0, 1, 2, -1, -1 };
		for (int i = 0; i < operators.length; i++) {
			shadowOf(manager).setSimOperator(operators[i]);
			assertEquals(operators[i], types[i], PayConstant.getSimType(context));
		}
	}

	@Test
	public void sdCardFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, the fixed text 不适用 is returned instead of a path.
		assertEquals("不适用", PayConstant.getSdCardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		assertEquals(sd.getAbsolutePath(), PayConstant.getSdCardPath());

		// Before any file exists, the default file path is the same fixed text and isTest is
		// false.
		assertEquals("不适用", PayConstant.getDefaultFilePath());
		assertFalse(PayConstant.isTest());
		sd.mkdirs();
		File file = new File(sd, "abc.txt");
		file.createNewFile();
		new File(sd, "i3gameTest.txt").createNewFile();
		// After abc.txt and i3gameTest.txt are created, the default path is abc.txt's and isTest
		// is true.
		assertEquals(file.getAbsolutePath(), PayConstant.getDefaultFilePath());
		assertTrue(PayConstant.isTest());
	}
}
