/*
 * Hosts a child BrowserFragment for a media page and builds its URL from the cached mUser, adding
 * phone and a status flag when a user exists. The page is loaded once in onSmViewCreated, then
 * rebuilt on every user LiveData emission and whenever SmApp's tab-refresh LiveData emits
 * main_tip_vip. The child's JS listener stores its ISmWebView and, on a login request, keeps the
 * callback name and starts PhoneLoginActivity for request 1011. After a successful login with a
 * stored callback, onActivityResult passes uid, phone and status to that JS function; no other
 * result reloads the page.
 */
package com.dravivio.pet.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.web.ISmWebView
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.mvvm.BaseVmFragment
import com.dravivio.module.base.util.GsonSingleton
import com.dravivio.pet.R
import com.dravivio.pet.SmApp
import com.dravivio.pet.databinding.FragmentFramelayoutContainerBinding
import com.dravivio.pet.view.login.PhoneLoginActivity

class MainVIPFragment : BaseVmFragment<FragmentFramelayoutContainerBinding, BaseViewModel>() {
    var webview: ISmWebView? = null
    /**
     * Cached user that decides which URL initFragment loads. It is updated from the LiveData and
     * after a login that has a callback.
     */
    var mUser: UserSystem? = null
    private var loginCallbackJsName: String? = null

    override fun onSmViewCreated(view: View) {
        mUser = UserDataManager.getInstance().userSystem
        UserDataManager.getInstance().userSystemLiveData.observe(this, object : Observer<UserSystem> {
            override fun onChanged(t: UserSystem?) {
                mUser = t
                initFragment()
            }
        })
        // Shared tab-refresh channel: only the main_tip_vip value triggers a rebuild, and any
        // other value is ignored.
        SmApp.getInstance().getMainViewTabRefresh().observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                if ("main_tip_vip" == t) {
                    initFragment()
                }
            }
        })
        initFragment()
    }

    private fun initFragment() {
        // The URL choice rests on mUser being null, not on whether its phone number is empty.
        val mainFragment = if (mUser == null) {
            BrowserFragment.getInstance("http://media.example/m/200519/shanxi/926000000/")
        } else {
            val phone = mUser?.phonenum
            val orderstatus = mUser?.orderstatus
            BrowserFragment.getInstance(
                "http://media.example/m/200519/shanxi/926000000/?phone=" + phone + "&status=" + (if (orderstatus == 0) 2 else 1)
            )
        }
        mainFragment.setJsListener(object : BrowserFragment.OnJsListener {
            override fun onWebView(webView: ISmWebView) {
                webview = webView
            }

            override fun toLogin(callback: String?) {
                if (!TextUtils.isEmpty(callback)) {
                    loginCallbackJsName = callback
                }
                val intent = Intent(context, PhoneLoginActivity::class.java)
                startActivityForResult(intent, 1011)
            }
        })
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Each rebuild swaps out the previous child page in container_layout, and
        // commitAllowingStateLoss allows this after state is saved.
        fragmentTransaction.replace(R.id.container_layout, mainFragment)
        fragmentTransaction.show(mainFragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_framelayout_container
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val user = UserDataManager.getInstance().userSystem
        if (1011 == requestCode && Activity.RESULT_OK == resultCode) {
            // With no stored callback name or no user, nothing happens here: the page is neither
            // notified nor rebuilt.
            if (!TextUtils.isEmpty(loginCallbackJsName) && null != user) {
                mUser = user
                val info = ArrayMap<String, String>()
                info["uid"] = "" + user.uid
                info["phone"] = "" + user.phonenum
                info["status"] = "" + user.orderstatus
                val toJson = GsonSingleton.getInstance().toJson(info)
                // Double quotes are escaped so the Gson JSON can sit inside the double-quoted JS
                // string argument, for example cb("{\"uid\":\"7\"}").
                val realData = toJson.replace("\"", "\\\"")
                webview?.evaluateJavascript(
                    String.format(
                        "javaScript:%s(\"%s\")",
                        loginCallbackJsName,
                        realData
                    )
                )
                // Cleared so the same callback is not reused by a later login.
                loginCallbackJsName = ""
            }
        }
    }
}
