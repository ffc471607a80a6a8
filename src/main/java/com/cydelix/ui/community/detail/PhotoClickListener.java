/*
 * Handles taps on the PublishPage photo grid. A position inside selectedPhotos opens the image
 * browser on that photo, passing the whole list and extras enabling deletion, as request 2 with a
 * zoom-in transition. A position past the photos is the add cell: it opens the picker while fewer
 * than maxSelectCount photos are chosen, and shows a toast once the limit is reached.
 */
package com.cydelix.ui.community.detail;

import android.app.Activity;
import android.content.Intent;

import com.ixtanix.photozoom.ImageBrowserActivity;
import com.cydelix.ui.adapter.ImageSendViewHolder;
import com.cydelix.ui.adapter.OnImageItemClickListener;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

class PhotoClickListener implements OnImageItemClickListener {
    final PublishPage publishPage;

    PhotoClickListener(PublishPage publishPage) {
        this.publishPage = publishPage;
    }

    @Override
    public void onItemClick(ImageSendViewHolder holder, int position) {
        if (position < this.publishPage.selectedPhotos.size()) {
            Activity activity = this.publishPage.activityRef.get();
            Intent intent = new Intent(activity, ImageBrowserActivity.class);
            intent.putStringArrayListExtra("photos", publishPage.selectedPhotos);
            intent.putExtra("position", position);
            intent.putExtra("intent_image_form", true);
            intent.putExtra("intent_show_delete", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, 2);
            activity.overridePendingTransition(R.anim.zoomin, 0);
        } else if (PublishPage.maxSelectCount != this.publishPage.selectedPhotos.size()) {
            // The "add" cell was clicked and there is still room for more photos
            this.publishPage.openImagePicker();
        } else {
            Toaster.toast("\u5df2\u7ecf\u8fbe\u5230\u6700\u9ad8\u9009\u62e9\u6570\u91cf");
        }
    }
}
