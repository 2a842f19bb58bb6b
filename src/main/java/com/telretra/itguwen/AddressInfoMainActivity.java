/*
 * Shows the user's saved shipping addresses, fetched from the server, and hands the tapped
 * receiver and address text back to the activity that opened this screen. onCreate reads the uid
 * from the "user" preferences and wires the views. onResume empties the shared list and fetches it
 * again, so an address added on the add-address screen appears on return. A row tap sets the
 * result and the static select_item, then redraws. The back button sends the same two extras again
 * and finishes.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telretra.itguwen.adapter.AddressListInfoAdapter;
import com.telretra.itguwen.entity.ReceiverInfo;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 */

public class AddressInfoMainActivity extends Activity {

	//返回
	private LinearLayout mBackLinearLayout;
	
	private ListView mAddressListView;
	//添加地址
	private ImageView add_address;
	private ImageView default_address;
	/**
	 * Only one page is ever requested: page 1 with page size 20, passed to
	 * PathUtils.MyShippingAddress.
	 */
	private static final int pageIndex=1;
	private static final int pageSize=20;
	
	private AddressListInfoAdapter adapter;
	
	//返回值
	String receiverInfoString;
	/**
	 * Stays null until a row is tapped, so pressing back before any tap returns null for both
	 * extras.
	 */
	String address;
	private String uid;
	
	final int RESULT_CODE=2;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place rather than
	 * replaced, and the adapter is notified after each change.
	 */
	private List<ReceiverInfo> receiverAddressItems=new ArrayList<ReceiverInfo>();
	private int subStart=3;
	private int subEnd=7;
	/**
	 * Static, so the last tapped position is shared across all instances of this activity.
	 */
	public static int select_item;
	private boolean isSelected=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_info_main);
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// When no uid has been saved, the literal string "null" is sent to the server as the uid.
		uid = sp.getString("uid", "null");
	
		 
		// Must run before onResume, which uses the adapter created here; Android calls onCreate
		// before onResume.
		initView();
	}
	
	@Override
	protected void onResume() {
		 super.onResume();
		 //清空当前的数据
		receiverAddressItems.clear();
		adapter.notifyDataSetChanged();
		initData();
	}
	
	
	
	
	public void initView(){
		//返回
		mBackLinearLayout=(LinearLayout)findViewById(R.id.receive_address_back);
		mBackLinearLayout.setOnClickListener(new Listener());
		//添加新地址
		add_address=(ImageView)findViewById(R.id.add_address);
		add_address.setOnClickListener(new Listener());
		
		mAddressListView=(ListView)findViewById(R.id.receive_address_listInfo);
		adapter=new AddressListInfoAdapter(getApplicationContext(), receiverAddressItems);
		mAddressListView.setAdapter(adapter);
		mAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					ReceiverInfo receiverInfo=receiverAddressItems.get(position);
					// Fields are joined with two spaces: receiver R and phone P give "R  P"; the
					// address joins province, city, district and street the same way.
					receiverInfoString=receiverInfo.getReceiver()+"  "+receiverInfo.getMobilePhoneNumber();
					address=receiverInfo.getProvince()+"  "+receiverInfo.getCity()+"  "+receiverInfo.getDistrict()+"  "+receiverInfo.getAddress();
					Intent mIntent=new Intent();
					mIntent.putExtra("receiverInfo", receiverInfoString);
					mIntent.putExtra("receiverAddress", address);
					// Only sets the result and does not finish, so the user can tap again and the
					// last tap wins.
					AddressInfoMainActivity.this.setResult(RESULT_OK,mIntent);
					//已选中的item
					select_item=position;
					//刷新列表
					adapter.notifyDataSetChanged();
					
			}
		});
		
		
	}
	private void initData() {
		// Runs once per resume; each element of the "List" array becomes one ReceiverInfo. A
		// missing key throws JSONException and stops the loop, but entries added before it stay in
		// the list.
		HttpHelper.getJSONStr(PathUtils.MyShippingAddress(pageIndex, pageSize, uid), new CallBackJSONStr() {
			private String setDefault;
			@Override
			public void getJSONStr(String jsonStr) {
				System.err.println(jsonStr);
				try {
					JSONObject object=new JSONObject(jsonStr);
					JSONArray list=object.getJSONArray("List");
					for(int i=0;i<list.length();i++){
						JSONObject receiverJSONObject=list.getJSONObject(i);
						String id=receiverJSONObject.getString("id");
						String receiver=receiverJSONObject.getString("receiver");
						String mobilePhoneNumber=receiverJSONObject.getString("mobilePhoneNumber");
						String province=receiverJSONObject.getString("province");
						String city=receiverJSONObject.getString("city");
						String district=receiverJSONObject.getString("district");
						String address=receiverJSONObject.getString("address");
						// Kept in a field of the callback and overwritten for each entry before it
						// is passed to the constructor.
						setDefault=receiverJSONObject.getString("setDefault");
						ReceiverInfo receiverAddress=new ReceiverInfo(id, receiver, mobilePhoneNumber, province, city, district, address,setDefault);
						receiverAddressItems.add(receiverAddress);
						System.err.println(receiverAddressItems.size());
						// Called once per parsed entry rather than once after the loop.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//点击事件监听器
	public class Listener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.receive_address_back:
				Intent mIntent=new Intent();
				mIntent.putExtra("receiverInfo", receiverInfoString);
				mIntent.putExtra("receiverAddress", address);
				// Returns RESULT_OK even when no row was tapped.
				setResult(RESULT_OK,mIntent);
				finish();
				break;
			case R.id.add_address:
				Intent add_Address_intent =new Intent(getApplicationContext(),Add_AdressActivity.class);
				// Not started for a result; the new address is picked up by the refetch in
				// onResume.
				startActivity(add_Address_intent);
				break;
			default:
				break;
			}
		}
	}
}
