/*
 * Stand-in for DefaultTransformer of the zylaoshi net library (com.example.zylaoshi.library.net),
 * which is not served. The request runs on Schedulers.io(); a JSON-RPC error becomes a
 * ResponeThrowable with the server's code and message, any other failure is wrapped as well, and
 * the result (null included) and errors are delivered on the main thread.
 */
package com.example.zylaoshi.library.net.transformer;

import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.service.HttpResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DefaultTransformer<T> implements Observable.Transformer<HttpResponse<T>, T> {

    @Override
    public Observable<T> call(Observable<HttpResponse<T>> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResponse<T> response) {
                        if (response.getError() != null) {
                            return Observable.error(new ResponeThrowable(response.getError().getCode(),
                                    response.getError().getMessage()));
                        }
                        return Observable.just(response.getResult());
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable throwable) {
                        return Observable.error(ResponeThrowable.from(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
