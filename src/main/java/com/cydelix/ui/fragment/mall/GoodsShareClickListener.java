/*
 * Opens a share dialog for one goods item when the share view is clicked, but only for a logged-in
 * user; otherwise the click does nothing. The dialog gets the goods name, the current price after
 * a prefix character, the share URL and the fragment's thumbPic.
 */
package com.cydelix.ui.fragment.mall;

import android.view.View;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.ygowpt.R;

import java.util.Map;

class GoodsShareClickListener implements android.view.View.OnClickListener {
    final GoodsInfoDataCallback dataCallback;
    final Map goodsInfo;
    final String shareUrl;

    GoodsShareClickListener(GoodsInfoDataCallback goodsinfodatacallback, Map map, String s) {
        dataCallback = goodsinfodatacallback;
        goodsInfo = map;
        shareUrl = s;
    }

    @Override
    public void onClick(View view) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            // getActivity() and thumbPic are read at click time, not when the listener was
            // created.
            ShareDialog dialog = new ShareDialog(dataCallback.goodsInfoFragment.getActivity());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(R.string.share_to);
            // String.valueOf and concatenation show missing fields as "null" in the share text.
            dialog.setShareInfo(String.valueOf(goodsInfo.get("goods_name")), "\uFFE5" + goodsInfo.get("now_price"), shareUrl,
                    dataCallback.goodsInfoFragment.thumbPic);
            dialog.show();
        }
    }

}
