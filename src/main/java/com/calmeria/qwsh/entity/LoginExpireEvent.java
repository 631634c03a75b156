/*
 * Carries a single tips string, set by the constructor, and nothing else.
 */
package com.calmeria.qwsh.entity;

/**
 * 登录过期
 */
public class LoginExpireEvent {
    public String tips;

    public LoginExpireEvent(String tips) {
        this.tips = tips;
    }
}
