/*
 * Receives the id of a tapped single-channel group or child.
 */
package com.cydelix.ui.channel;

public interface OnChannelSelectedListener {
    public void onChannelSelected(String channelId);
}
