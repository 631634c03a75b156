/*
 * Shows friends sorted into groups by pinyin initial, with sticky group headers. Each CNPinyin
 * entry wraps one FriendsChildrenInfo. Rows bind a photo, a name and click forwarding, while the
 * StickyHeaderAdapter methods derive a header id and header text from the entry's first character,
 * so entries with the same first character get the same header id.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.FriendsChildrenInfo;
import com.calmeria.qwsh.ui.widget.contacts.ContactHolder;
import com.calmeria.qwsh.ui.widget.contacts.HeaderHolder;
import com.calmeria.qwsh.ui.widget.contacts.cn.CNPinyin;
import com.calmeria.qwsh.ui.widget.contacts.stickyheader.StickyHeaderAdapter;
import com.calmeria.qwsh.util.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends RecyclerView.Adapter<ContactHolder> implements StickyHeaderAdapter<HeaderHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;


    private List<CNPinyin<FriendsChildrenInfo>> cnPinyinList = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private Context context;


    public FriendsListAdapter(Context context){
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list but does not notify, so the caller has to
     * trigger a refresh afterwards for the rows to change.
     */
    public void setData(List<CNPinyin<FriendsChildrenInfo>> data) {
        cnPinyinList.clear();
        cnPinyinList.addAll(data);
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_children, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        final FriendsChildrenInfo info = cnPinyinList.get(position).data;

        PicassoUtils.loadImageView(context, info.userPhoto, holder.iv_header);

        // A null or empty nickname shows the account instead.
        if (TextUtils.isEmpty(info.nickName)){
            holder.tv_name.setText(info.account);
        }else{
            holder.tv_name.setText(info.nickName);
        }

        // The listener captures this row's info and checks itemClickListener only at click time.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }

    /**
     * The header id is the entry's first character widened to long, so entries sharing an initial
     * share an id; an empty list returns 0 rather than indexing into it.
     */
    @Override
    public long getHeaderId(int childAdapterPosition) {
        return cnPinyinList.size() <= 0 ? 0 :
                cnPinyinList.get(childAdapterPosition).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int childAdapterPosition) {
        // Uses the same first character as getHeaderId, so the header text matches its group.
        holder.tv_header.setText(String.valueOf(cnPinyinList.get(childAdapterPosition).getFirstChar()));
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FriendsChildrenInfo info);
    }
}
