/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A key/value pair broadcast to the room.
 */
package com.baijiayun.livecore.models;

public class LPKVModel {
    public String key;
    public String value;
}
