/*
 * Pairs an int value, url, with text, modeString, which starts as empty text; only getters and
 * setters.
 */
package com.brivotro.train.vo;

public class ModelsKnowledge {
	private int url;
	private String modeString = "" ;

	public int getUrl() {
		return url;
	}

	public void setUrl(int url) {
		this.url = url;
	}

	public String getModeString() {
		return modeString;
	}

	public void setModeString(String modeString) {
		this.modeString = modeString;
	}
	
}
