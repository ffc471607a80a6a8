/*
 * A WebView with a progress bar overlaid at its top and a message bridge to the page's JavaScript.
 * Outgoing messages pass through queueMessage and dispatchToJs as javascript: URLs. fetchQueue
 * asks the page for its queued messages and registers a MessageDispatcher to handle the reply.
 * Replies reach dispatchResponse, which resolves pending callbacks by key.
 */
package com.cydelix.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.cydelix.ui.widget.CustomProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressWebView extends WebView {
    private boolean initialized = true;
    Context context;
    CustomProgressBar progressBar;
    /**
     * Callbacks waiting for a reply from the page, keyed by the id taken from the call URL; each
     * entry is removed once it is answered.
     */
    Map<String, ResponseCallback> handlers = new HashMap<>();
    Map<String, MessageHandler> namedHandlers = new HashMap<>();
    MessageHandler defaultHandler = new DefaultMessageHandler();
    /**
     * While this list is non-null, outgoing messages are buffered in it instead of sent; setting
     * it to null makes later messages go straight to the page.
     */
    private List<BridgeMessage> startupMessages = new ArrayList<> ();
    private long startupTime = 0 ;
    TitleListener titleListener;

    public List<BridgeMessage> getStartupMessage() {
        return startupMessages;
    }

    public void setStartupMessage(List<BridgeMessage> list) {
        this.startupMessages = list;
    }

    public void setOnTitleListener(TitleListener  _titleListener){
        titleListener = _titleListener;
    }

    public void setDefaultHandler(MessageHandler handler) {
        this.defaultHandler = handler;
    }

    public ProgressWebView(Context context) {
        super(context, null);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        progressBar = new CustomProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setProgress (5);
        addView (progressBar);
        setOnTouchListener(new TouchFocusListener(this));
        setWebChromeClient(new BridgeChromeClient(this,context));
        setDownloadListener(new BridgeDownloadListener(this));
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // createWebViewClient is called from the constructor, so an override runs before the
        // subclass's own fields are initialized.
        setWebViewClient(createWebViewClient());
}

    protected BridgeWebViewClient createWebViewClient() {
        return new BridgeWebViewClient(this);
    }


     void dispatchResponse(String url) {
        String cbid = BridgeUtil.keyFromReturnUrl(url);
        ResponseCallback responseCallback = handlers.get(cbid);
        String responseData = BridgeUtil.dataFromReturnUrl(url);
        if (null != responseCallback) {
            responseCallback.onResponse(responseData);
            handlers.remove(cbid);
        }
    }



    /**
     * The argument is parsed as a URI as given, so it must already carry its scheme, for example
     * tel:12345.
     */
    public void  openDialer(String number){
        Uri parse = Uri.parse(number);
        Intent intent=new Intent(Intent.ACTION_DIAL, parse);
        context.startActivity(intent);
    }



    void queueMessage(BridgeMessage msg) {
        if (null != startupMessages) {
            startupMessages.add(msg);
        } else {
            dispatchToJs(msg);
        }
    }

    void dispatchToJs(BridgeMessage msg) {
        String json = msg.toJson ();
        // Escapes the JSON for a single-quoted JS string. A backslash not followed by u, t, r or n
        // becomes three backslashes, bare double quotes get one, and single quotes are escaped.
        // Example: data a"b gives {"data":"a\"b"}, which becomes {\"data\":\"a\\\"b\"}, and the JS
        // literal reads that back as the original JSON.
        json = json.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        json = json.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        json = json.replace("'", "\\'");
        String  js = String.format("javascript:WebViewJavascriptBridge." + "_handleMessageFromNative('%s');",   json);
        // The message is loaded only on the main thread; from any other thread nothing is sent.
        if (Thread.currentThread() ==  Looper.getMainLooper().getThread()) {
            this.loadUrl(js);
        }
    }

    void fetchQueue(){
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.callJsHandler("javascript:WebViewJavascriptBridge._fetchQueue();", new MessageDispatcher(this));
        }
    }

    /**
     * 加载 JS 并登记其回调
     */
    public void callJsHandler(String url,ResponseCallback callback) {
        this.loadUrl(url);
        // The callback is stored under the key taken from the URL; a later call with the same key
        // replaces it.
        handlers.put(BridgeUtil.keyFromCallUrl(url), callback);
    }

    public void registerHandler(String handlerName,MessageHandler handler) {
        // A null handler is ignored, and a repeated name replaces the earlier handler.
        if (handler != null) {
            namedHandlers.put(handlerName,handler);
        }
    }

    /**
     * At 100 the bar is filled and hidden 200 ms later; a lower value shows the bar again if it
     * was hidden. new Handler() binds to the calling thread's looper, so this must run on a looper
     * thread.
     */
    public void setLoadProgress(int p) {
        if(p == 100){
            progressBar.setProgress(100);
            new Handler().postDelayed(hideProgressTask,200);
        }else {
            if(progressBar.getVisibility()==GONE)
                progressBar.setVisibility(VISIBLE);
        }
        progressBar.setProgress(p);
    }

    private Runnable hideProgressTask = new HideProgressTask(this);


    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The cast holds because the bar is a child of this view, which is an AbsoluteLayout;
        // moving the bar to the scroll offset keeps it at the top of the visible area.
        AbsoluteLayout.LayoutParams srcLp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        srcLp.x = x;
        srcLp.y = y;
        progressBar.setLayoutParams(srcLp);
        super.onScrollChanged(x, y, oldx, oldy);
    }



}
