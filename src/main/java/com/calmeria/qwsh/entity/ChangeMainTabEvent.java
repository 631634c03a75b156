package com.calmeria.qwsh.entity;

/**
 * 切换底部Tab
 */
public class ChangeMainTabEvent {
}
