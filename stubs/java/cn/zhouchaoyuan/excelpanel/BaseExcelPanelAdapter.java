// Stand-in for ExcelPanel cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter: holds the top, left and cell data of a grid and the holder callbacks.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseExcelPanelAdapter<T, L, M> {

    private List<T> topData;
    private List<L> leftData;
    private List<List<M>> majorData;

    /**
     * The context is dropped, and nothing in this stub ever assigns the three data lists, so every
     * getter returns null; the library's adapter fills them through setAllData.
     */
    public BaseExcelPanelAdapter(Context context) {
    }

    public T getTopItem(int horizontalPosition) {
        return item(topData, horizontalPosition);
    }

    public L getLeftItem(int verticalPosition) {
        return item(leftData, verticalPosition);
    }

    public M getMajorItem(int verticalPosition, int horizontalPosition) {
        return item(item(majorData, verticalPosition), horizontalPosition);
    }

    private static <E> E item(List<E> list, int position) {
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract View onCreateTopLeftView();
}
