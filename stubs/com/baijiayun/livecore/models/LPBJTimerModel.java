/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A countdown timer started by the teacher (no fields are read by the app).
 */
package com.baijiayun.livecore.models;

public class LPBJTimerModel {
}
