/*
 * Lets the user pick a province, city and district from three linked spinners whose data comes
 * from a bundled XML resource, then returns the choice as a RESULT_OK intent. onCreate binds the
 * views, then initData parses the XML into provinces, fills the province spinner and selects index
 * 0. That selection goes through setProvince and then setCity, which refill the city and district
 * spinners. currentProvince and currentCity record which lists the lower spinners show, so the
 * selection listeners rebuild only on a real change. returnAddress reads the three selected items
 * and shapes the extras by whether the caller passed "xuqiuAddress".
 */
package com.telretra.itguwen.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import bean.City;
import bean.Distinct;
import bean.Province;

import com.telretra.itguwen.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 选择地址（省、市、区县），以 RESULT_OK 返回：
 * 从发布需求进入（extra "xuqiuAddress"）时，"province" 为省份，"city" 为城市和区县；
 * 其他页面进入时，"province" 为完整地址（省份 城市 区县），"city" 为城市。
 * 都带 "district" 区县。
 */
public class GetAddressInfoActivity extends Activity {

	private static final String TAG = "GetAddressInfoActivity";

	private Spinner sp_province, sp_city, sp_district;
	private ImageView getaddress_back;
	private Button getaddress_ok;

	/**
	 * Filled only by parseCitys, in file order; each Province owns its City list and each City its
	 * Distinct list, and the spinners display each bean through its toString.
	 */
	private ArrayList<Province> provinces = new ArrayList<Province>();
	/** 当前城市、区县列表对应的省份、城市位置 */
	private int currentProvince = -1, currentCity = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_address_info);
		initView();
		initData();
	}

	private void initView() {
		getaddress_back = (ImageView) findViewById(R.id.getaddress_back);
		sp_province = (Spinner) findViewById(R.id.getaddress_province);
		sp_city = (Spinner) findViewById(R.id.getaddress_city);
		sp_district = (Spinner) findViewById(R.id.getaddress_district);
		getaddress_ok = (Button) findViewById(R.id.getaddress_ok);
		getaddress_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getaddress_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnAddress();
			}
		});
	}

	/**
	 * 读取省市区数据，设置三个下拉框
	 */
	private void initData() {
		parseCitys();
		ArrayAdapter<Province> adapter1 = new ArrayAdapter<Province>(this,
				android.R.layout.simple_spinner_item, provinces);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_province.setAdapter(adapter1);
		// An empty list (for example a parse error before the first p closed) skips setProvince,
		// which would otherwise index position 0 of provinces; the city and district spinners then
		// get no adapter.
		if (!provinces.isEmpty()) {
			setProvince(0);
		}
		sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// setProvince(0) has already set currentProvince to 0, so the spinner's first
				// callback for position 0 finds nothing changed and does not rebuild the lists a
				// second time.
				if (position != currentProvince) {
					setProvince(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// setProvince ends with setCity(0), so after a province change currentCity is 0
				// and the city spinner's callback for position 0 is skipped.
				if (position != currentCity) {
					setCity(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 选了省份：城市列表换成该省的城市，区县换成第一个城市的区县
	 */
	private void setProvince(int position) {
		// Must be set before setCity runs, because setCity looks up the city list through
		// currentProvince rather than taking it as an argument.
		currentProvince = position;
		ArrayAdapter<City> adapter2 = new ArrayAdapter<City>(this,
				android.R.layout.simple_spinner_item, provinces.get(position).getCitys());
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_city.setAdapter(adapter2);
		// Also covers a province with no cities: in setCity, 0 is not below a size of 0, so the
		// district spinner gets an empty list.
		setCity(0);
	}

	/**
	 * 选了城市：区县列表换成该城市的区县
	 */
	private void setCity(int position) {
		currentCity = position;
		ArrayList<City> citys = provinces.get(currentProvince).getCitys();
		// Example: for a province with 3 cities, positions 0 to 2 give that city's districts, and
		// any position from 3 up gives an empty list instead of an IndexOutOfBoundsException.
		ArrayList<Distinct> distincts = position < citys.size() ? citys.get(position).getDistincts()
				: new ArrayList<Distinct>();
		ArrayAdapter<Distinct> adapter3 = new ArrayAdapter<Distinct>(this,
				android.R.layout.simple_spinner_item, distincts);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_district.setAdapter(adapter3);
	}

	/**
	 * 返回所选地址
	 */
	private void returnAddress() {
		// The names are the beans' toString, the same text the spinners display.
		String provinceName = sp_province.getSelectedItem().toString();
		String cityName = sp_city.getSelectedItem().toString();
		String distinctName = sp_district.getSelectedItem().toString();

		Intent data = new Intent();
		// Example: with picks A, B and C, a caller that passed "xuqiuAddress" gets province "A"
		// and city "B C"; any other caller gets province "A B C" and city "B". Both get district
		// "C".
		if (getIntent().hasExtra("xuqiuAddress")) {
			// 发布需求显示为“省份-城市”
			data.putExtra("province", provinceName);
			data.putExtra("city", cityName + " " + distinctName);
		} else {
			data.putExtra("province", provinceName + " " + cityName + " " + distinctName);
			data.putExtra("city", cityName);
		}
		data.putExtra("district", distinctName);
		Log.i(TAG, "地址=" + data.getStringExtra("province") + "|" + data.getStringExtra("city"));
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 解析 res/xml/citys_weather：p（省份，pn为名称）里有 c（城市，cn为名称），c 里有 d（区县）
	 */
	private void parseCitys() {
		// A streaming pull parse: a province or city is created at its start tag but added to its
		// parent only at its end tag, so an element left open by a parse error is never added.
		// Attribute index 0 is taken as the id of p, c and d.
		XmlResourceParser parser = getResources().getXml(R.xml.citys_weather);
		Province province = null;
		City city = null;
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// For text and other non-tag events the name is null; the equals calls are made on
				// the literals, so a null name simply matches nothing.
				String name = parser.getName();
				if (eventType == XmlPullParser.START_TAG) {
					if ("p".equals(name)) {
						province = new Province();
						province.setCitys(new ArrayList<City>());
						province.setId(parser.getAttributeValue(0));
					} else if ("pn".equals(name)) {
						// Relies on the p > pn and c > cn nesting: province and city are whichever
						// p and c opened last. nextText leaves the parser on the closing tag,
						// which the next() at the bottom of the loop then steps past.
						province.setName(parser.nextText());
					} else if ("c".equals(name)) {
						city = new City();
						city.setDistincts(new ArrayList<Distinct>());
						city.setId(parser.getAttributeValue(0));
					} else if ("cn".equals(name)) {
						city.setName(parser.nextText());
					} else if ("d".equals(name)) {
						Distinct distinct = new Distinct();
						distinct.setId(parser.getAttributeValue(0));
						distinct.setName(parser.nextText());
						// Each district goes to the city opened last, which must already exist.
						city.getDistincts().add(distinct);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if ("c".equals(name)) {
						province.getCitys().add(city);
					} else if ("p".equals(name)) {
						provinces.add(province);
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the resource parser is released on success and on failure alike.
			parser.close();
		}
	}
}
