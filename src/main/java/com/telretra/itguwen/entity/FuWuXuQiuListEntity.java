package com.telretra.itguwen.entity;

import org.json.JSONObject;

/**
 * One row of a public requirement list (FuWuXuQiuAdapter): the publisher's picture and nickname, the
 * requirement's title, service name, end time, service type, price, top flag ("0"/"1"), pay status
 * ("0"/"1"/"2"), sign-up count, city and publish time. rid is the requirement id that the detail
 * screen takes as "listid".
 */
public class FuWuXuQiuListEntity {

	private String rid;
	private String picture;
	private String nickName;
	private String title;
	private String serviceName;
	private String endTime;
	private String servType;
	private String price;
	private String isTop;
	private String payStatus;
	private String respoNum;
	private String cityName;
	private String pubTime;

	public FuWuXuQiuListEntity() {

	}

	/**
	 * Reads one list entry. A missing key gives "" (isTop "0", respoNum "0"), so every getter
	 * returns a non-null String.
	 */
	public void parseToJSON(JSONObject jsonstr) {
		rid = jsonstr.optString("rid", "");
		picture = jsonstr.optString("picture", "");
		nickName = jsonstr.optString("nickName", "");
		title = jsonstr.optString("title", "");
		serviceName = jsonstr.optString("serviceName", "");
		endTime = jsonstr.optString("endTime", "");
		servType = jsonstr.optString("servType", "");
		price = jsonstr.optString("price", "");
		isTop = jsonstr.optString("isTop", "0");
		payStatus = jsonstr.optString("payStatus", "");
		respoNum = jsonstr.optString("respoNum", "0");
		cityName = jsonstr.optString("cityName", "");
		pubTime = jsonstr.optString("pubTime", "");
	}

	public String getRid() {
		return rid;
	}

	public String getPicture() {
		return picture;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTitle() {
		return title;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getServType() {
		return servType;
	}

	public String getPrice() {
		return price;
	}

	public String getIsTop() {
		return isTop;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getRespoNum() {
		return respoNum;
	}

	public String getCityName() {
		return cityName;
	}

	public String getPubTime() {
		return pubTime;
	}

}
