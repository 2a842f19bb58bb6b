/*
 * Holds one user profile in one of two shapes, chosen by constructor. The 18-argument constructor
 * fills the personal fields and the 19-argument one the organization fields. Both set the 12
 * shared fields, from industry and IDScanned through userType. Fields the chosen constructor does
 * not set stay null. Only getIDScanned and getBusLicense read the data back.
 */
package com.telretra.itguwen.zjj.activity;

/**
 * 用户资料页（YiJieXuQiuTuiJianActivity）读到的一份资料：个人（18 项）或组织（19 项，带营业执照）
 */
public class YiFaXuQiuTuiJian {
	private String personSkill;
	private String skillLevel;
	private String introduction;
	private String industry;
	private String IDScanned;
	private String certificate;
	private String certificateurl;
	private String pricePerDay;
	private String nickName;
	private String trueName;
	private String sex;
	private String birthday;
	private String phone;
	private String mail;
	private String city;
	private String mobilephone;
	private String picture;
	private String userType;
	// 组织
	private String tel;
	private String scopeBusiness;
	private String certificatesDescription;
	private String otherCertifi;
	private String otherCertifiurl;
	private String companyName;
	private String busLicense;

	/** 个人 */
	public YiFaXuQiuTuiJian(String personSkill, String skillLevel,
			String introduction, String industry, String IDScanned,
			String certificate, String certificateurl, String pricePerDay,
			String nickName, String trueName, String sex, String birthday,
			String phone, String mail, String city, String mobilephone,
			String picture, String userType) {
		this.personSkill = personSkill;
		this.skillLevel = skillLevel;
		this.introduction = introduction;
		this.industry = industry;
		this.IDScanned = IDScanned;
		this.certificate = certificate;
		this.certificateurl = certificateurl;
		this.pricePerDay = pricePerDay;
		this.nickName = nickName;
		this.trueName = trueName;
		this.sex = sex;
		this.birthday = birthday;
		this.phone = phone;
		this.mail = mail;
		this.city = city;
		this.mobilephone = mobilephone;
		this.picture = picture;
		this.userType = userType;
	}

	/** 组织 */
	public YiFaXuQiuTuiJian(String tel, String scopeBusiness,
			String certificatesDescription, String industry, String IDScanned,
			String otherCertifi, String otherCertifiurl, String companyName,
			String nickName, String trueName, String sex, String birthday,
			String phone, String mail, String city, String mobilephone,
			String picture, String userType, String busLicense) {
		this.tel = tel;
		this.scopeBusiness = scopeBusiness;
		this.certificatesDescription = certificatesDescription;
		this.industry = industry;
		this.IDScanned = IDScanned;
		this.otherCertifi = otherCertifi;
		this.otherCertifiurl = otherCertifiurl;
		this.companyName = companyName;
		this.nickName = nickName;
		this.trueName = trueName;
		this.sex = sex;
		this.birthday = birthday;
		this.phone = phone;
		this.mail = mail;
		this.city = city;
		this.mobilephone = mobilephone;
		this.picture = picture;
		this.userType = userType;
		this.busLicense = busLicense;
	}

	public String getIDScanned() {
		return IDScanned;
	}

	/**
	 * Null for a profile built by the personal constructor.
	 */
	public String getBusLicense() {
		return busLicense;
	}
}
