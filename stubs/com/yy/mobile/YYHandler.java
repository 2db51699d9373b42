// Stand-in for the YY base library's handler (not served by any registry): calls the @MessageHandler method of msg.what.
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.yy.mobile.util.log.MLog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

public class YYHandler extends Handler {
    private static final String TAG = "YYHandler";
    private final SparseArray<Method> mMethods = new SparseArray<>();

    /** Marks a public method taking one event as the receiver of the messages numbered {@code message}. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public YYHandler(Looper looper) {
        super(looper);
        for (Method method : getClass().getMethods()) {
            MessageHandler handler = method.getAnnotation(MessageHandler.class);
            if (handler != null) {
                mMethods.put(handler.message(), method);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Method method = mMethods.get(msg.what);
        if (method == null) {
            return;
        }
        try {
            method.invoke(this, msg.obj);
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }
}
