/*
 * Shows a payment prompt whose title names the item and its price. The constructor builds the
 * title text before any view exists, and onCreate later inflates the layout, shows one of two
 * images according to type and applies that title. Both buttons dismiss the dialog and then call a
 * public hook, huaweiClick or closeClick. Both hooks are empty here, so the action on either
 * button comes from code that overrides them.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbetec.djxxx.R;

public class ChosePayDialog extends Dialog implements View.OnClickListener
{

	private Button closeBtn;
	private Button huaweiBtn;

	private int type;
	private String mtitle;
	private String name;
	private String price;

	private ImageView imgZhifu;
	private ImageView imgGmsb;

	private TextView title;

	public ChosePayDialog(Context context, int payType, String payName, String payPrice)
	{
		super(context, R.style.fill_dialog);
		name = payName;
		price = payPrice;
		type = payType;
		setTitle();
	}

	/**
	 * Must run before onCreate, which only copies mtitle into the view, so later changes to name,
	 * price or type are not shown unless this is called again first. Only type 0 appends the note
	 * about other payment methods.
	 */
	public void setTitle(){
		mtitle = "购买"+name+"仅需"+price+"元";
		if(type == 0){
			mtitle += "，您还可以选择其他的支付方式";
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chose_pay_layout);
		closeBtn = (Button) findViewById(R.id.close_btn);
		huaweiBtn  = (Button)findViewById(R.id.huawei_btn);
		
		closeBtn.setOnClickListener(this);
		huaweiBtn.setOnClickListener(this);
		title = (TextView)findViewById(R.id.info_title);
		imgZhifu = (ImageView)findViewById(R.id.close_pay_zhifu);
		imgGmsb = (ImageView)findViewById(R.id.close_pay_gmsb);
		// Exactly one of the two images is visible: type 0 shows imgGmsb, and any other value
		// shows imgZhifu.
		if(type == 0){
			imgZhifu.setVisibility(View.GONE);
			imgGmsb.setVisibility(View.VISIBLE);
		}else{
			imgZhifu.setVisibility(View.VISIBLE);
			imgGmsb.setVisibility(View.GONE);
		}
		title.setText(mtitle);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// The dialog is dismissed before the hook runs, so any dialog or payment flow the hook
		// starts begins after this one is already closing.
		case R.id.huawei_btn:
			dismiss();
			huaweiClick();
			break;
		case R.id.close_btn:
			dismiss();
			closeClick();
			break;

		}
	}

	public void huaweiClick()
	{

	}

	// 关闭弹框
	public void closeClick()
	{

	}

}
