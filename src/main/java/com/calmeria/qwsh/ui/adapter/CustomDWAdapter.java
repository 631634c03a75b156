/*
 * Fills a spreadsheet-style panel: the library base class supplies items for the top header, left
 * header and body cells, and this adapter inflates and binds each kind. Cell selection lives in a
 * map keyed "row_column", seeded false for the grid size passed to the constructor. A cell click
 * stores the inverse of the view's current selected flag and forwards to the registered listener,
 * and each bind reads the map back to set the selected state and border. After
 * setSelectFirst(true), the next bind of cell 0,0 clicks it once.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.ColTitleInfo;
import com.calmeria.qwsh.network.bean.GameOddsInfo;
import com.calmeria.qwsh.network.bean.RowTitleInfo;

import java.util.HashMap;
import java.util.Map;

public class CustomDWAdapter extends BaseExcelPanelAdapter<RowTitleInfo, ColTitleInfo, GameOddsInfo> {

    private Context context;
   /**
    * One-shot flag, consumed by the bind of cell 0,0.
    */
   private boolean isSelectFirst = false;

    public CustomDWAdapter(Context context,int rowsize,int colsize) {
        super(context);
        this.context = context;
        initMap(rowsize,colsize);
    }

    /**
     * Field initializers run before the rest of the constructor body, so the map already exists
     * when initMap is called.
     */
    private Map<String, Boolean> map = new HashMap<>();

    /**
     * Seeds one false entry per cell, e.g. 2 rows by 3 columns gives keys 0_0 through 1_2, six in
     * all; keys put the vertical position before the horizontal one.
     */
    private void initMap(int rowsize,int colsize){
        for (int i = 0;i<rowsize;i++){
            for (int j = 0;j<colsize;j++){
                map.put(i+"_"+j, false);
            }
        }
    }

    public void setSelectFirst(boolean selectFirst){
        this.isSelectFirst = selectFirst;
    }

    /**
     * Returns the live, raw-typed map, so readers see later clicks and must cast the values to
     * Boolean.
     */
    public Map getSelectMapList() {

        return map;
    }


    /**
     * Create cell view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int verticalPosition) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_status_normal_cell, parent, false);
        return new CellHolder(layout);
    }

    /**
     * Bind cell data
     *
     * @param holder
     * @param verticalPosition   vertical position of the cell
     * @param horizontalPosition horizontal position of the cell
     */
    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, final int verticalPosition, final int horizontalPosition) {
        final GameOddsInfo cell = getMajorItem(verticalPosition, horizontalPosition);
        // Binding is skipped when the holder is null or not a CellHolder, or when the base class
        // has no item for this position.
        if (holder != null && holder instanceof CellHolder && cell != null) {

            final CellHolder viewHolder = (CellHolder) holder;
            viewHolder.bookingName.setText(cell.bili_name);
            viewHolder.raio.setText("1:"+cell.bili);

            // Tags the container with its GameOddsInfo so the item can be read back from the
            // clicked view.
            viewHolder.cellContainer.setTag(cell);
            viewHolder.cellContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the view's state, not the map. The view's selected flag is left
                    // unchanged here, so the border only follows the new value when the cell is
                    // bound again.
                    Boolean isSelectd = false;
                    if(v.isSelected()){
                        isSelectd = false;
                    }else{
                        isSelectd = true;
                    }
                    map.put(verticalPosition+"_"+horizontalPosition, isSelectd);

                    if (onRecyclerItemClickListener != null) {
                        onRecyclerItemClickListener.onCellRecyclerItemClicked(v, holder, verticalPosition, horizontalPosition);
                    }
                }});
            // Positions outside the constructor's grid get a false entry, so the unboxing on the
            // next line never meets null.
            if(map.get(verticalPosition+"_"+horizontalPosition)==null){
                map.put(verticalPosition+"_"+horizontalPosition, false);
            }
            viewHolder.cellContainer.setSelected(map.get(verticalPosition+"_"+horizontalPosition));
            if(viewHolder.cellContainer.isSelected()){
                viewHolder.cellContainer.setBackgroundResource(R.drawable.selected_border);
            }else{
                viewHolder.cellContainer.setBackgroundResource(0);
            }

            // The flag is cleared before performClick so a later rebind of cell 0,0 cannot click
            // again. The click runs after the listener and selected state above are set, so from
            // an unselected start it stores true for 0_0 and notifies the listener.
            if(verticalPosition == 0 && horizontalPosition == 0){
                if(isSelectFirst){
                    isSelectFirst = false;
                    if(viewHolder.cellContainer != null){
                        viewHolder.cellContainer.performClick();
                    }
                }
            }

        }

    }

    /**
     * Create top view holder, that means top header item.
     */
    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int horizontalPosition) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_status_top_header_item, parent, false);
        return new TopHolder(layout);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int horizontalPosition) {
        RowTitleInfo rowTitle= getTopItem(horizontalPosition);
        if (holder != null && holder instanceof TopHolder && rowTitle != null) {
            TopHolder viewHolder = (TopHolder) holder;
            viewHolder.roomWeek.setText(rowTitle.name);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int verticalPosition) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_status_left_header_item, parent, false);
        return new LeftHolder(layout);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int verticalPosition) {
        ColTitleInfo colTitle = getLeftItem(verticalPosition);
        if (holder != null && holder instanceof LeftHolder && colTitle != null) {
            LeftHolder viewHolder = (LeftHolder) holder;
            viewHolder.roomNumberLabel.setText(colTitle.name);

            // Reassigning the view's own layout params makes it request a new layout.
            viewHolder.root.setLayoutParams(viewHolder.root.getLayoutParams());
        }
    }

    @Override
    public View onCreateTopLeftView() {
        // Inflated with no parent, so the layout's root layout_ attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.room_status_normal_cell, null);
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        public final TextView bookingName;
        public final TextView raio;
        public final LinearLayout cellContainer;

        public CellHolder(View itemView) {
            super(itemView);
            bookingName = itemView.findViewById(R.id.booking_name);
            raio = itemView.findViewById(R.id.booking_raio);
            cellContainer = itemView.findViewById(R.id.pms_cell_container);
        }
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView roomWeek;
        public final RelativeLayout rlTop;

        public TopHolder(View itemView) {
            super(itemView);
            roomWeek = itemView.findViewById(R.id.week_label);
            rlTop = itemView.findViewById(R.id.top);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView roomNumberLabel;

        public LeftHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            roomNumberLabel = itemView.findViewById(R.id.room_number_label);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnRecyclerItemClickListener
    ///////////////////////////////////////////////////////////////////////////

    protected CustomDWAdapter.OnCellRecyclerItemClickListener onRecyclerItemClickListener;

    /**
     * Only one listener is held; setting another replaces it, and null stops click forwarding.
     */
    public void setOnCellRecyclerItemClickListener(OnCellRecyclerItemClickListener listener) {
        onRecyclerItemClickListener = listener;
    }
    public interface OnCellRecyclerItemClickListener {
        void onCellRecyclerItemClicked(View v, RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);
    }
}
