/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * An answer-sheet question pushed by the teacher (no fields are read by the app).
 */
package com.baijiayun.livecore.models;

public class LPAnswerModel {
}
