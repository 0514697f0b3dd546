/*
 * Base fragment that creates its ViewModel by reflection, inflates a data-binding layout once and
 * keeps it, and can turn ViewPager visibility hints into first and later visible and invisible
 * callbacks. setUserVisibleHint may arrive before onCreateView, so both run onPreSetContentView
 * through a one-time guard. Lazy callbacks fire only after onViewCreated has marked the view ready
 * and the fragment is visible. onResume and onPause also resume and pause the shared ImageLoader.
 */
package com.dravivio.module.base.mvvm

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.dravivio.module.base.apis.image.ImageLoader
import com.dravivio.module.base.entity.SmContextWrap
import com.dravivio.module.base.util.cutout.CutoutManager
import com.google.android.material.appbar.AppBarLayout

import java.lang.reflect.ParameterizedType

abstract class BaseVmFragment<T : ViewDataBinding, M : BaseViewModel> : Fragment() {
    protected var mAppbarLayout: AppBarLayout? = null
    var mViewModel: M? = null

    /**
     * binding view
     */
    lateinit var mBinding: T
    /**
     * True only when onCreateView inflated a new binding, so onSmViewCreated runs once per
     * inflation and not when the kept rootView is returned again.
     */
    private var isNewView: Boolean = false
    /**
     * 加载的View
     */
    protected var rootView: View? = null
    /**
     * view 是否已创建
     */
    private var isLazyLoad: Boolean = false
    /**
     * 是否对用户可见
     */
    private var isVisibleToUser: Boolean = false

    /**
     * Picks onFirstUserInvisible for the first hidden hint after the view is ready, and
     * onUserInvisible for later ones.
     */
    private var isFirstInvisible: Boolean = false
    var isFirstVisible: Boolean = false
    private var isRunBeforeSetContentView: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        runSmBeforeOnCreateView()
        instanceViewModel()
        // rootView is never cleared, so when the view is destroyed and recreated, the same root
        // and mBinding are returned and reused.
        if (rootView == null) {
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            mBinding.setLifecycleOwner(this)
            rootView = mBinding.root
            isNewView = true
        } else {
            isNewView = false
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNewView) {
            onSmViewCreated(view)
        }
        // isLazyFragment has to be true by this point. isLazyLoad is set here and never cleared,
        // so lazy callbacks run only if the flag was on when a view was created.
        if (isLazyFragment) {
            isLazyLoad = true
            lazyLoad()
        }
    }

    /**
     * Compares the first generic type argument with ViewDataBinding; the result is not used.
     */
    private fun instanceViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        val superclass = javaClass.genericSuperclass
        if (superclass is ParameterizedType) {
            val binding = superclass.actualTypeArguments[0]
            if (binding.toString() == ViewDataBinding::class.java.toString()) {
            }
        }
    }

    /**
     * Creates the ViewModel from the second generic type argument.
     */
    private fun instanceViewModel() {
        val superclass = javaClass.genericSuperclass
        if (superclass is ParameterizedType) {
            //从父类的泛型参数中获取 ViewModel 类型
            val viewModel = superclass.actualTypeArguments[1]
            if (viewModel is Class<*>) {
                // ViewModelProviders returns the same instance for this fragment on each call, so
                // repeating this on every onCreateView does not replace the ViewModel.
                mViewModel = ViewModelProviders.of(this).get(viewModel as Class<M>)
            }
        }
    }

    /**
     * 设置是否使用懒加载
     *
     * true 开启懒加载模式
     */
    var isLazyFragment: Boolean = false

    /**
     * Example: a hint of true before the view exists only records visibility. When onViewCreated
     * then sets isLazyLoad, this call fires onFirstUserVisible, and every later true hint fires
     * onUserVisible.
     */
    private fun lazyLoad() {
        if (isLazyLoad && isVisibleToUser) {
            if (!isFirstVisible) {
                isFirstVisible = true
                onFirstUserVisible()
            } else {
                onUserVisible()
            }
        }
    }

    fun setAppbarLayout(appbarLayout: AppBarLayout) {
        this.mAppbarLayout = appbarLayout
    }

    override fun onResume() {
        super.onResume()
        // The fragment's own lifecycle drives the loader's resume and pause, through a
        // SmContextWrap built from this fragment.
        ImageLoader.getInstance().resume(SmContextWrap.obtain(this))
    }

    override fun onPause() {
        super.onPause()
        ImageLoader.getInstance().pause(SmContextWrap.obtain(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    open fun onPreSetContentView() {

    }

    private fun runSmBeforeOnCreateView() {
        // Guarded because setUserVisibleHint can run before onCreateView and again after it.
        if (!isRunBeforeSetContentView) {
            onPreSetContentView()
            isRunBeforeSetContentView = true
        }
    }

    /**
     * setUserVisibleHint->onCreateView->onViewCreated
     * use in viewpager
     *
     * @param isVisibleToUser
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        runSmBeforeOnCreateView()
        // Non-lazy fragments still get the base hint and the pre-content hook, but no visibility
        // callbacks.
        if (!isLazyFragment) return
        if (isVisibleToUser) {
            this.isVisibleToUser = true
            lazyLoad()
        } else {
            // Hidden again: a view re-created while hidden does not count as shown.
            this.isVisibleToUser = false
            if (isLazyLoad) {
                if (!isFirstInvisible) {
                    isFirstInvisible = true
                    onFirstUserInvisible()
                } else {
                    onUserInvisible()
                }
            }
        }
    }
    abstract fun getLayoutId(): Int
    abstract fun onSmViewCreated(view: View)

    open fun onFirstUserVisible() {

    }

    open fun onFirstUserInvisible() {

    }

    open fun onUserVisible() {

    }

    open fun onUserInvisible() {

    }



    val cutOutAndStatusMaxHeight: Int
        get() = CutoutManager.getCutOutAndStatusMaxHeight(activity)

    /**
     * Same rule as the activity version: skipped below API 23 or when the view has no layout
     * params.
     */
    fun setCutOutAndStatusMaxHeightToView(v: View?) {
        if (v != null && v.layoutParams != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val lp = v.layoutParams
            lp.height = cutOutAndStatusMaxHeight
            v.layoutParams = lp
        }

    }

    val isCutoutScreen: Boolean
        get() = CutoutManager.isCutoutScreen(activity)

    fun loadData(page: Int) {
        mViewModel?.loadData(page)
    }
}
