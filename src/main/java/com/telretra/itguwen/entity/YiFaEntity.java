/*
 * Holds one row of the requirements the user published: twelve strings, set once by the
 * constructor and read through getters. Nothing here parses JSON, so the caller maps the response
 * keys to constructor arguments in the order given.
 */
package com.telretra.itguwen.entity;

/**
 * 我发布的需求列表的一行（MyPublishRequireList 的 requireList 项）
 */
public class YiFaEntity {
	private String id;
	private String title;
	private String serviceName;
	private String istop;
	private String way;
	private String servType;
	private String price;
	private String endTime;
	private String city;
	private String pubTime;
	private String acceptTotal;
	private String payStatus;

	/**
	 * Arguments are taken by position and all are strings. Swapping two of them, such as price and
	 * endTime, still compiles but stores the wrong values.
	 */
	public YiFaEntity(String id, String title, String serviceName,
			String istop, String way, String servType, String price,
			String endTime, String city, String pubTime, String acceptTotal,
			String payStatus) {
		this.id = id;
		this.title = title;
		this.serviceName = serviceName;
		this.istop = istop;
		this.way = way;
		this.servType = servType;
		this.price = price;
		this.endTime = endTime;
		this.city = city;
		this.pubTime = pubTime;
		this.acceptTotal = acceptTotal;
		this.payStatus = payStatus;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getIstop() {
		return istop;
	}

	public String getServType() {
		return servType;
	}

	public String getPrice() {
		return price;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getCity() {
		return city;
	}

	public String getAcceptTotal() {
		return acceptTotal;
	}

	public String getPayStatus() {
		return payStatus;
	}
}
