/*
 * Game activity that wires up the helper library and billing at start. onCreate initialises
 * KWLibrary with the package name and passes the installed versionName and versionCode for the
 * update check, then starts the check. It then sets up Purchase with an IAPListener that reports
 * to an IAPHandler. Game code calls the static pay and orderSuccess, which reach the single live
 * instance, and payId carries the chosen item between the order, the failure dialog and the native
 * callback. The back key is redirected to the exit dialog.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.huawei.pay.HuaweiPay;
import com.lorbetec.kwlibrary.KWLibrary;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.math.BigDecimal;

import mm.purchasesdk.Purchase;

public class AppActivity extends Cocos2dxActivity
{
	/**
	 * Set in onCreate. The static methods dereference it, so they must not be called before the
	 * activity exists.
	 */
	private static AppActivity instance = null;
	/**
	 * Holds the last requested item. A second pay before the first finishes overwrites it, so
	 * failedPay and orderSuccess then use the newer id.
	 */
	private static int payId = 0;

	private Purchase purchase;
	private IAPListener listener;
	private ProgressDialog mProgressDialog = null;

	// 支付成功，通知游戏发放道具
	private static native void nativeOrderSuccess(int payId);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;

		// 退出、更新
		KWLibrary.getInstance().init(this, getPackageName(), getPackageName());
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// Reached only when the package lookup succeeds. Otherwise the update parameters stay
			// as they were, and the check below still runs.
			KWLibrary.getInstance().setUpdateParam("false", info.versionName, info.versionCode, "");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		KWLibrary.getInstance().setExitParam(true);
		// Runs after setUpdateParam, so the check compares the server against the installed
		// versionCode.
		KWLibrary.getInstance().CheckNewVersion();

		// 计费初始化
		IAPHandler iapHandler = new IAPHandler(this);
		listener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		purchase.setAppInfo(PayConstant.APPID, PayConstant.APPKEY);
		purchase.init(this, listener);
	}

	/** 游戏调用：购买道具 **/
	public static void pay(final int id)
	{
		// Stored before posting, so callbacks fired for this order see its id.
		payId = id;
		instance.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Shows an indeterminate, non-cancelable progress dialog. It stays until
				// dismissProgressDialog is called.
				instance.mProgressDialog = ProgressDialog.show(instance, null, "请稍候...", true, false);
				instance.purchase.order(instance, PayConstant.getPayCode(id), instance.listener);
			}
		});
	}

	/** 支付成功，发放道具 **/
	public static void orderSuccess()
	{
		// Copied now, so the GL-thread task reports this id even if payId changes before the task
		// runs.
		final int id = payId;
		// nativeOrderSuccess is queued on the Cocos2d-x GL thread rather than called from the UI
		// thread.
		instance.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				nativeOrderSuccess(id);
			}
		});
	}

	/** 支付失败，弹出选择其他支付方式的对话框 **/
	public void failedPay()
	{
		final String name = PayConstant.getPayName(payId);
		// 价格单位为分，显示为元
		final String price = new BigDecimal(PayConstant.getPayMoney(payId)).movePointLeft(2).stripTrailingZeros().toPlainString();
		// Type 0 is the payment-failed variant of the dialog; PayRulesTest covers type 1.
		new ChosePayDialog(this, 0, name, price)
		{
			@Override
			public void huaweiClick()
			{
				// HuaweiPay.pay's result chooses between delivering through orderSuccess, which
				// reuses payId, and a failure toast.
				if (HuaweiPay.pay(AppActivity.this, name, price))
				{
					orderSuccess();
				}
				else
				{
					Toast.makeText(AppActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.show();
	}

	public void dismissProgressDialog()
	{
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			// Nulling the field makes a second call do nothing.
			mProgressDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the back key, so the activity is not finished here; the exit
		// dialog decides what happens next.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			KWLibrary.getInstance().showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
