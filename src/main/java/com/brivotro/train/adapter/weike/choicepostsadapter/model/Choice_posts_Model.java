/*
 * Empty model contract for the post choice list.
 */
package com.brivotro.train.adapter.weike.choicepostsadapter.model;

public interface Choice_posts_Model {

}
