/*
 * Turns the user's answers into request parameters for two flows. A graded test paper is written
 * as a JSON string by getOverParam, and a survey, converted into a Paper by investigation2paper,
 * is written by getInvestigativeJson. Each JSON string feeds two outputs: json2map gives a
 * key-sorted map for signing, and the param methods give a key=value string joined by '&'. Parsing
 * methods print and swallow JSONException, returning null, partial or default results instead of
 * throwing. isAllAnswered can run before either submit to check that every question has an answer.
 */
package com.brivotro.train.ui.testquestions.model;

import com.brivotro.train.entity.Investigation;
import com.brivotro.train.entity.InvestigationOption;
import com.brivotro.train.entity.Paper;
import com.brivotro.train.entity.QuestionObject;
import com.brivotro.train.entity.QuestionOption;
import com.brivotro.train.util.Global;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 测试题
 */

public class Testquestions_Model_Impl implements Testquestions_Model {
    @Override
    public Paper getTestPaper(JSONObject json) {
        // Stays null if "testpaper" is missing, so callers get null rather than an exception.
        Paper p = null;
        try {
            JSONObject paperJson = json.getJSONObject("testpaper");
            p = new Paper();
            p.analyJson(paperJson);
            return p;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return p;
    }

    @Override
    public String getOverParam(Paper p) {
        String param = "{\"userid\":\"" + Global.getUser().getUserid() + "\",";
        param += "\"paperid\":\"" + p.getId() + "\",";
        param += "\"questionnum\":" + p.getQuestionObjectList().size() + ",";
        // timelong is multiplied by 60 and countDownTime is subtracted, so the countdown is
        // counted in that smaller unit. For example, timelong 30 and countdown 600 give
        // (1800-600)/60 = 20.
        param += "\"answertime\":" + ((p.getTimelong() * 60 - p.getCountDownTime()) / 60) + ",";
        for (int i = 0; i < p.getQuestionObjectList().size(); i++) {
            param += "\"question" + (i + 1) + "\":\"" + p.getQuestionObjectList().get(i).getId() + "\",";
            // Types 1 and 3 allow a single choice, so the selected ids are joined with no
            // separator, and no selection gives "".
            if (p.getQuestionObjectList().get(i).getType() == 1 || p.getQuestionObjectList().get(i).getType() == 3) {//单选或判断
                param += "\"answer" + (i + 1) + "\":\"";
                for (int j = 0; j < p.getQuestionObjectList().get(i).getQuestionOptionList().size(); j++) {
                    QuestionOption questionOption = p.getQuestionObjectList().get(i).getQuestionOptionList().get(j);
                    if (questionOption.isSelected()) {//选项被选中
                        param += questionOption.getId();
                    }
                }
                param += "\",";
            }
            if (p.getQuestionObjectList().get(i).getType() == 2) {//多选
                param += "\"answer" + (i + 1) + "\":\"";
                boolean b = false;//至少有一个选项被选中
                for (int j = 0; j < p.getQuestionObjectList().get(i).getQuestionOptionList().size(); j++) {
                    QuestionOption questionOption = p.getQuestionObjectList().get(i).getQuestionOptionList().get(j);
                    if (questionOption.isSelected()) {//选项被选中
                        param += questionOption.getId() + ",";
                        b = true;
                    }
                }
                // Removes the comma after the last selected id, so options 11 and 13 give "11,13".
                // With no selection there is no comma and the value stays "".
                if (b == true) {
                    param = param.substring(0, param.length() - 1);
                }
                param += "\",";
            }
            if (p.getQuestionObjectList().get(i).getType() == 4) {//填空
                // Type 4 reads only option 0, so a blank question needs at least one option;
                // investigation2paper adds one for surveys.
                param += "\"answer" + (i + 1) + "\":" + JSONObject.quote(String.valueOf(p.getQuestionObjectList().get(i).getQuestionOptionList().get(0).getAnswer())) + ",";
            }
            if (p.getQuestionObjectList().get(i).getType() == 5) {//问答
                param += "\"answer" + (i + 1) + "\":[";
                for (int j = 0; j < p.getQuestionObjectList().get(i).getQuestionOptionList().size(); j++) {
                    param += JSONObject.quote(String.valueOf(p.getQuestionObjectList().get(i).getQuestionOptionList().get(j).getAnswer())) + ",";
                }
                // Each answer goes in as a quoted JSON string; with no
                // options this cuts the '[' and breaks the string.
                param = param.substring(0, param.length() - 1) + "],";
            }
        }
        // Every field ends with a comma, so dropping the last character and adding "}" closes the
        // object.
        param = param.substring(0, param.length() - 1) + "}";
        return param;
    }

    @Override
    public Map<String, Object> getOverParamSign(Paper p) {
        // The keys of the built answer JSON come back sorted, for signing.
        return json2map(getOverParam(p));
    }
    private Map<String, Object> json2map(String json){//将Json参数转为按键排序的map
        // TreeMap orders keys by String order, so "question10" sorts before "question2", and
        // answers are ordered the same way.
        Map<String, Object> map = new TreeMap<>();
        try {
            JSONObject json2 = new JSONObject(json);
            Iterator iterator = json2.keys();
            String key2 = null;
            String value = null;
            while (iterator.hasNext()) {
                key2 = (String) iterator.next();
                value = json2.getString(key2);
                map.put(key2, value);
            }
        } catch (JSONException e) {
            // If parsing fails partway, the entries already added are still returned.
            e.printStackTrace();
        }
        return map;
    }
    @Override
    public String getMethodParam(Paper p) {
        String json = getOverParam(p);
        String param = "";
        JSONObject json2 = null;
        try {
            json2 = new JSONObject(json);
            Iterator iterator = json2.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                value = json2.getString(key);
                // Empty and "null" values are appended as they are, without being parsed by the
                // tokenizer.
                if ("".equals(value) || "null".equals(value)) {
                    param += key + "=" + value + "&";
                } else {
                    // The value text is parsed again as JSON; when it is an array, as with type 5
                    // answers, each element becomes its own pair, e.g. answer3=a&answer3=b.
                    Object object = new JSONTokener((json2.getString(key))).nextValue();
                    if (object instanceof JSONArray) {
                        JSONArray funds = (JSONArray) object;
                        for (int i = 0; i < funds.length(); i++) {
                            Object fund = funds.get(i);
                            param += key + "=" + fund.toString() + "&";
                        }
                    } else {
                        param += key + "=" + json2.getString(key) + "&";
                    }
                }
            }
            // Pairs follow the order of json2.keys(), not the sorted order of the sign map; the
            // trailing '&' is dropped.
            return param.substring(0,param.length()-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, and returns the pairs built so far, which still end
        // with '&'.
        return param;
    }

    @Override
    public String getScoreid(JSONObject json) {
        try {
            // The id returned after submitting a paper; the method gives null when it is absent.
            return json.getString("scoreid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Investigation> getInvestigation(JSONObject json) {
        // If "questionlist" is missing or an item fails to parse, the list holds the items read
        // before the failure.
        List<Investigation> investigationList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = json.getJSONArray("questionlist");
            for(int i = 0; i < jsonArray.length(); i++){
                Investigation investigation = new Investigation();
                investigation.analyseJson(jsonArray.getJSONObject(i));
                investigationList.add(investigation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return investigationList;
    }

    @Override
    public Paper investigation2paper(List<Investigation> investigationList) {
        Paper p = new Paper();
        for (int i = 0; i < investigationList.size(); i++) {
            QuestionObject question = new QuestionObject();
            question.setId(investigationList.get(i).getId());
            question.setName(investigationList.get(i).getName());
            question.setType(investigationList.get(i).getType());
            question.setIsfuhe(investigationList.get(i).getIsfuhe());
            // The empty option at index 0 holds the typed answer, which getInvestigativeJson reads
            // as option 0 for "shorttext".
            if (investigationList.get(i).getType() == 4 ) {//填空题补一个空选项用于保存作答内容
                QuestionOption questionOption1 = new QuestionOption();
                question.getQuestionOptionList().add(questionOption1);
            }
            List<InvestigationOption> investigationOptions = investigationList.get(i).getInvestigationOptions();
            // Choice options follow the placeholder, so a type 4 question with options of its own
            // keeps them from index 1.
            for (int j = 0; j < investigationOptions.size(); j++) {
                QuestionOption questionOption = new QuestionOption();
                questionOption.setId(investigationOptions.get(j).getId());
                questionOption.setName(investigationOptions.get(j).getName());
                questionOption.setIsright(investigationOptions.get(j).getIsright());
                questionOption.setIsfuhe(investigationOptions.get(j).getIsfuhe());
                question.getQuestionOptionList().add(questionOption);
            }
            p.getQuestionObjectList().add(question);
        }
        return p;
    }
    /**
     * 获取问卷调查入参并排序
     */
    @Override
    public Map<String, Object> getInvestigativeSignMap(Paper p) {
        // The sign map is built from the same survey JSON that getInvestigativeParam turns into
        // key=value pairs.
        return  json2map(getInvestigativeJson(p));
    }

    @Override
    public String getInvestigativeParam(Paper p) {
        String json = getInvestigativeJson(p);
        String param = "";
        JSONObject json2 = null;
        try {
            json2 = new JSONObject(json);
            Iterator iterator = json2.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                //空数组是“[]”
                Object object = json2.get(key);
                // The "ckoption" arrays become repeated pairs, e.g. ckoption7=21&ckoption7=22; an
                // empty array adds nothing.
                if (object instanceof JSONArray) {
                    JSONArray funds = (JSONArray) object;
                    for (int i = 0; i < funds.length(); i++) {
                        Object fund = funds.get(i);
                        param += key + "=" + fund.toString() + "&";
                    }
                } else {
                    // "questionids" ("1,2,3") is sent as raw text; the tokenizer would keep only
                    // its first id.
                    if (key.equals("questionids")) {//题目id串（"1,2,3"），原样发送
                        param += key + "=" + json2.getString(key) + "&";

                    } else {
                        // Other values are sent in the text form of their parsed JSON value.
                        param += key + "=" + object.toString() + "&";
                    }
                }
            }
            return param.substring(0,param.length()-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public Map<String, Object> returnDataMap(String userid, String id, String trainResourceType, String title, String type) {
        // A TreeMap keeps the keys ordered as id, title, trainresourcetype, type, userid, matching
        // the sorted sign maps.
        Map<String, Object> map = new TreeMap<>();
        map.put("userid", userid);
        map.put("id", id);
        map.put("trainresourcetype", trainResourceType);
        map.put("title", title);
        map.put("type", type);
        return map;
    }

    @Override
    public boolean collectionSuccess(JSONObject json) {
        boolean result = false;
        try {
            // Only the exact text "SUCCEED" counts as success; a missing status is caught and
            // gives false.
            result = "SUCCEED".equals(json.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
        // Both branches return the same value, so the result is just the status comparison.
        if (result == true) {
            return result;
        }else {
            return result;
        }
    }

    @Override
    public boolean isAllAnswered(Paper paper) {
        List<QuestionObject> questionObjectList = paper.getQuestionObjectList();
        for (int i = 0; i < questionObjectList.size(); i++) {
            // Reset for each question; the loop stops at the first question left false.
            boolean isAllAnswered = false;
            QuestionObject questionObject = questionObjectList.get(i);
            // Types 1 to 3 need a selected option. A selected option with isfuhe 1 also needs the
            // question's own answer text to differ from "".
            if (questionObject.getType() == 1 || questionObject.getType() == 2 || questionObject.getType() == 3) {//单选/多选/判断，这三个题型如果选了选项，要看isselected
                List<QuestionOption> questionOptionList = questionObject.getQuestionOptionList();
                for (int j = 0; j < questionOptionList.size(); j++) {
                    if (questionOptionList.get(j).getIsfuhe() == 1) {//是否是附和题，1是，0否
                        if (questionOptionList.get(j).isSelected() && !"".equals(questionObject.getAnswer())) {//如果是附和题，还要看有没有附和内容
                            isAllAnswered = true;
                        }
                    } else {
                        if (questionOptionList.get(j).isSelected()) {//不是附和题，只看是否选中
                            isAllAnswered = true;
                        }
                    }
                }
            }
            // Types 4 and 5 pass when any option holds a non-null, non-empty answer. For example,
            // a type 5 question with answers "" and "x" passes.
            if (questionObject.getType() == 4 || questionObject.getType() == 5) {//填空/问答题
                List<QuestionOption> questionOptionList = questionObject.getQuestionOptionList();
                for (int j = 0; j < questionOptionList.size(); j++) {
                    if (questionOptionList.get(j).getAnswer() != null && !"".equals(questionOptionList.get(j).getAnswer())) {//无论填空还是问答，都要看有没有作答内容
                        isAllAnswered = true;
                    }
                }
            }
            // A question whose type is not 1 to 5 never sets the flag, so it fails the check. A
            // paper with no questions passes.
            if (!isAllAnswered) {//如果有任何一道题没答，马上返回false
                return false;
            }
        }
        return true;
    }

    /**
     * 根据问卷调查的题目，返回一段Json格式数据，用于生成方法名参数和签名参数
     */
    private String getInvestigativeJson(Paper p) {
        String param = "{\"userid\":\"" + Global.getUser().getUserid() + "\",";
        param += "\"paperid\":\"" + p.getId() + "\",";
        // "questionids" holds the question ids joined by commas, and getInvestigativeParam sends
        // it as raw text.
        param += "\"questionids\":\"";
        for (int i = 0; i < p.getQuestionObjectList().size(); i++) {
            param += p.getQuestionObjectList().get(i).getId() + ",";
        }
        // Removes the comma after the last id before closing the quoted string.
        param = param.substring(0, param.length() - 1) + "\",";
        for (int i = 0; i < p.getQuestionObjectList().size(); i++) {
            QuestionObject questionObject = p.getQuestionObjectList().get(i);
            // Per-question keys use the question id as a suffix, e.g. "type7", "isright7".
            // "isright" carries the question's isfuhe value.
            param += "\"type" + questionObject.getId() + "\":" + questionObject.getType() + ",";
            param += "\"isright" + questionObject.getId() + "\":\"" + questionObject.getIsfuhe() + "\",";
            if (questionObject.getType() == 1 || questionObject.getType() == 3) {//单选和判断题，唯一选项
                for (int j = 0; j < questionObject.getQuestionOptionList().size(); j++) {
                    QuestionOption questionOption = questionObject.getQuestionOptionList().get(j);
                    if (questionOption.isSelected()) {//选项被选中
                        param += "\"optionid" + questionObject.getId() + "\":\"" + questionOption.getId() + "\",";
                        // "radiotext" is written only when the selected option has isfuhe 1, and
                        // it carries the question's answer as a quoted JSON string.
                        if (questionOption.getIsfuhe() == 1) {
                            param += "\"radiotext" + questionObject.getId() + "\":" + JSONObject.quote(String.valueOf(questionObject.getAnswer())) + ",";
                        }
                    }
                }
            }
            if (questionObject.getType() == 2) {//多选，多选情况下选项不唯一
                // Selected ids go in as quoted strings, e.g. options 21 and 22 give
                // "ckoption7":["21","22"].
                param += "\"ckoption" + questionObject.getId() + "\":[";
                boolean contain = false;
                for (int j = 0; j < questionObject.getQuestionOptionList().size(); j++) {
                    QuestionOption questionOption = questionObject.getQuestionOptionList().get(j);
                    if (questionOption.isSelected()) {//选项被选中
                        param += "\"" + questionOption.getId() + "\",";
                        if (questionOption.getIsfuhe() == 1) {
                            contain = true;
                        }
                    }
                }
                // Drops the trailing comma; with no selection the array stays empty.
                param = (param.endsWith(",") ? param.substring(0, param.length() - 1) : param) + "],";
                // "checktext" is added once if any selected option has isfuhe 1, however many such
                // options there are.
                if (contain) {
                    param += "\"checktext" + questionObject.getId() + "\":" + JSONObject.quote(String.valueOf(questionObject.getAnswer())) + ",";
                }
            }
            // Type 4 reads option 0, the placeholder added by investigation2paper. Type 5
            // questions get only their type and isright keys.
            if (questionObject.getType() == 4) {//填空，填空情况下选项唯一
                param += "\"shorttext" + questionObject.getId() + "\":" + JSONObject.quote(String.valueOf(questionObject.getQuestionOptionList().get(0).getAnswer())) + ",";
            }
        }
        // Every field ends with a comma, so dropping the last character closes the object.
        return param.substring(0, param.length() - 1) + "}";
    }
}
