package com.brironia.app.main.yeedihome.main

import android.content.Context
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.BottomNavigationInfoResponse
import com.obrinex.econetwork.retrofit.ResponseDataMapper

/**
 * Server data of the main screen: the tabs of its bottom bar.
 */
class BrironiaMainRepository(private val context: Context) {

    /**
     * The bottom bar for this user, unwrapped from the server's response.
     */
    fun getBottomNavigationInfo(uid: String?) =
        ApiFactory.createNormalApi().getBottomNavigateInfoList(uid)
            .map(ResponseDataMapper<BottomNavigationInfoResponse>())
}
