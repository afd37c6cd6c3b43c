/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A teacher's order to open or close a student's media.
 */
package com.baijiayun.livecore.models.imodels;

public interface IMediaControlModel {
}
