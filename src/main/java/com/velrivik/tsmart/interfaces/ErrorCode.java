/*
 * Integer status codes compared against the status field of server JSON responses, plus local
 * codes for parsing, timeout and network failures. As interface fields they are implicitly public
 * static final compile-time constants, so their values are inlined into callers.
 */
package com.velrivik.tsmart.interfaces;

public interface ErrorCode {
    /**
     * Status 0 is the case in which the response callbacks parse the data field into the success
     * result.
     */
    int SUCCESS = 0;
    int FAIL = 1;
    int UNLOGIN = 2;
    int DEVICE_WAS_BIND = 200215;//设备已经被绑定
    int E_200110 = 200110;
    int E_200104 = 200104;
    int DEVICE_NOT_EXIT = 200203;//设备不存在
    int DEVICE_NOT_ONLINE = 200221;//设备未联网
    int ACCOUNT_DEL = 50;//账号注销
    int SIGNATURE_ERROE = 301;//签名规则有误
    int SESSION_INVALID = 261;//session 失效
    int ARGUMENT_EMPTY = 262;//必填参数不能缺失
    /**
     * The response callbacks report this code locally when the body or its data fails to parse.
     */
    int DATA_FORMAT_EXCEPTION = 264;//数据格式化出现异常
    /**
     * Both response callbacks rewrite this code and E_200124 to FAIL before calling onFailure, so
     * their listeners never see either value.
     */
    int  SESSIONID_FAILURE = 200303 ;//无效的 session
    int ACCOUNT_CANCELLATION = 200301;//账号已注销
    int ACCOUNT_KIKT = 200302;//该用户被踢出
    /**
     * The paged callback turns this status into a success with total 0 and an empty list.
     */
    int  NO_DATA= 46;//没有数据
    int E_200123 =200123;
    int E_200124 =200124;
    int E_200135 =200135;
    int E_200133 =200133;
    int E_200125 =200125;
    int E_200103 =200103;
    int E_200102 =200102;
    int E_200108 =200108;
    int E_200109 =200109;
    int E_200112 =200112;
    int E_200116 =200116;
    int E_200120 =200120;
    int E_200121 =200121;
    int E_200122 =200122;
    int E_200114 =200114;
    int E_200131 =200131;
    int E_200132 =200132;
    int E_500102 =500102;
    int E_500103 =500103;
    int QR_CODE_INVALIDE = 200140;//二维码无效
    int QR_ALREADY_IN_FAMILY = 200143;//您已经是该家庭的成员，不能重复加入
    int QR_CAN_NOT_INVITE_SELF = 200146;//不能添加自己为家庭成员
    int E_200130 =200130;
    int E_200134 =200134;
    int E_200129 =200129;
    int E_200128 =200128;
    int E_200127 =200127;
    int E_200126 =200126;
    int E_200101 =200101;
    int E_200105 =200105;
    int E_200106 =200106;
    int E_200107 =200107;
    int E_200111 =200111;
    int E_200113 =200113;
    int E_200115 =200115;
    int E_200117 =200117;
    int E_200118 =200118;
    int E_200119 =200119;
    int TIMEOUT=260;//超时
    int NET_EXCEPTION=259;//网络异常
}
