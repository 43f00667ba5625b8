package com.elnolor.h5_bridge_v2.presenter

import com.obrinex.update.UpdateDialog

class BundleUpdateCallback(private val presenter: H5RobotPresenter) : UpdateDialog.UpdateCallback {
    override fun onComplete() {
        presenter.view.goBack()
    }
}
