/*
 * Callbacks the presenter uses to report praise and collection results to the screen.
 */
package com.brivotro.train.ui.banner_web.view;

public interface Banner_web_View {
    void praiseSuccess(String text, String flag);

    void praiseFail(String text);

    void collectionSuccess(String text);

    void collectionFail(String text);
}
