/*
 * Stand-in for SubscriberOnNextListener of the zylaoshi net library
 * (com.example.zylaoshi.library.net), which is not served: what a ProgressSubscriber hands on.
 */
package com.example.zylaoshi.library.net.listener;

import com.example.zylaoshi.library.net.exception.ResponeThrowable;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(ResponeThrowable e);
}
