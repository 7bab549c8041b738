/*
 * Receives the purchase SDK's callbacks and turns their status codes into feedback on the hosting
 * AppActivity. The constructor casts the Context, so it must be an AppActivity. A billing success
 * code leads to a toast and AppActivity.orderSuccess, and any other billing code leads to
 * context.failedPay. The billing, query and unsubscribe callbacks each end with
 * dismissProgressDialog, so a progress dialog is expected to be showing while a request is
 * pending. The init result is not handled here; it is posted to iapHandler as an INIT_FINISH
 * message.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener
{
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private AppActivity context;

	public IAPListener(Context context, IAPHandler iapHandler)
	{
		this.context = (AppActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply()
	{

	}

	@Override
	public void onAfterDownload()
	{

	}

	@Override
	public void onBeforeApply()
	{

	}

	@Override
	public void onBeforeDownload()
	{

	}

	/**
	 * Three codes count as success, but the item is granted and the toast shown only when arg1 is
	 * also non-null. With a null map, neither the grant nor failedPay runs, though the progress
	 * dialog is still dismissed. Non-blank LeftDay, OrderId, Paycode, TradeID and OrderType values
	 * are appended to the result line printed at the end.
	 */
	@Override
	public void onBillingFinish(String code, HashMap arg1)
	{
		Log.e(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";

		iapHandler.obtainMessage(10001);

		if (code.compareTo("1030000") == 0 || code.compareTo("1020000") == 0 || code.compareTo("1090003") == 0)
		{
			if (arg1 != null)
			{
				String temp = (String) arg1.get("LeftDay");
				if (temp == null || temp.trim().length() == 0)
				{

				}
				else
				{
					result += (",剩余时间 ： " + temp);
				}

				temp = (String) arg1.get("OrderId");
				if (temp == null || temp.trim().length() == 0)
				{

				}
				else
				{
					result += (",OrderID ： " + temp);
				}
				temp = (String) arg1.get("Paycode");
				if (temp == null || temp.trim().length() == 0)
				{

				}
				else
				{
					result += (",Paycode:" + temp);
				}
				temp = (String) arg1.get("TradeID");
				if (temp == null || temp.trim().length() == 0)
				{

				}
				else
				{
					result += (",tradeID:" + temp);
				}
				temp = (String) arg1.get("OrderType");
				if (temp == null || temp.trim().length() == 0)
				{

				}
				else
				{
					result += (",ORDERTYPE:" + temp);
				}
				Toast.makeText(context, "购买成功，道具已发放", Toast.LENGTH_LONG).show();
				AppActivity.orderSuccess();
			}
		}
		else
		{
			context.failedPay();
		}
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onInitFinish(String code)
	{

		Log.e(TAG, "Init finish, status code = " + code);
		// Because obtainMessage sets iapHandler as the target, sendToTarget delivers the reason
		// text in obj to that handler's thread.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);

		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onQueryFinish(String code, HashMap arg1)
	{

		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";

		// Only code 1050000 counts as already purchased, and that branch reads arg1 without a null
		// check. Any other code replaces the text with the SDK's reason for that code.
		if (code.compareTo("1050000") != 0)
		{
			result = "查询结果：" + Purchase.getReason(code);
		}
		else
		{

			String temp = (String) arg1.get("LeftDay");
			if (temp == null || temp.trim().length() == 0)
			{

			}
			else
			{
				result += (",剩余时间 ： " + temp);
			}
			temp = (String) arg1.get("OrderId");
			if (temp == null || temp.trim().length() == 0)
			{

			}
			else
			{
				result += (",OrderID ： " + temp);
			}
			temp = (String) arg1.get("Paycode");
			if (temp == null || temp.trim().length() == 0)
			{

			}
			else
			{
				result += (",Paycode:" + temp);
			}

		}

		System.out.println(result);
		context.dismissProgressDialog();

	}

	@Override
	public void onUnsubscribeFinish(String code)
	{
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();

	}
}
