package com.brivotro.train.ui.specialtest_intolist.model;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the specialTestListApp.do answer (tests in "testPaperList") and the groupListApp.do
 * answer (groups in "groupList"); both count as successful when "status" is "SUCCEED".
 */
public class Specialtest_intolist_Model_Impl implements Specialtest_intolist_Model {

	/**
	 * pagesize comes before pagenum in the signature, so callers must pass them in that order; the
	 * order of the put calls does not matter, as the TreeMap sorts.
	 */
	@Override
	public Map<String, Object> returnDataMap(String userid, String pagesize, String pagenum,
			String type, String bareaname, String sareaname) {
		// A TreeMap keeps the keys sorted, which is the order the sign is computed over.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("userid", userid);
		map.put("pagenum", pagenum);
		map.put("pagesize", pagesize);
		map.put("type", type);
		map.put("bareaname", bareaname);
		map.put("sareaname", sareaname);
		return map;
	}

	@Override
	public boolean success(JSONObject result) {
		// A missing "status" is caught and counts as failure.
		try {
			if ("SUCCEED".equals(result.getString("status"))) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean hasData(JSONObject result) {
		// Used for both lists, so either key with at least one element counts as data.
		return hasArray(result, "testPaperList") || hasArray(result, "groupList");
	}

	/**
	 * Never null; empty when "testPaperList" is missing.
	 */
	@Override
	public List<SpecialTestEntity> getDataList(JSONObject result) {
		return readList(result, "testPaperList");
	}

	@Override
	public List<SpecialTestEntity> getGroupDataList(JSONObject result) {
		// Each group entry carries groupName and its resultList, read by SpecialTestEntity.
		return readList(result, "groupList");
	}

	/**
	 * A key holding something other than an array throws, is caught and counts as no data.
	 */
	private boolean hasArray(JSONObject result, String key) {
		try {
			if (result.has(key)) {
				JSONArray array = result.getJSONArray(key);
				if (array != null && array.length() > 0) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Always returns a list; a parse error part way through keeps the entries already read.
	 */
	private List<SpecialTestEntity> readList(JSONObject result, String key) {
		List<SpecialTestEntity> list = new ArrayList<SpecialTestEntity>();
		try {
			// A missing key throws here, before the loop, giving an empty list.
			JSONArray array = result.getJSONArray(key);
			for (int i = 0; i < array.length(); i++) {
				SpecialTestEntity entity = new SpecialTestEntity();
				// An entry that is not an object ends the loop; entries already added stay.
				entity.analyseJson(array.getJSONObject(i));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
