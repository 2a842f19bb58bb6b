/*
 * Carries one request record as plain strings, filled either through the 21-argument constructor
 * or by running the two JSON parse methods on an instance from the empty constructor. Each parse
 * method reads its keys in a fixed order with getString and stops at the first key that fails. It
 * prints the stack trace and leaves the remaining fields as they were, which is null on a fresh
 * instance. Getters and setters expose every field one to one, and toString prints them all for
 * logging.
 */
package com.telretra.itguwen.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one request record. parseToJSON_require fills the request fields and parseToJSON_user
 * fills the user fields, so a complete record needs both calls. Serializable so it can be put into
 * a Bundle or Intent extra.
 */
public class XuQiuInFoEntity  implements Serializable  {
	


	/**
	 * Request fields: parseToJSON_require fills these plus handOver and isFaQi, while the user
	 * fields below are filled only by parseToJSON_user; a field that neither path reached stays
	 * null.
	 */
	private String title;
	private String rid;
	private String price;
	private String pubTime;
	private String cityID;
	private String browNum;
	
	
	
	private String typename;
	private String startTime;
	
	private String endTime;
	private String skillLevel;
	private String keySkill;
	private String servType;
	private String requDetail;
	
	private String uid;
	private String uname;
	private String picture;
	private String utel;
	private String IsOneself;
	private String type;
	
	
	private String handOver;
	/**
	 * Holds the value read from the JSON key isEngineersAgree rather than a key of its own name.
	 */
	private String isFaQi;
	
	
	/**
	 * Reads keys in the order written. With input that lacks cityID, for example, title, rid,
	 * price, pubTime and startTime are set, the JSONException is caught, and cityID through isFaQi
	 * keep their old values; the caller gets no sign of the partial read.
	 */
	public void parseToJSON_require(JSONObject jsonObject) {

		// Only JSONException is caught here, so a null jsonObject makes the first getString throw
		// NullPointerException out to the caller.
		try {

			title = jsonObject.getString("title");
			rid = jsonObject.getString("rid");
			price = jsonObject.getString("price");
			pubTime = jsonObject.getString("pubTime");
			startTime = jsonObject.getString("startTime");
			
			cityID = jsonObject.getString("cityID");
			browNum = jsonObject.getString("browNum");
			
			
			typename = jsonObject.getString("typename");
			startTime = jsonObject.getString("startTime");
			endTime = jsonObject.getString("endTime");
			
			skillLevel = jsonObject.getString("skillLevel");
			keySkill = jsonObject.getString("keySkill");
			servType = jsonObject.getString("servType");
			requDetail = jsonObject.getString("requDetail");

			handOver = jsonObject.getString("handOver");
			
			isFaQi = jsonObject.getString("isEngineersAgree");
			
			
		} catch (JSONException e) {

			e.printStackTrace();

		}

	}
	
	/**
	 * Touches only the user fields, so it can run before or after parseToJSON_require on the same
	 * instance. A missing key stops the reads there, as in parseToJSON_require.
	 */
	public void parseToJSON_user(JSONObject jsonObject) {

		try {

			uid = jsonObject.getString("uid");
			uname = jsonObject.getString("uname");
			picture = jsonObject.getString("picture");
			utel = jsonObject.getString("utel");
			IsOneself = jsonObject.getString("IsOneself");
			type = jsonObject.getString("type");
			
			
			
		} catch (JSONException e) {

			e.printStackTrace();

		}

	}
	
	
	

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getBrowNum() {
		return browNum;
	}

	public void setBrowNum(String browNum) {
		this.browNum = browNum;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
	
	

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Takes all 21 values in field declaration order and stores them as given, nulls included;
	 * since every parameter is a String, two swapped arguments still compile, so callers must
	 * match this order exactly.
	 */
	public XuQiuInFoEntity(String title, String rid, String price,String pubTime, 
			String cityID, String browNum, String typename, String startTime,
			String endTime, String skillLevel, String keySkill,
			String servType, String requDetail, String uid, String uname,
			String picture, String utel, String isOneself, String type,String handOver, String isFaQi) {

		this.title = title;
		this.rid = rid;
		this.price = price;
		this.pubTime = pubTime;
		this.cityID = cityID;
		this.browNum = browNum;
		this.typename = typename;
		this.startTime = startTime;
		this.endTime = endTime;
		this.skillLevel = skillLevel;
		this.keySkill = keySkill;
		this.servType = servType;
		this.requDetail = requDetail;
		this.uid = uid;
		this.uname = uname;
		this.picture = picture;
		this.utel = utel;
		// The field IsOneself differs from the parameter isOneself only by case, so the plain
		// assignment targets the field.
		IsOneself = isOneself;
		this.type = type;
		
		this.handOver = handOver;
		this.isFaQi = isFaQi;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSkillLevel() {
		return skillLevel;
	}

	public void setSkillLevel(String skillLevel) {
		this.skillLevel = skillLevel;
	}

	public String getKeySkill() {
		return keySkill;
	}

	public void setKeySkill(String keySkill) {
		this.keySkill = keySkill;
	}

	public String getServType() {
		return servType;
	}

	public void setServType(String servType) {
		this.servType = servType;
	}

	public String getRequDetail() {
		return requDetail;
	}

	public void setRequDetail(String requDetail) {
		this.requDetail = requDetail;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getHandOver() {
		return handOver;
	}

	public void setHandOver(String handOver) {
		this.handOver = handOver;
	}

	public String getUtel() {
		return utel;
	}

	public void setUtel(String utel) {
		this.utel = utel;
	}

	public String getIsOneself() {
		return IsOneself;
	}

	public void setIsOneself(String isOneself) {
		IsOneself = isOneself;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Leaves all fields null until a parse method or setter runs; the parse methods are meant for
	 * an instance made here.
	 */
	public XuQiuInFoEntity() {
		
	}

	public String getIsFaQi() {
		return isFaQi;
	}

	public void setIsFaQi(String isFaQi) {
		this.isFaQi = isFaQi;
	}

	/**
	 * Lists all 21 fields in declaration order, with unset fields printed as the text null.
	 */
	@Override
	public String toString() {
		return "XuQiuInFoEntity [title=" + title + ", rid=" + rid + ", price="
				+ price + ", pubTime=" + pubTime + ", cityID=" + cityID
				+ ", browNum=" + browNum + ", typename=" + typename
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", skillLevel=" + skillLevel + ", keySkill=" + keySkill
				+ ", servType=" + servType + ", requDetail=" + requDetail
				+ ", uid=" + uid + ", uname=" + uname + ", picture=" + picture
				+ ", utel=" + utel + ", IsOneself=" + IsOneself + ", type="
				+ type + ", handOver=" + handOver + ", isFaQi=" + isFaQi + "]";
	}

	
}
