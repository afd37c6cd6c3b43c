/*
 * Empty interface; MainActivity implements it and Main_Presenter receives it.
 */
package com.brivotro.train.ui.main.view;

public interface Main_View {
}
