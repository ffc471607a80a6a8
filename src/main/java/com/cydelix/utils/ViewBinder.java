/*
 * Finds a toolbar inside a given view, installs it as an activity's support action bar and keeps
 * references to three optional title text views inside it. Until initToolbar has found a toolbar,
 * setTitle does nothing and the getters return null. After the first successful lookup, later
 * calls reuse the stored toolbar and ignore their arguments.
 */
package com.cydelix.utils;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

public class ViewBinder {

    protected TextView titleView;
    protected TextView leftTitleView;
    protected TextView rightTitleView;
    private Toolbar toolbar;

    public Toolbar initToolbar(AppCompatActivity activity, View view) {
        if (toolbar == null) {
            toolbar = (Toolbar)view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                titleView = (TextView)toolbar.findViewById(R.id.toolbar_title);
                leftTitleView = (TextView)toolbar.findViewById(R.id.toolbar_titleleft);
                rightTitleView = (TextView)toolbar.findViewById(R.id.toolbar_titleright);
                activity.setSupportActionBar(toolbar);
                if (titleView != null) {
                    // When the toolbar has its own title view, the action bar's built-in title is
                    // hidden so that only one title shows.
                    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
        }
        return toolbar;
    }

    public void setTitle(CharSequence title) {
        // Does nothing when the toolbar had no title view or initToolbar has not found a toolbar
        // yet.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public TextView getLeftTitleView() {
        return leftTitleView;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    public Toolbar getToolbar() {
        if (toolbar != null) {
            return toolbar;
        }
        return null;
    }
}
