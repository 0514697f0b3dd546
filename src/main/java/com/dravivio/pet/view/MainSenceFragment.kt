/*
 * Hosts a child BrowserFragment that loads the portal index page, adding the stored phone number
 * as a query parameter when one exists, and rebuilds that child whenever the user LiveData emits.
 * The child's JS listener hands back its ISmWebView and relays login requests. A login request
 * keeps the page's callback name and starts PhoneLoginActivity with request code 1011.
 * onActivityResult then calls the remembered JS function with uid, phone and status as JSON, or
 * rebuilds the child when there is no callback name or no user.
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
import com.dravivio.pet.databinding.FragmentFramelayoutContainerBinding
import com.dravivio.pet.view.login.PhoneLoginActivity

class MainSenceFragment : BaseVmFragment<FragmentFramelayoutContainerBinding, BaseViewModel>() {
    /**
     * Set by the current child's onWebView callback; while it is null, the post-login JS call is
     * skipped.
     */
    var webview: ISmWebView? = null
    var mUser: UserSystem? = null
    /**
     * JS function name to call after login. A blank or null callback leaves any earlier value in
     * place, and the name is reset to empty once used.
     */
    private var loginCallbackJsName: String? = null
    override fun onSmViewCreated(view: View) {
        mUser = UserDataManager.getInstance().userSystem
        UserDataManager.getInstance().userSystemLiveData.observe(this, object : Observer<UserSystem> {
            override fun onChanged(t: UserSystem?) {
                mUser = t
                initFragment()
            }
        })
        initFragment()
    }

    private fun initFragment() {
        val userSystem: UserSystem? = UserDataManager.getInstance().userSystem
        val phonenum = userSystem?.phonenum
        // isEmpty covers both null and empty phone numbers, so either case loads the page without
        // the phone parameter.
        val mainFragment = if (!TextUtils.isEmpty(phonenum)) {
            BrowserFragment.getInstance("http://portal.example/app/index.html?phone=$phonenum")
        } else {
            BrowserFragment.getInstance("http://portal.example/app/index.html")
        }
        // Each rebuild attaches a new listener, so webview ends up pointing at whichever child
        // last reported its view.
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
        // replace drops any earlier BrowserFragment in container_layout. commitAllowingStateLoss
        // lets the swap run even after state has been saved, though it may be lost on restore.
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
        // Only a successful result for request 1011 is handled; a cancelled login changes nothing.
        if (1011 == requestCode && Activity.RESULT_OK == resultCode) {
            if (!TextUtils.isEmpty(loginCallbackJsName) && null != user) {
                mUser = user
                val info = ArrayMap<String, String>()
                info["uid"] = "" + user.uid
                info["phone"] = "" + user.phonenum
                info["status"] = "" + user.orderstatus
                // Gson serializes the map, and every double quote is then backslash-escaped so the
                // JSON fits inside the double-quoted JS argument. For example, {"uid":"7"} becomes
                // cb("{\"uid\":\"7\"}").
                val toJson = GsonSingleton.getInstance().toJson(info)
                val realData = toJson.replace("\"", "\\\"")
                webview?.evaluateJavascript(
                    String.format(
                        "javaScript:%s(\"%s\")",
                        loginCallbackJsName,
                        realData
                    )
                )
                // Cleared so that a later login without a callback takes the rebuild path.
                loginCallbackJsName = ""
            } else {
                // With no callback name or no user, the page is rebuilt so its URL reflects the
                // current phone number.
                initFragment()
            }
        }
    }
}
