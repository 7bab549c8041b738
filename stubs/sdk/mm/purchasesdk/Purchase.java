/*
 * 替身：中国移动 MM 计费 SDK 的 Purchase（计费服务不在本项目中）。
 * 不扣费：订购一律回答未付款；只有测试自己调用 setPaidForTest(true) 才会回答订购成功。
 * 订购结果与真实计费一样稍后在主线程回答。
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase
{
	public static final String INIT_OK = "1000000";
	public static final String ORDER_OK = "1020000";
	public static final String ORDER_NOT_PAID = "1040000";

	private static Purchase instance = null;
	private static boolean paid = false;
	private int orderCount = 0;

	public static Purchase getInstance()
	{
		if (instance == null)
		{
			instance = new Purchase();
		}
		return instance;
	}

	/** 只供测试调用 */
	public static void setPaidForTest(boolean isPaid)
	{
		paid = isPaid;
	}

	/**
	 * Both arguments are ignored in this stub, unlike the MM billing SDK, where setAppInfo records
	 * the app ID and key that init and later orders need.
	 */
	public void setAppInfo(String appId, String appKey)
	{
	}

	public void init(Context context, OnPurchaseListener listener)
	{
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, final OnPurchaseListener listener)
	{
		final HashMap<String, String> result = new HashMap<String, String>();
		if (paid)
		{
			orderCount++;
			result.put("OrderId", "ORDER" + orderCount);
			result.put("Paycode", payCode);
			result.put("TradeID", "TRADE" + orderCount);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (result.isEmpty())
				{
					listener.onBillingFinish(ORDER_NOT_PAID, null);
				}
				else
				{
					listener.onBillingFinish(ORDER_OK, result);
				}
			}
		});
	}

	public static String getReason(String code)
	{
		if (INIT_OK.equals(code))
		{
			return "初始化成功";
		}
		if (ORDER_OK.equals(code))
		{
			return "订购成功";
		}
		if (ORDER_NOT_PAID.equals(code))
		{
			return "订购失败，未付款";
		}
		return "未知结果(" + code + ")";
	}
}
