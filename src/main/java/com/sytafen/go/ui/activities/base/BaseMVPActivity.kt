/*
 * Gives each subclass one presenter of type T, created through getPresenter in onStart and
 * disposed and cleared in onDestroy.
 */
package com.sytafen.go.ui.activities.base

import com.sytafen.go.ui.mvp.presenters.base.BasePresenter

abstract class BaseMVPActivity<T : BasePresenter> : BaseActivity() {

    protected var mPresenter: T? = null

    override fun onStart() {
        super.onStart()
        // On later starts the existing presenter is kept.
        mPresenter = if (mPresenter == null) getPresenter() else mPresenter
    }

    protected abstract fun getPresenter(): T

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.disposePresenter()
        mPresenter = null
    }
}
