package com.valrenix.wanshanghui.utils.retrofitLib;

import com.valrenix.wanshanghui.ui.BaseResp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Transformers for the request streams: threads, and the check of the reply's code.
 */
public class RxUtil {

    /**
     * Runs the request on the io threads and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The subscriber runs on the main thread, so it may touch views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Passes on a reply whose code is "0". A lost login ("-99") fails with ApiException("-99"), the
     * message that CommonUtils.reLogin looks for; any other code fails with ApiException(msg).
     */
    public static <T extends BaseResp> Observable.Transformer<T, T> parseResponseResult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // flatMap turns every non-zero code into onError, so onNext only ever sees
                // successful replies.
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T resp) {
                        // Comparing from the literal keeps a null code from throwing. A null code
                        // ends in the msg error.
                        if ("0".equals(resp.getCode())) {
                            return Observable.just(resp);
                        }
                        if ("-99".equals(resp.getCode())) {
                            // The code itself, not msg, is the exception text. reLogin matches on
                            // it, so both sides must change together.
                            return Observable.error(new ApiException(resp.getCode()));
                        }
                        return Observable.error(new ApiException(resp.getMsg()));
                    }
                });
            }
        };
    }
}
