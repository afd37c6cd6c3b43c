/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Roll-call listener; the app only names its RollCall type, the roll call a dialog answers.
 */
package com.baijiayun.livecore.listener;

public interface OnPhoneRollCallListener {

    /** The pending roll call. */
    interface RollCall {
    }
}
