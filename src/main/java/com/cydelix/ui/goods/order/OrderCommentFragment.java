/*
 * Page for rating and reviewing each goods item of one order. init reads the order id, goods ids,
 * images and list position from the activity intent and then builds the adapter. createView must
 * therefore run first, because the adapter is attached to the list view it finds. The overall
 * score bar drives every row's rating until a row is rated by hand. The submit button turns the
 * per-row scores and texts into a JSON array and sends it in one batch request.
 */
package com.cydelix.ui.goods.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cydelix.manger.order.OrderManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import org.json.JSONObject;

import java.util.List;

public class OrderCommentFragment extends BasePage {
    private CustomTitleBar titleBar;
    private Button submitButton;
    private ListView listView;
    CommentAdapter adapter;
    RatingBar scoreBar;
    /**
     * True while rows should mirror the overall score bar. CommentRatingListener sets it, and a
     * user's own rating of a single row clears it.
     */
    boolean scoreChanged = true;
    List<String> goodsIds;
    List<String> goodsImages;
    /**
     * The order's position in the order list, passed back in the success event so that the list
     * can update that row.
     */
    int position;

    private String orderId;

    public OrderCommentFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context activityContext) {
        View contentView = LayoutInflater.from(activityContext).inflate(R.layout.activity_order_comment, null, false);
        titleBar = (CustomTitleBar) contentView.findViewById(R.id.id_comment_titlebar);
        titleBar.setTitle(R.string.order_publish_comment);
        titleBar.setRightButtonVisibility(View.GONE);

        submitButton = (Button) contentView.findViewById(R.id.id_comment_submit);
        submitButton.setOnClickListener(this);

        listView = (ListView) contentView.findViewById(R.id.id_comment_edit_listview);

        scoreBar = (RatingBar) contentView.findViewById(R.id.id_comment_score);
        scoreBar.setOnRatingBarChangeListener(new CommentRatingListener(this));

        return contentView;
    }

    private void loadArguments() {
        Bundle bundle = activityRef.get().getIntent().getExtras();
        // Without extras, goodsIds stays null and no adapter is created, so a press of submit
        // sends nothing.
        if (null != bundle) {
            orderId = bundle.getString("intent_order_id");
            goodsIds = (List<String>)bundle.getSerializable("intent_sub_goods_id_list");
            goodsImages = (List<String>)bundle.getSerializable("intent_sub_goods_IMAGE");
            position = bundle.getInt("intent_order_position");
            createAdapter();
        }
    }

    @Override
    public void init() {
        // Reset on each init, so the rows first bound copy the overall bar's rating.
        scoreChanged = true;
        loadArguments();
    }

    private void createAdapter() {
        adapter = new CommentAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_comment_submit:
            {
                if (null!=goodsIds && goodsIds.size()>0) {
                    // Example for two items:
                    // [{"sub_goods_id":"a","evaluate":"5","content":"ok"},{"sub_goods_id":"b","evaluate":"4","content":""}].
                    // The score is sent as a quoted string, and a comma follows every entry except
                    // the last.
                    String params = "[";
                    for (int i=0; i<goodsIds.size(); i++) {
                        params += "{";
                        params += "\"sub_goods_id\":\"" + goodsIds.get(i)+ "\"";
                        params += ",\"evaluate\":\"" + String.valueOf(adapter.scores.get(i))+ "\"";
                        // user text is quoted and escaped so it stays a valid JSON string
                        params += ",\"content\":" + JSONObject.quote(adapter.contents.get(i));
                        params += "}";
                        if (i<goodsIds.size()-1) {
                            params += ",";
                        }
                    }
                    params += "]";
                    // The adapter lists are indexed like goodsIds, so entry i pairs the id with
                    // that row's score and text.
                    OrderManager.getInstance(activityRef.get()).batchComment(orderId, params, createSubmitCallback());
                }
            }
            break;
        }
    }

    private DataCallback createSubmitCallback() {
        return new CommentSubmitCallback(this);
    }
}
