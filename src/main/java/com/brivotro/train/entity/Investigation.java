package com.brivotro.train.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 问卷调查
 */
public class Investigation {

	/**
	 * 需求明细Id
	 */
	private int id = 0;
	/**
	 * 是否给分，目前有0不给分 1给分 这个标题显示
	 */
	private int type = 0;
	private String questioncode = null;

	/**
	 * 题目
	 */
	private String name = null;
	/**
	 * 是否有多个答案， 0只有1个答案，并且这个是答案唯一 ，type会显示（满分20分或者（不给分））
	 * 1表示可以有多个答案，下级字段type就会不显示（满分20分或者（不给分））
	 */
	private int isfuhe = 0;

	public Investigation() {
		super();
	}

	/**
	 * Created once per instance. There is no setter, so callers change it through the returned
	 * list.
	 */
	private List<InvestigationOption> investigationOptions = new ArrayList<InvestigationOption>();

	/**
	 * id getter method
	 * 
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * id setter method
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * type getter method
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * type setter method
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * questioncode getter method
	 * 
	 * @return the questioncode
	 */
	public String getQuestioncode() {
		return questioncode;
	}

	/**
	 * questioncode setter method
	 * 
	 * @param questioncode
	 *            the questioncode to set
	 */
	public void setQuestioncode(String questioncode) {
		this.questioncode = questioncode;
	}

	/**
	 * name getter method
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * name setter method
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * isfuhe getter method
	 * 
	 * @return the isfuhe
	 */
	public int getIsfuhe() {
		return isfuhe;
	}

	/**
	 * isfuhe setter method
	 * 
	 * @param isfuhe
	 *            the isfuhe to set
	 */
	public void setIsfuhe(int isfuhe) {
		this.isfuhe = isfuhe;
	}

	/**
	 * investigationOptions getter method
	 * 
	 * @return the investigationOptions
	 */
	public List<InvestigationOption> getInvestigationOptions() {
		return investigationOptions;
	}

	/**
	 * Fills this question from one JSON object. Options are appended to the existing list and
	 * never cleared, so parsing twice into the same instance duplicates them.
	 */
	public void analyseJson(JSONObject jsonObject) {
		id = RDJSONUtil.getJsonInt(jsonObject, "id");
		type = RDJSONUtil.getJsonInt(jsonObject, "type");
		questioncode = RDJSONUtil.getJsonString(jsonObject, "questioncode");
		name = RDJSONUtil.getJsonString(jsonObject, "name");
		isfuhe = RDJSONUtil.getJsonInt(jsonObject, "isfuhe");
		// Without "optionList" the scalar fields are still set and the option list keeps whatever
		// it already held.
		if (!jsonObject.has("optionList")) {
			return;
		}
		// If an entry fails to parse, options read before it stay in the list and the rest are
		// skipped.
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("optionList");
			for (int index = 0; index < jsonArray.length(); index++) {
				InvestigationOption investigationOption = new InvestigationOption();
				investigationOption.analyseJson(jsonArray.getJSONObject(index));
				investigationOptions.add(investigationOption);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
