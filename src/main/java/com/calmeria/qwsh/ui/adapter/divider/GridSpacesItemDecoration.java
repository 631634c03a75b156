/*
 * Sets grid item insets so every cell gets a spacing-sized gap on all sides without doubling the
 * inner gaps. Each item takes a top and a left inset, and items that end a row (vertical) or
 * column (horizontal) also take a right or bottom inset. Items in the last group take the far-edge
 * inset. It works only with a GridLayoutManager, since the cast fails with any other layout
 * manager.
 */
package com.calmeria.qwsh.ui.adapter.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int totalCount = layoutManager.getItemCount();
        // Number of items left over in the last, partly filled group; for example 10 items over 3
        // spans gives 1, and 9 items gives 0.
        int surplusCount = totalCount % layoutManager.getSpanCount();
        //判断该view位于父布局的哪个位置
        int childPosition = parent.getChildAdapterPosition(view);

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Picks out the last group: with 9 items and 3 spans, positions above 9-3-1=5 (that is
            // 6, 7 and 8) get the bottom gap; with 10 items only positions above 10-1-1=8, that is
            // position 9, get it.
            if (surplusCount == 0 && childPosition > totalCount - layoutManager.getSpanCount() - 1) {
                outRect.bottom = spacing;
            } else if (surplusCount != 0 && childPosition > totalCount - surplusCount - 1) {
                outRect.bottom = spacing;
            }
            // Counts positions, not span sizes, so this finds row ends correctly only when every
            // item takes one span.
            if ((childPosition + 1) % layoutManager.getSpanCount() == 0) {// 判断是否为一行最后一个，是的话 right = spacing;
                outRect.right = spacing;
            }
            outRect.top = spacing;
            outRect.left = spacing;
        } else {//水平显示，即一列为一组，先填满第一列才开始填充第二列
            if (surplusCount == 0 && childPosition > totalCount - layoutManager.getSpanCount() - 1) {
                outRect.right = spacing;
            } else if (surplusCount != 0 && childPosition > totalCount - surplusCount - 1) {
                outRect.right = spacing;
            }
            if ((childPosition + 1) % layoutManager.getSpanCount() == 0) {// 判断是否为一列最后一个，是的话 bottom = spacing;
                outRect.bottom = spacing;
            }
            outRect.top = spacing;
            outRect.left = spacing;
        }
    }
}
