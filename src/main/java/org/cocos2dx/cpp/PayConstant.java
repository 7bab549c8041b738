/*
 * Holds the payment catalogue as parallel constant sets for pay ids 1 to 10, giving each id a
 * billing code, a price string and an item name, read through three switch lookups. Ids outside
 * that range get different defaults from each lookup. Other static helpers classify the SIM
 * operator string in two ways with different numbering, and inspect external storage for its path
 * and for marker files. SimType is public mutable state that none of these methods assign.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class PayConstant {
	public static final String TAG = "PAY";

	// 账号的AppId和AppKey
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String TALKING_APPID = "YOUR_TALKING_APP_ID";
	// 运营商类型常量
	public static final int CHINA_MOBILE = 1;
	/**
	 * getOperatorByMnc returns these values 1 to 3, or 0 for unknown. getSimType uses 0, 1, 2 and
	 * -1 instead, so results of the two methods must not be compared with each other.
	 */
	public static final int CHINA_UNICOM = 2;
	public static final int CHINA_TELECOM = 3;

	// 计费代码常量
	public static final String PAYCODE_1 = "30000891114501";
	public static final String PAYCODE_2 = "30000891114506";

	public static final String PAYCODE_3 = "30000891114502";
	public static final String PAYCODE_4 = "30000891114503";
	public static final String PAYCODE_5 = "30000891114513";
	public static final String PAYCODE_6 = "30000891114507";
	public static final String PAYCODE_7 = "30000891114508";
	public static final String PAYCODE_8 = "30000891114509";
	public static final String PAYCODE_9 = "30000891114511";
	public static final String PAYCODE_10 = "30000891114512";

	/**
	 * Entry n of the PAYCODE, PAYID, PAYMONEY and PAYGOOD sets describes the same item. Adding an
	 * item needs a constant in each set and a case in each of the three lookup switches.
	 */
	public static final int PAYID_1 = 1;
	public static final int PAYID_2 = 2;
	public static final int PAYID_3 = 3;
	public static final int PAYID_4 = 4;

	public static final int PAYID_5 = 5;
	public static final int PAYID_6 = 6;
	public static final int PAYID_7 = 7;
	public static final int PAYID_8 = 8;
	public static final int PAYID_9 = 9;
	public static final int PAYID_10 = 10;

	/**
	 * Static and shared by every caller in the process; nothing in this class writes it.
	 */
	public static int SimType = 0;

	/**
	 * Kept as strings so they can be joined straight into display text. Repeated values, such as
	 * "2000" for ids 4, 6 and 9, belong to separate items.
	 */
	public static final String PAYMONEY_1 = "200";
	public static final String PAYMONEY_2 = "500";
	public static final String PAYMONEY_3 = "1000";
	public static final String PAYMONEY_4 = "2000";
	public static final String PAYMONEY_5 = "2500";
	public static final String PAYMONEY_6 = "2000";
	public static final String PAYMONEY_7 = "800";
	public static final String PAYMONEY_8 = "100";
	public static final String PAYMONEY_9 = "2000";
	public static final String PAYMONEY_10 = "1";

	public static final String PAYGOOD_1 = "20钻石";
	public static final String PAYGOOD_2 = "60钻石";
	public static final String PAYGOOD_3 = "150钻石";
	public static final String PAYGOOD_4 = "320钻石";
	public static final String PAYGOOD_5 = "限时大礼包";
	public static final String PAYGOOD_6 = "欢乐大礼包";
	public static final String PAYGOOD_7 = "复活大礼包";
	public static final String PAYGOOD_8 = "复活";
	public static final String PAYGOOD_9 = "节日大礼包";
	public static final String PAYGOOD_10 = "一分钱10分货";

	/**
	 * Starts from PAYCODE_1, so an unknown id such as 0 or 11 yields item 1's billing code. For
	 * the same id, getPayMoney and getPayName return an empty string. The chosen code is logged at
	 * error level.
	 */
	public static String getPayCode(int payId)
	{
		String code = PAYCODE_1;

		switch (payId)
		{
		case PAYID_1:
			code = PAYCODE_1;
			break;
		case PAYID_2:
			code = PAYCODE_2;
			break;
		case PAYID_3:
			code = PAYCODE_3;
			break;
		case PAYID_4:
			code = PAYCODE_4;
			break;
		case PAYID_5:
			code = PAYCODE_5;
			break;
		case PAYID_6:
			code = PAYCODE_6;
			break;
		case PAYID_7:
			code = PAYCODE_7;
			break;
		case PAYID_8:
			code = PAYCODE_8;
			break;
		case PAYID_9:
			code = PAYCODE_9;
			break;
		case PAYID_10:
			code = PAYCODE_10;
			break;
		default:
			break;
		}

		Log.e(TAG, "code=" + code);

		return code;
	}

	public static String getPayMoney(int payId)
	{
		// Ids outside 1 to 10 leave this empty string as the result.
		String money = "";
		switch (payId)
		{
		case PAYID_1:
			money = PAYMONEY_1;
			break;
		case PAYID_2:
			money = PAYMONEY_2;
			break;
		case PAYID_3:
			money = PAYMONEY_3;
			break;
		case PAYID_4:
			money = PAYMONEY_4;
			break;
		case PAYID_5:
			money = PAYMONEY_5;
			break;
		case PAYID_6:
			money = PAYMONEY_6;
			break;
		case PAYID_7:
			money = PAYMONEY_7;
			break;
		case PAYID_8:
			money = PAYMONEY_8;
			break;
		case PAYID_9:
			money = PAYMONEY_9;
			break;
		case PAYID_10:
			money = PAYMONEY_10;
			break;
		default:
			break;
		}

		return money;
	}

	public static String getPayName(int payId)
	{
		// As in getPayMoney, an unknown id returns an empty name rather than a default item.
		String topay = "";
		switch (payId)
		{
		case PAYID_1:
			topay = PAYGOOD_1;
			break;
		case PAYID_2:
			topay = PAYGOOD_2;
			break;
		case PAYID_3:
			topay = PAYGOOD_3;
			break;
		case PAYID_4:
			topay = PAYGOOD_4;
			break;
		case PAYID_5:
			topay = PAYGOOD_5;
			break;
		case PAYID_6:
			topay = PAYGOOD_6;
			break;
		case PAYID_7:
			topay = PAYGOOD_7;
			break;
		case PAYID_8:
			topay = PAYGOOD_8;
			break;
		case PAYID_9:
			topay = PAYGOOD_9;
			break;
		case PAYID_10:
			topay = PAYGOOD_10;
			break;
		default:
			break;
		}

		return topay;
	}

	/**
	 * Parses the whole operator string as one integer and switches on it. Null or empty input
	 * returns 0 at once, and a non-numeric string is caught with mnc left at 0, which reaches the
	 * default case. Example: "46001" parses to 46001 and returns CHINA_UNICOM, which is 2.
	 */
	public static int getOperatorByMnc(String simOperator)
	{
		int operator = 0;
		if (TextUtils.isEmpty(simOperator))
		{
			operator = 0; // 未知
		}
		else
		{
			int mnc = 0;
			try
			{
				mnc = Integer.parseInt(simOperator);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}

			switch (mnc)
			{
			case 46000:
			case 46002:
			case 46007:
			case 46020:
				operator = CHINA_MOBILE;// 中国移动
				break;
			case 46001:
			case 46006:
				operator = CHINA_UNICOM;// 中国联通
				break;
			case 46003:
			case 46005:
			case 46011:
				operator = CHINA_TELECOM;// 中国电信
				break;
			default:
				operator = 0;// 未知
			}
		}
		return operator;
	}

	/**
	 * 判断sd卡是否存在
	 */
	public static boolean isSdCardExist()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 得到sdcard路径
	 */
	public static String getSdCardPath()
	{
		// Gives the fallback string, never null, when storage is not mounted, so callers must
		// compare text rather than test for null.
		boolean exist = isSdCardExist();
		String sdpath = "不适用";
		if (exist)
		{
			sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();

		}
		return sdpath;
	}

	public static String getDefaultFilePath()
	{
		// Returns the file's absolute path only if it exists, otherwise the fallback string.
		// Unlike getSdCardPath, it does not check the mount state first.
		String filepath = "不适用";
		File file = new File(Environment.getExternalStorageDirectory(), "abc.txt");
		if (file.exists())
		{
			filepath = file.getAbsolutePath();

		}

		return filepath;

	}

	public static boolean isTest()
	{
		// The marker file is checked on every call, so creating or deleting it changes the result
		// without a restart.
		File file = new File(Environment.getExternalStorageDirectory(), "i3gameTest.txt");
		if (file.exists())
		{
			Log.e(TAG, "i3gametest");
			return true;

		}
		else
		{
			return false;
		}
	}

	/**
	 * 获取SIM卡类型
	 **/
	public static int getSimType(Context ctx)
	{
		// Matches the operator string by exact equality and returns 0, 1 or 2 per group, or -1 for
		// null or unrecognised text. Unlike getOperatorByMnc, it also places "898600" in the first
		// group.
		TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		String codeIMSI = telManager.getSimOperator();

		if (codeIMSI != null)
		{
			if (codeIMSI.equals("46000") || codeIMSI.equals("46002") || codeIMSI.equals("46007") || codeIMSI.equals("898600") || codeIMSI.equals("46020"))
			{
				// China Mobile 中国移动
				return 0;

			}
			else if (codeIMSI.equals("46001") || codeIMSI.equals("46006"))
			{
				// China Unicom 中国联通
				return 1;
			}
			else if (codeIMSI.equals("46003") || codeIMSI.equals("46005") || codeIMSI.equals("46011"))
			{
				// China Telecom 中国电信
				return 2;
			}
			else
			{
				return -1;
			}
		}
		else
		{
			return -1;
		}

	}
}
