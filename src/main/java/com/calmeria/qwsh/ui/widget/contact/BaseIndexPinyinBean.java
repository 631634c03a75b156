package com.calmeria.qwsh.ui.widget.contact;

import com.calmeria.qwsh.ui.widget.contacts.cn.CNPinyin;

/**
 * Item of an index-bar list: grouped by the pinyin initial of getTarget().
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return String.valueOf(CNPinyin.firstLetter(getTarget()));
    }
}
