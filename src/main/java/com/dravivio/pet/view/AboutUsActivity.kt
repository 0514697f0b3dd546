package com.dravivio.pet.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.mvvm.BaseVmActivity
import com.dravivio.module.base.net.SmHttpClient
import com.dravivio.module.base.util.AppUtil
import com.dravivio.module.base.widget.RecyclerViewItemDecoration
import com.dravivio.pet.R
import com.dravivio.pet.databinding.AboutBinding

class AboutUsActivity:BaseVmActivity<AboutBinding,BaseViewModel>() {

    private var titleText: TextView? = null
    private var backBtn: ImageButton? = null
    private var listView: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.about
    }

    override fun onSmViewCreated(savedInstanceState: Bundle?) {
        // init must run before setListener, because setListener dereferences backBtn with !! and
        // only init assigns that field.
        init()
        setListener()
    }
    private fun init() {
        backBtn = findViewById<ImageButton>(R.id.toolbar_left_ib)
        titleText = findViewById<TextView>(R.id.tv_topbar_title)
        titleText!!.text = "关于我们"
        findViewById<View>(R.id.toolbar_right_ib).visibility = View.GONE
        listView = findViewById<RecyclerView>(R.id.about_list)
        listView?.layoutManager = LinearLayoutManager(this)
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // the list's own size.
        listView?.setHasFixedSize(true)
        listView?.isNestedScrollingEnabled = false
        listView?.addItemDecoration(
            RecyclerViewItemDecoration(
                this,
                0, R.color.line_dd, 1
            )
        )
        val versionTv = findViewById<TextView>(R.id.tv_version_name)
        val versionName = this.resources.getString(R.string.version_name)

        // The version text is set only when a non-empty version name is found; otherwise the
        // layout's own text stays. The string resource is a format whose placeholder takes that
        // name, so for a format such as "V%s" and a name "1.2.0" the view shows "V1.2.0".
        if (!TextUtils.isEmpty(AppUtil.getAppVersionName(this))) {
            val style = String.format(versionName, AppUtil.getAppVersionName(this))
            versionTv.text = style
        }
        initVersionUpdateInfo()
        // The adapter keeps the list in the order getDataSource returns, and ViewOnClickListener
        // depends on that order by position.
        val adapter = DataAdapter(this, this.getDataSource(false))
        listView!!.adapter = adapter
    }

    private fun setListener() {
        backBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        val tvCopyRight = findViewById<TextView>(R.id.about_copy_right)
        tvCopyRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The toast text is whatever SmHttpClient.getChannel returns for this context.
                Toast.makeText(this@AboutUsActivity, SmHttpClient.getChannel(this@AboutUsActivity), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The adapter never changes data after it is created, so getItemCount stays equal to the size
     * of the list it was given.
     */
    class DataAdapter(val context : Context ,val data:List<Map<String, Any>>):
        RecyclerView.Adapter<DataAdapter.MyViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_list_item_1,parent,false)
            return MyViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val map = data[position]
            // Items come from getDataSource, where every "item" value is a string resource, so
            // this cast holds for that list; the "badge" value is never read here.
            holder.textTv?.text = map["item"] as String
            // A new listener is made on every bind and captures the position at bind time; because
            // the list is fixed, that position stays the row's index.
            holder.itemView?.setOnClickListener(ViewOnClickListener(context,position))
        }

        class MyViewHolder(val view: View):RecyclerView.ViewHolder(view){
            val textTv = view.findViewById<TextView>(R.id.item_title)
            val iv = view.findViewById<ImageView>(R.id.badge)
        }

        inner class ViewOnClickListener(val context : Context, val position: Int): View.OnClickListener{

            override fun onClick(v: View) {
                // Positions other than 0 and 1 do nothing, and getDataSource yields exactly two
                // rows.
                when(position){
                    0 -> {
                        ActivityRouter.startWebViewActivity(context, "使用协议", ActivityRouter.UER_URL)
                    }
                    1 -> {
                        ActivityRouter.startWebViewActivity(context, "隐私声明", ActivityRouter.PRIVACY_URL)
                    }
                }
            }
        }
    }

    /**
     * Builds two entries in a fixed order, the user agreement tip first and then the privacy tip.
     * Each entry has an item string and a badge of 0, and the result is the same for either value
     * of isOlder.
     */
    fun getDataSource(isOlder: Boolean): List<Map<String, Any>> {
        val categoryList = ArrayList<Map<String, Any>>()
        var map: MutableMap<String, Any>
        map = ArrayMap()
        map["item"] = getString(R.string.user_tip)
        map["badge"] = 0
        categoryList.add(map)
        // A fresh ArrayMap is made for the second entry so the two list elements do not share one
        // map.
        map = ArrayMap()
        map["item"] = getString(R.string.user_privacy_tip)

        map["badge"] = 0
        categoryList.add(map)
        return categoryList
    }


    private fun initVersionUpdateInfo() {

    }

}
