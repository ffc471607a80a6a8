/*
 * Carries a share request from a JavaScript bridge call to the share utility in
 * com.cydelix.utils.share. handleShare stores the context, then reads title, url and desc from the
 * JSON parameters into the singleton's fields, then picks a channel method by methodName. Each
 * shareTo method builds a fresh ShareContent from those shared fields. A shareTo method called
 * directly therefore uses whatever an earlier handleShare left behind.
 */
package com.cydelix.manger;

import android.content.Context;

import com.cydelix.jsbridge.ResponseCallback;
import com.cydelix.utils.share.model.ShareContent;
import com.cydelix.ygowpt.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

  private static ShareManager instance = new ShareManager();

  private String title;
  private String desc;
  private String url;
  private String imageUrl;
  private int iconResId;

  private Context context;

  public static ShareManager getInstance() {
    return instance;
  }

  public void shareToQQ() {
    ShareContent content = new ShareContent(title, desc, url, imageUrl, iconResId);

    // The third argument chooses the QZone target: false here, true in shareToQZone; otherwise the
    // two methods are identical.
    com.cydelix.utils.share.ShareManager.getInstance()
        .shareQQ(context, content, false);
  }

  public void shareToQZone() {
    ShareContent content = new ShareContent(title, desc, url, imageUrl, iconResId);

    com.cydelix.utils.share.ShareManager.getInstance()
        .shareQQ(context, content, true);
  }

  public void shareToWechatTimeline() {
    ShareContent content = new ShareContent(title, desc, url, imageUrl, iconResId);
    content.setShareWay("share_type_way_web");

    // The timeline passes 1 and the chat session passes 0 to the same shareWechat call; both also
    // mark the content as a web share.
    com.cydelix.utils.share.ShareManager.getInstance()
        .shareWechat(context, content, 1);
  }

  public void shareToWeibo() {
    ShareContent content = new ShareContent(title, desc, url, imageUrl, iconResId);
    content.setShareWay("share_type_way_web");

    com.cydelix.utils.share.ShareManager.getInstance()
        .shareWeibo(context, content);
  }

  public void shareToWechatSession() {
    ShareContent content = new ShareContent(title, desc, url, imageUrl, iconResId);
    content.setShareWay("share_type_way_web");

    com.cydelix.utils.share.ShareManager.getInstance()
        .shareWechat(context, content, 0);
  }

  public void handleShare(Context context, String methodName, String paramsJson, ResponseCallback callback) {
    this.context = context;

    try {
      // If the JSON does not parse or a key is missing, the exception is only printed. Fields
      // assigned before the failing key hold new values, and later fields keep the previous call's
      // values. The switch below still runs.
      JSONObject json = new JSONObject(paramsJson);
      title = json.getString("title");
      url = json.getString("url");
      desc = json.getString("desc");
      iconResId = R.mipmap.ic_launcher;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // A name that matches no case falls to default and shares nothing.
    switch (methodName) {
      case "shareUrlToWechatSession":
        shareToWechatSession();
        break;

      case "shareUrlToWechatFavorite":
        break;

      case "shareUrlToWechatTimeline":
        shareToWechatTimeline();
        break;

      case "shareUrlToWeiboTimeline":
        shareToWeibo();
        break;

      case "shareUrlToQQ":
        shareToQQ();
        break;

      case "shareUrlToQZone":
        shareToQZone();
        break;

      default:
        break;
    }
  }


}
