/*
 * Empty interface for the online share model; it declares no methods.
 */
package com.brivotro.train.ui.online_share.model;

public interface Online_share_Model {
}
