/*
 * Holds one activity registration as twelve strings: the activity's name, description, time,
 * place, cost and tag, plus the registrant's name, phone, QR code, picture, nickname and sign-up
 * time. It is filled either by parseToJSON from a JSON object whose keys match the field names, or
 * by the twelve-argument constructor, whose parameter order differs from the field order.
 */
package com.telretra.itguwen.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHDCJInfoEntity {
	private String activityName; 		//活动名称
	private String activityDesc; 		//活动描述
	private String startTime;   		//活动时间
	private String activitySite; 		/// 活动地点
	private String activityCost;		// 活动费用
	private String tag;	// 标签
	private String regName;   		//报名人姓名
	private String mobilephone;		//报名人联系电话
	private String qrcode;		//二维码
	private String picture;//报名人图片
	private String nickname;//报名人昵称
	/**
	 * Its accessors are named getSingupdate and setSingupdate rather than after the field.
	 */
	private String singUpDate;//报名时间

	
	/**
	 * Reads twelve keys with getString in field order. The first missing key throws, the catch
	 * only prints the trace, and the fields after it keep their earlier values. For example, on a
	 * fresh object whose JSON has no "qrcode", the eight fields before it are set while qrcode,
	 * picture, nickname and singUpDate stay null.
	 */
	public void parseToJSON(JSONObject jsonstr){
		try {
			this.activityName=jsonstr.getString("activityName");
			this.activityDesc=jsonstr.getString("activityDesc");
			this.startTime=jsonstr.getString("startTime");
			this.activitySite=jsonstr.getString("activitySite");
			this.activityCost=jsonstr.getString("activityCost");
			this.tag=jsonstr.getString("tag");
			this.regName=jsonstr.getString("regName");
			this.mobilephone=jsonstr.getString("mobilephone");
			this.qrcode=jsonstr.getString("qrcode");
			this.picture=jsonstr.getString("picture");
			this.nickname=jsonstr.getString("nickname");
			this.singUpDate=jsonstr.getString("singUpDate");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getActivitySite() {
		return activitySite;
	}

	public void setActivitySite(String activitySite) {
		this.activitySite = activitySite;
	}

	public String getActivityCost() {
		return activityCost;
	}

	public void setActivityCost(String activityCost) {
		this.activityCost = activityCost;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getRegName() {
		return regName;
	}

	public void setRegName(String regName) {
		this.regName = regName;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	/**
	 * Leaves every field null until parseToJSON or the setters fill them.
	 */
	public MyHDCJInfoEntity() {
		
	}

	/**
	 * After mobilephone the parameters run picture, sign-up time, nickname, qrcode, not the field
	 * order qrcode, picture, nickname, singUpDate. Arguments must follow the parameter order;
	 * since all are Strings, a mix-up still compiles.
	 */
	public MyHDCJInfoEntity(String activityName, String activityDesc, String startTime, String activitySite,
			String activityCost, String tag, String regName, String mobilephone, String picture,String singupdate,String nickname, String qrcode) {
		super();
		this.activityName = activityName;
		this.activityDesc = activityDesc;
		this.startTime = startTime;
		this.activitySite = activitySite;
		this.activityCost = activityCost;
		this.tag = tag;
		this.regName = regName;
		this.mobilephone = mobilephone;
		this.qrcode = qrcode;
		this.picture = picture;
		this.nickname =nickname;
		this.singUpDate = singupdate;

	}

	public String getSingupdate() {
		return singUpDate;
	}

	public void setSingupdate(String singupdate) {
		this.singUpDate = singupdate;
	}

}
