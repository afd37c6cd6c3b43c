/*
 * Stands in for the Polyv live SDK (here under its renamed package com.pelrinex), which can't be had:
 * only what the tree's callers use (feature.login.PLVPlaybackLoginResult holds one and hands it on).
 */
package com.pelrinex.livescenes.config;

/** A live channel's type (new style). No caller in the tree names a constant. */
public enum PLVLiveChannelType {
}
