/*
 * Friend list entry that feeds its nickName, account or id to the pinyin index base class and to
 * CN; the isTop flag turns off both pinyin conversion and the suspension display at once.
 */
package com.calmeria.qwsh.network.bean;

import android.text.TextUtils;

import com.calmeria.qwsh.ui.widget.contact.BaseIndexPinyinBean;
import com.calmeria.qwsh.ui.widget.contacts.cn.CN;

public class FriendsChildrenInfo extends BaseIndexPinyinBean implements CN {

    private boolean isTop; //是否是最上面的 不需要被转化成拼音的
    public String userPhoto;
    public String account;
    public int status;
    public int id;
    public String nickName;
    public long createTime;
    public String personalSign;//个性签名
    public int sex; //性别
    public int type;
    public int userType; //类型

    /**
     * 中文字符
     */
    @Override
    public String chinese() {
        // Falls back to account when nickName is null or empty, so this returns null when both are
        // unset, unlike getTarget.
        return TextUtils.isEmpty(nickName)?account:nickName;
    }

    /**
     * 拼音对比字符
     */
    @Override
    public String getTarget() {
        // Tries nickName, then account, then the id as text: with both names empty and id 42 it
        // returns "42", so the result is never null.
        if(TextUtils.isEmpty(nickName)==false) {
            return nickName;
        }else if(TextUtils.isEmpty(account)==false) {
            return account;
        }else {
            return ""+id;
        }
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public FriendsChildrenInfo setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public int level;    
}
