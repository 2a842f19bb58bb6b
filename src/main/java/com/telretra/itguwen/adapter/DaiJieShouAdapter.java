/*
 * Backs a list of demands awaiting acceptance. Each row shows the poster's avatar, nickname,
 * title, service, type, price in yuan, city and creation date, plus an escrow button whose label
 * and click depend on the pay status. The current user's uid is read once from the "user"
 * preferences and compared with each row's uid to tag the row as the user's own ("1") or someone
 * else's ("0"). Tapping the avatar opens YiJieXuQiuTuiJianActivity with that uid and tag, and
 * tapping an unpaid row's button opens PayActivity with the row's title, rid, did and price.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telretra.itguwen.PayActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.DaiJieShouEntity;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能:待接收选角的adapter
 */
public class DaiJieShouAdapter extends BaseAdapter {
	  /**
	   * Holds the literal string "null" when no uid is saved, which matches no row uid unless a
	   * row carries that same text.
	   */
	  String myuid;
	    private List<DaiJieShouEntity> li;
	    private Context context;
	    private BitmapUtils bitmapUtils;
		/**
		 * Shared across all binds; getView copies it into a final local so each avatar listener
		 * keeps its own row's value.
		 */
		private String userProfileTag;
	    /**
	     * Starts with an empty list; a list is supplied later through notifyDataSetChanged(List).
	     */
	    public DaiJieShouAdapter(Context context) {
	    	 SharedPreferences sharedPreferences = context.getSharedPreferences("user",
						Context.MODE_PRIVATE);
			  myuid = sharedPreferences.getString("uid", "null");
	        this.li = new ArrayList<DaiJieShouEntity>();
	        this.context = context;
	        this.bitmapUtils = new BitmapUtils(context);
	        // RGB_565 stores two bytes per pixel and no alpha, so decoded avatars take less
	        // memory.
	        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	    }

	    public DaiJieShouAdapter(List<DaiJieShouEntity> li,Context context) {
	    	 SharedPreferences sharedPreferences = context.getSharedPreferences("user",
						Context.MODE_PRIVATE);
			  myuid = sharedPreferences.getString("uid", "null");
	        this.li = li;
	        this.context = context;
	        this.bitmapUtils = new BitmapUtils(context);
	        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	    }

	    @Override
	    public int getCount() {
	        return li.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return li.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    /**
	     * title, did, price, rid and ids are adapter-wide fields, overwritten by each bind or
	     * click, so they hold the values of the row handled last; Listener reads them.
	     */
	    String title;
	    String did;
	    String price;
	    String rid;
	    String ids;
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        // A null convertView means a new row: it is inflated and its child views are cached in
	        // a ViewHolder stored as the view's tag. Otherwise the cached holder is reused and
	        // every field below is rebound.
	        if (convertView == null) {
	            convertView = View.inflate(context, R.layout.daijieshou_list_item, null);
	            holder =new ViewHolder();
	            holder.title = (TextView) convertView.findViewById(R.id.item_title);
	            holder.serviceName = (TextView) convertView.findViewById(R.id.item_serviceName);
	            holder.toux=(ImageView)convertView.findViewById(R.id.touxiang_daijieshou);
	            holder.createTime =(TextView) convertView.findViewById(R.id.daijieshou_time);
	            holder.Nickname=(TextView) convertView.findViewById(R.id.IT_name);
	           holder.mLinearLayout=(LinearLayout)convertView.findViewById(R.id.daixiangying);
	           holder.mButton=(Button) convertView.findViewById(R.id.tuoguan_imgbut);
	            
	           holder.servType=(TextView) convertView.findViewById(R.id.pay_way);
	           holder.price=(TextView) convertView.findViewById(R.id.pay_money);
	           holder.cityName=(TextView) convertView.findViewById(R.id.pay_address);
	           holder.mButton.setTag(position);
	           convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	            // Avatar and profile tag are set on every bind, so a recycled row shows its own.
	            bitmapUtils.display(holder.toux,li.get(position).getPicture());
				// equals is called on myuid, which both constructors set, so a null row uid yields
				// tag "0" rather than an exception.
				if(myuid.equals(li.get(position).getUid())){
					System.err.println( li.get(position).getUid()+"&&&&&&&&&&&&");
					userProfileTag="1";//标识是自己
				}else{
					userProfileTag="0";
				}
				final String rowProfileTag = userProfileTag;
	            ids = li.get(position).getUid();
		    	System.err.println("idss===="+ids);
	    
	      holder.servType.setText(li.get(position).getServType());
	      
	      
	       holder.price.setText(li.get(position).getPrice()+"元");
	      holder.cityName.setText(li.get(position).getCityName());
	      
	     
	      
	        holder.title.setText(li.get(position).getTitle());
	        holder.serviceName.setText(li.get(position).getServiceName());
	        // Only the first ten characters of the creation time are shown; a string shorter than
	        // ten throws StringIndexOutOfBoundsException.
	        holder.createTime.setText(li.get(position).getCreateTime().substring(0, 10));
	        holder.Nickname.setText(li.get(position).getNickName());
	       Log.e("**test**Position**222", position+"");
	        
	       System.err.println(li.get(position).getUid()+"&&&&&&&&&&&&");
	       System.err.println(myuid+"&&&&&&&&&&&&");
	       // A new listener replaces the old one on each bind, so a recycled avatar opens the
	       // profile for the position it now shows.
	       holder.toux.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ids = li.get(position).getUid();
			    	System.err.println("ids===="+ids);
					Intent intent = new Intent();
					intent.setClass(context, YiJieXuQiuTuiJianActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", ids);
					bundle.putString("userProfileTag", rowProfileTag);
					intent.putExtra("bundle", bundle);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					}
			});
	    	// Pay status "0" means not yet escrowed: the button shows 资金托管 and starts payment. A
	    	// status other than "0" or "1" leaves the button and panel as the recycled view last
	    	// had them.
	    	if ("0".equals(li.get(position).getPayStatus())) {
                holder.mButton.setBackgroundResource(R.drawable.lanse10fillet_bg);
                holder.mButton.setText("资金托管");
    			holder.mButton.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					// The values are read from the list at click time, so they come from the
    					// list as it stands when the button is tapped.
    					title = li.get(position).getTitle();
                        rid = li.get(position).getRid();
                        price = li.get(position).getPrice();
                        did = li.get(position).getDid();
                        System.out.println(position+"*********************");
                        System.out.println(title+"*********************");
                        System.out.println(price+"*********************");
                        Intent intent = new Intent();
                        intent.setClass(context, PayActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("rid", rid);
                        intent.putExtra("did", did);
                        intent.putExtra("money", price);
                        Log.e("**&^&%^%%%%", price + "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
    				
    				}
    			});
    			
    			// INVISIBLE hides the pending-response panel but keeps its space in the layout. An
    			// agree value other than "1" or "0" leaves the panel's previous visibility.
    			if("1".equals(li.get(position).getIsEngineersAgree()))
				{
    				holder.mLinearLayout.setVisibility(View.INVISIBLE);
				}else if("0".equals(li.get(position).getIsEngineersAgree())){
    				holder.mLinearLayout.setVisibility(View.VISIBLE);
				}
	    		
	    	}else if("1".equals(li.get(position).getPayStatus())){
                // Status "1" shows 已托管 and clears the click listener, so a paid row cannot start
                // another payment from a listener set on an earlier bind.
                holder.mButton.setBackgroundResource(R.drawable.lanse00fillet_bg);
                holder.mButton.setText("已托管");
    			holder.mButton.setFocusable(false);
    			holder.mButton.setOnClickListener(null);
    			if("1".equals(li.get(position).getIsEngineersAgree()))
				{
    				holder.mLinearLayout.setVisibility(View.INVISIBLE);
				}else if("0".equals(li.get(position).getIsEngineersAgree())){
    				holder.mLinearLayout.setVisibility(View.VISIBLE);
				}
	    	}
	    	

	        return convertView;
	    }

	    // 刷新列表
	    public void notifyDataSetChanged(List<DaiJieShouEntity> li) {
	        this.li = li;
	        super.notifyDataSetChanged();
	    }

	    public BitmapUtils getbitmap() {
	        return bitmapUtils;
	    }
	    
	    
    	/**
    	 * Opens PayActivity with whatever title, rid, did and price the adapter fields last held.
    	 * Clicks on any view id other than tuoguan_imgbut do nothing.
    	 */
    	public class Listener implements View.OnClickListener
    	{
    		@Override
    		public void onClick(View v) {
    			switch (v.getId()) {
    			case R.id.tuoguan_imgbut:
    				Intent intent = new Intent();
                    intent.setClass(context, PayActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("rid", rid);
                    intent.putExtra("did", did);
                    intent.putExtra("money", price);
                    Log.e("**&^&%^%%%%", price + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   context.startActivity(intent);
    				break;

    			default:
    				break;
    			}	
    		}
    	
    	}
	/**
	 * mLinearLayout is private yet reachable from getView, because ViewHolder is an inner class of
	 * this adapter.
	 */
	public class ViewHolder{
		public ImageView toux;
		public TextView title;
		public TextView serviceName;
		public TextView createTime;
		public TextView Nickname;
		private LinearLayout  mLinearLayout;
		public TextView servType;
		public TextView price;
		public TextView cityName;
		public Button mButton;
	}

}
