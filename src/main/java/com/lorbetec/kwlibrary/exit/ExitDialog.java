/*
 * The exit prompt, built from resources looked up by name in the host package. When the network is
 * up and recommendations are on, it shows a large layout with a game grid that getData fills
 * through a Handler message. Otherwise, or when that list comes back empty, it switches to the
 * smaller background and a fixed height. Its buttons report through Constant.listener's handler
 * with codes 1, 2 and 0, or finish and kill the process when no listener is set.
 */
package com.lorbetec.kwlibrary.exit;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ExitDialog extends Dialog implements View.OnClickListener {
	public ExitDialog() {
        // Both the owner activity and the theme come from Constant, so init must have run before
        // this constructor.
        super(Constant.currentActivity, Constant.dialogStyle);
	}

	private boolean isLarge = false;
	private Handler mHandler;
	private IconAdapter iconAdapter;
	/**
	 * The what code of the message that getData sends once the game list is ready; arg1 carries
	 * the list size.
	 */
	private static final int APK_INFO_GET_OK = 101010;

	// 对话框里的 布局控件
	private LinearLayout lyBody;
	private RelativeLayout rlyMain; // 引用对话框主体的RelativeLayout
	private Button btnClose, btnBack, btnConfirm;
	private ImageView imgBg;
	private ProgressBar progress;
	private GridView gameGridView;
	private MultiScreenTool mst = MultiScreenTool.singleTonVertical(); // 全局辅助类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources tempSource = Constant.Instance.getResources();
		// 对话框的布局文件，名叫 exit_layout
		int id = tempSource.getIdentifier("exit_layout", "layout", Constant.packName);
		setContentView(id);

		// 找到布局文件各部件
		id = tempSource.getIdentifier("ly_exit_body", "id", Constant.packName);
		lyBody = (LinearLayout) this.findViewById(id);
		id = tempSource.getIdentifier("layout_main", "id", Constant.packName);
		rlyMain = (RelativeLayout) this.findViewById(id);
		id = tempSource.getIdentifier("exit_back", "id", Constant.packName);
		imgBg = (ImageView) findViewById(id);
		id = tempSource.getIdentifier("progressBar", "id", Constant.packName);
		progress = (ProgressBar) findViewById(id);
		id = tempSource.getIdentifier("gameList", "id", Constant.packName);
		gameGridView = (GridView) this.findViewById(id);
		// 三个按钮：关闭，再玩玩，确认退出
		id = tempSource.getIdentifier("btn_close", "id", Constant.packName);
		btnClose = (Button) this.findViewById(id);
		id = tempSource.getIdentifier("btn_back", "id", Constant.packName);
		btnBack = (Button) this.findViewById(id);
		id = tempSource.getIdentifier("btn_confirm", "id", Constant.packName);
		btnConfirm = (Button) this.findViewById(id);
		// 设置监听
		btnClose.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case APK_INFO_GET_OK:
					progress.setVisibility(View.GONE);
					iconAdapter.setList(Constant.icon_list);
					iconAdapter.notifyDataSetChanged();
					// 如果没有聚合的数据，就用之前的小图
					if (msg.arg1 == 0 && isLarge) {
						// 设置背景
						int id = Constant.Instance.getResources().getIdentifier("exit_bg2", "drawable", Constant.packName);
						imgBg.setBackgroundResource(id);
						lyBody.setVisibility(View.GONE);

						// 改变当前的RelativeLayout的大小
						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) rlyMain.getLayoutParams();
						// Uses the same 180 value as the compact branch in onCreate, so both
						// fallbacks end at one height.
						lParams.height = mst.adjustYIgnoreDensity(180); // 用绝对长度，不需要转换成像素了
						rlyMain.setLayoutParams(lParams);
					}

					break;
				}
			}
		};
		// 初始化完毕后，检测网络状态，根据结果来设置背景图
		if (SpreadUtils.isNetworkAvailable(Constant.currentActivity) && Constant.isShowExit) {  //判断网络是否可用
            isLarge = true;
			lyBody.setVisibility(View.VISIBLE);

            id = tempSource.getIdentifier("exit", "drawable", Constant.packName);
            imgBg.setBackgroundResource(id);  //设置背景图片
            getData();

			iconAdapter = new IconAdapter();

			gameGridView.setAdapter(iconAdapter);
		} else {
			isLarge = false;
			id = tempSource.getIdentifier("exit_bg2", "drawable", Constant.packName);
			imgBg.setBackgroundResource(id);
			lyBody.setVisibility(View.GONE);

			// 改变当前的RelativeLayout的大小
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) rlyMain.getLayoutParams();
			lParams.height = mst.adjustYIgnoreDensity(180); // 用绝对长度，不需要转换成像素了
			rlyMain.setLayoutParams(lParams);
		}

	}

    public void getData()
    {
        // On a null list, the fetch runs on a worker thread and the message is posted afterwards.
        // Otherwise the cached size is posted at once. For example, a cached list of 8 sends arg1
        // = 8 and keeps the large layout.
        if (Constant.icon_list == null) {
            new Thread(){
                @Override
                public void run() {
                    Constant.icon_list = SpreadUtils.getAPKInfo();
                    Message msg = new Message();
                    msg.arg1 = Constant.icon_list.size();
                    msg.what = APK_INFO_GET_OK;
                    mHandler.sendMessage(msg);
                };
            }.start();
        } else {
            Message msg = new Message();
            msg.arg1 = Constant.icon_list.size();
            msg.what = APK_INFO_GET_OK;
            mHandler.sendMessage(msg);
        }
    }

	@Override
	public void onClick(View arg0) {
		Resources tempSource = Constant.Instance.getResources();
		// 再玩玩
		int id = tempSource.getIdentifier("btn_back", "id", Constant.packName);
		// Button ids are resolved by name on each click and compared with the clicked view's id.
		if (arg0.getId() == id) {
			if (Constant.listener != null) {
				// The listener receives 1 for the back button, 2 for close and 0 for confirm, as
				// empty messages on its handler.
				Constant.listener.getHandler().sendEmptyMessage(1);
			}
			dismiss();
			// 关闭
		} else {

			id = tempSource.getIdentifier("btn_close", "id", Constant.packName);
			if (arg0.getId() == id) {
				if (Constant.listener != null) {
					Constant.listener.getHandler().sendEmptyMessage(2);
				}
				dismiss();
				// 调用退出
			} else {

				id = tempSource.getIdentifier("btn_confirm", "id", Constant.packName);
				if (arg0.getId() == id) {
					// With a listener, the host decides how to exit. Without one, the activity is
					// finished and the process is killed at once.
					if (Constant.listener != null) {
						Constant.listener.getHandler().sendEmptyMessage(0);
						dismiss();
					} else {
						Constant.currentActivity.finish();
                        //杀死主进程
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}

			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
