package com.telretra.itguwen.entity;

/**
 * One group of the service category tree: its type name and its picture.
 */
public class groupEntity {

	private String typename;

	private String typePicture;

	public groupEntity() {
		super();
	}

	public groupEntity(String typename, String typePicture) {
		super();
		this.typename = typename;
		this.typePicture = typePicture;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTypePicture() {
		return typePicture;
	}

	public void setTypePicture(String typePicture) {
		this.typePicture = typePicture;
	}

	@Override
	public String toString() {
		return "groupEntity [typename=" + typename + ", typePicture="
				+ typePicture + "]";
	}

}
