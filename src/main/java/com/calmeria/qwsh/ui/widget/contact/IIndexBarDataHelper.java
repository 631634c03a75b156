/*
 * Declares a chainable set of list steps over BaseIndexPinyinBean items: each returns the helper
 * so calls can be strung together, and the last also takes a string list.
 */
package com.calmeria.qwsh.ui.widget.contact;

import java.util.List;

public interface IIndexBarDataHelper {

    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> dataList);

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> dataList);

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> dataList, List<String> oldList);
}
