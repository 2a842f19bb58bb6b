/*
 * Adds no fields or behavior to DaiJieShouEntity. It only gives in-progress rows their own type
 * and passes all thirteen arguments to the superclass in the same order, with picture before
 * nickName.
 */
package com.telretra.itguwen.entity;

/**
 * 进行中需求列表的一行（ProcessingRequireList 的 list 项），与待接收需求的一行字段相同
 */
public class ZhiXingZEntity extends DaiJieShouEntity {
	private static final long serialVersionUID = 1L;

	public ZhiXingZEntity(String rid, String title, String serviceName,
			String createTime, String did, String isEngineersAgree,
			String payStatus, String uid, String picture, String nickName,
			String servType, String price, String cityName) {
		super(rid, title, serviceName, createTime, did, isEngineersAgree, payStatus, uid, picture,
				nickName, servType, price, cityName);
	}
}
