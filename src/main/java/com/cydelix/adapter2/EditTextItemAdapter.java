/*
 * Binds FlagRequest payloads into an editable text field whose hint, keyboard type and line count
 * come from the item. isForViewType claims FlagRequest positions, onCreateViewHolder inflates the
 * edit layout, and onBindViewHolder configures the field from the item's params and flag. It then
 * loads the item's text and attaches an EditTextWatcher tied to that item. The watcher is kept in
 * the field's tag so the next bind of the same holder can detach it before a new row is shown.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.FlagRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

public class EditTextItemAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;

    public EditTextItemAdapter(Activity activity, int requestCode) {
        super(requestCode);
        inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Only FlagRequest payloads are claimed, so the cast in onBindViewHolder holds for
        // positions routed here.
        return items.get(position) instanceof FlagRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EditHolder(inflater.inflate(R.layout.item_module_edittext, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        EditHolder editHolder = (EditHolder) holder;
        FlagRequest flagItem = (FlagRequest) items.get(position);

        Map<String, Object> params = flagItem.getParams();

        String hint = (String) params.get("placeholder");
        // The "keyboard" value goes through RequestUtils.toInt, so it may arrive as any type that
        // helper accepts.
        int inputType = RequestUtils.toInt(params.get("keyboard"));

        // An empty or missing placeholder leaves the hint unchanged, so a recycled holder can
        // still show the previous row's hint.
        if (!TextUtils.isEmpty(hint)) {
            editHolder.editText.setHint(hint);
        }

        // keyboard：1 数字，2 多行，3 文本
        switch (inputType) {
            case 1:
                editHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                editHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case 3:
                editHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            // Any value other than 1, 2 or 3, such as 0, gets the same plain text input as 3.
            default:
                editHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }

        // The flag picks the line count: false gives 1 line, true gives 3.
        if (!flagItem.getFlag()) {
            editHolder.editText.setLines(1);
        } else {
            editHolder.editText.setLines(3);
        }

        // The watcher from the previous bind is removed before a new one is added, so a recycled
        // holder keeps only the watcher for its current row, and shows that row's text.
        Object oldWatcher = editHolder.editText.getTag();
        if (oldWatcher instanceof TextWatcher) {
            editHolder.editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The text is set after the old watcher is removed and before the new one is added, so
        // loading it writes into neither item through a watcher.
        editHolder.editText.setText(flagItem.getText());
        EditTextWatcher watcher = new EditTextWatcher(this, flagItem);
        editHolder.editText.addTextChangedListener(watcher);
        // The tag stores the watcher for the next bind to remove, so this view's tag must not be
        // used for anything else.
        editHolder.editText.setTag(watcher);
    }
}
