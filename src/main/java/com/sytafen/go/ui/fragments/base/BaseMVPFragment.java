/*
 * Base for fragments that own a presenter: the subclass builds it in getPresenter once the
 * activity exists, and it is disposed when the view is torn down.
 */
package com.sytafen.go.ui.fragments.base;

import android.content.Context;
import android.os.Bundle;

import com.sytafen.go.ui.activities.WindowActivity;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;

public abstract class BaseMVPFragment<T extends BasePresenter> extends BaseFragment {

    protected T mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = getPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onActivityCreated ran, or getPresenter
        // returning null.
        if (mPresenter != null) {
            mPresenter.disposePresenter();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof WindowActivity) {
            ((WindowActivity) getActivity()).fragmentLoaded();
        }
    }

    protected abstract T getPresenter();
}
