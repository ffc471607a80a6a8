/*
 * Holds a group row's arrow, title and selection flag views.
 */
package com.cydelix.ui.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	ImageView icon;
	TextView title;
	View flag;
}
