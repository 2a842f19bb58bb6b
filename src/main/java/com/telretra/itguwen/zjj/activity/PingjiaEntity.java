/*
 * Holds ten strings set once in the constructor. Getters expose only the review fields (appraise,
 * startNum, createTime, picture, nickname); the paging fields and id are stored without getters.
 */
package com.telretra.itguwen.zjj.activity;

/**
 * 一条评价记录（PathUtils.myChengxinGrade_Url 的 "info" 里的一项），连同所在页的分页信息。
 * id 是被评价用户的 id（JSON 里的 "userid"）。
 */
public class PingjiaEntity {
	private String pageIndex;
	private String pageSize;
	private String total;
	private String pageCount;
	private String id;
	private String appraise;
	private String startNum;
	private String createTime;
	private String picture;
	private String nickname;

	/**
	 * Every parameter is a String, so arguments passed in the wrong order still compile and land
	 * in the wrong fields; keep the order pageIndex to nickname as declared.
	 */
	public PingjiaEntity(String pageIndex, String pageSize, String total,
			String pageCount, String id, String appraise, String startNum,
			String createTime, String picture, String nickname) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.total = total;
		this.pageCount = pageCount;
		this.id = id;
		this.appraise = appraise;
		this.startNum = startNum;
		this.createTime = createTime;
		this.picture = picture;
		this.nickname = nickname;
	}

	public String getAppraise() {
		return appraise;
	}

	public String getStartNum() {
		return startNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPicture() {
		return picture;
	}

	public String getNickname() {
		return nickname;
	}
}
