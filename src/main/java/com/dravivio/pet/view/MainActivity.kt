/*
 * Hosts three tab buttons that switch between three fragments inside R.id.container. Each tap
 * calls showFragment, which first restyles the tabs through changeButtonImage. It then reuses the
 * fragment cached for that tab, or gets one from getSubFragments, which looks it up by its
 * "main_view_<position>" tag before creating a new one. One transaction shows the chosen fragment
 * and hides all others, and the user-visible hint moves from the old currentFragment to the new
 * one. onNewIntent lets callers pick a tab with a numeric "tab" extra.
 */
package com.dravivio.pet.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.mvvm.BaseVmActivity
import com.dravivio.module.base.util.ActivityManagerUtil
import com.dravivio.module.base.util.SmCompat
import com.dravivio.pet.R
import com.dravivio.pet.SmApp
import com.dravivio.pet.databinding.ActivityMainBinding
import java.lang.ref.SoftReference

class MainActivity : BaseVmActivity<ActivityMainBinding, BaseViewModel>(), View.OnClickListener {


    /**
     * A value of 0 marks a color that is not loaded yet. changeButtonImage loads each color on
     * first use, and it reloads a color every time if the resolved value is itself 0.
     */
    private var activeColor = 0
    private var normalColor = 0
    /**
     * These drawables are loaded lazily and kept, so later tab switches reuse the same instances
     * with their bounds already set.
     */
    private var checkMainDrawable0: Drawable? = null
    private var checkMainDrawable1: Drawable? = null
    private var checkMainDrawable2: Drawable? = null
    private var normalMainDrawable0: Drawable? = null
    private var normalMainDrawable1: Drawable? = null
    private var normalMainDrawable2: Drawable? = null

    /**
     * Index of the tab shown last; showFragment updates it as its final step.
     */
    var currentIndex = 0
    /**
     * Caches fragments by tab index. A soft reference can be cleared under memory pressure, and a
     * cleared one sends showFragment back to getSubFragments, which finds the fragment again by
     * its tag if the manager still holds it.
     */
    private val fragmentList: MutableMap<Int, SoftReference<Fragment>> = mutableMapOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity with ActivityManagerUtil's screen manager after the base
        // onCreate has run.
        ActivityManagerUtil.getScreenManager().pushActivity(this, true)
    }

    override fun onSmViewCreated(savedInstanceState: Bundle?) {
        setStatusBar(true, true)
        mBinding.tab1.setOnClickListener(this)
        mBinding.tab2.setOnClickListener(this)
        mBinding.tab3.setOnClickListener(this)
        // Opens on tab 0, so the first fragment is added and the first tab is styled before any
        // tap.
        showFragment(0)
    }

    override fun onClick(v: View?) {
        // The checks compare identity with the binding's views, so any other view does nothing.
        when {
            v === mBinding.tab1 -> {
                showFragment(0)
            }
            v === mBinding.tab2 -> {
                showFragment(1)
            }
            v === mBinding.tab3 -> {
                showFragment(2)
            }
        }
    }

    private fun preViewMeFragment() {
        showFragment(2)
    }

    /**
     * The fragment whose user-visible hint is currently true; it is null until the first
     * showFragment call.
     */
    var currentFragment: Fragment? = null

    private fun showFragment(position: Int) {
        changeButtonImage(position)
        val fr = fragmentList[position]
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // get() gives null both when the tab has no entry and when its soft reference was cleared.
        var curFragment = fr?.get()
        if (curFragment == null) {
            val extra = getSubFragments(position)
            curFragment = extra.fragment
            fragmentList[position] = SoftReference(extra.fragment!!)
            // Only a fragment that is not yet in the manager is added, and it uses the same tag
            // that getSubFragments searches for. A later lookup or a recreation then finds it
            // instead of adding a second copy.
            if (!extra.isByTag) {
                if (!curFragment!!.isAdded) {
                    transaction.add(R.id.container, extra.fragment!!, "main_view_$position")
                }
            }
        }
        transaction.show(curFragment!!)
        // Every other fragment the manager holds is hidden, not only the tab fragments, so only
        // the chosen one stays visible.
        fragmentManager.fragments.forEach {
            if (it !== curFragment) {
                transaction.hide(it)
            }
        }
        // commitAllowingStateLoss lets a switch run even after the state has been saved, for
        // example from onNewIntent, but the transaction can then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss()
        // The old hint is cleared before the new one is set, so tapping the current tab sets the
        // same fragment to false and then back to true.
        currentFragment?.setUserVisibleHint(false)
        currentFragment = curFragment
        curFragment.setUserVisibleHint(true)
        currentIndex = position
    }

    /**
     * Callers pass only 0 to 2. For any other position, no new fragment is created.
     */
    private fun getSubFragments(position: Int): Extra {
        val tagName = "main_view_$position"

        var fragment = supportFragmentManager.findFragmentByTag(tagName)
        val extra = Extra()
        // a fragment found by its tag (restored after a recreation) is reused
        when (position) {
            0 -> {
                if (fragment == null) fragment = MainVIPFragment()
            }
            1 -> {
                if (fragment == null) fragment = MainSenceFragment()
            }
            2 -> {
                if (fragment == null) fragment = MainMeFragment()
            }
        }
        extra.fragment = fragment
        extra.isByTag = false
        return extra
    }

    /**
     * Resets all three tabs to their normal icon and color, then gives only the tab at position
     * its selected icon and the active color. For position 1, tab1 and tab3 stay normal and tab2
     * gets the selected scenic icon.
     */
    private fun changeButtonImage(position: Int) {
        if (activeColor == 0) activeColor = ContextCompat.getColor(this, R.color.text_736ee2)
        if (normalColor == 0) normalColor = SmCompat.getThemeColor(this, R.attr.smContentColor)
        if (normalMainDrawable0 == null) {
            normalMainDrawable0 = ContextCompat.getDrawable(this, R.drawable.tabbar_ico_vip_unselected)
            // setCompoundDrawables needs explicit bounds, so each drawable is sized to its
            // intrinsic width and height once, when it is loaded.
            normalMainDrawable0!!.setBounds(0, 0, normalMainDrawable0!!.intrinsicWidth, normalMainDrawable0!!.intrinsicHeight)
        }
        mBinding.tab1.setCompoundDrawables(null, normalMainDrawable0, null, null)
        mBinding.tab1.setTextColor(normalColor)
        if (normalMainDrawable1 == null) {
            normalMainDrawable1 = ContextCompat.getDrawable(this, R.drawable.tabbar_ico_scenic)
            normalMainDrawable1!!.setBounds(0, 0, normalMainDrawable1!!.intrinsicWidth, normalMainDrawable1!!.intrinsicHeight)
        }
        mBinding.tab2.setCompoundDrawables(null, normalMainDrawable1, null, null)
        mBinding.tab2.setTextColor(normalColor)
        if (normalMainDrawable2 == null) {
            normalMainDrawable2 = ContextCompat.getDrawable(this, R.drawable.tabbar_ico_my)
            normalMainDrawable2!!.setBounds(0, 0, normalMainDrawable2!!.intrinsicWidth, normalMainDrawable2!!.intrinsicHeight)
        }
        mBinding.tab3.setCompoundDrawables(null, normalMainDrawable2, null, null)
        mBinding.tab3.setTextColor(normalColor)

        when (position) {
            0 -> {
                if (checkMainDrawable0 == null) {
                    checkMainDrawable0 = ContextCompat.getDrawable(this, R.drawable.tabbar_ico_vip_select)
                    checkMainDrawable0!!.setBounds(0, 0, checkMainDrawable0!!.intrinsicWidth, checkMainDrawable0!!.intrinsicHeight)
                }
                mBinding.tab1.setCompoundDrawables(null, checkMainDrawable0, null, null)
                mBinding.tab1.setTextColor(activeColor)
            }
            1 -> {
                if (checkMainDrawable1 == null) {
                    checkMainDrawable1 = ContextCompat.getDrawable(this, R.drawable.tabbar_ico_scenic_selected)
                    checkMainDrawable1!!.setBounds(0, 0, checkMainDrawable1!!.intrinsicWidth, checkMainDrawable1!!.intrinsicHeight)
                }
                mBinding.tab2.setCompoundDrawables(null, checkMainDrawable1, null, null)
                mBinding.tab2.setTextColor(activeColor)
            }
            2 -> {
                if (checkMainDrawable2 == null) {
                    checkMainDrawable2 = ContextCompat.getDrawable(this, R.drawable.tabbar_ico_my_selected)
                    checkMainDrawable2!!.setBounds(0, 0, checkMainDrawable2!!.intrinsicWidth, checkMainDrawable2!!.intrinsicHeight)
                }
                mBinding.tab3.setCompoundDrawables(null, checkMainDrawable2, null, null)
                mBinding.tab3.setTextColor(activeColor)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra gives no tab index, and neither does one too large for an Int, because
        // toIntOrNull returns null. An extra of "1" refreshes the user and opens the second tab,
        // while "5" falls outside 0..2 and is ignored.
        val index = intent?.getStringExtra("tab")?: ""
        if (TextUtils.isDigitsOnly(index))
        {
            index.toIntOrNull()?.let {
                if (it in 0..2){
                    SmApp.refreshUser()
                    showFragment(it)
                }
            }
        }

    }

    /**
     * Result of getSubFragments: showFragment adds the fragment to the container only when isByTag
     * is false and the fragment is not already added.
     */
    class Extra {
        var fragment: Fragment? = null
        var isByTag = false
    }
}
