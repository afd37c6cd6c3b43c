package com.brivotro.train.entity;

/**
 * 搜索筛选条件中的一个分类选项（getSearchConditionList.do 返回的字符串），
 * click 记录该选项当前是否被选中。
 */
public class SearchClassEntity {
    private String name;
    private boolean click = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
