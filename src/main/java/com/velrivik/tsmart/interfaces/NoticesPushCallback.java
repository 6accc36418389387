/*
 * Callback that receives each notice push as a parsed MQTT message carrying NoticeMessage data.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.entity.MqttResponse;
import com.velrivik.tsmart.entity.NoticeMessage;

/**
 * 公告（.../notice/release）推送回调。
 */
public interface NoticesPushCallback {

    void onNoticesPush(MqttResponse<NoticeMessage> response);
}
