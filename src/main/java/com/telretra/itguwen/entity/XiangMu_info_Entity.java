/*
 * Holds the detail of one project together with one participant entry, support-tier fields and
 * message fields, all as strings. It is Serializable, so an instance can be written out as a whole
 * object. Two parsers fill separate field groups from different JSON objects. parseToJSON_info
 * fills the project, tier, uid, nickname and picture fields, and parseToJSON_person fills only the
 * person_ fields, so calling both on one instance keeps both sets. The money, message, name and
 * email fields are reachable only through their setters.
 */
package com.telretra.itguwen.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class XiangMu_info_Entity implements Serializable  {

	/**
	 * 继承了Serializable接口，用来实现序列化
	 */
	private static final long serialVersionUID = 1221312312L;
	
	
	private String id;
	private String proTitle;
	private String proDescription;
	private String screenPicture;
	private String targetAmount;
	private String amountSum;
	private String supportPeopleSum;
	private String fundraisingDays;
	/**
	 * Read from the all-lowercase JSON key prostatus.
	 */
	private String prostatus;
	/**
	 * The three detail pictures are read from the camel-case keys detailPicture1 to
	 * detailPicture3, although the fields are all lowercase.
	 */
	private String detailpicture1;
	private String detailpicture2;
	private String detailpicture3;
	
	/**
	 * parseToJSON_info sets uid, nickname and picture. The same keys in a participant object go to
	 * the person_ fields instead, so the two parsers do not overwrite each other.
	 */
	private String uid;
	private String nickname;
	private String picture;
	private String createdate;
	
	//下面看向的是项目参与人
		private String person_uid;
		private String person_nickname;
		private String person_picture;
		private String person_payAmount;
		private String person_message;
		private String person_createdate;
		//以上是解析项目参与人需要用到的变量
	
	//支持档次
	private String proTag;
	/**
	 * Like proTag above, this field and the three after it are read by parseToJSON_info from the
	 * same JSON object as the project, under keys spelled like the field names.
	 */
	private String setSupportAmount;
	private String setReportContent;
	private String setReportNumber;
	private String lowestAmount;
	
	//留言
	private String money;
	/**
	 * This field, money, name and email are never filled by either parser and are left out of
	 * toString. They hold only what the setters put in.
	 */
	private String message;
	private String name;
	private String email;
	
	public String getProTag() {
		return proTag;
	}
	public void setProTag(String proTag) {
		this.proTag = proTag;
	}
	public String getSetSupportAmount() {
		return setSupportAmount;
	}
	public void setSetSupportAmount(String setSupportAmount) {
		this.setSupportAmount = setSupportAmount;
	}
	public String getSetReportContent() {
		return setReportContent;
	}
	public void setSetReportContent(String setReportContent) {
		this.setReportContent = setReportContent;
	}
	public String getSetReportNumber() {
		return setReportNumber;
	}
	public void setSetReportNumber(String setReportNumber) {
		this.setReportNumber = setReportNumber;
	}
	public String getLowestAmount() {
		return lowestAmount;
	}
	public void setLowestAmount(String lowestAmount) {
		this.lowestAmount = lowestAmount;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	//解析项目的信息
	public void parseToJSON_info(JSONObject jsonstr) {
		// id is read first and uses getString, so an object without id throws JSONException before
		// any other field is touched, and the instance keeps its earlier values. Every later read
		// uses optString, which turns an absent key into an empty string. Example: {"id":"7"} sets
		// id to "7" and the other twenty parsed fields to empty strings.
		try {
			this.id=jsonstr.getString("id");
			this.proTitle=jsonstr.optString("proTitle");
			this.proDescription=jsonstr.optString("proDescription");
			this.screenPicture=jsonstr.optString("screenPicture");
			this.targetAmount=jsonstr.optString("targetAmount");
			this.amountSum=jsonstr.optString("amountSum");
			this.supportPeopleSum=jsonstr.optString("supportPeopleSum");
			this.fundraisingDays=jsonstr.optString("fundraisingDays");
			this.proTag=jsonstr.optString("proTag");
			this.setSupportAmount=jsonstr.optString("setSupportAmount");
			this.setReportContent=jsonstr.optString("setReportContent");
			this.setReportNumber=jsonstr.optString("setReportNumber");
			this.lowestAmount=jsonstr.optString("lowestAmount");
			this.prostatus=jsonstr.optString("prostatus");
			this.createdate=jsonstr.optString("createdate");
			this.detailpicture1=jsonstr.optString("detailPicture1");
			this.detailpicture2=jsonstr.optString("detailPicture2");
			this.detailpicture3=jsonstr.optString("detailPicture3");
			this.uid=jsonstr.optString("uid");
			this.nickname=jsonstr.optString("nickname");
			this.picture=jsonstr.optString("picture");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//解析项目参与人的信息
	public void parseToJSON_person(JSONObject jsonstr) {
		// Reads one participant object into the person_ fields only and leaves the project fields
		// untouched. A missing uid throws at the first read, so no person_ field changes; other
		// absent keys become empty strings.
		try {
			this.person_uid=jsonstr.getString("uid");
			this.person_nickname=jsonstr.optString("nickname");
			this.person_picture=jsonstr.optString("picture");
			this.person_payAmount=jsonstr.optString("payAmount");
			this.person_message=jsonstr.optString("message");
			this.person_createdate=jsonstr.optString("createdate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Exposes the stream version constant. Changing that constant makes instances serialized under
	 * the old value fail to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Lists the project, detail-picture, uid, nickname, picture and person_ fields. The tier
	 * fields from proTag to lowestAmount and the money, message, name and email fields are not
	 * included.
	 */
	@Override
	public String toString() {
		return "XiangMu_info_Entity [id=" + id + ", proTitle=" + proTitle
				+ ", proDescription=" + proDescription + ", screenPicture="
				+ screenPicture + ", targetAmount=" + targetAmount
				+ ", amountSum=" + amountSum + ", supportPeopleSum="
				+ supportPeopleSum + ", fundraisingDays=" + fundraisingDays
				+ ", prostatus=" + prostatus + ", detailpicture1="
				+ detailpicture1 + ", detailpicture2=" + detailpicture2
				+ ", detailpicture3=" + detailpicture3 + ", uid=" + uid
				+ ", nickname=" + nickname + ", picture=" + picture
				+ ", createdate=" + createdate + ", person_uid=" + person_uid
				+ ", person_nickname=" + person_nickname + ", person_picture="
				+ person_picture + ", person_payAmount=" + person_payAmount
				+ ", person_message=" + person_message + ", person_createdate="
				+ person_createdate + "]";
	}
	public String getDetailpicture2() {
		return detailpicture2;
	}
	public void setDetailpicture2(String detailpicture2) {
		this.detailpicture2 = detailpicture2;
	}
	public String getDetailpicture3() {
		return detailpicture3;
	}
	public void setDetailpicture3(String detailpicture3) {
		this.detailpicture3 = detailpicture3;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProTitle() {
		return proTitle;
	}
	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}
	public String getProDescription() {
		return proDescription;
	}
	public void setProDescription(String proDescription) {
		this.proDescription = proDescription;
	}
	public String getScreenPicture() {
		return screenPicture;
	}
	public void setScreenPicture(String screenPicture) {
		this.screenPicture = screenPicture;
	}
	public String getTargetAmount() {
		return targetAmount;
	}
	public void setTargetAmount(String targetAmount) {
		this.targetAmount = targetAmount;
	}
	public String getAmountSum() {
		return amountSum;
	}
	public void setAmountSum(String amountSum) {
		this.amountSum = amountSum;
	}
	public String getSupportPeopleSum() {
		return supportPeopleSum;
	}
	public void setSupportPeopleSum(String supportPeopleSum) {
		this.supportPeopleSum = supportPeopleSum;
	}
	public String getFundraisingDays() {
		return fundraisingDays;
	}
	public void setFundraisingDays(String fundraisingDays) {
		this.fundraisingDays = fundraisingDays;
	}
	public String getProstatus() {
		return prostatus;
	}
	public void setProstatus(String prostatus) {
		this.prostatus = prostatus;
	}
	public String getDetailpicture1() {
		return detailpicture1;
	}
	public void setDetailpicture1(String detailpicture1) {
		this.detailpicture1 = detailpicture1;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getPerson_uid() {
		return person_uid;
	}
	public void setPerson_uid(String person_uid) {
		this.person_uid = person_uid;
	}
	public String getPerson_nickname() {
		return person_nickname;
	}
	public void setPerson_nickname(String person_nickname) {
		this.person_nickname = person_nickname;
	}
	public String getPerson_picture() {
		return person_picture;
	}
	public void setPerson_picture(String person_picture) {
		this.person_picture = person_picture;
	}
	public String getPerson_payAmount() {
		return person_payAmount;
	}
	public void setPerson_payAmount(String person_payAmount) {
		this.person_payAmount = person_payAmount;
	}
	public String getPerson_message() {
		return person_message;
	}
	public void setPerson_message(String person_message) {
		this.person_message = person_message;
	}
	public String getPerson_createdate() {
		return person_createdate;
	}
	public void setPerson_createdate(String person_createdate) {
		this.person_createdate = person_createdate;
	}
}
