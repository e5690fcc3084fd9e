/*
 * Builds the form parameters for each numbered server action, as String maps that HttpDispath
 * posts. Every map starts from getCommonMap, which adds myId and token from F.user once a user
 * with an id is set. Numbers are turned into decimal strings. Only the picture-upload map skips
 * the common parameters.
 */
package com.tellevel.live.http;

import android.content.Context;

import com.tellevel.live.base.F;

import java.util.HashMap;
import java.util.Map;

/**
 * 各接口的请求参数。登录后每个请求都带上自己的 myId 和 token
 */
public class HttpUtil {

    /**
     * 公共参数：当前用户的id和token（未登录时为空）
     */
    public static Map<String, String> getCommonMap() {
        // Without a user, or with a user that has no id yet, the map starts empty and requests go
        // out without myId and token.
        Map<String, String> map = new HashMap<>();
        if (F.user != null && F.user.getUserId() != null) {
            map.put("myId", F.user.getUserId());
            map.put("token", F.user.getToken());
        }
        return map;
    }

    /**
     * Arguments alternate key and value. For example, map("page", "1") gives page=1 plus myId and
     * token, and a key that repeats a common one overwrites it.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> map = getCommonMap();
        for (int i = 0; i < kv.length; i += 2) {
            // Null values are stored as null; HttpDispath.post later leaves them out of the body.
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    // 10001 账号密码登录
    public static Map<String, String> getLoginMap(String phone, String pwd) {
        return map("phone", phone, "pwd", pwd);
    }

    // 10002 标签
    public static Map<String, String> getTagMap() {
        return getCommonMap();
    }

    // 10003 注册
    public static Map<String, String> getRegMap(String phone, String pwd, String inviteCode, int regType, String sex) {
        // regType is sent as text, so 1 becomes "1".
        return map("phone", phone, "pwd", pwd, "inviteCode", inviteCode, "regType", "" + regType, "sex", sex);
    }

    // 10004 手机号是否已注册
    public static Map<String, String> getAuthPhoneMap(String phone) {
        return map("phone", phone);
    }

    // 10005 自动登录
    public static Map<String, String> getAutoLoginMap() {
        return getCommonMap();
    }

    // 10006 在线心跳
    public static Map<String, String> getHeartbeatMap(String address, String nonce, int device) {
        return map("address", address, "nonce", nonce, "device", "" + device);
    }

    // 10007 发现页某个顶部标签下的用户
    public static Map<String, String> getFindListMap(int tagType, int page) {
        // Example: tagType 3 and page 2 give tagType=3 and page=2 alongside myId and token.
        return map("tagType", "" + tagType, "page", "" + page);
    }

    // 10008 按id或昵称搜索
    public static Map<String, String> getSearchMap(String keyword) {
        return map("keyword", keyword);
    }

    // 10009 私拍列表、10013 速配
    public static Map<String, String> getPageMap(int page) {
        return map("page", "" + page);
    }

    // 10010 重置密码
    public static Map<String, String> getFindPwdMap(String phone, String pwd) {
        return map("phone", phone, "pwd", pwd);
    }

    // 10014 通话记录 0我拨出的 1我接听的；10015 私照记录 0我付费看的 1别人付费看我的
    public static Map<String, String> getLogMap(int type, int page) {
        // The same map serves both log actions; type picks the direction and page the page number.
        return map("type", "" + type, "page", "" + page);
    }

    // 10017 设置通话价格
    public static Map<String, String> getSetPriceMap(int price) {
        return map("price", "" + price);
    }

    // 10018 用户信息
    public static Map<String, String> getOtherInfoMap(String userId) {
        return map("userId", userId);
    }

    // 10019 照片(1)或视频(2)
    public static Map<String, String> getPhotoVideoMap(int type, int page, String userId) {
        return map("type", "" + type, "page", "" + page, "userId", userId);
    }

    // 10020 关注(1)或取消关注(0)
    public static Map<String, String> getGZMap(String userId, int ctype) {
        // ctype 1 follows and 0 unfollows, sent as "1" or "0".
        return map("userId", userId, "ctype", "" + ctype);
    }

    // 10026 评论
    public static Map<String, String> getAllEvaluateMap(int page, int count, String userId) {
        return map("page", "" + page, "count", "" + count, "userId", userId);
    }

    // 10027 检查更新
    public static Map<String, String> getCheckUpdateMap(String version) {
        return map("version", version);
    }

    // 10030 拉黑
    public static Map<String, String> getLhMap(String userId, int type) {
        return map("userId", userId, "type", "" + type);
    }

    // 10034 第三方登录 type: 2微信 3QQ 4微博 5支付宝
    public static Map<String, String> getAuthLoginMap(String nick, String openId, int type, int bind, String icon, String sex) {
        // type and bind are sent as numbers in text; icon and sex are left out when null.
        return map("nick", nick, "openId", openId, "type", "" + type, "bind", "" + bind, "icon", icon, "sex", sex);
    }

    // 10035 购买视频
    public static Map<String, String> getVideoPayMap(String videoId, String videoUrl) {
        return map("videoId", videoId, "videoUrl", videoUrl);
    }

    // 10037 视频是否需要付费
    public static Map<String, String> getVideoWePayMap(String videoId, String videoUrl) {
        return map("videoId", videoId, "videoUrl", videoUrl);
    }

    // 10039 聊天对象信息
    public static Map<String, String> getChatUserInfoMap(String imId) {
        return map("imId", imId);
    }

    // 10040 充值下单 payType: 5支付宝 2微信
    public static Map<String, String> getOrderMap(int priceFen, int payType) {
        // The amount is in fen; for example, 600 fen is sent as price=600.
        return map("price", "" + priceFen, "payType", "" + payType);
    }

    // 10050 敏感词库
    public static Map<String, String> getSensitiveDatabaseMap(int version) {
        return map("version", "" + version);
    }

    // 10053 粉丝 10054 关注
    public static Map<String, String> getFansMap(int page) {
        return map("page", "" + page);
    }

    // 10056 关于我们
    public static Map<String, String> getAboutUsMap() {
        return getCommonMap();
    }

    // 10059 联系客服
    public static Map<String, String> getCallCustomerMap() {
        return getCommonMap();
    }

    // 10060 游客登录
    public static Map<String, String> getTouriseLoginMap() {
        return getCommonMap();
    }

    // 10061 视频通话频道号
    public static Map<String, String> getChannelNumMap(Context context, String userId, String type) {
        return map("userId", userId, "type", type);
    }

    /**
     * 上传图片时附带的自定义参数
     */
    public static Map<String, String> getQiNiuUploadPicMap(int type) {
        // Starts from a new map, not getCommonMap, so no myId or token is added; the single key is
        // "x:type".
        Map<String, String> map = new HashMap<>();
        map.put("x:type", "" + type);
        return map;
    }
}
