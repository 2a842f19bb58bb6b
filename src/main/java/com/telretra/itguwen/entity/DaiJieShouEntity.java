/*
 * Holds the thirteen string fields of one waiting item. They are set only through the constructor
 * and exposed only through getters, so an instance does not change after it is built. It
 * implements Serializable, so the whole object can be put into an Intent extra and read back by
 * the receiving screen.
 */
package com.telretra.itguwen.entity;

import java.io.Serializable;

/**
 * 待接收需求列表的一行（WaitAcceptedRequireList 的 list 项），整条传给 DJSFuWuXu_InformationActivity
 */
public class DaiJieShouEntity implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable as long as the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String rid;
	private String title;
	private String serviceName;
	private String createTime;
	private String did;
	private String isEngineersAgree;
	private String payStatus;
	private String uid;
	private String picture;
	private String nickName;
	private String servType;
	private String price;
	private String cityName;

	/**
	 * All thirteen parameters are positional Strings, so swapping two of them still compiles;
	 * callers must follow exactly this order.
	 */
	public DaiJieShouEntity(String rid, String title, String serviceName,
			String createTime, String did, String isEngineersAgree,
			String payStatus, String uid, String picture, String nickName,
			String servType, String price, String cityName) {
		this.rid = rid;
		this.title = title;
		this.serviceName = serviceName;
		this.createTime = createTime;
		this.did = did;
		this.isEngineersAgree = isEngineersAgree;
		this.payStatus = payStatus;
		this.uid = uid;
		this.picture = picture;
		this.nickName = nickName;
		this.servType = servType;
		this.price = price;
		this.cityName = cityName;
	}

	public String getRid() {
		return rid;
	}

	public String getTitle() {
		return title;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDid() {
		return did;
	}

	public String getIsEngineersAgree() {
		return isEngineersAgree;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getUid() {
		return uid;
	}

	public String getPicture() {
		return picture;
	}

	public String getNickName() {
		return nickName;
	}

	public String getServType() {
		return servType;
	}

	public String getPrice() {
		return price;
	}

	public String getCityName() {
		return cityName;
	}
}
