/*
 * Binds ValueParamRequest payloads into a one-line search entry whose text is the request value.
 * At bind time, RequestUtils.toStr turns the params map's type entry into a string. That string is
 * captured in a SearchClickListener on the text view, so a click navigates by that type. The list
 * picks this delegate when isForViewType finds a ValueParamRequest at the position.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.model.ValueParamRequest;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;

public class SearchDelegate extends AbstractItemAdapter<List<Payload>> {
    /**
     * Package-private so SearchClickListener can pass it to ActivityNavigator.
     */
    Context context;
    private LayoutInflater inflater;

    public SearchDelegate(Activity context, int viewType) {
        super(viewType);
        this.context = context;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload item = payloads.get(position);
        return item instanceof ValueParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SearchViewHolder(this.inflater.inflate(R.layout.item_module_search, parent,
                false));
    }

    @Override
    public void onBindViewHolder(List<Payload> payloads, int position, RecyclerView.ViewHolder holder) {
        SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
        ValueParamRequest request = (ValueParamRequest) payloads.get(position);
        String type = RequestUtils.toStr(request.getParams().get("type"));
        searchViewHolder.textView.setText(request.getValue());
        searchViewHolder.textView.setOnClickListener(new SearchClickListener(this, type));
    }

}
