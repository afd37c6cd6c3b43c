package com.brivotro.train.vo;

/**
 * One option of a search screen's option grid (a subclass tag, a sort order or a column).
 */
public class CommonSearch {
	/**
	 * Null until setName is called.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
