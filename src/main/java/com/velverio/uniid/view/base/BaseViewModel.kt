/*
 * Base view model that exposes toast, snack, loading and empty LiveData for views to observe. It
 * owns every Rx subscription passed to addDisposable, so all of them are disposed together when
 * the view model is cleared.
 */
package com.velverio.uniid.view.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(
    application
) {
    val toastMessage = MutableLiveData<String>()
    val snackMessage = MutableLiveData<String>()

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Both flags start false, so observers get a defined value at once.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    val empty = MutableLiveData<Boolean>().apply { value = false }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
