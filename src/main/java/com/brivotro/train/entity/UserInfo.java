/*
 * Keeps one user's login name, password, role and SA_code as serializable string fields, each null
 * until its setter stores a value, and the getters hand back exactly what was last set.
 */
package com.brivotro.train.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String username = null; //用户名
    private String password = null; //密码
    private String userRole = null; //用户角色
    private String SA_code = null;

    /**
     * The accessors do no checking or copying of their own, so null and empty strings pass through
     * unchanged.
     */
    public String getPassword() {
        return password;
    }

    public String getSA_code() {
        return SA_code;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSA_code(String SA_code) {
        this.SA_code = SA_code;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
