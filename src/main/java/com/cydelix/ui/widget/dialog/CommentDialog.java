/*
 * The layout is inflated in the constructor, so the input can be read or filled before show. In
 * onCreate the window is set to span the full screen width at the bottom, and the soft keyboard is
 * set to be always visible.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.cydelix.ygowpt.R;

/**
 * 评论输入框：底部弹出，一个输入框和一个发送按钮；发送时把输入的文字交给 OnSendClickListener
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private EditText commentEditText;
    private OnSendClickListener onSendClickListener;

    public CommentDialog(Context context) {
        // Always uses the dialog_bottom style; the themed constructor is private.
        this(context, R.style.dialog_bottom);
    }

    private CommentDialog(Context context, int theme) {
        super(context, theme);
        // The view is built here so callers can fill the input before show().
        View root = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        commentEditText = (EditText) root.findViewById(R.id.id_comment_dialog_edit);
        Button sendButton = (Button) root.findViewById(R.id.id_comment_dialog_send);
        sendButton.setOnClickListener(this);
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        // The full display width, so the input bar spans the screen edge to edge.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // The keyboard opens with the dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Lets callers preset or clear the text, for example after a send succeeds.
     */
    public EditText getCommentEditText() {
        return commentEditText;
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.onSendClickListener = listener;
    }

    /**
     * The dialog stays open after a send; the caller dismisses it once the comment is posted.
     */
    @Override
    public void onClick(View v) {
        if (onSendClickListener != null) {
            // Sends the text exactly as typed, even when it is empty; with no listener set, a tap
            // does nothing.
            onSendClickListener.onSendClick(commentEditText.getText().toString());
        }
    }

    public interface OnSendClickListener {
        void onSendClick(String content);
    }
}
