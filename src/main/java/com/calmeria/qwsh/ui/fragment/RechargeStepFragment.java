/*
 * Inflates a layout with one image view and looks that view up in init. The type passed to the
 * only constructor is stored, and init compares it with 1, 2 and 3.
 */
package com.calmeria.qwsh.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseFragment;

/**
 * 充值步骤Fragment
 */

@SuppressLint("ValidFragment")
public class RechargeStepFragment extends BaseFragment {
    private ImageView imageView;
    private int type;

    @SuppressLint("ValidFragment")
    public RechargeStepFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_step;
    }

    @Override
    protected void init(View rootView) {
        imageView = getView(R.id.imageView);

        if (type == 1){
        }else if (type == 2){
        }else if (type == 3){
        }

    }
}
