/*
 * A model's dispose contract, plus a two-outcome generic result callback.
 */
package com.common.module;

public interface IModel {

    void dispose();

    interface ResultListener<T, K> {
        void onSucceed(T t);

        void onFailed(K k);
    }

}
