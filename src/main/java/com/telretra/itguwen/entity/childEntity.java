/*
 * Holds three strings for one entry, a type name, a brand picture value and a product ID, with
 * getters, setters and a toString that prints all three.
 */
package com.telretra.itguwen.entity;

public class childEntity {

	private String typename;
	
	private String BrandPicture;

	private String serProductID;
	
	/**
	 * All three fields stay null until set.
	 */
	public childEntity() {
		super();
	}

	public childEntity(String typename, String brandPicture,String serProductID) {
		super();
		this.typename = typename;
		BrandPicture = brandPicture;
		this.serProductID=serProductID;
	}
	
	
	/**
	 * Leaves BrandPicture null, so getBrandPicture returns null for objects built this way.
	 */
	public childEntity(String typename, String serProductID) {
		super();
		this.typename = typename;
		this.serProductID=serProductID;
	}
	
	public String getSerProductID() {
		return serProductID;
	}

	public void setSerProductID(String serProductID) {
		this.serProductID = serProductID;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getBrandPicture() {
		return BrandPicture;
	}

	public void setBrandPicture(String brandPicture) {
		BrandPicture = brandPicture;
	}

	@Override
	public String toString() {
		return "childEntity [typename=" + typename + ", BrandPicture="
				+ BrandPicture + ",serProductID="+serProductID+"]";
	}

	
}
