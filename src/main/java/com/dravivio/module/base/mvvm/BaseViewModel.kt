/*
 * Tracks paging state for list screens and publishes refresh and load-more flags as LiveData.
 * loadData or loadMore records the requested page. mapPage later stamps that page on each response
 * and clears both flags.
 */
package com.dravivio.module.base.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.dravivio.module.base.net.ResponseData

open class BaseViewModel : ViewModel() {

    var defaultPage = 0
        private set
    val refreshing = MutableLiveData<Boolean>()
    val moreLoading = MutableLiveData<Boolean>()
    val autoRefresh = MutableLiveData<Boolean>()

    var canLoadMore = true
    var currentPage = defaultPage

    open fun loadData(page: Int) {
        if (page==defaultPage){
            refreshing.value = true
        }else{
            moreLoading.value = true
        }
        currentPage = page
    }

    fun refresh() {
        loadData(defaultPage)
    }

    fun loadMore() {
        if (canLoadMore) {
            currentPage++
            moreLoading.value = true
            loadData(currentPage)
        }
    }

    fun <T> mapPage(source: LiveData<ResponseData<T>>): LiveData<ResponseData<T>> {
        return Transformations.map(source) {
            refreshing.value = false
            moreLoading.value = false
            if (it.code == 102) {
                canLoadMore = false
            }
            it.page = currentPage
            // A failed page steps back so that the next loadMore asks for it again: with
            // currentPage 2 and code 0, the response is stamped page 2 and currentPage then drops
            // to 1.
            if (it.code != 1 && currentPage >= 1) {
                currentPage--
            }
            it
        }
    }


}
