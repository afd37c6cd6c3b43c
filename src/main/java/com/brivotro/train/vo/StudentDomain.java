/*
 * Holds a three-level structure: a list of PraisePosition, each with its own list of PraiseName,
 * each holding one userName. Nothing parses or defaults these, so each list starts null until a
 * setter supplies one.
 */
package com.brivotro.train.vo;

import java.util.List;

/**
 * 实体类
 *
 */
public class StudentDomain {

	private List<PraisePosition> praisePosition;

	public List<PraisePosition> getPraisePosition() {
		return praisePosition;
	}

	public void setPraisePosition(List<PraisePosition> praisePosition) {
		this.praisePosition = praisePosition;
	}
	


	/**
	 * 内部类 PraisePosition
	 *
	 */
	public static class PraisePosition {

		private List<PraiseName> praiseName;

		public List<PraiseName> getPraiseName() {
			return praiseName;
		}

		public void setPraiseName(List<PraiseName> praiseName) {
			this.praiseName = praiseName;
		}
		
	}
	
	/**
	 * 内部类 PraiseName
	 *
	 */
	public static class PraiseName {

		private String userName;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}
}
