package com.brironia.app.main.yeedihome.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callback.RequestCallback
import com.obrinex.account.presenter.AccountPresenter
import com.obrinex.econetwork.bean.UserAccountInfoBean
import com.obrinex.econetwork.bean.UserMenuGroup
import com.brironia.app.main.yeedihome.entity.Result2
import com.obrinex.econetwork.retrofit.error.ApiError

/**
 * Data of the "mine" tab: the signed-in user's account and the menu groups under it. Each load
 * posts a Success with the server's data or an Error with its code and message.
 */
class BrironiaMineViewModel(application: Application) : AndroidViewModel(application) {
    private val presenter = AccountPresenter(application)
    private val accountInfo = MutableLiveData<Result2<UserAccountInfoBean>>()
    private val menus = MutableLiveData<Result2<List<UserMenuGroup>>>()

    fun getAccountInfo(): LiveData<Result2<UserAccountInfoBean>> = accountInfo

    fun getMenus(): LiveData<Result2<List<UserMenuGroup>>> = menus

    fun loadAccountInfo() {
        presenter.fetchUserAccountInfo(LiveDataCallback(accountInfo), false)
    }

    fun loadMenuInfo() {
        presenter.fetchUserMenuGroups(LiveDataCallback(menus))
    }

    private class LiveDataCallback<T>(private val target: MutableLiveData<Result2<T>>) : RequestCallback<T> {
        override fun onSuccess(data: T) {
            target.postValue(Result2.Success(data))
        }

        override fun onError(error: ApiError) {
            target.postValue(Result2.Error(error.code.toString().toIntOrNull() ?: -1, error.message))
        }

        override fun refresh(data: T) {
        }
    }
}
