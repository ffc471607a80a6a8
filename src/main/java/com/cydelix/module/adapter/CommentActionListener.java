/*
 * Callback that receives the content of a tapped comment from CommentAdapter.
 */
package com.cydelix.module.adapter;

public interface CommentActionListener {

    public void onCommentClick(String content);

}
