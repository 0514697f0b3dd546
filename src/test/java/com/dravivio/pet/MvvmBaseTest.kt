/*
 * Tests two behaviours of the MVVM base classes: that a BaseVmActivity whose getLayoutId returns 0
 * still reaches onSmViewCreated, and how a lazy BaseVmFragment reports visibility changes driven
 * by userVisibleHint. LazyFragment records each visibility callback so the whole sequence can be
 * compared at once.
 */
package com.dravivio.pet

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.mvvm.BaseVmActivity
import com.dravivio.module.base.mvvm.BaseVmFragment
import com.dravivio.pet.databinding.FragmentFramelayoutContainerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The base classes that every screen and tab extends. */
class MvvmBaseTest : AppTestBase() {

    class NoLayoutActivity : BaseVmActivity<ViewDataBinding, BaseViewModel>() {
        var created = false
        override fun getLayoutId() = 0
        override fun onSmViewCreated(savedInstanceState: Bundle?) {
            created = true
        }
    }

    class LazyFragment : BaseVmFragment<FragmentFramelayoutContainerBinding, BaseViewModel>() {
        val calls = mutableListOf<String>()
        init {
            // Set in init so the lazy mode is in effect before the fragment is attached.
            isLazyFragment = true
        }
        override fun getLayoutId() = R.layout.fragment_framelayout_container
        override fun onSmViewCreated(view: View) {}
        override fun onFirstUserVisible() { calls += "firstVisible" }
        override fun onUserVisible() { calls += "visible" }
        override fun onFirstUserInvisible() { calls += "firstInvisible" }
        override fun onUserInvisible() { calls += "invisible" }
    }

    @Test
    fun activityWithoutLayoutStarts() {
        assertTrue(Robolectric.buildActivity(NoLayoutActivity::class.java).setup().get().created)
    }

    @Test
    fun lazyFragmentFollowsShowAndHideAcrossANewView() {
        val manager = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val fragment = LazyFragment()
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The first show and the first hide give "firstVisible" and "firstInvisible".
        fragment.userVisibleHint = true
        fragment.userVisibleHint = false
        // its view is made again while it stays hidden
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        fragment.userVisibleHint = true
        assertEquals(listOf("firstVisible", "firstInvisible", "visible"), fragment.calls)
    }
}
