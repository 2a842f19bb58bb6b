/*
 * Data holder for a district; toString returns the name, so adapters that label items by toString
 * show it.
 */
package bean;

/**
 * 区县：编号和名称。Spinner 显示 toString()，即名称。
 */
public class Distinct {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
