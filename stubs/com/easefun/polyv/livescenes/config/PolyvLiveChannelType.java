/*
 * Stands in for the Polyv live SDK, which can't be had: only what the tree's callers use
 * (com.pelrinex.livescenes.feature.login.PLVPlaybackLoginResult.getChannelType()).
 */
package com.easefun.polyv.livescenes.config;

import com.pelrinex.livescenes.config.PLVLiveChannelType;

/** A live channel's type (old style), matched to the new-style type by name. */
public enum PolyvLiveChannelType {
    ;

    /** The old-style type of the same name; null for null. */
    public static PolyvLiveChannelType mapFromNewType(PLVLiveChannelType type) {
        return type == null ? null : valueOf(type.name());
    }
}
