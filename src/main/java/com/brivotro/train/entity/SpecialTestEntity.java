/*
 * Holds one exam-paper record as a flat, mutable set of fields: paper settings, paper-question
 * links, question and option text, up to five attached files, and per-user test progress.
 * analyseJson fills nearly every field in one pass from a JSONObject, keyed by each field's own
 * name, using the int reader for int fields and the string reader for String fields. The only
 * structured value, resultList, is kept as a JSONObject. The custom writeObject and readObject
 * pair turns it into text and back so the rest of the object can use default Java serialization.
 * Getters and setters do no checks or conversion.
 */
package com.brivotro.train.entity;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * Setters accept any value without checks. A later analyseJson call overwrites each field it
 * reads, and overwrites resultList only when its lookup succeeds. So the object holds the most
 * recent JSON it was given plus any setter calls made after that.
 */
public class SpecialTestEntity implements Serializable {
    /**
     * 有关试卷的信息
     */
    private int id;

    private String papercode;//卷库编号
    private int type;//试卷类型
    private String usefor;//试卷用途
    private String name;//试卷名称
    private String introduction;//试卷简介
    private String area;//试卷区域（网点）
    private String post;//适用岗位
    private String starttime;//考试开始时间
    private String endtime;//考试结束时间
    private int timelong;//考试时长
    private int islookanswer;//允许查看试卷
    private int chancenum;//允许考试次数
    private int islookresult;//允许查看成绩
    private int iscertificate;//颁发证书
    private int state;//试卷状态
    private int isneedvcode;//验证码设置
    private String vcode;//验证码
    private int isauto;//自动组卷
    private int radioscore;//单选设置
    private int checkbscore;//多选设置
    private int judgescore;//判断设置
    private int shortscore;//设置简答
    private int adduserid;//添加人id
    private String addtime;//创建时间
    private String updtime;//更新时间
    private int isdelete;//是否删除：0==正常；1==已删除
    private String flag;//审核状态：0==待审核；1==同意；其它==拒绝
    private int isneedcontinue;//是否需要多次考试
    private int passscore;//及格分数
    /**
     * 有关试卷----试题关联的表
     */
    private String page;//纸库编号
    /**
     * 有关试题的信息
     */
    private String papername;//试卷名称
    private String questionid;//试卷题目id
    private String questionname;//试卷题目
    private String questiontype;//试题类型
    /**
     * 有关试题答案的信息
     */
    private String optionname;//选项名称
    private String isright;//是否是正确答案：0==不是；1==是
    /**
     * 文件
     */
    private String fileone;//文件一
    private String filetwo;//文件二

    private String filethree;//文件三
    private String filefour;//文件四
    private String filefive;//文件五
    private String fileonename;//文件一名称
    private String filetwoname;//文件二名称

    private String filethreename;//文件三名称
    private String filefourname;//文件四名称
    private String filefivename;//文件五名称
    private String sarea; //区域
    private int apply;
    private String testquestionlist;//试题集合
    private String testResultScore;//考试得分
    private String testbeginbeforetime;//考试开始前面时间
    private String testbeginaftertime;//考试开始后面时间
    private String testendbeforetime;// 考试结束前面时间
    private String testendaftertime;//考试结束后面时间
    private String filepath;//文件路径
    private String coursemodularid; //模块id
    private int testednum;//已练
    private String istested;//是否参与考试(是否已参与试练)
    private String teststate;//进行中的考试状态：1是进行中，2=已结束，3=未处理
    private String userid;//用户id
    private int blankscore;//填空
    private int isallowuser;//是否考试用户
    private int alltestednum;//已参与考试人数

    private String testQuestionOption;//当前试卷Json对象
    private String xinflg;//新旧标志

    private String aitpTaskpackResultScore;//考试结果
    private int iswritefile;//允许上传文件
    private int totalscore;//总分

    private String groupName;//分组名
    /**
     * Declared as Object so it can hold the JSONObject set by analyseJson. writeObject and
     * readObject convert that value to text and back so instances can still go through Java
     * serialization.
     */
    private Object resultList;//考试结果

    /**
     * Copies values from jsonObject field by field, and each key is the field name spelled
     * exactly, case included, for example "testResultScore" or "groupName". The reader chosen
     * follows the field's Java type, so "questionid" is taken as text here. No assignment depends
     * on another, and resultList is read last and on its own because it alone may throw.
     */
    public void analyseJson(JSONObject jsonObject) {
        this.id = RDJSONUtil.getJsonInt(jsonObject, "id");
        this.papercode = RDJSONUtil.getJsonString(jsonObject, "papercode");
        this.type = RDJSONUtil.getJsonInt(jsonObject, "type");
        this.usefor = RDJSONUtil.getJsonString(jsonObject, "usefor");
        this.name = RDJSONUtil.getJsonString(jsonObject, "name");
        this.introduction = RDJSONUtil.getJsonString(jsonObject, "introduction");
        this.area = RDJSONUtil.getJsonString(jsonObject, "area");
        this.post = RDJSONUtil.getJsonString(jsonObject, "post");
        this.starttime = RDJSONUtil.getJsonString(jsonObject, "starttime");
        this.endtime = RDJSONUtil.getJsonString(jsonObject, "endtime");
        this.timelong = RDJSONUtil.getJsonInt(jsonObject, "timelong");
        this.islookanswer = RDJSONUtil.getJsonInt(jsonObject, "islookanswer");
        this.chancenum = RDJSONUtil.getJsonInt(jsonObject, "chancenum");
        this.islookresult = RDJSONUtil.getJsonInt(jsonObject, "islookresult");
        this.iscertificate = RDJSONUtil.getJsonInt(jsonObject, "iscertificate");
        this.state = RDJSONUtil.getJsonInt(jsonObject, "state");
        this.isneedvcode = RDJSONUtil.getJsonInt(jsonObject, "isneedvcode");
        this.vcode = RDJSONUtil.getJsonString(jsonObject, "vcode");
        this.isauto = RDJSONUtil.getJsonInt(jsonObject, "isauto");
        this.radioscore = RDJSONUtil.getJsonInt(jsonObject, "radioscore");
        this.checkbscore = RDJSONUtil.getJsonInt(jsonObject, "checkbscore");
        this.judgescore = RDJSONUtil.getJsonInt(jsonObject, "judgescore");
        this.shortscore = RDJSONUtil.getJsonInt(jsonObject, "shortscore");
        this.adduserid = RDJSONUtil.getJsonInt(jsonObject, "adduserid");
        this.addtime = RDJSONUtil.getJsonString(jsonObject, "addtime");

        this.updtime = RDJSONUtil.getJsonString(jsonObject, "updtime");
        this.isdelete = RDJSONUtil.getJsonInt(jsonObject, "isdelete");
        this.flag = RDJSONUtil.getJsonString(jsonObject, "flag");
        this.isneedcontinue = RDJSONUtil.getJsonInt(jsonObject, "isneedcontinue");
        this.passscore = RDJSONUtil.getJsonInt(jsonObject, "passscore");

        this.page = RDJSONUtil.getJsonString(jsonObject, "page");

        this.papername = RDJSONUtil.getJsonString(jsonObject, "papername");
        this.questionid = RDJSONUtil.getJsonString(jsonObject, "questionid");
        this.questionname = RDJSONUtil.getJsonString(jsonObject, "questionname");
        this.questiontype = RDJSONUtil.getJsonString(jsonObject, "questiontype");

        this.optionname = RDJSONUtil.getJsonString(jsonObject, "optionname");
        this.isright = RDJSONUtil.getJsonString(jsonObject, "isright");

        // The five file slots and their five name fields are separate keys read independently, so
        // nothing here checks that a filled fileone has a matching fileonename.
        this.fileone = RDJSONUtil.getJsonString(jsonObject, "fileone");
        this.filetwo = RDJSONUtil.getJsonString(jsonObject, "filetwo");

        this.filethree = RDJSONUtil.getJsonString(jsonObject, "filethree");
        this.filefour = RDJSONUtil.getJsonString(jsonObject, "filefour");
        this.filefive = RDJSONUtil.getJsonString(jsonObject, "filefive");

        this.fileonename = RDJSONUtil.getJsonString(jsonObject, "fileonename");
        this.filetwoname = RDJSONUtil.getJsonString(jsonObject, "filetwoname");

        this.filethreename = RDJSONUtil.getJsonString(jsonObject, "filethreename");
        this.filefourname = RDJSONUtil.getJsonString(jsonObject, "filefourname");
        this.filefivename = RDJSONUtil.getJsonString(jsonObject, "filefivename");
        this.sarea = RDJSONUtil.getJsonString(jsonObject, "sarea");
        this.apply = RDJSONUtil.getJsonInt(jsonObject, "apply");
        this.testquestionlist = RDJSONUtil.getJsonString(jsonObject, "testquestionlist");
        this.testResultScore = RDJSONUtil.getJsonString(jsonObject, "testResultScore");
        this.testbeginbeforetime = RDJSONUtil.getJsonString(jsonObject, "testbeginbeforetime");
        this.testbeginaftertime = RDJSONUtil.getJsonString(jsonObject, "testbeginaftertime");
        this.testendbeforetime = RDJSONUtil.getJsonString(jsonObject, "testendbeforetime");
        this.testendaftertime = RDJSONUtil.getJsonString(jsonObject, "testendaftertime");
        this.filepath = RDJSONUtil.getJsonString(jsonObject, "filepath");
        this.coursemodularid = RDJSONUtil.getJsonString(jsonObject, "coursemodularid");
        this.testednum = RDJSONUtil.getJsonInt(jsonObject, "testednum");
        this.istested = RDJSONUtil.getJsonString(jsonObject, "istested");
        this.teststate = RDJSONUtil.getJsonString(jsonObject, "teststate");
        this.userid = RDJSONUtil.getJsonString(jsonObject, "userid");
        this.blankscore = RDJSONUtil.getJsonInt(jsonObject, "blankscore");
        this.isallowuser = RDJSONUtil.getJsonInt(jsonObject, "isallowuser");
        this.alltestednum = RDJSONUtil.getJsonInt(jsonObject, "alltestednum");
        // Read as a plain String, while TestPaperDetail.exJson reads the same key as a JSONArray,
        // so the two classes expect different shapes under this key.
        this.testQuestionOption = RDJSONUtil.getJsonString(jsonObject, "testQuestionOption");
        this.xinflg = RDJSONUtil.getJsonString(jsonObject, "xinflg");
        this.aitpTaskpackResultScore = RDJSONUtil.getJsonString(jsonObject, "aitpTaskpackResultScore");
        this.iswritefile = RDJSONUtil.getJsonInt(jsonObject, "iswritefile");
        this.totalscore = RDJSONUtil.getJsonInt(jsonObject, "totalscore");
        this.groupName = RDJSONUtil.getJsonString(jsonObject, "groupName");
        // getJSONObject throws JSONException when the key is missing or holds a non-object, such
        // as an array or a string. That case is only logged, so every field above is already
        // assigned and resultList keeps its previous value (null on a fresh object) rather than
        // being cleared.
        try {
            this.resultList = jsonObject.getJSONObject("resultList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getXinflg() {
        return xinflg;
    }

    public void setXinflg(String xinflg) {
        this.xinflg = xinflg;
    }

    public String getPapercode() {
        return papercode;
    }

    public void setPapercode(String papercode) {
        this.papercode = papercode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsefor() {
        return usefor;
    }

    public void setUsefor(String usefor) {
        this.usefor = usefor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    /**
     * Times are stored as the raw text from the JSON with no parsing or format check. Comparing
     * starttime with endtime, or with the testbegin and testend bounds, needs the caller to parse
     * them first.
     */
    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * timelong is whatever integer the JSON gave; no unit conversion or range check happens here.
     */
    public int getTimelong() {
        return timelong;
    }

    public void setTimelong(int timelong) {
        this.timelong = timelong;
    }

    public int getIslookanswer() {
        return islookanswer;
    }

    public void setIslookanswer(int islookanswer) {
        this.islookanswer = islookanswer;
    }

    public int getChancenum() {
        return chancenum;
    }

    public void setChancenum(int chancenum) {
        this.chancenum = chancenum;
    }

    public int getIslookresult() {
        return islookresult;
    }

    public void setIslookresult(int islookresult) {
        this.islookresult = islookresult;
    }

    public int getIscertificate() {
        return iscertificate;
    }

    public void setIscertificate(int iscertificate) {
        this.iscertificate = iscertificate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsneedvcode() {
        return isneedvcode;
    }

    public void setIsneedvcode(int isneedvcode) {
        this.isneedvcode = isneedvcode;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public int getIsauto() {
        return isauto;
    }

    public void setIsauto(int isauto) {
        this.isauto = isauto;
    }

    public int getRadioscore() {
        return radioscore;
    }

    public void setRadioscore(int radioscore) {
        this.radioscore = radioscore;
    }

    public int getCheckbscore() {
        return checkbscore;
    }

    public void setCheckbscore(int checkbscore) {
        this.checkbscore = checkbscore;
    }

    public int getJudgescore() {
        return judgescore;
    }

    public void setJudgescore(int judgescore) {
        this.judgescore = judgescore;
    }

    public int getShortscore() {
        return shortscore;
    }

    public void setShortscore(int shortscore) {
        this.shortscore = shortscore;
    }

    public int getAdduserid() {
        return adduserid;
    }

    public void setAdduserid(int adduserid) {
        this.adduserid = adduserid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * flag is text, not an int, so checks must compare strings, as in "1".equals(getFlag()). A
     * null flag fails every such comparison.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getIsneedcontinue() {
        return isneedcontinue;
    }

    public void setIsneedcontinue(int isneedcontinue) {
        this.isneedcontinue = isneedcontinue;
    }

    public int getPassscore() {
        return passscore;
    }

    public void setPassscore(int passscore) {
        this.passscore = passscore;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPapername() {
        return papername;
    }

    public void setPapername(String papername) {
        this.papername = papername;
    }

    /**
     * questionid is text here but an int in TestPaperDetail and TestPoolAnswer, so matching across
     * these classes needs a parse or String.valueOf.
     */
    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestionname() {
        return questionname;
    }

    public void setQuestionname(String questionname) {
        this.questionname = questionname;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getOptionname() {
        return optionname;
    }

    public void setOptionname(String optionname) {
        this.optionname = optionname;
    }

    /**
     * isright keeps the raw text, whereas TestPoolAnswer reads the same key as an int and turns it
     * into 是 or 否.
     */
    public String getIsright() {
        return isright;
    }

    public void setIsright(String isright) {
        this.isright = isright;
    }

    public String getFileone() {
        return fileone;
    }

    public void setFileone(String fileone) {
        this.fileone = fileone;
    }

    public String getFiletwo() {
        return filetwo;
    }

    public void setFiletwo(String filetwo) {
        this.filetwo = filetwo;
    }

    public String getFilethree() {
        return filethree;
    }

    public void setFilethree(String filethree) {
        this.filethree = filethree;
    }

    public String getFilefour() {
        return filefour;
    }

    public void setFilefour(String filefour) {
        this.filefour = filefour;
    }

    public String getFilefive() {
        return filefive;
    }

    public void setFilefive(String filefive) {
        this.filefive = filefive;
    }

    public String getFileonename() {
        return fileonename;
    }

    public void setFileonename(String fileonename) {
        this.fileonename = fileonename;
    }

    public String getFiletwoname() {
        return filetwoname;
    }

    public void setFiletwoname(String filetwoname) {
        this.filetwoname = filetwoname;
    }

    public String getFilethreename() {
        return filethreename;
    }

    public void setFilethreename(String filethreename) {
        this.filethreename = filethreename;
    }

    public String getFilefourname() {
        return filefourname;
    }

    public void setFilefourname(String filefourname) {
        this.filefourname = filefourname;
    }

    public String getFilefivename() {
        return filefivename;
    }

    public void setFilefivename(String filefivename) {
        this.filefivename = filefivename;
    }

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public String getTestquestionlist() {
        return testquestionlist;
    }

    public void setTestquestionlist(String testquestionlist) {
        this.testquestionlist = testquestionlist;
    }

    /**
     * testResultScore is text, unlike passscore and totalscore, which are ints. A pass check needs
     * a parse first: "85" becomes 85, which is then compared with a passscore of 60.
     */
    public String getTestResultScore() {
        return testResultScore;
    }

    public void setTestResultScore(String testResultScore) {
        this.testResultScore = testResultScore;
    }

    public String getTestbeginbeforetime() {
        return testbeginbeforetime;
    }

    public void setTestbeginbeforetime(String testbeginbeforetime) {
        this.testbeginbeforetime = testbeginbeforetime;
    }

    public String getTestbeginaftertime() {
        return testbeginaftertime;
    }

    public void setTestbeginaftertime(String testbeginaftertime) {
        this.testbeginaftertime = testbeginaftertime;
    }

    public String getTestendbeforetime() {
        return testendbeforetime;
    }

    public void setTestendbeforetime(String testendbeforetime) {
        this.testendbeforetime = testendbeforetime;
    }

    public String getTestendaftertime() {
        return testendaftertime;
    }

    public void setTestendaftertime(String testendaftertime) {
        this.testendaftertime = testendaftertime;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCoursemodularid() {
        return coursemodularid;
    }

    public void setCoursemodularid(String coursemodularid) {
        this.coursemodularid = coursemodularid;
    }

    public int getTestednum() {
        return testednum;
    }

    public void setTestednum(int testednum) {
        this.testednum = testednum;
    }

    public String getIstested() {
        return istested;
    }

    public void setIstested(String istested) {
        this.istested = istested;
    }

    public String getTeststate() {
        return teststate;
    }

    public void setTeststate(String teststate) {
        this.teststate = teststate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getBlankscore() {
        return blankscore;
    }

    public void setBlankscore(int blankscore) {
        this.blankscore = blankscore;
    }

    public int getIsallowuser() {
        return isallowuser;
    }

    public void setIsallowuser(int isallowuser) {
        this.isallowuser = isallowuser;
    }

    public int getAlltestednum() {
        return alltestednum;
    }

    public void setAlltestednum(int alltestednum) {
        this.alltestednum = alltestednum;
    }

    public String getTestQuestionOption() {
        return testQuestionOption;
    }

    public void setTestQuestionOption(String testQuestionOption) {
        this.testQuestionOption = testQuestionOption;
    }

    public String getAitpTaskpackResultScore() {
        return aitpTaskpackResultScore;
    }

    public void setAitpTaskpackResultScore(String aitpTaskpackResultScore) {
        this.aitpTaskpackResultScore = aitpTaskpackResultScore;
    }

    public int getIswritefile() {
        return iswritefile;
    }

    public void setIswritefile(int iswritefile) {
        this.iswritefile = iswritefile;
    }

    public int getTotalscore() {
        return totalscore;
    }

    public void setTotalscore(int totalscore) {
        this.totalscore = totalscore;
    }

    public String getGroupName() {

        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns a JSONObject after a successful analyseJson or after deserializing one. Otherwise it
     * returns whatever setResultList stored, or null.
     */
    public Object getResultList() {

        return resultList;
    }

    /**
     * Any Object is accepted here. However, default serialization in writeObject throws
     * NotSerializableException if the value is neither a JSONObject nor Serializable.
     */
    public void setResultList(Object resultList) {
        this.resultList = resultList;
    }

    /**
     * ObjectOutputStream calls this hook during serialization. org.json's JSONObject is not
     * Serializable, so while defaultWriteObject runs, the field is swapped for the object's JSON
     * text. A trailing boolean records whether that swap happened, and readObject must read it in
     * the same order: default fields first, then the boolean.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Keeps the live value so it can be put back once writing ends.
        Object value = resultList;
        boolean isJson = value instanceof JSONObject;
        if (isJson) {
            // For example, a resultList of {"total":3} is written as the String "{\"total\":3}"
            // followed by true. A resultList that is already a String is written unchanged,
            // followed by false.
            resultList = value.toString();
        }
        try {
            out.defaultWriteObject();
        } finally {
            resultList = value;
        }
        // Written only after the default fields succeed, so a failed write puts no flag in the
        // stream.
        out.writeBoolean(isJson);
    }

    /**
     * ObjectInputStream calls this hook during deserialization; it reads in the order writeObject
     * wrote.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Only a String field paired with a true flag is rebuilt into a JSONObject, so a
        // resultList that was already a String on write (flag false) comes back as the same
        // String. The && short-circuits, so the flag is read only when the restored field is a
        // String.
        if (resultList instanceof String && in.readBoolean()) {
            try {
                // Parses the text back into a JSONObject; in the example above, "{\"total\":3}"
                // becomes {"total":3} again.
                resultList = new JSONObject((String) resultList);
            } catch (JSONException e) {
                // Bad JSON text is reported as InvalidObjectException, an IOException subtype.
                // This keeps within readObject's declared throws, and the stream caller sees an
                // ordinary deserialization failure.
                throw new InvalidObjectException(e.getMessage());
            }
        }
    }

}
