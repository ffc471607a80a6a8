/*
 * Receives the option text chosen in GoodsConfigDialog and shows it, trimmed, on the goods info
 * fragment's category view; null or empty text leaves the view unchanged.
 */
package com.cydelix.ui.fragment.mall;

import android.text.TextUtils;

import com.cydelix.ui.widget.dialog.GoodsConfigDialog;

class GoodsConfigInfoCallback implements GoodsConfigDialog.OnConfigInfoListener {
    final GoodsInfoFragment goodsInfoFragment;

    GoodsConfigInfoCallback(GoodsInfoFragment goodsinfofragment) {
        goodsInfoFragment = goodsinfofragment;
    }

    @Override
    public void getConfigInfo(String s) {
        if (!TextUtils.isEmpty(s)) {
            goodsInfoFragment.chooseCategoryView.setText(s.trim());
        }
    }
}
