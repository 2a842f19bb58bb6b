/*
 * Carries the details of one service requirement as plain strings: title, price, times, skills,
 * type, description, deliverables, and one image's id, name and picture. Each of the sixteen
 * fields has a getter and a setter, and toString prints them all. Nothing here parses or checks
 * values, so a price or a time stays in whatever text form the caller supplied.
 */
package com.telretra.itguwen.entity;

public class FuWuXuQiuXiangXi {
	private String title;// 标题信息
	private String price;// 价格信息
	private String pubTime;// 更新时间
	private String cityID;// 城市信息
	private String browNum;// 浏览数量
	private String typename; // 服务分类
	private String startTime; // 开始时间
	private String endTime; // 结束时间
	private String skillLevel; // 能力要求
	private String keySkill;// 关键技能
	private String servType;// 服务类型
	private String requDetail; // 需求描述
	private String handOver;// 交付成果
	private String imgId;// 图片信息
	private String imgName;//图片名字
	private String imgPicture;// 图片
	/**
	 * Leaves every field null for callers that fill the object through the setters.
	 */
	public FuWuXuQiuXiangXi() {

	}

	/**
	 * Takes the sixteen fields in declaration order. All of them are Strings, so swapping two
	 * arguments still compiles; for example, passing startTime where pubTime belongs goes
	 * unnoticed.
	 */
	public FuWuXuQiuXiangXi(String title, String price, String pubTime, String cityID, String browNum,
			String typename, String startTime, String endTime, String skillLevel, String keySkill, String servType,
			String requDetail,String handOver, String imgId,String imgName, String imgPicture) {
		super();
		this.title = title;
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
		this.handOver = handOver;
		this.imgId = imgId;
		this.imgName = imgName;
		this.imgPicture = imgPicture;
	}



	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}
	
	

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getImgPicture() {
		return imgPicture;
	}

	public void setImgPicture(String imgPicture) {
		this.imgPicture = imgPicture;
	}

	public String getHandOver() {
		return handOver;
	}

	public void setHandOver(String handOver) {
		this.handOver = handOver;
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

	/**
	 * Lists every field in declaration order and prints null for unset ones; for example, a
	 * default-constructed object shows title=null and imgPicture=null.
	 */
	@Override
	public String toString() {
		return "FuWuXuQiuXiangXi [title=" + title + ", price=" + price + ", pubTime=" + pubTime + ", cityID=" + cityID
				+ ", browNum=" + browNum + ", typename=" + typename + ", startTime=" + startTime + ", endTime="
				+ endTime + ", skillLevel=" + skillLevel + ", keySkill=" + keySkill + ", servType=" + servType
				+ ", requDetail=" + requDetail + ", handOver=" + handOver + ", imgId=" + imgId + ", imgName=" + imgName
				+ ", imgPicture=" + imgPicture + "]";
	}

}
