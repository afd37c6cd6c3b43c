package com.brivotro.train.util;

/**
 * 用于保存 user。
 * The old version's name for the user store: it is util.Global itself, so GlobalVariables.USER
 * and GlobalVariables.saveUser(...) reach the same logged-in entity.User the new screens use.
 */
public class GlobalVariables extends Global {
}
