/*
 * Keeps one app-wide Volley RequestQueue that screens reach through
 * getInstance().addToRequestQueue; the queue is created lazily on the first getRequestQueue call.
 * onCreate stores the instance for that static access and initializes the Facebook SDK. A request
 * queued without a tag gets TAG, so every queued request carries one.
 */
package com.zenlezo.hello7;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;

import java.net.URI;

/**
 * The application: holds the one Volley queue every screen posts through.
 * When the system property hello7.server is set (e.g. http://127.0.0.1:8080), every request is
 * sent to that server instead, keeping its path.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // Read for each request rather than once, so setting or clearing the property
                    // mid-run affects only requests sent afterwards.
                    String server = System.getProperty("hello7.server");
                    if (server == null) {
                        return originalUrl;
                    }
                    URI uri = URI.create(originalUrl);
                    return server + uri.getRawPath();
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
