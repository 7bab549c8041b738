/*
 * 替身：中国移动 MM 计费 SDK 的回调接口（SDK 不在本项目中）。
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener
{
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(String code, HashMap arg1);

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap arg1);

	void onUnsubscribeFinish(String code);
}
