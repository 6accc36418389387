/*
 * Shows a list of scanned Wi-Fi networks and hands the one the user picks back to the calling
 * screen. initUi builds the adapter and starts the view model's scan, and initLiveData appends
 * each scan result to the adapter and handles row taps. A tap stores the row in mApWifiInfo, marks
 * it selected and goes back, and onBackPressed then returns it under "WIFI_INFO" with RESULT_CODE.
 * The title bar's second right button clears the list and scans again, and onDestroy stops the
 * scan.
 */
package com.velrivik.setupnet.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrivik.base.BaseActivity
import com.velrivik.setupnet.adapter.WifiListAdapter
import com.velrivik.setupnet.vm.ScanWifiVM
import com.velrivik.tsmart.setupnet.R
import com.velrivik.tsmart.tcp.entity.ApWifiInfo

/**
 * wifi列表扫描页面
 */
class ActivityScanWifi : BaseActivity<ScanWifiVM>() {
    companion object {
        /**
         * Result code the caller receives with a chosen network; it is set only when mApWifiInfo
         * is non-null.
         */
        const val RESULT_CODE = 100
    }

    private lateinit var mWifiListAdapter: WifiListAdapter
    /**
     * Current choice, first taken from the caller's extra and then replaced by each tapped row; it
     * is what gets sent back on exit.
     */
    private var mApWifiInfo: ApWifiInfo? = null

    override fun getCenterLayoutId(): Int = R.layout.net_activity_wifi_list

    override fun initData() {
        mApWifiInfo = intent.getParcelableExtra("WIFI_INFO")
        // Highlights the network passed in by the caller (initUi, which builds the adapter, runs
        // first); this is null if the caller supplied none.
        mWifiListAdapter.setSelect(mApWifiInfo)
    }

    @SuppressLint("WrongConstant")
    override fun initUi() {
        mTitleBar.setRight2Drawable(R.drawable.add_wifi_refresh)
        mTitleBar.setTitleText(getString(R.string.net_wifi_scan_title_bar_title))

        mWifiListAdapter = WifiListAdapter()
        val rv_wifi_list = findViewById<RecyclerView>(R.id.rv_wifi_list)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rv_wifi_list.layoutManager = layoutManager
        rv_wifi_list.adapter = mWifiListAdapter
        rv_wifi_list.itemAnimator = DefaultItemAnimator()

        mTitleBar.tv_right2?.setOnClickListener(this)

        vm.startScanWifiList()
    }

    override fun initLiveData() {
        vm.getScanWifiResult().observe(this, Observer {
            // Results are appended rather than replacing the list, so entries pile up until
            // refresh(null) clears them.
            mWifiListAdapter.addData(it)
        })

        mWifiListAdapter.setOnItemClickListener(object : WifiListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // position indexes the adapter's own list, so the choice is whatever row is shown
                // at that spot.
                mApWifiInfo = mWifiListAdapter.getList()[position]
                mWifiListAdapter.setSelect(mApWifiInfo)
                // Leaving through onBackPressed means the result is attached there, in one place
                // for both taps and the back key.
                onBackPressed()
            }
        })
    }

    override fun onBackPressed() {
        // With nothing passed in and nothing tapped no result is set, and the caller sees the
        // default canceled result; setResult runs before super so it is in place when the page
        // finishes.
        mApWifiInfo?.run {
            val intent = Intent()
            intent.putExtra("WIFI_INFO", mApWifiInfo)
            setResult(RESULT_CODE, intent)
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan started by initUi or the refresh button so it does not outlive the page.
        vm.stopScanWifi()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_right2 -> {
                // Cleared first because the observer appends, so a rescan would otherwise add to
                // the old rows.
                mWifiListAdapter.refresh(null)
                vm.startScanWifiList()
            }
        }
    }
}
