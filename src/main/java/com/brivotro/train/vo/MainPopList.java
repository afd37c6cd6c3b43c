/*
 * Holds the display text of one item, starting as empty text rather than null.
 */
package com.brivotro.train.vo;

public class MainPopList {

	private String itemNameString ="";

	public String getItemNameString() {
		return itemNameString;
	}

	public void setItemNameString(String itemNameString) {
		this.itemNameString = itemNameString;
	}
	
}
