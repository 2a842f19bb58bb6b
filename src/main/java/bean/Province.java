/*
 * Plain data holder for a province and its cities; toString returns the name, so adapters that
 * label items by toString show the name.
 */
package bean;

import java.util.ArrayList;

/**
 * 省份：编号、名称和所属城市。Spinner 显示 toString()，即名称。
 */
public class Province {
	private String id;
	private String name;
	/**
	 * Null until setCitys is called.
	 */
	private ArrayList<City> citys;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<City> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<City> citys) {
		this.citys = citys;
	}

	@Override
	public String toString() {
		return name;
	}
}
