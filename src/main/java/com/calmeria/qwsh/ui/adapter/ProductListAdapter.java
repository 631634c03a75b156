/*
 * Shows product cards whose content depends on whether the user is logged in when each row is
 * bound. setData stores the whole ProductInfo together with its products list, and
 * onBindViewHolder reads products again from that stored object. Logged-in users see a loaded
 * picture, the shop name and a commission worked out from the product price and the shared
 * fanyongBili rate; others see the item's name, its yongjin text and a local image resource.
 * Tapping a card opens QiangDanActivity when logged in, otherwise it shows a prompt and opens
 * LoginActivity.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.bean.ProductInfo;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.ui.QiangDanActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.NumberUtils;
import com.calmeria.qwsh.util.PicassoUtils;
import com.calmeria.qwsh.util.T;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseRecyclerAdapter<ProductListAdapter.ProductViewHolder> {

    /**
     * Starts empty so the row count is 0 until setData; setData swaps the reference instead of
     * copying.
     */
    private List<ProductInfo.Info> infos = new ArrayList<>();
    /**
     * Source of the products list and of the fanyongBili rate used for every row's commission.
     */
    private ProductInfo data;
    private Context context;

    /**
     * The products are not copied into infos here, so no rows show until setData is called, even
     * when data already holds products.
     */
    public ProductListAdapter(ProductInfo data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * data must not be null, since its products field is read straight away.
     */
    public void setData(ProductInfo data) {
        this.data = data;
        this.infos = data.products;
        this.notifyDataSetChanged();
    }

    public List<ProductInfo.Info> getDatas() {
        return infos;
    }

    @Override
    public ProductViewHolder getViewHolder(View view) {
        return new ProductViewHolder(view, false);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false);
        return new ProductViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position, boolean isItem) {
        // Re-reads products on each bind, keeping infos pointing at the stored object's current
        // list.
        infos = data.products;
        final ProductInfo.Info info = infos.get(position);
        // Login is checked per bind, so rows already on screen keep their old content until they
        // are bound again.
        if (UserInfoManager.isLogin(PcddApp.applicationContext)) {
            PicassoUtils.loadImageView(context, info.picProduct, holder.imageView);
            // The price is divided by 100 and multiplied by the shared rate, then
            // NumberUtils.getTwoPoint formats the result for display.
            holder.tvYongJin.setText("" + NumberUtils.getTwoPoint(info.price / 100 * data.fanyongBili));
            holder.tvName.setText(info.shopName);
        } else {
            holder.tvName.setText(info.name);
            holder.tvYongJin.setText(info.yongjin);
            holder.imageView.setImageResource(info.image);
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time, so the target screen follows the current
                // state rather than the state when the row was bound.
                if (UserInfoManager.isLogin(PcddApp.applicationContext)) {
                    context.startActivity(new Intent(context, QiangDanActivity.class));
                } else {
                    T.showShort("您当前未登录，请先登录");
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // A null products list counts as zero rows instead of throwing.
        return infos == null ? 0 : infos.size();
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tvYongJin;
        public TextView tvName;
        public LinearLayout llItem;

        /**
         * Child views are looked up only for item holders; holders built with isItem false keep
         * null fields.
         */
        public ProductViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                imageView = itemView.findViewById(R.id.imageView);
                tvYongJin = itemView.findViewById(R.id.tvYongJin);
                tvName = itemView.findViewById(R.id.tvName);
                llItem = itemView.findViewById(R.id.llItem);
            }
        }
    }

}
