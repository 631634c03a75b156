/*
 * Lists contact numbers as text rows, and tapping a non-empty row opens a chat for that number
 * through an mqqwpa URI. setData copies the strings into a list the adapter owns, and
 * onBindViewHolder attaches a click listener that keeps the row's string. Before opening the URI,
 * isQQClientAvailable scans the installed packages on each tap; when the package is not found, a
 * toast asks the user to install the client instead.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.request.UnfreezeRequest;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class QQKefuListAdapter extends BaseRecyclerAdapter<QQKefuListAdapter.CreateViewHolder> {
    /**
     * Owned by the adapter; setData clears and refills it rather than keeping the caller's list.
     */
    private List<String> data = new ArrayList<>();
    private OnItemClick onItemClick;
    private Context context;


    public QQKefuListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows at once; a null argument throws in addAll.
     */
    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The row layout comes from item_qq_list, inflated without attaching so the RecyclerView
        // attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qq_list, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, final int position, boolean isItem) {
        // Final so the click listener made below keeps this row's number.
        final String info = data.get(position);
        // Concatenating with an empty string means a null entry shows as the text "null".
        holder.tvQQ.setText("" + info);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null or empty entries do nothing on tap, since TextUtils.isEmpty treats null as
                // empty.
                if (!TextUtils.isEmpty(info)) {
                    if (isQQClientAvailable(context)) {
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + info + "&version=1";//uin是发送过去的qq号码
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                    } else {
                        Toast.makeText(context, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    /**
     * Lists every installed package with flags 0 and returns true on the first exact package-name
     * match; it runs during the click, so the scan happens each time a row is tapped.
     */
    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // A null package list counts as not installed, and an empty list also falls through to
        // false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(OrderInfoQiang orderInfo);
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {

        private TextView tvQQ;
        private Button btnLianxi;
        private LinearLayout llItem;

        /**
         * Child views are found only when isItem is true; other holders keep null fields and must
         * not be bound.
         */
        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tvQQ = itemView.findViewById(R.id.tvQQ);
                btnLianxi = itemView.findViewById(R.id.btnLianxi);
                llItem = itemView.findViewById(R.id.llItem);
            }
        }
    }

    private void orderUnfreeze(int orderId) {
        UnfreezeRequest req = new UnfreezeRequest();
        req.orderId = orderId;
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(String s) {

            }
        };

        MySubcriber<String> s = new MySubcriber<String>(context, callback, true, "");
        ApiInterface.orderUnfreeze(req, s);
    }
}
