/*
 * Collects the server's endpoint paths as string constants, each a relative path starting with a
 * slash and carrying no host or query string, grouped by leading segment such as account,
 * appLogin, family, device, invite and scene_linkage. As interface fields they are implicitly
 * public, static and final, so callers read them without an instance. GlobalHttpCallback tests
 * task URLs against REFRESH_ACCESS_TOKEN with String.contains, so a path only needs to appear
 * inside a full URL to match, and a constant that is a leading part of another also matches that
 * longer path.
 */
package com.velrivik.tsmart.cloud;

/**
 * 功能：HTTP请求地址
 */
public interface HttpUrl {
    /**
     * Paths differ by version segment as well as name: most account and appLogin paths carry /v2/,
     * while many family, device and scene paths carry none, so the segment must be kept exactly as
     * written.
     */
    String ACCOUNT_ADD_MEMBER = "/family/acc/member/add";//添加账号到家庭
    String REGISTER_ACCOUNT = "/account/v2/regist";//注册账号v2
    String GET_VERIFICATION_CODE = "/code/v2/getCode";//获取验证码 v2
    String CHECK_VERIFICATION_CODE = "/code/v2/checkCode";//检查验证码 v2
    String MODIFY_PWD_CODE = "/account/v2/modifyPwdByCode";//使用验证码修改密码 v2
    String MODIFY_PASSWORD = "/account/v2/modifyPassword";//修改密码 v2
    String MODIFY_HEAD_IMAGE = "/account/v2/headImg";//更新头像 v2
    String MODIFY_ACCOUNT_INFO = "/account/v2/editAccountInfo";//编辑个人信息 v2
    String GET_SELF_INFO = "/account/v2/getSelfInfo";//获取个人用户信息 v2
    String GET_ADDRESS = "/account/v2/getAddress";//获取所有收货地址信息 v2
    String DELETE = "/account/v2/delete";//注销登陆账号
    String GET_COUNTRY = "/account/v2/getCountry";//获取国家信息
    String MODIFY_ADDRESS = "/account/v2/editAddress";//新增或编辑收货地址信息
    String IS_DELETE = "/account/v2/isDelete";//查询账号是否被注销
    String THIRD_PARTY_ACCOUNTINFO = "/account/v2/thirdPartyAccountInfo";//获取第三方绑定的账号信息
    String UNBIND_THIRD_PARTY_ACCOUNT = "/account/v2/unbindThirdPartyAccount";//解除对第三方账号的绑定
    String THIRD_PARTY_LOGIN = "/account/v2/thirdPartyLogin";//第三方登陆
    String THIRD_PARTY_BIND_LOGIN_USER = "/account/v2/thirdPartyBindUserForLogin";//给第三方账号绑定用户（登陆）
    /**
     * This path is a leading part of both THIRD_PARTY_BIND_AND_LOGIN_COVER and
     * THIRD_BIND_ACCOUNT_CHECK, so a contains test against it also matches those two.
     */
    String THIRD_PARTY_BIND_AND_LOGIN = "/account/v2/thirdBindAccount";//第三方账号绑定用户（注册）（登陆）
    String THIRD_PARTY_BIND_AND_LOGIN_COVER = "/account/v2/thirdBindAccount/cover";//第三方账号绑定用户（覆盖）（登陆）
    String THIRD_BIND_ACCOUNT_CHECK = "/account/v2/thirdBindAccount/check";// 检查该账号绑定的第三方信息
    /**
     * GlobalHttpCallback picks out the refresh response by this path: on success it replays the
     * requests queued after expiry, while an expired status or a failure here ends the session
     * instead of retrying. No other constant contains this path, so among these endpoints the test
     * matches only the refresh call.
     */
    String REFRESH_ACCESS_TOKEN = "/appLogin/v2/refreshAccessToken";//刷新token
    String SCAN_LOGIN_TV = "/appLogin/v2/tv_token/generate";//扫码登录
    String APP_LOGIN = "/appLogin/v2/login";//APP登录接口
    String APP_QUICK_LOGIN = "/appLogin/v2/quickLogin";//App快速验证登录
    String APP_LOGOUT = "/appLogin/v2/logout";//账号退出登录
    String APP_USER_FEEDBACK = "/feedback/save";//保存用户的反馈信息
    String MODIFY_USER_INFO = "/appLogin/v2/account/modify";//用户信息修改接口
    String COMPANY_PRODUCT_LIST = "/device/companyProduct/list";//公司 产品 左右导航栏
    String INVITE_BY_CODE2 = "/invite/v2/inviteByCode2";//分享邀请码获取，生成分享内容的
    String ADD_INVITION = "/invite/v2/addInvition";//获取邀请码2
    String DEL_SHARE_MSG = "/invite/v2/delMsg";// 删除分享消息 v2
    /**
     * Unlike the neighbouring invite paths this one has no /v2/ segment, so it is a separate
     * endpoint from DEL_SHARE_MSG and MSG_STATUS.
     */
    String GET_SHARE_MSG = "/invite/getMsg";// 拉取分享邀请设备列表
    String MSG_STATUS = "/invite/v2/msgStatus";// 更新邀请列表的状态 v2
    String SHARE_INVITION_BY_ACCOUNT = "/invite/v2/shareInvitionByAccount";// 邀请分享家庭信息2
    String SHARE_DEVICE_INFO = "/invite/v2/shareDeviceInfo";// 获取当前分享设备信息
    String REMOVE_SHARED_USER = "/invite/v2/removeSharedUser";// 移除已分享用户
    String SHARE_USERS = "/invite/v2/shareUsers";// 仅查询已分享用户
    String BIND_DEVICE = "/device/v2/bindUser";// 设备绑定用户v2
    String BIND_PHONE_OR_EMAIL = "/account/v2/modifyAccount";// 绑定邮箱/手机号码/编辑
    String GET_REGION_INFO = "/district/v2/list";// 查询地区信息
    String DEVICE_INFO = "/device/v2/detail";// 获取设备详情信息
    String FIND_MY_DEVICES = "/device/v2/findMyDevices";//查询我的设备v2
    String CHECK_FIRMWARE_VERSION = "/firmware/upgradePackage/get";// 检查固件版本更新
    /**
     * This path is a leading part of CHECK_FIRMWARE_VERSION's path, so a contains test against it
     * matches both requests.
     */
    String FIRMWARE_UPDATE = "/firmware/upgrade";//固件升级需求
    String FORGOT_PASSWORD = "/account/v2/fetchPwd";// 忘记密码
    String GET_PROTOCOL_LIST = "/protocol/list";//获取所有协议的信息
    String GET_USER_GUIDE_LIST = "/guide/get";//获取所有产品的用户指南
    String SYSTEM_MESSAGE_LIST = "/systemMessage/list";//获取系统信息列表
    String SYSTEM_MESSAGE_UNREAD_LIST = "/systemMessage/unRead/list";//获取系统未读信息列表
    String SYSTEM_MESSAGE_DETAIL = "/systemMessage/detail";//获取系统信息详情
    String SYSTEM_MESSAGE_ALL_READ = "/systemMessage/allRead";//系统信息全部已读
    String SYSTEM_MESSAGE_DELETE = "/systemMessage/delete";//批量删除系统消息
    String GET_AD = "/advertising/list";//获取广告列表
    String PRODUCT_LIST = "/device/app_product_category/list";// 获取app的首页产品列表 依赖pid
    String SETUP_NET_HELP = "/help/view";//设置配网助手 v2
    String SETUP_NET_INFO = "/setupStep/view";//配网信息
    String FAMILY_LIST = "/family/list";//家庭列表接口
    String FAMILY_MEMBER_LIST = "/family/memberList";//家庭成员相关接口
    String FAMILY_ROOM_LIST = "/family/roomList";//家庭房间相关接口
    /**
     * The version segment sits between family and device here, unlike the other family paths.
     */
    String FAMILY_DEVICE_LIST = "/family/v2/device/list";//子设备及 网关设备接口 v2
    String EDIT_ROOM_NAME = "/family/editRoomName";// 修改房间名
    String EDIT_MEMBER_NAME = "/family/editMemberName";//修改成员名称
    String ADD_ROOM = "/family/addRoom";//新增房间
    String FAMILY_WEATHER_GET = "/family/get/weather";//获取家庭地区天气
    String DELETE_ROOM = "/family/deleteRoom";//删除房间
    String REMOVE_MEMBER = "/family/removeMember";//移除成员接口
    String LEAVE_FAMILY = "/family/leave";//离开家庭接口
    String ADD_FAMILY = "/family/addFamily";//创建家庭接口
    String EDIT_FAMILY_NAME = "/family/editFamilyName";//修改家庭名称接口
    String RECENT_MEMBER = "/family/recentMember";//查询最近有过互动的成员列表接口（选择成员状态通过指定圈内成员接口查）。
    String DEVICE_ALL = "/device/all";//获取云端所有设备
    String PRODUCT_APP_ALL_POINT_LIST = "/product/appAllPointList";//获取TC所有功能名字
    String DEVICE_DATA_POINT_DETAIL = "/device/v2/data_point/detail";//获取设备功能信息
    String SET_USER_TYPE = "/family/setUserType";//设置用户类型group
    /**
     * This path is a leading part of FAMILY_SET_LOCATIONID's path, so a contains test against it
     * matches both requests.
     */
    String FAMILY_SET_LOCATION = "/family/set/location";//设置地理位置
    String FAMILY_SET_LOCATIONID = "/family/set/locationId";//设置用户位置信息
    String FAMILY_LOCATION_GET = "/family/get/location";//获取家庭地区信息
    String MODIFY_DEVICE_NAME = "/device/name/modify";//修改/绑定设备名
    String FAMILY_MESSAGE_LIST = "/family/message/list";//家庭消息列表
    String FAMILY_MESSAGE_ALL_READED = "/family/message/all/readed";//全部已读家庭消息
    String FAMILY_MESSAGE_DELETE = "/family/message/delete";//删除家庭消息
    String DEVICE_MESSAGE_LIST = "/device/message/list";//设备消息列表接口
    String DEVICE_MESSAGE_ALL_READED = "/device/message/all/readed";//设置设备消息已读接口
    String DEVICE_MESSAGE_DELETE = "/device/message/delete";//设备告警通知栏-删除消息接口
    String FAMILY_DEVICE_TASK_LIST = "/device/task/list";//我的设备定时列表
    String FAMILY_DEVICE_TASK_SAVE = "/device/task/save";//我的设备定时保存（家庭或设备）
    String FAMILY_DEVICE_TASK_EDIT = "/device/task/edit";//我的设备定时修改（家庭或设备）
    String FAMILY_DEVICE_TASK_DELETE = "/device/task/delete";//我的设备定时删除（家庭或设备）
    String FAMILY_LINKAGE_COUNT = "/family/linkage/count";//查询联动数量
    String FAMILY_SCENE_COUNT = "/family/scene/count";//查询情景数量
    String FAMILY_DEVICE_COUNT = "/family/device/count";//查询设备数量
    String FAMILY_INVITE_ACCEPT = "/family/invite/accept";//接受家庭邀请
    String GET_REPAIR_POINT = "/repairPoint/list";//获取服务网点
    String SCENE_FOR_HOME_LIST = "/scene_linkage/scene/homeList";//显示在首页的情景列表接口
    String SCENE_LINKAGE_SCENE_EXECUTE = "/scene_linkage/scene/execute";//执行家庭情景接口
    String SCENE_LINKAGE_SCENE_LIST = "/scene_linkage/scene/list";//情景列表
    /**
     * Despite the constant's name, the path ends in on-off rather than execute, unlike
     * SCENE_LINKAGE_SCENE_EXECUTE.
     */
    String SCENE_LINKAGE_LINKAGE_EXECUTE = "/scene_linkage/linkage/on-off";//更改联动开启状态接口
    String SCENE_LINKAGE_ADD_SCENE = "/scene_linkage/scene/add";//添加情景
    String SCENE_LINKAGE_SCENE_DETAIL = "/scene_linkage/scene/detail";//情景详情
    String SCENE_LINKAGE_ADD_SCENE_ACTION = "/scene_linkage/scene/action/add";//情景添加动作
    String SCENE_LINKAGE_EDIT_SCENE = "/scene_linkage/scene/edit";//修改情景
    String SCENE_LINKAGE_DELETE_SCENE = "/scene_linkage/scene/delete";//删除情景
    String SCENE_LINKAGE_EDIT_SCENE_ACTION = "/scene_linkage/scene/action/edit";//修改情景动作接口
    String SCENE_LINKAGE_DELETE_SCENE_ACTION = "/scene_linkage/scene/action/delete";//删除情景动作接口
    String SCENE_LINKAGE_LINKAGE_LIST = "/scene_linkage/linkage/list";//联动列表接口
    String SCENE_LINKAGE_LINKAGE_DETAIL = "/scene_linkage/linkage/detail";//联动详情
    String SCENE_LINKAGE_ADD_LINKAGE_CONDITION = "/scene_linkage/linkage/condition/add";//添加联动条件
    String SCENE_LINKAGE_ADD_LINKAGE_ACTION = "/scene_linkage/linkage/action/add";//添加联动动作
    String SCENE_LINKAGE_ADD_LINKAGE = "/scene_linkage/linkage/add";//添加联动
    String SCENE_LINKAGE_EDIT_LINKAGE = "/scene_linkage/linkage/edit";//修改联动
    String SCENE_LINKAGE_DELETE_LINKAGE = "/scene_linkage/linkage/delete";//删除联动
    String SCENE_LINKAGE_EDIT_LINKAGE_CONDITION = "/scene_linkage/linkage/condition/edit";//修改联动条件接口
    String SCENE_LINKAGE_DELETE_LINKAGE_CONDITION = "/scene_linkage/linkage/condition/delete";//删除联动条件接口
    String SCENE_LINKAGE_EDIT_LINKAGE_ACTION = "/scene_linkage/linkage/action/edit";//修改联动动作接口
    String SCENE_LINKAGE_DELETE_LINKAGE_ACTION = "/scene_linkage/linkage/action/delete";//删除联动动作接口
    String DEVICE_GATEWAYTYPEDEVICES_LIST = "/device/v2/gatewayTypeDevices/list";//获取用户网关类设备
    String DEVICE_SUBDEVICE_LIST = "/device/v2/subDevice/list";//获取网关下子设备
    String FAMILY_ROOM_DEVICE_ADD = "/family/room/device/add";//设备移动，把针对房间所有的设备移动到另一个房间
    /**
     * Sits under the same /family/room/device/ prefix as FAMILY_ROOM_DEVICE_ADD, differing only in
     * its last segment.
     */
    String FAMILY_ROOM_DEVICE_REMOVE = "/family/room/device/remove";
    String DISTRICT_WEATHER_LIST = "/district/v2/weather/list";//获取家庭地区实时天气
    String DEVICE_UNBIND = "/family/device/unbind";//电子门锁使用， 删除设备
    /**
     * The two QR paths use different prefixes, qrCode and qr, so neither is a leading part of the
     * other.
     */
    String FAMILY_QR_CODE = "/family/qrCode/content/get";//获取家庭二维码内容
    String FAMILY_QR_CODE_MEMBER_ADD = "/family/qr/member/add";//扫描二维码方式添加成员
    /**
     * These two sit under /tcloudMsg/v2/, a prefix no other constant uses; GET_MSG shares its last
     * segment with GET_SHARE_MSG, but neither path contains the other.
     */
    String GET_MSG = "/tcloudMsg/v2/getMsg";
    String SET_STATUS = "/tcloudMsg/v2/setStatus";
    String FAMILY_DEVICE_BIND = "/family/device/bind";//它配网成功后进行的绑定
}
