/*
 * Handles a tap on a single-channel group: passes its id to the adapter's listener when one is
 * set, then stores its position as selectedGroup.
 */
package com.cydelix.ui.channel;

import android.view.View;

class GroupClickListener implements View.OnClickListener {

	final ChannelExpandableAdapter owner;

	final String groupId;

	final int position;

	GroupClickListener(ChannelExpandableAdapter owner, String groupId,
			int position) {
		this.owner = owner;
		this.groupId = groupId;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onChannelSelected(groupId);
		}
		owner.selectedGroup = position;
	}
}
