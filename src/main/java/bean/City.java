/*
 * Plain data holder for a city and its districts; toString returns the name, so adapters that
 * label items by toString show the name.
 */
package bean;

import java.util.ArrayList;

/**
 * 城市：编号、名称和所属区县。Spinner 显示 toString()，即名称。
 */
public class City {
	private String id;
	private String name;
	/**
	 * Null until setDistincts is called.
	 */
	private ArrayList<Distinct> distincts;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Distinct> getDistincts() {
		return distincts;
	}

	public void setDistincts(ArrayList<Distinct> distincts) {
		this.distincts = distincts;
	}

	@Override
	public String toString() {
		return name;
	}
}
