/*
 * Declares a public class with no fields or methods.
 */
package com.brivotro.train.vo;

public class TestPaperUseHistory {

}
