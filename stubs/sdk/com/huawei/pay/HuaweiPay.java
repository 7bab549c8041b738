/*
 * 替身：华为支付（支付服务不在本项目中）。
 * 不扣费：一律回答未付款；只有测试自己调用 setPaidForTest(true) 才会回答已付款。
 */
package com.huawei.pay;

import android.content.Context;

public class HuaweiPay
{
	private static boolean paid = false;

	/** 只供测试调用 */
	public static void setPaidForTest(boolean isPaid)
	{
		paid = isPaid;
	}

	/** 支付 productName，价格 price 元；返回是否已付款 */
	public static boolean pay(Context context, String productName, String price)
	{
		return paid;
	}
}
