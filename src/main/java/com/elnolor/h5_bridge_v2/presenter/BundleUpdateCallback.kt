/*
 * Implements the update checker's callback so that, when the update flow completes, the
 * presenter's view is asked to go back one page.
 */
package com.elnolor.h5_bridge_v2.presenter

import com.obrinex.update.UpdateChecker

class BundleUpdateCallback(private val presenter: H5RobotPresenter) : UpdateChecker.UpdateCallback {
    override fun onComplete() {
        presenter.view.requestPageBack()
    }
}
