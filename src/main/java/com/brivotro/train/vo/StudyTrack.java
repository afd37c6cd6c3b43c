/*
 * Plain mutable holder for one timeline row with no logic of its own, so whoever fills it decides
 * which fields mean anything. A field no setter has touched reads null for strings and 0 for ints.
 */
package com.brivotro.train.vo;

/**
 * One row of the study track timeline: a study record (type "study", course fields) or a test
 * record (type "test", paper fields), copied from StudyTrack_Tamt / StudyTrack_Test.
 */
public class StudyTrack {
	/**
	 * Tells a reader which group of fields to look at; nothing here checks that the other group is
	 * left empty.
	 */
	private String type;
	/**
	 * Kept as the text it arrived in, with no parsing or formatting here, so any ordering by time
	 * is up to the caller.
	 */
	private String addtime;
	private int adduserid;
	private int id;
	private int courseid;
	private String bigsubject;
	private String title;
	private String pic;
	private int gradescore;
	/**
	 * Page progress is kept as ints, while the video times below are kept as strings, not numbers.
	 */
	private int pagenum;
	private int allpagenum;
	private String videotime;
	private String allvideotime;
	/**
	 * Text, unlike the int gradescore above; the two are separate fields and nothing keeps them in
	 * step.
	 */
	private String kcgradescore;
	private String papername;
	private int paperid;
	/**
	 * Score kept as text, so a non-numeric value passes through unchanged.
	 */
	private String scorenum;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCourseid() {
		return courseid;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public String getBigsubject() {
		return bigsubject;
	}

	public void setBigsubject(String bigsubject) {
		this.bigsubject = bigsubject;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getGradescore() {
		return gradescore;
	}

	public void setGradescore(int gradescore) {
		this.gradescore = gradescore;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getAllpagenum() {
		return allpagenum;
	}

	public void setAllpagenum(int allpagenum) {
		this.allpagenum = allpagenum;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	public String getAllvideotime() {
		return allvideotime;
	}

	public void setAllvideotime(String allvideotime) {
		this.allvideotime = allvideotime;
	}

	public void setKcgradescore(String kcgradescore) {
		this.kcgradescore = kcgradescore;
	}

	public String getPapername() {
		return papername;
	}

	public void setPapername(String papername) {
		this.papername = papername;
	}

	public void setPaperid(int paperid) {
		this.paperid = paperid;
	}

	public String getScorenum() {
		return scorenum;
	}

	public void setScorenum(String scorenum) {
		this.scorenum = scorenum;
	}
}
