/*
 * Holds one row of a test-paper list: id, paper name and rule text, two per-type scores, and sum
 * and count figures. exJson fills the fields from a JSONObject, reading id with getInt and the
 * other ints with Util.getJsonInt. A JSONException prints a stack trace and returns with later
 * fields left as they were.
 */
package com.brivotro.train.vo;

import com.brivotro.train.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TestListItem {
	
	private int id = 0;
	private String papername = null;
	private String paperrule = null;
	private int simplescore = 0;
	private int multiscore = 0;
	private int sum = 0;
	private int count = 0;
	
	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPapername() {
		return papername;
	}

	public void setPapername(String papername) {
		this.papername = papername;
	}

	public String getPaperrule() {
		return paperrule;
	}

	public void setPaperrule(String paperrule) {
		this.paperrule = paperrule;
	}

	public int getSimplescore() {
		return simplescore;
	}

	public void setSimplescore(int simplescore) {
		this.simplescore = simplescore;
	}

	public int getMultiscore() {
		return multiscore;
	}

	public void setMultiscore(int multiscore) {
		this.multiscore = multiscore;
	}
	
	public void exJson(JSONObject jsonObject){
		try {
			// getInt throws when "id" is missing or not numeric, which jumps to the catch at once,
			// so papername, paperrule and all four scores keep their defaults (null and 0).
			this.id = jsonObject.getInt("id");
			this.papername = jsonObject.getString("papername");
			this.paperrule = jsonObject.getString("paperrule");
			this.simplescore = Util.getJsonInt(jsonObject, "simplescore");
			this.multiscore = Util.getJsonInt(jsonObject, "multiscore");
			this.sum = Util.getJsonInt(jsonObject, "sum");
			this.count = Util.getJsonInt(jsonObject, "count");
		} catch (JSONException e) {
			// Swallowed after printing; the caller receives a partly filled item with no error
			// signal.
			e.printStackTrace();
		}
	}
}
