package com.valrenix.wanshanghui.ui;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: holds their request subscriptions so that they can be dropped together.
 */
public class BasePresenter {

    protected CompositeSubscription mCompositeSubscription;

    protected void addSubscribe(Subscription subscription) {
        // Created on the first addSubscribe.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            // After this, the CompositeSubscription stays unsubscribed, so later addSubscribe
            // calls unsubscribe the new subscription at once.
            mCompositeSubscription.unsubscribe();
        }
    }
}
