/*
 * Plain holder for one user's profile: id, name, alias, photo and sex, all as strings. UserSession
 * fills one from stored preferences and copies one into them on login. Fields are public, so they
 * can be read and written directly as well as through the accessors, which add no checks.
 */
package com.norvalin.minibrowser.personcenter.model;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * 用户ID
     */
    public String id;
    /**
     * 用户名
     */
    public String name;
    /**
     * 昵称
     */
    public String alias;
    /**
     * 头像
     */
    public String photo;
    /**
     * 性别
     */
    public String sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
