package com.velrivik.devicelist.entity;

import com.velrivik.tsmart.cloud.entity.ShareUser;

/**
 * 分享列表里的一个用户，即 SDK 的 ShareUser
 */
public class ShareUserEntity extends ShareUser {
}
