/*
 * ListView adapter that shows one TextView row per string in banks and reuses recycled rows.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeria.qwsh.R;

/**
 * One row per bank name, in the order of the array.
 */
public class BankListAdapter extends BaseAdapter {
    private String[] banks;
    private Context context;

    public BankListAdapter(String[] banks, Context context) {
        this.banks = banks;
        this.context = context;
    }

    @Override
    public int getCount() {
        // banks must be non-null; the count is exactly its length, and each position doubles as
        // the item id.
        return banks.length;
    }

    @Override
    public Object getItem(int position) {
        return banks[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused with only its text replaced, so every row must have its name
        // set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_list, parent, false);
        }
        TextView tvBankName = convertView.findViewById(R.id.tvBankName);
        tvBankName.setText(banks[position]);
        return convertView;
    }
}
