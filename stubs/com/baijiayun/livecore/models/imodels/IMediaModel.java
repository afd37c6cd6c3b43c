/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A user's published media (camera/microphone stream). The stand-in publishes none, so lists of it
 * are always empty.
 */
package com.baijiayun.livecore.models.imodels;

public interface IMediaModel {
}
