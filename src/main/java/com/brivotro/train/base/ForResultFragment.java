/*
 * One-method callback that takes a map of string parameters.
 */
package com.brivotro.train.base;

import java.util.Map;

public interface ForResultFragment {
    public void activityForResult(Map<String, String> param);
}
