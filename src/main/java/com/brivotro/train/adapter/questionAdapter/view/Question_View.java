/*
 * Callbacks the question presenter uses to report a same-ask request: success with the server
 * message, or fail.
 */
package com.brivotro.train.adapter.questionAdapter.view;

public interface Question_View {
    void fail();

    void success(String message);
}
