package com.cydelix;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its tab specs run its own code under Robolectric, whose built-in TabHost shadow keeps tabs in a
 * list of its own (no indicators in the TabWidget, no tab content) and finds the TabWidget only in
 * an Activity's content view. The main screen's FragmentTabHost needs the real behaviour.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for the tab specs, which the built-in shadow also keeps to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
