/*
 * Holds one item's fields read from a JSON object, with plain getters and setters. analyseJson
 * fills all seven fields in turn, turns the text "null" into "" for text fields or "0" for the
 * time and the two counts, and prefixes a non-null pic with URL.getServer() so it holds a full
 * address.
 */
package com.brivotro.train.entity;

import com.brivotro.train.requester.URL;
import org.json.JSONException;
import org.json.JSONObject;

public class AudiStar {
	private int id;
	private String title;
	private String releasetime;
	private String greenum;
	private String clicknum;
	private String pic;
	private String readstatus;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}

	public String getGreenum() {
		return greenum;
	}

	public void setGreenum(String greenum) {
		this.greenum = greenum;
	}

	public String getClicknum() {
		return clicknum;
	}

	public void setClicknum(String clicknum) {
		this.clicknum = clicknum;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getReadstatus() {
		return readstatus;
	}
	public void setReadstatus(String readstatus) {
		this.readstatus = readstatus;
	}
	public void analyseJson(JSONObject obj) {
		try {
			// getInt and getString throw JSONException on a missing key, and the catch below then
			// stops parsing, so fields assigned earlier keep new values and later ones keep old
			// ones.
			id = obj.getInt("id");
			title = obj.getString("title");
			// Android's getString returns the text "null" for a JSON null, so that text is
			// replaced rather than kept.
			if ("null".equals(title)) {
				title = "";
			}
			releasetime = obj.getString("releasetime");
			if ("null".equals(releasetime)) {
				releasetime = "0";
			}
			greenum = obj.getString("greenum");
			if ("null".equals(greenum)) {
				greenum = "0";
			}
			clicknum = obj.getString("clicknum");
			if ("null".equals(clicknum)) {
				clicknum = "0";
			}
			pic = obj.getString("pic");
			if ("null".equals(pic)) {
				pic = "";
			} else {
				// Only a non-null pic is joined to the server address; a null pic stays "" instead
				// of becoming the bare server address.
				pic = URL.getServer() + pic;
			}
			readstatus = obj.getString("readstatus");
			if ("null".equals(readstatus)) {
				readstatus = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
