/*
 * Handles a tap on a child row: passes the child's id to the adapter's listener when set, then
 * stores the child's group position as selectedGroup.
 */
package com.cydelix.ui.channel;

import android.view.View;

class ChildClickListener implements View.OnClickListener {

	final ChannelExpandableAdapter owner;

	final String childId;

	final int position;

	ChildClickListener(ChannelExpandableAdapter owner, String childId,
			int position) {
		this.owner = owner;
		this.childId = childId;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onChannelSelected(childId);
		}
		owner.selectedGroup = position;
	}
}
