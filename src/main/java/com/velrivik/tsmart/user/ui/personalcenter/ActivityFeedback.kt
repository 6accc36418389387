/*
 * Submits app feedback through two view-model calls. The submit button sends the trimmed contact
 * and content to checkButtonClickable. The canButtonClick observer then calls feedBack with
 * FEEDBACK_TYPE and an empty second argument. A non-null feedbackResult shows a toast and closes
 * the screen.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.FeedBackVM

/**
 * 意见反馈：填写内容和联系方式（手机号或邮箱），检查通过后提交，成功后提示并关闭。
 */
@Route(path = "/user/ActivityFeedback")
class ActivityFeedback : BaseActivity<FeedBackVM>() {
    private lateinit var etContent: EditText
    private lateinit var etContact: EditText

    override fun getCenterLayoutId(): Int {
        return R.layout.user_activity_feedback
    }

    override fun initUi() {
        mTitleBar.setTitleText(getString(R.string.user_feedback_title))
        etContent = findViewById(R.id.et_feedback_content)
        etContact = findViewById(R.id.et_feedback_contact)
        findViewById<View>(R.id.btn_feedback_submit).setOnClickListener {
            vm.checkButtonClickable(contact(), content())
        }
    }

    override fun initData() {
    }

    override fun initLiveData() {
        // 只在检查通过时发 true：此时提交
        vm.canButtonClick.observe(this, Observer {
            // Contact and content are read again here, so the values sent are those in the fields
            // when the check answers.
            vm.feedBack(FEEDBACK_TYPE, "", contact(), content())
        })
        vm.feedbackResult.observe(this, Observer {
            it ?: return@Observer
            playToast(R.string.user_feedback_success)
            finish()
        })
    }

    /**
     * Because the text is trimmed, input made only of spaces reaches the check as an empty string.
     */
    private fun content() = etContent.text.toString().trim()

    private fun contact() = etContact.text.toString().trim()

    companion object {
        /** 反馈类型：应用意见反馈（不关联设备） */
        private const val FEEDBACK_TYPE = 1
    }
}
