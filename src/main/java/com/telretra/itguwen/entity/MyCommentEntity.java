/*
 * Holds one comment: its ids, the rated user's id, the text, an integer star count, the time, and
 * the commenter's nickname and picture. parseJson fills these from a JSON object. Every read uses
 * an opt method, so a partial object still yields a complete entity.
 */
package com.telretra.itguwen.entity;

import org.json.JSONObject;

public class MyCommentEntity {
	private String id; 
	private String dealID; 
	private String userid; 
	private String appraise; 
	/**
	 * The only non-string field; after parseJson it is also 0 when the key was absent or not a
	 * number.
	 */
	private int startNum; 
	private String createTime;
	private String nickname;
	private String picture;
	
	/**
	 * optString gives "" and optInt gives 0 for a missing key, so this method leaves no field
	 * null. A numeric string is converted; for example, "startNum":"4" gives 4, while "four" gives
	 * 0.
	 */
	public void parseJson(JSONObject json){
		try {
			//交易ID
			this.id=json.optString("id");
			//交易订单ID
			this.dealID=json.optString("dealID");
			//接受评论的大蚂蚁id
			this.userid=json.optString("userid");
			//评论语
			this.appraise=json.optString("appraise");
			//星级
			this.startNum=json.optInt("startNum");
			//评论时间
			this.createTime=json.optString("createTime");
			//昵称
			this.nickname = json.optString("nickname");
			//图片
			this.picture = json.optString("picture");
		} catch (Exception e) {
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


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getDealID() {
		return dealID;
	}


	public void setDealID(String dealID) {
		this.dealID = dealID;
	}


	public String getUserid() {
		return userid;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	public String getAppraise() {
		return appraise;
	}


	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}


	public int getStartNum() {
		return startNum;
	}


	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}


	public String getCreateTime() {
		return createTime;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
}
