/*
 * Model implementation with no members, instantiated by the online share presenter.
 */
package com.brivotro.train.ui.online_share.model;

public class Online_share_Model_Impl implements Online_share_Model {
}
