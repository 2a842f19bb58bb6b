/*
 * Lets the signed-in user add a shipping address using a cascading province, city and district
 * picker. onCreate reads the uid from the "user" preferences and binds the views. initData then
 * parses a bundled XML resource into a list of provinces, each holding cities that in turn hold
 * districts. Each spinner's selection fills the next spinner and records the chosen name in
 * current_province, current_city or current_distinct. On save, upLoadReceiverInfo checks the
 * required fields and posts them with the selected names to the add-address service, finishing the
 * screen when the reply type is "1".
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bean.City;
import bean.Distinct;
import bean.Province;

import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 添加收货地址
 */
public class Add_AdressActivity extends Activity implements View.OnClickListener {

	private EditText receiver_name, receiver_phone, receiver_email,
			receiver_address;
	private Spinner sp1, sp2, sp3;
	private ImageView address_Info_back;
	private String uid;
	private TextView save_receiverInfo;
	private String receiver_name_info, receiver_phone_info,
			receiver_address_info, receiver_email_info;
	private City city2;
	/**
	 * Position of the selected province; sp2's handler indexes provinces with it, so sp1 must have
	 * set it before a city is picked.
	 */
	private int pID;
	private String current_province, current_city, current_distinct;
	/**
	 * The parse state and the province list are static, so all instances share them and initData
	 * rebuilds them each time it runs.
	 */
	private static City city;
	private static ArrayList<City> citys;

	private static Distinct distinct;
	private static ArrayList<Distinct> distincts;
	private static Province province;
	private static ArrayList<Province> provinces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__adress);

		// 初始化控件
		uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid",
				"null");
		// uid above falls back to the literal text "null" when none is stored, and that text is
		// sent as is.
		initView();
		initData();
	}

	/**
	 * 初始化视图控件
	 */
	public void initView() {
		address_Info_back = (ImageView) findViewById(R.id.address_Info_back);
		address_Info_back.setOnClickListener(this);
		receiver_name = (EditText) findViewById(R.id.receiver_name);
		receiver_phone = (EditText) findViewById(R.id.receiver_phone);
		receiver_address = (EditText) findViewById(R.id.receiver_address);
		receiver_email = (EditText) findViewById(R.id.receiver_email);
		sp1 = (Spinner) findViewById(R.id.spinner1);
		sp2 = (Spinner) findViewById(R.id.spinner2);
		sp3 = (Spinner) findViewById(R.id.spinner3);
		save_receiverInfo = (TextView) findViewById(R.id.save_receiverInfo);
		save_receiverInfo.setOnClickListener(this);
	}

	/**
	 * 初始化省市数据
	 */
	private void initData() {

		// 从xml文件得到一个省市三级联动的数据源
		XmlResourceParser parser = getResources().getXml(R.xml.citys_weather);
		try {
			// 从xml获取数据的第一步，先判断当前的状态
			int eventType = parser.getEventType();
			// The resource is read as p elements with an id attribute and a pn name. Each p holds
			// c elements with an id attribute and a cn name, and each c holds d elements with an
			// id attribute and the district name as text.
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				// 获取当前的节点的名称
				String name = parser.getName();
				// Each province and city is created at its start tag along with its child list, so
				// later children go into the current one. A city joins its province at its end
				// tag, and a province joins the list at its end tag.
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					provinces = new ArrayList<Province>();
					break;
				case XmlPullParser.START_TAG:
					if ("p".equals(name)) {
						province = new Province();
						citys = new ArrayList<City>();
						province.setCitys(citys);
						String pid = parser.getAttributeValue(0);
						province.setId(pid);
					} else if ("pn".equals(name)) {
						String pname = parser.nextText();
						province.setName(pname);
					} else if ("c".equals(name)) {
						city = new City();
						distincts = new ArrayList<Distinct>();
						city.setDistincts(distincts);
						String cid = parser.getAttributeValue(0);
						city.setId(cid);
					} else if ("cn".equals(name)) {
						String cname = parser.nextText();
						city.setName(cname);
					} else if ("d".equals(name)) {
						distinct = new Distinct();
						String did = parser.getAttributeValue(0);
						distinct.setId(did);
						// nextText leaves the parser on the element's end tag, which the
						// parser.next call below steps past. The END_TAG case therefore never sees
						// pn, cn or d end tags, so each district is added to the list right here.
						String dname = parser.nextText();
						distinct.setName(dname);
						distincts.add(distinct);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("d".equals(name)) {
						// 区县已在开始标签处加入列表
					} else if ("c".equals(name)) {
						// 把得到的city信息关联到Province表中
						citys.add(city);
					} else if ("p".equals(name)) {
						// 把得到的province信息添加到list集合中
						provinces.add(province);
					}
					break;
				}
				// 下一个
				eventType = parser.next();
			}
		} catch (Exception e) {

		}

		// If parsing throws, the exception is dropped and the spinners show whatever was built up
		// to that point.
		ArrayAdapter<Province> adapter1 = new ArrayAdapter<Province>(this,
				android.R.layout.simple_spinner_item, provinces);
		sp1.setAdapter(adapter1);

		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// sp1
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// 记录所选省份的位置并更新城市列表
				pID = position;
				// Replacing sp2's adapter gives it the chosen province's cities; sp2's own
				// selection handler fills sp3 from them.
				ArrayAdapter<City> adapter2 = new ArrayAdapter<City>(
						Add_AdressActivity.this,
						android.R.layout.simple_spinner_item, provinces.get(
								position).getCitys());
				// 获取当前省份
				current_province = provinces.get(position).getName();
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp2.setAdapter(adapter2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// sp2
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// 记录所选城市并更新区县列表
				city2 = provinces.get(pID).getCitys().get(position);
				// city2 is kept so that sp3's handler can look up the selected district by
				// position within the same city.
				current_city = provinces.get(pID).getCitys().get(position)
						.getName();
				ArrayAdapter<Distinct> adapter3 = new ArrayAdapter<Distinct>(
						Add_AdressActivity.this,
						android.R.layout.simple_spinner_item,
						city2.getDistincts());

				adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp3.setAdapter(adapter3);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// sp3
		sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// 获取当前区县
				current_distinct = city2.getDistincts().get(position).getName();

				// current_distinct is only set by this handler, so it stays null if no district
				// has been selected before saving, as do the province and city names before their
				// spinners report a selection.
				Log.i("省份", "=======current_province=" + current_province);
				Log.i("城市", "=======current_city=" + current_city);
				Log.i("县区", "=======current_distincts=" + current_distinct);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_Info_back:
			finish();
			break;

		case R.id.save_receiverInfo:
			// The 保存 toast appears on every tap, including when the required-field check fails.
			upLoadReceiverInfo();
			Toast.makeText(getApplicationContext(), "保存", Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}

	}

	/**
	 * 上传用户输入的收货地址信息
	 */
	private void upLoadReceiverInfo() {
		receiver_name_info = receiver_name.getText().toString();
		receiver_phone_info = receiver_phone.getText().toString();
		receiver_address_info = receiver_address.getText().toString();
		receiver_email_info = receiver_email.getText().toString();
		// Name, phone and street address are required; email may be empty, and the region values
		// are whatever the spinners last reported.
		if (receiver_name_info.equals("") || receiver_phone_info.equals("")
				|| receiver_address_info.equals("")) {
			Toast.makeText(getApplicationContext(), "请完善收货资料",
					Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();

			params.addBodyParameter("receiver", receiver_name_info);
			params.addBodyParameter("mobilePhoneNumber", receiver_phone_info);
			params.addBodyParameter("province", current_province);
			params.addBodyParameter("city", current_city);
			params.addBodyParameter("district", current_distinct);
			// Every address added here is sent with setDefault 1.
			params.addBodyParameter("setDefault", "1");
			params.addBodyParameter("address", receiver_address_info);
			params.addBodyParameter("mail", receiver_email_info);
			params.addBodyParameter("uid", uid);
			HttpHelper.PostJSONStr(Urls.AddShipingAdress, params,
					new CallBackJSONStr() {

						@Override
						public void getJSONStr(String jsonStr) {
							System.err.println(jsonStr);
							try {
								JSONObject mJson = new JSONObject(jsonStr);
								// A reply without a type key throws JSONException, which is only
								// printed. Types other than "0" and "1" produce no message and
								// keep the screen open.
								String type = mJson.getString("type");
								if ("0".equals(type)) {
									Toast.makeText(getApplicationContext(),
											"添加地址失败", Toast.LENGTH_SHORT)
											.show();
								} else if ("1".equals(type)) {
									Toast.makeText(getApplicationContext(),
											"成功添加地址", Toast.LENGTH_SHORT)
											.show();
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		}

	}
}
