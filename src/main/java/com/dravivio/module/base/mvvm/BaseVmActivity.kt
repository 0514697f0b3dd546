/*
 * Base activity that builds its ViewModel by reflection, applies a theme-coloured status bar,
 * inflates a data-binding layout with a toolbar wrapper, and then hands over to the subclass.
 * onCreate fixes the order: ViewModel, onPreSetContentView, status bar, registration with
 * ActivityManagerUtil, content view, then onSmViewCreated. onDestroy removes the activity from the
 * same manager. The loadData, refresh and loadMore forwards, and the empty-state adapter's retry,
 * all route to the ViewModel and do nothing while mViewModel is null.
 */
package com.dravivio.module.base.mvvm

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders

import com.dravivio.module.base.R
import com.dravivio.module.base.util.ActivityManagerUtil
import com.dravivio.module.base.util.SmCompat
import com.dravivio.module.base.util.StatusBarUtil
import com.dravivio.module.base.util.cutout.CutoutManager
import com.jalvatra.rvlib.BaseEmptyAdapter
import com.jalvatra.rvlib.SmMultiAdaptersEmpty

import java.lang.reflect.ParameterizedType

abstract class BaseVmActivity<T : ViewDataBinding, M : BaseViewModel> : AppCompatActivity() {
    lateinit var mBinding: T
    /**
     * Stays null when the ViewModel type cannot be read from the direct superclass, so every use
     * goes through a safe call.
     */
    var mViewModel: M? = null
    lateinit var mISmToolbar: ISmToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the ViewModel exists by the time onSmViewCreated or a
        // binding observer uses it.
        instanceViewModel()
        onPreSetContentView()
        setStatusBar(false, SmCompat.getThemeColor(this, R.attr.smToolbarBackgroundColor), true)
        ActivityManagerUtil.getScreenManager().pushActivity(this)
        // With a layout id of 0, mBinding and mISmToolbar stay uninitialized.
        if (getLayoutId() != 0) {
            mBinding = DataBindingUtil.setContentView(this, getLayoutId())
            mBinding.setLifecycleOwner(this)
            val toolBar = findViewById<View>(android.R.id.content)
            // The toolbar wrapper is built around the whole content root, and its back control
            // calls onBackPressed.
            mISmToolbar = SmToolbar(toolBar)
            mISmToolbar.setToolBarBack(View.OnClickListener {
                onBackPressed()
            })
        }
        onSmViewCreated(savedInstanceState)
    }

    /**
     * Creates the ViewModel from the second generic type argument.
     */
    private fun instanceViewModel() {
        val genericSuperclass = javaClass.genericSuperclass
        if (genericSuperclass is ParameterizedType) {
            // Index 1 is M. If the concrete activity extends an intermediate non-generic subclass,
            // genericSuperclass is not a ParameterizedType and no ViewModel is created.
            val type = genericSuperclass.actualTypeArguments[1]
            if (type is Class<*>) {
                mViewModel = ViewModelProviders.of(this).get(type as Class<M>)
            }

        }
    }



    open fun onPreSetContentView() {

    }

    fun setStatusBar(statusBarColor: Int) {
        setStatusBar(false, statusBarColor, false)
    }

    fun setStatusBar(statusBarColor: Int, isLightMode: Boolean) {
        setStatusBar(false, statusBarColor, isLightMode)
    }

    fun setStatusBar(isTranslucent: Boolean, isLightMode: Boolean) {
        setStatusBar(isTranslucent, 0, isLightMode)
    }

    /**
     * The translucent overload passes colour 0, which goes unused because the translucent branch
     * ignores statusBarColor.
     */
    fun setStatusBar(isTranslucent: Boolean, statusBarColor: Int, isLightMode: Boolean) {
        if (isTranslucent) {
            StatusBarUtil.transparencyBar(this, isLightMode)
        } else {
            StatusBarUtil.setStatusBarColor(this, statusBarColor, isLightMode)
        }

    }

    fun loadData(page: Int) {
        mViewModel?.loadData(page)
    }

    fun refresh() {
        mViewModel?.refresh()
    }

    fun loadMore() {
        mViewModel?.loadMore()
    }

    abstract fun getLayoutId(): Int


    abstract fun onSmViewCreated(savedInstanceState: Bundle?)

    /**
     * Each read builds a new adapter. The same empty message and drawable are set for states 2 and
     * 3, and retry sets the main adapter to state 0 before refreshing.
     */
    protected val defaultEmptyAdapter: BaseEmptyAdapter
        get() {
            val smMultiAdaptersEmpty = SmMultiAdaptersEmpty(this)
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_loading_no_empty)
            smMultiAdaptersEmpty.setMessages("暂无数据", drawable, 2)
            smMultiAdaptersEmpty.setMessages("暂无数据", drawable, 3)
            smMultiAdaptersEmpty.setRetryListener(View.OnClickListener {
                smMultiAdaptersEmpty.getMainAdapter()?.notifyLoadingStateChanged(0)
                refresh()
            })

            return smMultiAdaptersEmpty
        }

    val cutOutAndStatusMaxHeight: Int
        get() = CutoutManager.getCutOutAndStatusMaxHeight(this)

    fun setCutOutAndStatusMaxHeightToView(v: View?) {
        // Does nothing below API 23 or when the view has no layout params yet.
        if (v != null && v.layoutParams != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val lp = v.layoutParams
            lp.height = cutOutAndStatusMaxHeight
            v.layoutParams = lp
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        ActivityManagerUtil.getScreenManager().popActivity(this)
    }
    companion object {
        /**
         * Runs once when the class is first loaded, before any activity instance exists, so vector
         * drawables from resources work in every subclass.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        }
    }
}
