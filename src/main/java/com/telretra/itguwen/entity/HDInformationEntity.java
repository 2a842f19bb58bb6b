/*
 * Holds one activity's details as strings: its name, description, time, place, recruiting count,
 * cost, tag, three detail pictures, and the registrant's and publisher's data. An instance is
 * filled either by parseToJSON from a JSON object or by the sixteen-argument constructor. It
 * implements Serializable, so a whole object can travel as an Intent or Bundle extra. Each of the
 * eighteen fields has a getter and a setter.
 */
package com.telretra.itguwen.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HDInformationEntity implements Serializable {
	/**
	 * Filled from the JSON key "id", not from a key named after the field.
	 */
	private String hdid;
	private String activityName; // 活动名称
	private String activityDesc; // 活动描述
	private String startTime; // 活动时间
	private String activitySite; /// 活动地点
	/**
	 * Kept as text, so a caller that needs a count must parse it.
	 */
	private String recruitment;// 活动招募人数
	private String regName;
	private String mobilephone;
	private String tag;
	private String activityCost;// 活动费用
	private String detailPicture1, detailPicture2, detailPicture3;// 活动详情
																	// 图片1、2、3
	private String uid;
	/**
	 * parseToJSON fills both this field and picture from the same "picture" key, so after parsing
	 * the two hold one value.
	 */
	private String zhubanfangPic;
	private String nickname;
	private String picture;
	private String singUpDate;

	/**
	 * Reads eighteen keys with getString in field order. getString throws on a missing key, and
	 * the single catch ends parsing there: fields read before that point take the new values, and
	 * later fields keep whatever they had. For example, on a fresh object whose JSON has no "tag"
	 * key, hdid through mobilephone are set while tag through singUpDate stay null.
	 */
	public void parseToJSON(JSONObject jsonstr) {
		try {
			hdid = jsonstr.getString("id");
			activityName = jsonstr.getString("activityName");
			activityDesc = jsonstr.getString("activityDesc");
			startTime = jsonstr.getString("startTime");
			activitySite = jsonstr.getString("activitySite");
			recruitment = jsonstr.getString("recruitment");
			regName = jsonstr.getString("regName");
			mobilephone = jsonstr.getString("mobilephone");
			tag = jsonstr.getString("tag");
			activityCost = jsonstr.getString("activityCost");
			detailPicture1 = jsonstr.getString("detailPicture1");
			detailPicture2 = jsonstr.getString("detailPicture2");
			detailPicture3 = jsonstr.getString("detailPicture3");
			uid = jsonstr.getString("uid");
			zhubanfangPic = jsonstr.getString("picture");
			nickname = jsonstr.getString("nickname");
			picture = jsonstr.getString("picture");
			singUpDate = jsonstr.getString("singUpDate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints all eighteen fields, including both zhubanfangPic and picture.
	 */
	@Override
	public String toString() {
		return "HDInformationEntity [hdid=" + hdid + ", activityName=" + activityName + ", activityDesc="
				+ activityDesc + ", startTime=" + startTime + ", activitySite=" + activitySite + ", recruitment="
				+ recruitment + ", regName=" + regName + ", mobilephone=" + mobilephone + ", tag=" + tag
				+ ", activityCost=" + activityCost + ", detailPicture1=" + detailPicture1 + ", detailPicture2="
				+ detailPicture2 + ", detailPicture3=" + detailPicture3 + ", uid=" + uid + ", zhubanfangPic="
				+ zhubanfangPic + ", nickname=" + nickname + ", picture=" + picture + ", singUpDate=" + singUpDate + "]";
	}

	

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getSingUpDate() {
		return singUpDate;
	}

	public void setSingUpDate(String singUpDate) {
		this.singUpDate = singUpDate;
	}

	public String getHdid() {
		return hdid;
	}

	public void setHdid(String hdid) {
		this.hdid = hdid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getZhubanfangPic() {
		return zhubanfangPic;
	}

	public void setZhubanfangPic(String zhubanfangPic) {
		this.zhubanfangPic = zhubanfangPic;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getActivityCost() {
		return activityCost;
	}

	public void setActivityCost(String activityCost) {
		this.activityCost = activityCost;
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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getActivitySite() {
		return activitySite;
	}

	public void setActivitySite(String activitySite) {
		this.activitySite = activitySite;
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

	public String getRecruitment() {
		return recruitment;
	}

	public void setRecruitment(String recruitment) {
		this.recruitment = recruitment;
	}

	public String getDetailPicture1() {
		return detailPicture1;
	}

	public void setDetailPicture1(String detailPicture1) {
		this.detailPicture1 = detailPicture1;
	}

	public String getDetailPicture2() {
		return detailPicture2;
	}

	public void setDetailPicture2(String detailPicture2) {
		this.detailPicture2 = detailPicture2;
	}

	public String getDetailPicture3() {
		return detailPicture3;
	}

	public void setDetailPicture3(String detailPicture3) {
		this.detailPicture3 = detailPicture3;
	}

	/**
	 * Leaves every field null until parseToJSON or the setters fill them.
	 */
	public HDInformationEntity() {

	}

	/**
	 * Sets sixteen fields, hdid through nickname; picture and singUpDate stay null and must be set
	 * through their setters.
	 */
	public HDInformationEntity(String hdid, String activityName, String activityDesc, String startTime,
			String activitySite, String recruitment, String regName, String mobilephone, String tag,
			String activityCost, String detailPicture1, String detailPicture2, String detailPicture3, String uid,
			String zhubanfangPic, String nickname) {
		super();
		this.hdid = hdid;
		this.activityName = activityName;
		this.activityDesc = activityDesc;
		this.startTime = startTime;
		this.activitySite = activitySite;
		this.recruitment = recruitment;
		this.regName = regName;
		this.mobilephone = mobilephone;
		this.tag = tag;
		this.activityCost = activityCost;
		this.detailPicture1 = detailPicture1;
		this.detailPicture2 = detailPicture2;
		this.detailPicture3 = detailPicture3;
		this.uid = uid;
		this.zhubanfangPic = zhubanfangPic;
		this.nickname = nickname;
	}

}
