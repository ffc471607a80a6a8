/*
 * Opens an image browser when a slide in the goods info image slider is clicked. Each listener
 * holds the slider's image list and its own slide position, so the browser starts at the clicked
 * image.
 */
package com.cydelix.ui.fragment.mall;

import com.ixtanix.photozoom.ImageBrowserLauncher;
import com.cydelix.ui.widget.ads.slideview.BaseSliderView;

import java.util.List;

class GoodsImageClickListener implements BaseSliderView.OnSliderClickListener {
    final GoodsInfoFragment goodsInfoFragment;
    final List imageList;
    final int position;

    GoodsImageClickListener(GoodsInfoFragment goodsinfofragment, List list, int i) {
        goodsInfoFragment = goodsinfofragment;
        imageList = list;
        position = i;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        // getActivity() is read at click time, so the launcher gets the activity the fragment is
        // attached to then.
        ImageBrowserLauncher imagebrowserlauncher = new ImageBrowserLauncher(goodsInfoFragment.getActivity(), imageList, position);
        imagebrowserlauncher.show();
    }

}
