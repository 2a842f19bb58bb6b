/*
 * Fields stay null until parseJson runs; after that, each one holds text. parseJson overwrites
 * every field on each call, so parsing a second object replaces the whole profile rather than
 * merging it. Certificate images are rebuilt by splitting the filename list on ";" and prefixing
 * each part. For example, certificate "a.jpg;b.jpg" with prefix P gives P + "b.jpg" for the second
 * certificate; otherCertifi and otherCertifiurl combine the same way.
 */
package com.telretra.itguwen.entity;

import org.json.JSONObject;

/**
 * 我的个人信息：PathUtils.geRenXinXi 返回的 "userinfo" 对象。个人用户和组织用户共用这一个实体，
 * userType "1" 是个人，其他值是组织。每个键都用 optString 读取，缺少的键得到 ""，调用者直接对
 * 这些值调用 equals 不会出错。
 */
public class MyEntity {
	/** "1" 个人，"2" 组织 */
	private String userType;
	/** 头像地址（完整 URL） */
	private String picture;
	private String nickName;
	/** 个人的真实姓名，组织的联系人 */
	private String trueName;
	/** "1" 男，其他 女 */
	private String sex;
	private String birthday;
	private String mobilephone;
	private String phone;
	private String mail;
	private String city;
	/** "1" 初级，"2" 中级，"3" 高级 */
	private String skillLevel;
	/** 技能名称，用 "、" 连接 */
	private String personSkill;
	/**
	 * Kept as text; callers must parse it themselves before doing arithmetic.
	 */
	private String pricePerDay;
	private String introduction;
	private String industry;
	/** 身份证照片地址（完整 URL） */
	private String IDScanned;
	/** 个人证书文件名，用 ";" 连接，第 i 段对应第 i 个证书 */
	private String certificate;
	/** 个人证书地址前缀，图片地址 = 前缀 + 文件名 */
	private String certificateurl;
	private String companyName;
	private String tel;
	private String scopeBusiness;
	private String certificatesDescription;
	/** 营业执照地址（完整 URL） */
	private String busLicense;
	/** 组织其他证书文件名，用 ";" 连接 */
	private String otherCertifi;
	/** 组织其他证书地址前缀 */
	private String otherCertifiurl;

	/**
	 * optString also turns non-string values into text, so a numeric 300 in the JSON is read as
	 * "300".
	 */
	public void parseJson(JSONObject json) {
		userType = json.optString("userType");
		picture = json.optString("picture");
		nickName = json.optString("nickName");
		trueName = json.optString("trueName");
		sex = json.optString("sex");
		birthday = json.optString("birthday");
		mobilephone = json.optString("mobilephone");
		phone = json.optString("phone");
		mail = json.optString("mail");
		city = json.optString("city");
		skillLevel = json.optString("skillLevel");
		personSkill = json.optString("personSkill");
		pricePerDay = json.optString("pricePerDay");
		introduction = json.optString("introduction");
		industry = json.optString("industry");
		IDScanned = json.optString("IDScanned");
		certificate = json.optString("certificate");
		certificateurl = json.optString("certificateurl");
		companyName = json.optString("companyName");
		tel = json.optString("tel");
		scopeBusiness = json.optString("scopeBusiness");
		certificatesDescription = json.optString("certificatesDescription");
		busLicense = json.optString("busLicense");
		otherCertifi = json.optString("otherCertifi");
		otherCertifiurl = json.optString("otherCertifiurl");
	}

	public String getUserType() {
		return userType;
	}

	public String getPicture() {
		return picture;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public String getPhone() {
		return phone;
	}

	public String getMail() {
		return mail;
	}

	public String getCity() {
		return city;
	}

	public String getSkillLevel() {
		return skillLevel;
	}

	public String getPersonSkill() {
		return personSkill;
	}

	public String getPricePerDay() {
		return pricePerDay;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getIndustry() {
		return industry;
	}

	public String getIDScanned() {
		return IDScanned;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getCertificateurl() {
		return certificateurl;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getTel() {
		return tel;
	}

	public String getScopeBusiness() {
		return scopeBusiness;
	}

	public String getCertificatesDescription() {
		return certificatesDescription;
	}

	public String getBusLicense() {
		return busLicense;
	}

	public String getOtherCertifi() {
		return otherCertifi;
	}

	public String getOtherCertifiurl() {
		return otherCertifiurl;
	}
}
