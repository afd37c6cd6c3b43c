/*
 * Holds one answer option of a question. analyJson fills the id, owning question id, name and
 * correctness flag from a JSON object. The selection, isNow, answer and isfuhe values are set
 * afterwards through setters and otherwise keep the constructor defaults. Every field is a
 * primitive or a String, so the object can go through Java serialization as a whole.
 */
package com.brivotro.train.entity;

import java.io.Serializable;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class QuestionOption implements Serializable
{
    //ID
    private int id;
    //所属问题ID
    private int questionid;
    //选项名称
    private String name;
    //是否正确
    private int isright;
    //是否被选中
    private boolean isSelected;

    //是否已回显
    private boolean isNow;
    //答案
    private String answer;

    //是否多选
    private int isfuhe;
    
    /**
     * Starts name as null but answer as an empty string, so code that reads the name before
     * analyJson runs must handle null.
     */
    public QuestionOption()
    {
        id = 0;
        questionid = 0;
        name = null;
        isright = 0;
        isSelected = false;
        answer = "";
        isfuhe = 0;
        isNow = false;
    }

    public boolean isNow() {
        return isNow;
    }

    public void setNow(boolean isNow) {
        this.isNow = isNow;
    }

    public int getIsfuhe() {
        return isfuhe;
    }

    public void setIsfuhe(int isfuhe) {
        this.isfuhe = isfuhe;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getQuestionid()
    {
        return questionid;
    }

    public void setQuestionid(int questionid)
    {
        this.questionid = questionid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getIsright()
    {
        return isright;
    }

    public void setIsright(int isright)
    {
        this.isright = isright;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    /**
     * Writes only the four JSON-backed fields. isSelected, isNow, answer and isfuhe keep their
     * current values, so parsing again into an existing option leaves its selection state as it
     * was.
     */
    public void analyJson(JSONObject jobj)
    {
        id = RDJSONUtil.getJsonInt(jobj, "id");
        questionid = RDJSONUtil.getJsonInt(jobj, "questionid");
        name = RDJSONUtil.getJsonString(jobj, "name");
        isright = RDJSONUtil.getJsonInt(jobj, "isright");
    }
}
