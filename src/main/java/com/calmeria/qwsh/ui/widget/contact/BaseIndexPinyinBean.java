package com.calmeria.qwsh.ui.widget.contact;

/**
 * Item of an index-bar list keyed by getTarget(); nothing reads its suspension tag.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /**
     * This is the text the index bar keys each item by.
     */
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
        return null;
    }
}
