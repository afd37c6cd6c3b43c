/*
 * Model implementation with no state or behaviour.
 */
package com.brivotro.train.adapter.weike.choicepostsadapter.model;

public class Choice_posts_Model_Impl implements Choice_posts_Model {

}
