/*
 * Holds a child row's title view, kept as the row's tag.
 */
package com.cydelix.ui.channel;

import android.widget.TextView;

class ChildViewHolder {
	TextView title;
}
