/*
 * Binds receiver addresses to list rows. Each row shows the receiver's name with a partly masked
 * mobile number, plus the province, city, district and street joined by double spaces. Only the
 * row whose position equals AddressInfoMainActivity.select_item is checked against the
 * "selectedState" preferences, keyed by the position as a string, to decide whether its
 * default-address marker shows. The static default_address field is reassigned on every getView
 * call, so it refers to the marker of whichever row was built last.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.AddressInfoMainActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.ReceiverInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能:地址
 */
public class AddressListInfoAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<ReceiverInfo> mlists;
	public static ImageView default_address;

	public AddressListInfoAdapter(Context context, List<ReceiverInfo> lists) {
		mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mlists = lists;
	}

	@Override
	public int getCount() {
		return mlists.size();
	}

	@Override
	public Object getItem(int position) {
		return mlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copied from the activity's static field on each bind, and compared with the row position to
	 * pick the one row whose marker state is checked.
	 */
	int select_item;
	private List<Boolean> stalist = new ArrayList<Boolean>();
	private boolean isSelected = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores the recycled view in convertView, so no row view is
		// shared between positions.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.receiver_address_layout, null);
		default_address = (ImageView) view.findViewById(R.id.default_address);
		TextView selected_address = (TextView) view
				.findViewById(R.id.selected_address);

		TextView selected_receiuver_info = (TextView) view
				.findViewById(R.id.selected_receiuver_info);
		ReceiverInfo info = mlists.get(position);
		// Only numbers longer than seven characters get text here; for example "13812345678" has
		// substring(3,7) "1234" and shows "138****5678". Because replace swaps every occurrence of
		// those four characters, a repeat elsewhere in the number is masked too. Shorter numbers
		// leave the layout's own text.
		if ((3 < info.getMobilePhoneNumber().length())
				&& (7 < info.getMobilePhoneNumber().length())) {
			selected_receiuver_info.setText(info.getReceiver()
					+ "  "
					+ info.getMobilePhoneNumber().replace(
							info.getMobilePhoneNumber().substring(3, 7),
							"****"));

		}
		selected_address.setText(info.getProvince() + "  " + info.getCity()
				+ "  " + info.getDistrict() + "  " + info.getAddress());
		select_item = AddressInfoMainActivity.select_item;
		try {
			            if (select_item == position) {      
						isSelected = true;        
						SharedPreferences p = mContext.getSharedPreferences("selectedState",
																		Context.MODE_APPEND);        
						 // The default is true, so a position with no saved key counts as selected
						 // and shows its marker.
						 boolean s = p.getBoolean(position+"", isSelected);        
						 System.out.println(s+"++++++++s");      
						 if (s == true) {                                               
							 default_address.setVisibility(View.VISIBLE); //可见               
							 System.out.println("++++++++sfsfdsf");   
							 stalist.add(s);}else{                               
								 // 显示被设置为不可见                  
								 System.out.println("++++++++sfsfdsfgdgdfhf");                
								 // A saved false hides the marker and then stores true under the
								 // same key, so the next bind of this position shows it.
								 default_address.setVisibility(View.INVISIBLE); //不显示            
								 // 获取Preferences             
								 SharedPreferences preference = mContext                                              .getSharedPreferences(
																		"selectedState",
																		Context.MODE_APPEND);
								 // 获取Editor对象               
								  SharedPreferences.Editor editor = preference                        
										  .edit();                            
								  // 设置参数            
								  editor.putBoolean(position + "", isSelected);              
								  // 提交            
								  editor.commit();            
								  }                          
						 }                            
		} catch (Exception e) {            
			    // Any exception in the preference handling is printed, and the row is still
			    // returned with whatever marker state was set before the failure.
			    e.printStackTrace();        
			    }
		return view;
	}

}
