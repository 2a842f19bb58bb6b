package com.telretra.itguwen.entity;

/**
 * One entry of the service rules list: the rule id and its title.
 */
public class ServiceRulesListEntity {

	private String id;

	private String title;

	public ServiceRulesListEntity(String id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
