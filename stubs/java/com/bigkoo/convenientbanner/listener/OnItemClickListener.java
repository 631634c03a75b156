// Stand-in for Bigkoo ConvenientBanner com.bigkoo.convenientbanner.listener.OnItemClickListener (page click).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
