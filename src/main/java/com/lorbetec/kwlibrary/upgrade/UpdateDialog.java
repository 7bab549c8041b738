/*
 * The update prompt, showing the new version name and a list of change lines, with buttons to skip
 * this version, postpone or update. Its layout and view ids are looked up by name through
 * Constant.getResId, so init must have set the package first. When UPVersion.force is "true", the
 * two dismiss buttons are hidden and neither the back key nor the update button closes the dialog.
 * okClick, cancelClick and NoLongerRemind are empty methods called on the button paths, so a
 * subclass can hook into them.
 */
package com.lorbetec.kwlibrary.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbetec.kwlibrary.exit.Constant;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends Dialog implements View.OnClickListener{
	
	private Context context; 
	private List<String> listContent = new ArrayList<String>();
    //自定义布局关联的对象
    ListView updateList;
    
    Button noMoreTips;
    Button noUpdate;
    Button update;

    /**
     * Uses the default theme and keeps listContent as the empty list created by its initializer.
     */
    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    		super(context, cancelable, cancelListener);
    		this.context = context; 
    }

    public UpdateDialog(List<String> list,Context context) {
    	super(context, Constant.dialogStyle);
    	this.context = context;
    	// The list is stored as given, not copied. TextAdapter reads it directly, and a null list
    	// fails on getCount.
    	this.listContent = list;
	}
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because layout finds its views inside the inflated
        // content.
        setContentView(Constant.getResId("update_tip", "layout"));
        layout(context);
    }
    
    public void setDismiss() {
    	
    }
    
    /**
     * 找到布局文件中对应的控件，设置OnClickListener的监听，并填充更新内容列表。
     */
    private void layout(Context context) {
    	TextView versionName = (TextView)findViewById(Constant.getResId("common_text", "id"));
    	versionName.setText("发现新版本"+UPVersion.versionName);
    	updateList = (ListView)findViewById(Constant.getResId("update_list", "id"));
    	noMoreTips = (Button) findViewById(Constant.getResId("no_moretips_btn", "id"));
    	noUpdate = (Button) findViewById(Constant.getResId("no_update_btn", "id"));
    	update = (Button) findViewById(Constant.getResId("update_btn", "id"));
    	noMoreTips.setOnClickListener(this);
    	noUpdate.setOnClickListener(this);
    	update.setOnClickListener(this);
    	TextAdapter updateAdapter = new TextAdapter(listContent);
    	updateList.setAdapter(updateAdapter);
    	//如果设置了强制更新只需要隐藏两个按钮
    	if(UPVersion.force.equals("true")){
    		noMoreTips.setVisibility(View.GONE);
        	noUpdate.setVisibility(View.GONE);
    	}
    }
    
    @Override
    public void dismiss() {
    		super.dismiss();
    }
    
    public void okClick(){
    	
    }
    
    public void cancelClick() {
		
	}
    
    public void NoLongerRemind(){
    	
    }
    @Override
	public void onClick(View v) {
    	int id = Constant.getResId("no_moretips_btn", "id");
		if(v.getId() == id){
			// Records the version code the user chose to skip, under "version" in the private
			// "updatecode" preferences.
			SharedPreferences preferences = Constant.Instance.getSharedPreferences("updatecode", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("version", UPVersion.versionCode);
			// commit writes synchronously before the dialog closes.
			editor.commit();
			dismiss();
			NoLongerRemind();
		}else{
			id = Constant.getResId("no_update_btn", "id");
			if(v.getId() == id){
				cancelClick();
				dismiss();
			}else{
				id = Constant.getResId("update_btn", "id");
				if(v.getId() == id){
					okClick();
					// When forced, the dialog stays open and only a toast is shown, so the user
					// cannot get past it.
					if(!UPVersion.force.equals("true")){
						dismiss();
					}else{
						Toast.makeText(Constant.currentActivity, "正在下载更新包...", Toast.LENGTH_SHORT).show();
					} 
				}
			}		
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// The method returns true for every key, so key events are consumed here. When forced,
    	// back therefore does nothing at all.
    	if(keyCode == KeyEvent.KEYCODE_BACK && !UPVersion.force.equals("true")){
    		dismiss();
    	}
    	return true;	
    }
    
    private class TextAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private List<String> textList;
		public TextAdapter(List<String> list){
			textList = list;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return textList.size();
		}

		@Override
		public Object getItem(int position) {
			return textList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;

			// A row view is inflated only when none is recycled. Its TextView is kept in the view
			// tag so later rows skip the lookup.
			if (convertView == null) {

				mViewHolder = new ViewHolder();
				// Inflated with a null parent, so the root layout parameters from the row XML are
				// not applied.
				convertView = mInflater.inflate(Constant.getResId("text_list_item", "layout"), null);
				mViewHolder.text = (TextView) convertView.findViewById(Constant.getResId("evalues_text", "id"));
				convertView.setTag(mViewHolder);

			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.text.setText(textList.get(position));
			
			return convertView;
		}
   	 class ViewHolder
   	 {
   		private TextView text;
   		
   	 }
    }
}
