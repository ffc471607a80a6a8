/*
 * Shows a list of options for a single choice, built from the launching Intent: title_label gives
 * the title, list_options is a serializable list of maps with a "text" entry, and option_selected
 * is the checked index. OptionItemClickListener handles a tapped row, reporting the choice and
 * closing the page; the back button closes the page without reporting.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;

public class OptionsPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    /**
     * Package-private so OptionItemClickListener can read the tapped option by position.
     */
    ArrayList<Object> options;
    private CustomTitleBar titleBar;
    private ListView listView;

    public OptionsPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_options_callback,null,false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        titleBar.setRightButtonVisibility(View.GONE);
        titleBar.setOnCustomClickListener(this);
        listView = (ListView) view.findViewById(R.id.lv_select_callback);
        return view;
    }

    @Override
    public void init() {
        Intent intent = getActivity().getIntent();
        if(null != intent){
            String title = intent.getStringExtra("title_label");//标题
            options = (ArrayList<Object>) intent.getSerializableExtra("list_options");//弹出项
            // Defaults to 0, so the first option is checked when the extra is absent.
            int selectedIndex = intent.getIntExtra("option_selected",0);
            titleBar.setTitle(title);
            // A null or empty list leaves the list view without an adapter, so nothing is shown.
            if(null != options && options.size() > 0) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                OptionsAdapter adapter = new OptionsAdapter(getActivity(), selectedIndex, options);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new OptionItemClickListener(OptionsPage.this, adapter));
            }
        }
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
    }
}
