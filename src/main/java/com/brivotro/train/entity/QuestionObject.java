/*
 * Models one exam question with its options and, when the JSON carries the user's recorded
 * answers, the result of checking them. analyJson reads the header fields, adds an empty
 * placeholder option first for type 4, and appends parsed options from "testquestionoptionlist".
 * If "testResultDetaillist" is present, it then marks the selected options and sets isRight by
 * type: the first recorded answer for types 1 and 3, all-or-nothing for type 2, always right for
 * type 4 with the text kept, and a per-blank text match for type 5. score is not parsed here;
 * Paper assigns it from its per-type scores, and isNow and isAnswered change only through their
 * setters.
 */
package com.brivotro.train.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class QuestionObject implements Serializable {

    private int id = 0;
    private String questioncode = null;
    private int type = 0;
    private String name = null;
    //是否当前题目
    private boolean isNow = false;
    //是否答过题目
    private boolean isAnswered = false;
    private int score = 0;
    /**
     * Starts false and is changed only by analyJson or setRight; without a detail list it stays
     * false.
     */
    private boolean isRight = false;
    //是否多个
    private int isfuhe = 0;

    //答案
    private String answer = null;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIsfuhe() {
        return isfuhe;
    }

    public void setIsfuhe(int isfuhe) {
        this.isfuhe = isfuhe;
    }

    //练习结果
    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean isRight) {
        this.isRight = isRight;
    }


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isNow() {
        return isNow;
    }

    public void setNow(boolean isNow) {
        this.isNow = isNow;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestioncode() {
        return questioncode;
    }

    public void setQuestioncode(String questioncode) {
        this.questioncode = questioncode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The type 4 placeholder and any parsed options are appended in order, and the list is never
     * cleared, so a second analyJson call adds them again.
     */
    private List<QuestionOption> questionOptionList = new ArrayList<QuestionOption>();

    public List<QuestionOption> getQuestionOptionList() {
        return questionOptionList;
    }

    public void analyJson(JSONObject jsonObject) {
        this.id = RDJSONUtil.getJsonInt(jsonObject, "id");
        this.questioncode = RDJSONUtil.getJsonString(jsonObject, "questioncode");
        this.type = RDJSONUtil.getJsonInt(jsonObject, "type");
        this.name = RDJSONUtil.getJsonString(jsonObject, "name");

        // The placeholder comes before any parsed option, so index 0 is the option that later
        // receives the written answer for type 4.
        if (this.type == 4) {
            QuestionOption questionOption = new QuestionOption();
            questionOptionList.add(questionOption);
        }


        JSONArray jsonArray;

        // Checked with has() so that a missing option list is skipped without a JSONException.
        if (jsonObject.has("testquestionoptionlist")) {
            try {
                jsonArray = jsonObject.getJSONArray("testquestionoptionlist");

                for (int i = 0; i < jsonArray.length(); i++) {
                    QuestionOption questionOption = new QuestionOption();
                    questionOption.analyJson(jsonArray.getJSONObject(i));
                    questionOptionList.add(questionOption);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Without this key, no option is selected and isRight keeps its value.
        if (jsonObject.has("testResultDetaillist")) {
            try {
                jsonArray = jsonObject.getJSONArray("testResultDetaillist");

                // Only the first detail entry counts. For example, optionanswer 7 selects the
                // option with id 7 and sets isRight if that option has isright 1. An empty array
                // throws on getJSONObject(0); the exception is caught and isRight is left
                // unchanged.
                if (this.type == 1 || this.type == 3) {
                    JSONObject jadetail0 = jsonArray.getJSONObject(0);
                    int optionanswer = RDJSONUtil.getJsonInt(jadetail0, "optionanswer");
                    for (int i = 0; i < this.questionOptionList.size(); i++) {
                        if (this.questionOptionList.get(i).getId() == optionanswer) {
                            this.questionOptionList.get(i).setSelected(true);
                            if (this.questionOptionList.get(i).getIsright() == 1) {
                                this.isRight = true;
                            }
                        }
                    }
                }

                // All-or-nothing: isRight starts true, and each failed check turns it false. It
                // fails when there are no detail entries, when no entry matches an option id, or
                // when any selected option is not correct.
                if (this.type == 2) {
                    this.isRight = true;
                    if(jsonArray.length() == 0){
                        this.isRight = false;
                    }else {
                        boolean isHave = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jadeta = jsonArray.getJSONObject(i);
                            int optionanswer = RDJSONUtil.getJsonInt(jadeta, "optionanswer");

                            for (int j = 0; j < this.questionOptionList.size(); j++) {
                                if (this.questionOptionList.get(j).getId() == optionanswer) {
                                    this.questionOptionList.get(j).setSelected(true);
                                    isHave = true;
                                    if (this.questionOptionList.get(j).getIsright() != 1) {
                                        this.isRight = false;
                                    }
                                }
                            }
                        }
                        if (isHave == false) {
                            this.isRight = false;
                        }

                        for (int i = 0; i < this.questionOptionList.size(); i++) {
                            if (this.questionOptionList.get(i).isSelected()) {
                                if (this.questionOptionList.get(i).getIsright() != 1) {
                                    this.isRight = false;
                                }
                            }
                        }


                        // Leaving out a correct option also fails. For example, if options 1 and 2
                        // have isright 1, answering only 1 leaves option 2 unselected and isRight
                        // becomes false, while answering 1 and 2 keeps it true.
                        for (int i = 0; i < this.questionOptionList.size(); i++) {
                            if (!this.questionOptionList.get(i).isSelected()) {
                                if (this.questionOptionList.get(i).getIsright() == 1) {
                                    this.isRight = false;
                                }
                            }
                        }
                    }
                }

                // Written answers are not checked: the question is marked right, and the text from
                // "flag" in the first entry goes to the placeholder option at index 0.
                if (this.type == 4) {
                    this.isRight = true;
                    JSONObject jadetail = jsonArray.getJSONObject(0);
                    String content = jadetail.getString("flag");
                    this.questionOptionList.get(0).setAnswer(content);
                }

                if (this.type == 5) {
                    this.isRight = true;
                    JSONObject jadetaila = jsonArray.getJSONObject(0);
                    String text = jadetaila.getString("flag");
                    // The separator "---" is turned into "// " and the text is split on "//". For
                    // example, "a---b" gives "a" and " b", which trim to "a" and "b". If there are
                    // fewer parts than options, the question is marked wrong and the remaining
                    // options get no answer.
                    text = text.replace("---","// ");
                    String answers[] = text.split("//");
                    for (int i = 0; i < this.questionOptionList.size(); i++) {
                        if (i >= answers.length) {
                            this.isRight = false;
                            break;
                        }
                        this.questionOptionList.get(i).setAnswer(answers[i].trim());
                        // Each trimmed part must equal the option's name exactly, including case,
                        // for the question to stay right.
                        if(! this.questionOptionList.get(i).getName().equals(questionOptionList.get(i).getAnswer())){
                            this.isRight = false;
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
