// Stand-in for RxBinding 1 (rxbinding-appcompat-v7): the served artifact takes the support-library SearchView, the app passes the androidx one. Only queryTextChanges.
package com.jakewharton.rxbinding.support.v7.widget;

import androidx.appcompat.widget.SearchView;

import rx.Observable;
import rx.android.MainThreadSubscription;

public final class RxSearchView {

    private RxSearchView() {
    }

    /**
     * Emits the current query on subscription, then the query after every text change. Must be
     * subscribed on the main thread; unsubscribing removes the listener.
     */
    public static Observable<CharSequence> queryTextChanges(final SearchView view) {
        return Observable.create(subscriber -> {
            view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(newText);
                    }
                    return true;
                }
            });
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.setOnQueryTextListener(null);
                }
            });
            subscriber.onNext(view.getQuery());
        });
    }
}
