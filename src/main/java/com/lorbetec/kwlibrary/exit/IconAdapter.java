/*
 * Feeds the recommended-game entries into a grid. Each row is inflated from a layout looked up by
 * name through Constant.getResId, then shows the entry's bitmap and name. Tapping a row opens the
 * entry's url with an ACTION_VIEW intent started from Constant.currentActivity. setList replaces
 * the whole list, and every other method reads that list directly.
 */
package com.lorbetec.kwlibrary.exit;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/** 推荐游戏列表的适配器 **/
public class IconAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount is 0 before setList is called. setList keeps the caller's list
	 * object itself, so later changes to that list show through here.
	 */
	private ArrayList<WidgetIcons> list = new ArrayList<WidgetIcons>();

	public void setList(ArrayList<WidgetIcons> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays with its item while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only a fresh row is inflated. Every row still gets its
		// image, text and click listener rebound below, so a reused row never keeps an old game's
		// data.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(Constant.getResId("widget_g_item", "layout"), parent, false);
		}
		// Declared final so the anonymous listener can capture it. Each listener opens the game it
		// was bound for, not whatever the row shows later.
		final WidgetIcons item = list.get(position);
		((ImageView) convertView.findViewById(Constant.getResId("wgi_image", "id"))).setImageBitmap(item.icon);
		((TextView) convertView.findViewById(Constant.getResId("wgi_text", "id"))).setText(item.name);
		// 点击打开游戏链接
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
				// Adds the new-task flag to the intent, so the viewer is started as its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Constant.currentActivity.startActivity(intent);
			}
		});
		return convertView;
	}
}
