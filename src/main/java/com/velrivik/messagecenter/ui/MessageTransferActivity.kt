/*
 * Fills the title and content from intent extras and shows the invite section only when an invite
 * id is present. The accept or refuse choice goes to the view model, and the page closes when the
 * view model reports a non-null result.
 */
package com.velrivik.messagecenter.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.messagecenter.vm.MessageTransferActivityVM
import com.velrivik.tsmart.app.R

/**
 * 点推送通知打开的页面（TSmartPush.setPopWindow）：显示推送的 "title"、"content"；推送带 "inviteId"（家庭邀请）时可接受或拒绝，成功后关闭。
 */
class MessageTransferActivity : BaseActivity<MessageTransferActivityVM>() {

    override fun getCenterLayoutId(): Int = R.layout.message_activity_transfer

    override fun initUi() {
        // A missing title becomes an empty string instead of null.
        mTitleBar.setTitleText(intent.getStringExtra("title") ?: "")
        findViewById<TextView>(R.id.tv_message_content).text = intent.getStringExtra("content")
        // 不是邀请的推送只显示内容
        val visibility = if (intent.getStringExtra("inviteId") != null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_invite).visibility = visibility
        findViewById<View>(R.id.btn_invite_refuse).setOnClickListener(this)
        findViewById<View>(R.id.btn_invite_accept).setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initLiveData() {
        // Null values are ignored, so the page stays open.
        vm.familyInviteAccept.observe(this, Observer { if (it != null) finish() })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 1 接受，2 拒绝（同首页的邀请对话框）
            R.id.btn_invite_accept -> vm.familyInviteAccept(intent.getStringExtra("inviteId")!!, 1)
            R.id.btn_invite_refuse -> vm.familyInviteAccept(intent.getStringExtra("inviteId")!!, 2)
        }
    }
}
