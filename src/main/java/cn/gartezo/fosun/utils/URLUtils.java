/*
 * Builds the request strings the app sends to its servers. Each public method fills a parameter
 * map and wraps it with session values read from the static SessionApp state into a JSON envelope.
 * It then either returns that JSON or embeds it, URL-encoded, in a query string. getJSONBodyString
 * puts session fields at the top level with the parameters under Parameters, while
 * getOldJSONBodyString and getVipJSONBodyString nest them under common with the parameters under
 * Special. createWXGetURLJSON and the two createCSGetURLJSON overloads attach the JSON in
 * different query shapes, and createDataGetURLJSON instead appends the plain pairs from
 * getDataJSONBodyString. Session values are read at call time, so each result reflects whatever
 * SessionApp holds at that moment.
 */
package cn.gartezo.fosun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.gartezo.customer.entity.EventVoteApply;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.Constants;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.requestbean.BaseCommon;
import cn.gartezo.fosun.utils.requestbean.BaseRequest;
import cn.gartezo.fosun.utils.requestbean.EventApplyRequest;

import com.melsanor.lib.util.HttpUtil;
import com.melsanor.lib.util.ImageUtils;
import com.melsanor.lib.util.JsonHelper;
import com.melsanor.lib.util.LogUtil;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;

/**
 * Holds no mutable state of its own; every builder reads the shared SessionApp fields, so two
 * calls with equal arguments can differ if the session changed in between.
 */
public class URLUtils {
    /**
     * Log tag used by createWXGetURLJSON, and with a suffix by the two common-envelope
     * serializers.
     */
    private static final String                 TAG          = "URLUtil";
    /**
     * Passed as the type value of the four-argument createCSGetURLJSON by the Product-type calls
     * below; orderStatusUpdateUrlJSON passes the same text as a literal.
     */
    private static final String                 PRODUCT_TYPE = "Product";
    private static final String                 DEMO_TYPE    = "Demo";
    private static final String                 PROJECT_TYPE = "Project";

    /**
     * Returns url, then ?ReqContent=, then the UTF-8 percent-encoded json, e.g. url u with json
     * {"a":1} gives u?ReqContent=%7B%22a%22%3A1%7D. The question mark is always added, so url
     * should carry no query yet. If encoding throws, for example because json is null, the trace
     * is printed and an empty string is returned.
     */
    public static String createWXGetURLJSON(String url, String json) {
        String getURL = "";
        // Logs the unencoded form so the JSON stays readable in the log.
        LogUtil.createInstance(TAG).makeLogText(new StringBuffer(url).append("?ReqContent=").append(json).toString());
        try {
            getURL = new StringBuffer(url).append("?ReqContent=").append(URLEncoder.encode(json, "UTF-8")).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getURL;
    }

    /**
     * Appends type=…&action=…&req=<encoded json> directly after url, so url must end in ? or & or
     * be empty. For example, url "" with type Product and action SetPassWord yields
     * type=Product&action=SetPassWord&req=%7B…%7D&t=1234. The t value is the current millisecond
     * time, so each call gives a distinct string.
     */
    public static String createCSGetURLJSON(String url, String type, String action, String json) {
        String getURL = "";
        try {
            getURL =
                    new StringBuffer(url).append("type=").append(type).append("&action=").append(action)
                            .append("&req=").append(URLEncoder.encode(json, "UTF-8")).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added outside the try, so when encoding fails the result is &t= plus the time rather
        // than an empty string.
        getURL += "&t=" + System.currentTimeMillis();
        return getURL;
    }

    /**
     * Overload without type or time value: it produces url + action=<action>&reqContent=<encoded
     * json>. A null json makes the result empty.
     */
    public static String createCSGetURLJSON(String url, String action, String json) {
        String getURL = "";
        try {
            getURL =
                    new StringBuffer(url).append("action=").append(action).append("&reqContent=")
                    .append(URLEncoder.encode(json, "UTF-8")).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getURL;
    }

    /**
     * Appends dataType, the session customerId and then json verbatim, without encoding, so json
     * is expected in the &key=value form from getDataJSONBodyString. Example: url base?, action
     * getOrderList, customer C and json &page=1 give
     * base?dataType=getOrderList&customerId=C&page=1.
     */
    public static String createDataGetURLJSON(String url, String action, String json) {
        String getURL = "";
        try {
            getURL =
                    new StringBuffer(url).append("dataType=").append(action).append("&customerId=")
                    .append(SessionApp.customerId).append(json).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getURL;
    }

    /**
     * Serializes the newer envelope with Jackson. Locale, UserId, CustomerId and ChannelID come
     * from session state, and OpenId and Token are always empty strings. The caller's map goes
     * under Parameters, and null is returned if serialization throws.
     */
    public static String getJSONBodyString(Map<String, Object> specialMap) {
        String json = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            Writer strWriter = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("Locale", com.melsanor.lib.global.SessionApp.languageCode);
            jsonMap.put("UserId", SessionApp.userId);
            jsonMap.put("OpenId", "");
            jsonMap.put("Token", "");
            jsonMap.put("CustomerId", SessionApp.customerId);
            jsonMap.put("ChannelID", SessionApp.ChannelId);
            // A null map and an empty map both become Parameters: "" (a JSON string, not an
            // object), so the receiver cannot tell the two apart.
            if ((specialMap != null) && (specialMap.size() > 0)) {
                jsonMap.put("Parameters", specialMap);
            } else {
                jsonMap.put("Parameters", "");
            }
            // Key order in the output follows HashMap iteration and is not fixed. Nested maps and
            // lists inside specialMap are written as JSON objects and arrays.
            mapper.writeValue(strWriter, jsonMap);
            json = strWriter.toString();
            strWriter.flush();
            strWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Serializes the older envelope: session fields go into a nested common object and the
     * caller's map under Special. OpenId repeats the user id, both channel and channelId carry
     * SessionApp.channel, and deviceToken is always empty. Returns null if serialization throws.
     */
    public static String getOldJSONBodyString(Map<String, Object> specialMap) {
        String json = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            Writer strWriter = new StringWriter();

            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            // The common map is typed String to String, so every session value here is written as
            // a JSON string or as null.
            Map<String, String> map = new HashMap<String, String>();
            map.put("Locale", com.melsanor.lib.global.SessionApp.languageCode);
            map.put("UserId", SessionApp.userId);
            map.put("sessionId", SessionApp.sessionId);
            map.put("OpenId", SessionApp.userId);
            map.put("version", SessionApp.version);
            map.put("plat", SessionApp.plat);
            map.put("deviceToken", "");
            map.put("osInfo", SessionApp.osInfo);
            map.put("channel", SessionApp.channel);
            map.put("channelId", SessionApp.channel);
            map.put("CustomerId", SessionApp.customerId);
            map.put("baiduPushAppId", SessionApp.pushAppId);
            map.put("baiduPushChannelId", SessionApp.pushChannelId);
            map.put("baiduPushUserId", SessionApp.pushUserId);

            jsonMap.put("common", map);
            // Same rule as in getJSONBodyString: a null or empty map becomes Special: "".
            if ((specialMap != null) && (specialMap.size() > 0)) {
                jsonMap.put("Special", specialMap);
            } else {
                jsonMap.put("Special", "");
            }
            mapper.writeValue(strWriter, jsonMap);

            json = strWriter.toString();
            strWriter.flush();
            strWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the final body, which is null when serialization failed.
        LogUtil.createInstance(TAG + " getJSONBodyString").makeLogText(json);
        return json;
    }

    /**
     * Joins entries as &key=value in HashMap iteration order, with no encoding, e.g. {page=1}
     * gives &page=1. A null value becomes the text null, and a null map yields an empty string.
     */
    public static String getDataJSONBodyString(Map<String, String> specialMap) {
        String json = "";
        if (specialMap != null) {
            Iterator<Map.Entry<String, String>> iter = specialMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                json += "&" + key + "=" + val;
            }
            return json;
        } else {
            return json;
        }
    }

    /**
     * Returns only the JSON envelope with the email as its single parameter; no URL is built.
     */
    public static String postRegistUrlJSON(String email) {
        Map<String, Object> specialMap = new HashMap<String, Object>();

        specialMap.put("email", email);

        String postURL = getJSONBodyString(specialMap);

        return postURL;
    }

    /**
     * Returns the JSON envelope holding login name, password and the push-bind flag as Parameters;
     * the caller chooses where it goes.
     */
    public static String postSigninUrlJSON(String loginName, String password, String isNewPushBind) {
        Map<String, Object> specialMap = new HashMap<String, Object>();

        specialMap.put("loginName", loginName);
        specialMap.put("password", password);
        specialMap.put("isNewPushBind", isNewPushBind);

        String postURL = getJSONBodyString(specialMap);

        return postURL;
    }

    // ////////////////////////////////// 登录////////////////////////////////////////////////////////
    /**
     * @param phone 登录名
     * @param password 密码
     * @param customerCode
     * @return the form body to POST to login_url, so the password stays out of the URL
     */
    public static String loginUrlJSON(String phone, String password, String customerCode) {

        // Uses the type/action builder on an empty base. The result starts with
        // type=Product&action=VIP.Login.SetSignIn&req=, followed by the encoded envelope, and ends
        // with &t= and the current time.
        Map<String, Object> specialMap = new HashMap<String, Object>();

        specialMap.put("LoginName", phone);
        specialMap.put("Password", password);
        specialMap.put("CustomerCode", customerCode);

        String loginURL =
                createCSGetURLJSON("", PRODUCT_TYPE, "VIP.Login.SetSignIn",
                        getJSONBodyString(specialMap));

        return loginURL;
    }

    // 修改密码
    /**
     * @param oldpwd
     * @param newpwd
     * @return the form body to POST to modify_url, so the passwords stay out of the URL
     */
    public static String modifyUrlJSON(String oldpwd, String newpwd) {
        // pID is the session user id, so the request names whoever is logged in when this runs.
        // The string has the same shape as loginUrlJSON, with action SetPassWord.
        Map<String, Object> specialMap = new HashMap<String, Object>();

        specialMap.put("pID", SessionApp.userId);
        specialMap.put("pOldPWD", oldpwd);
        specialMap.put("pNewPWD", newpwd);

        String loginURL =
                createCSGetURLJSON("", PRODUCT_TYPE, "SetPassWord",
                        getJSONBodyString(specialMap));

        return loginURL;
    }

    // ////////////////////////////////绑定消息////////////////////////////////////////////////////////////
    public static String messageBindUrlJSON() {
        // Sends the three push identifiers from session state with an empty deviceToken. Uses the
        // older envelope and the three-argument builder, giving
        // action=setAndroidBasic&reqContent=… with no t value.
        Map<String, Object> specialMap = new HashMap<String, Object>();

        specialMap.put("deviceToken", "");
        specialMap.put("appId", SessionApp.pushAppId);
        specialMap.put("channelId", SessionApp.pushChannelId);
        specialMap.put("userId", SessionApp.pushUserId);
        String loginURL =
                createCSGetURLJSON(Configuration.getProperty("messagebind_url"), "setAndroidBasic",
                        getOldJSONBodyString(specialMap));

        return loginURL;
    }

    // ////////////////////////////////订单列表////////////////////////////////////////////////////////
    /**
     * @param index 页面索引
     * @return
     */
    // 订单页面列表请求参数、
    public static String orderListUrlJSON(int index, String orderID, String orderNo,
            ArrayList<HashMap<String, Integer>> orderStatusList) {

        // PageSize is fixed at 10 and PageIndex is the index as text, e.g. index 3 gives "3".
        // OrderStatus is written as a JSON array of objects, and a null list as JSON null.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("OrderID", orderID);
        specialMap.put("UserID", SessionApp.userId);
        specialMap.put("PageSize", "10");
        specialMap.put("PageIndex", "" + index);
        specialMap.put("OrderNo", orderNo);
        specialMap.put("OrderStatus", orderStatusList);
        String orderList = createCSGetURLJSON(Configuration.getProperty("data_url"), PRODUCT_TYPE, "Order.Order.GetOrderListByUserId"
                        ,getJSONBodyString(specialMap));
        return orderList;
    }
    
    /**
     * Plain-pair form: with index 2 and order X, the tail holds page=2, pageSize=10, timestamp=0
     * and orderId=X in HashMap order, after dataType=getOrderList and the customer id.
     */
    public static String orderOldListUrlJSON(int index, String orderID) {

        Map<String, String> specialMap = new HashMap<String, String>();
        specialMap.put("page", "" + index);
        specialMap.put("pageSize", "10");
        specialMap.put("timestamp", "0");
        specialMap.put("orderId", orderID);
        String orderList =
                createDataGetURLJSON(Configuration.getProperty("data_url"), "getOrderList", getDataJSONBodyString(specialMap));
        return orderList;
    }

    /**
     * Same pairs as orderOldListUrlJSON; only the dataType differs.
     */
    public static String orderDetailURLJSON(int index, String orderID) {

        Map<String, String> specialMap = new HashMap<String, String>();
        specialMap.put("page", "" + index);
        specialMap.put("pageSize", "10");
        specialMap.put("timestamp", "0");
        specialMap.put("orderId", orderID);
        String orderList =
                createDataGetURLJSON(Configuration.getProperty("data_url"), "GetOrderListByUserId", getDataJSONBodyString(specialMap));
        return orderList;
    }

    // ////////////////////////////////订单状态////////////////////////////////////////////////////////
    /**
     * @param orderId 订单ID
     * @return
     */
    public static String orderStatusUrlJSON(String orderId) {

        // orderId is the only parameter; the result is the data_url base followed by the
        // type/action/req/t query for Order.Order.GetOrderActions.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("orderId", orderId);
        String orderStatus = createCSGetURLJSON(Configuration.getProperty("data_url"), PRODUCT_TYPE, "Order.Order.GetOrderActions", getJSONBodyString(specialMap));
        return orderStatus;
    }

    /**
     * Uses a fixed literal base ending in ? rather than a configured one, with the older envelope
     * and the three-argument builder, so no t value is added.
     */
    public static String orderOldStatusUrlJSON(String orderId, String paymentTypeId) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("orderId", orderId);
        specialMap.put("paymentTypeId", paymentTypeId);
        String orderStatus = createCSGetURLJSON(
                "http://www.vendor.example:9004/Interface/Data/OrderData.aspx?", "GetOrderStatusList",
                getOldJSONBodyString(specialMap));

        return orderStatus;
    }

    /**
     * The literal "Product" equals PRODUCT_TYPE, so the type matches the other Order calls.
     */
    public static String orderStatusUpdateUrlJSON(String orderId, String actionCode, String actionParameter) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("OrderID", orderId);
        specialMap.put("ActionCode", actionCode);
        specialMap.put("ActionParameter", actionParameter);
        String orderStatus = createCSGetURLJSON(Configuration.getProperty("data_url"), "Product", "Order.Order.ProcessAction", getJSONBodyString(specialMap));

        return orderStatus;
    }

    /**
     * Returns only the JSON envelope with both passwords as Parameters.
     */
    public static String getResetPasswordJSON(String oldPassword, String newPassword) {
        Map<String, Object> specialMap = new HashMap<String, Object>();

        specialMap.put("oldPassword", oldPassword);
        specialMap.put("newPassword", newPassword);

        String postURL = getJSONBodyString(specialMap);

        return postURL;
    }

    /**
     * 截取用户爱聊账号
     *
     * @return
     */
    public static String submitUserAiliaoState() {
        // Passing null makes Parameters the empty string in the request.
        return URLUtils.createWXGetURLJSON(Constants.GET_AILIAO_LOGIN_JSON(), getJSONBodyString(null));
    }

    /**
     * 得到公告列表
     *
     * @return
     */
    // 培训直播（公告通知）
    public static String getTrainList() {
        // An empty map gives the same Parameters: "" as passing null would.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        return URLUtils.createWXGetURLJSON(Constants.GET_TRAINING_LIST_URL(), getJSONBodyString(specialMap));
    }

    /**
     * 跑马灯的列表，当前返回空字符串
     *
     * @param imageType
     * @return
     */
    public static String getMarqueeList(int imageType) {
        String marqueeListJSON = "";
        return marqueeListJSON;
    }

    /**
     * 根据公共传过来的分类ID来得到跑马灯的列表
     *
     * @param imageType
     * @param objectid
     * @return
     */
    public static String getBusinessMarqueeList(int imageType, String objectid) {
        // Both values become strings; String.valueOf on a null objectid yields the text null
        // rather than JSON null.
        String marqueeListJSON = "";
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("ImageType", String.valueOf(imageType));
        specialMap.put("objectid", String.valueOf(objectid));

        marqueeListJSON =
                URLUtils.createWXGetURLJSON(Constants.GET_INFO_MARQUEE_LIST_URL(), getJSONBodyString(specialMap));
        return marqueeListJSON;
    }

    /**
     * 列表上的新闻的ＪＳＯＮ，当前返回空字符串
     *
     * @param infoType 信息类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param pageNo 页码
     * @param keyWords 关键词
     * @param specifiedID 通过分类得到的ID
     * @param increment 是否增量更新
     * @return
     */
    public static String getInfoListJson(int infoType, String startTime, String endTime, int pageNo, String keyWords,
            String specifiedID, Boolean increment) {
    	return "";
    }

    /**
     * 根据课程id查询课程详情
     *
     * @param CourseID 课程ID
     * @return
     */
    public static String getCourseDetailJson(String CourseID) {

        // The logged URL and the returned URL come from separate calls with the same inputs.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("courseID", String.valueOf(CourseID));

        LogUtil.createInstance().makeLogText(URLUtils.createWXGetURLJSON(Constants.GET_COURSE_DETAIL_URL(),
                getJSONBodyString(specialMap)));
        return URLUtils.createWXGetURLJSON(Constants.GET_COURSE_DETAIL_URL(), getJSONBodyString(specialMap));
    }

    /**
     * 得到首页列表上的公共的ＪＳＯＮ
     *
     * @param categoryType 分类类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param pageNo 页码
     * @param keyWords 关键词
     * @param specifiedCategoryID 指定ID
     * @param level 分类等级
     * @return
     */

    public static String getBusinessListJson(String categoryType, String startTime, String endTime, int pageNo,
            String keyWords, String specifiedCategoryID, String level) {
        // Every argument goes through String.valueOf, so null arguments are sent as the text null
        // and pageNo as decimal text. keyWords is sent under the key keyword.
        String infoListJSON = "";
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("categoryType", String.valueOf(categoryType));
        specialMap.put("startTime", String.valueOf(startTime));
        specialMap.put("endTime", String.valueOf(endTime));
        specialMap.put("pageNo", String.valueOf(pageNo));
        specialMap.put("keyword", String.valueOf(keyWords));
        specialMap.put("specifiedCategoryID", String.valueOf(specifiedCategoryID));
        specialMap.put("level", String.valueOf(level));

        infoListJSON = URLUtils.createWXGetURLJSON(Constants.GET_BUSINESS_LIST_URL(), getJSONBodyString(specialMap));
        return infoListJSON;
    }

    /**
     * 得到根据报名ID得到报名信息
     *
     * @param informationID
     * @return
     */
    public static String getSumitInfoJson(String informationID) {
        String submitInfoJSON = "";
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("informationID", String.valueOf(informationID));
        submitInfoJSON =
                URLUtils.createWXGetURLJSON(Constants.GET_SUBMIT_INFO_URL(), getJSONBodyString(specialMap));
        return submitInfoJSON;
    }

    /**
     * Builds a ReqContent URL on the search-user base, then appends urlSuffix unencoded, so the
     * suffix should begin with & to add query pairs. Entries of spMap are added last and replace
     * invokeType or specifiedUserID on equal keys.
     */
    public static String getCommonWebUrl(String invokeType, Map spMap, String urlSuffix, String specifiedUserID) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("invokeType", invokeType);
        // specifiedUserID is added for any value except an empty string; a null argument passes
        // this test and is sent as JSON null.
        if (!"".equalsIgnoreCase(specifiedUserID)) {
            specialMap.put("specifiedUserID", specifiedUserID);
        }
        if (spMap != null) {
            specialMap.putAll(spMap);
        }
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_SEARCH_USER_INFO_URL(), getJSONBodyString(specialMap)));
        url.append(urlSuffix);
        return url.toString();

    }

    /**
     * 通讯录查找
     *
     * @return
     */
    public static String getSearchUserJson() {

        // The current millisecond time serves as the version value, so each call yields a
        // different URL.
        Date d = new Date();
        long dateDiff = d.getTime();
        String version = "&version=" + dateDiff;
        // invokeType 3 with no extra parameters and an empty user id, so specifiedUserID is left
        // out of the JSON.
        String url =
                URLUtils.getCommonWebUrl("3", null, "&plat=android&"
                        + "getDataApiName=UserProfile&submitDataApiName=UserProfile" + version, "");
        return url;
    }

    /**
     * 我的信息编辑查找
     *
     * @return
     */
    public static String getEditUserJson() {

        // invokeType 2, with the session user both inside the JSON and repeated in the suffix;
        // version is a fixed 15 here instead of a timestamp.
        String url =
                URLUtils.getCommonWebUrl("2", null, "&plat=android&" + "version=15&"
                        + "getDataApiName=UserProfile&submitDataApiName=UserProfile" + "&appname=SAVE&specifiedUserID="
                        + SessionApp.userId, SessionApp.userId);
        return url;
    }

    // 根据ID获取用户信息
    public static String getUserDetailsJson(String userid) {

        // invokeType 1 asks for one user by the given id.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("specifiedUserID", userid);
        map.put("invokeType", "1");// 根据ID获取用户信息
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_USER_LIST_URL(), getJSONBodyString(map)));
        return url.toString();
    }

    public static String getUserSaveJson(String userId, String userInfo) {

        Map<String, Object> map = new HashMap<String, Object>();

        try {
            // userInfo is parsed as a JSON object. If parsing throws, map stays the empty HashMap
            // and propertyValueList is sent as null.
            map = (Map<String, Object>) new JsonHelper<Object>().fromJsonByClass(userInfo, HashMap.class);
        } catch (Exception e) {

        }
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("specifiedUserID", userId);
        specialMap.put("invokeType", "4");
        // Only the data member of the parsed object is forwarded; its other members are dropped.
        specialMap.put("propertyValueList", map.get("data"));

        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_USER_LIST_URL(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    public static String getUserListJson(String type, String userInfo, int pageNo) {

        Map<String, Object> map = new HashMap<String, Object>();

        try {
            // Same parsing rule as getUserSaveJson: on failure the data member is sent as null.
            // type becomes invokeType and pageNo is sent as text.
            map = (Map<String, Object>) new JsonHelper<Object>().fromJsonByClass(userInfo, HashMap.class);
        } catch (Exception e) {

        }
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("invokeType", type);
        specialMap.put("propertyValueList", map.get("data"));
        specialMap.put("pageNo", "" + pageNo);
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_USER_LIST_URL(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    public static String getGroupUserListJson(String groupId, String keywords, int pageNo) {

        // pageNo is sent as decimal text, and groupId and keywords pass through unchanged, so null
        // ones become JSON null.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("groupId", groupId);
        specialMap.put("keywords", keywords);
        specialMap.put("pageNo", "" + pageNo);
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_GROUP_USER_LIST_URL(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    public static String getChatListListJson(String grouptype, int pageNo) {
        // A null, empty or whitespace-only grouptype falls back to 2.
        String groupType = StringUtils.isBlank(grouptype) ? "2" : grouptype;
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("grouptype", String.valueOf(groupType));
        specialMap.put("pageNo", String.valueOf(pageNo));
        LogUtil.createInstance().makeLogText(URLUtils.createWXGetURLJSON(Constants.GET_CHAT_LIST_URL(),
                getJSONBodyString(specialMap)));
        return URLUtils.createWXGetURLJSON(Constants.GET_CHAT_LIST_URL(), getJSONBodyString(specialMap));
    }

    public static String getLoginAiliaoUrlJson() {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        String jsonStr = URLUtils.createWXGetURLJSON(Constants.GET_AILIAO_LOGIN_JSON(), getJSONBodyString(specialMap));
        return jsonStr;
    }

    /**
     * Returns only the JSON body. The join, exit, add-friend, create-group and delete-member
     * builders here all return bare bodies without a URL.
     */
    public static String getJoinGroupAiLiaoUrlJson(String groupId) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("groupId", groupId);
        String jsonStr = getJSONBodyString(specialMap);
        return jsonStr;
    }

    public static String getExitGroupAiLiaoUrlJson(String groupId) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("groupId", groupId);
        String jsonStr = getJSONBodyString(specialMap);
        return jsonStr;

    }

    public static String getGroupMemberListAiLiaoUrlJson(int page, int pageSize) {

        // page and pageSize are sent as text; the URL uses the friend-list base.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("page", String.valueOf(page));
        specialMap.put("pageSize", String.valueOf(pageSize));

        String jsonStr = URLUtils.createWXGetURLJSON(Constants.GET_FRIEND_LIST_URL_JSON(), getJSONBodyString(specialMap));
        return jsonStr;
    }

    public static String getAddFriendAiLiaoUrlJson(String beUserId) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("beUserId", beUserId);
        String jsonStr = getJSONBodyString(specialMap);
        return jsonStr;
    }

    /**
     * userIds is passed as a single string, so any joining of several ids happens before the call.
     */
    public static String getCreateGroupUrlJson(String groupName, String imageURL, String userIds) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("groupName", groupName);
        specialMap.put("imageURL", imageURL);
        specialMap.put("userIds", userIds);

        String jsonStr = getJSONBodyString(specialMap);
        return jsonStr;
    }

    public static String getDelGroupMemberUrlJson(String groupId, String memberStatus, String userIds) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("groupId", groupId);
        specialMap.put("memberStatus", memberStatus);
        specialMap.put("userIds", userIds);

        String jsonStr = getJSONBodyString(specialMap);
        return jsonStr;
    }

    /**
     * 上传图片
     *
     * @return
     */
    public static MultipartEntity uploadImage(String moduleId, Bitmap bitmap) {

        // Builds a multipart entity with three parts: a fixed appId, the module id, and the bitmap
        // turned into bytes by the image helper.
        MultipartEntity entity = HttpUtil.getEntityForPost();

        HttpUtil.addPart(entity, "appId", "YOUR_APP_ID");
        HttpUtil.addPart(entity, "moduleId", moduleId);
        HttpUtil.addPart(entity, "attach", ImageUtils.makeImage().bmpToByteArray(bitmap, false));

        return entity;
    }

    /**
     * 得到聊天列表
     *
     * @return
     */
    public static String getChatListJson(String userid) {
        // invokeType 3 with userPropertyClientID as text; the returned URL uses the user-list
        // base.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("userPropertyClientID", String.valueOf(userid));
        specialMap.put("invokeType", "3");
        LogUtil.createInstance().makeLogText(URLUtils.createWXGetURLJSON(Constants.GET_CHAT_LIST_URL(),
                getJSONBodyString(specialMap)));
        return URLUtils.createWXGetURLJSON(Constants.GET_USER_LIST_URL(), getJSONBodyString(specialMap));
    }

    /**
     * 加入群组
     *
     * @return
     */
    public static String joinGroupUrl() {
        return Constants.JOIN_GROUP_URL();
    }

    public static String getSaveUserJson(String type, String userInfo) {

        Map<String, Object> map = new HashMap<String, Object>();

        try {
            // Here propertyValueList and specifiedUserID are read from the top level of the parsed
            // object rather than from a data member; a parse failure sends both as null.
            map = (Map<String, Object>) new JsonHelper<Object>().fromJsonByClass(userInfo, HashMap.class);
        } catch (Exception e) {

        }
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("invokeType", type);
        specialMap.put("propertyValueList", map.get("propertyValueList"));
        specialMap.put("specifiedUserID", map.get("specifiedUserID"));
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_USER_LIST_URL(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    /**
     * 得到获所有的通讯录列表
     *
     * @return
     */
    public static String getAllUserListJson() {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> specialMap = new HashMap<String, Object>();
        // invokeType 5 with no paging or filter values.
        specialMap.put("invokeType", "5");
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_USER_LIST_URL(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    /**
     * 增量获取通讯录列表，当前返回空字符串
     *
     * @return
     */
    public static String getAllUserListJsonByIncrement() {
        return "";
    }

    /**
     * 按开始时间和页码得到通讯录列表
     *
     * @return
     */
    public static String getAllUserListJsonByIncrementAndPage(String startTime, int pageNo, String keyword) {
        // Null start time and keyword become empty strings, so the JSON carries "" rather than
        // null.
        if (startTime == null) {
            startTime = "";
        }

        if (keyword == null) {
            keyword = "";
        }

        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("invokeType", "5");
        // pageNo is stored as an Integer and is written as a JSON number, whereas most builders
        // here send page numbers as text.
        specialMap.put("pageNo", pageNo);
        specialMap.put("startTime", startTime);
        specialMap.put("keyword", keyword);
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_USER_LIST_URL(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    /**
     * 退出群组
     *
     * @return
     */
    public static String quitGroupUrl() {
        return Constants.GET_QUIT_GROUP_URL();
    }

    /**
     * 创建群组
     *
     * @return
     */
    public static String createGroupUrl() {
        return Constants.GET_CREATE_GROUP_URL();
    }

    /**
     * 活动列表，当前返回空字符串
     *
     * @param type
     * @param pageNum
     * @return
     */
    public static String getEventListJson(String type, int pageNum) {
    	return "";
    }

    /**
     * 得到活动申请人列表
     *
     * @param eventid
     * @param pageNum
     * @return
     */
    public static String GetEventApplyUserListJson(String eventid, int pageNum) {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("eventid", eventid);
        // pageNum is sent as text under the key pageNo.
        specialMap.put("pageNo", String.valueOf(pageNum));
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_EVENT_USER_LIST_URL(), getJSONBodyString(specialMap)));

        return url.toString();
    }

    /**
     * 獲取活動詳情
     *
     * @param eventid
     * @return
     */
    public static String getGetEventDetailJson(String eventid) {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("eventid", eventid);
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_EVENT_DETAIL_URL(), getJSONBodyString(specialMap)));

        return url.toString();
    }

    /**
     * Reads the session values at call time into a new BaseCommon. It covers much the same ground
     * as the common map of getOldJSONBodyString, with the push ids under pushAppId, pushChannelId
     * and pushUserId.
     */
    public static BaseCommon getCommon() {
        BaseCommon common = new BaseCommon();
        common.locale = com.melsanor.lib.global.SessionApp.languageCode;
        common.userId = SessionApp.userId;
        common.sessionId = SessionApp.sessionId;
        common.version = SessionApp.version;
        common.plat = SessionApp.plat;
        common.osInfo = SessionApp.osInfo;
        common.channel = SessionApp.channel;
        common.customerId = SessionApp.customerId;
        common.pushAppId = SessionApp.pushAppId;
        common.pushChannelId = SessionApp.pushChannelId;
        common.pushUserId = SessionApp.pushUserId;
        return common;
    }

    /**
     * 提交用户报名信息
     *
     * @param eventid 活动id
     * @param list 活动报名用户信息列表
     * @return
     * @throws JSONException
     */
    public static String SubmitEventApplyInfoJSON(String eventid, List<EventVoteApply> list) throws JSONException {

        // Wraps an EventApplyRequest built from the event id and applicant list as the special
        // member of a BaseRequest. It then serializes the request with GsonUtils rather than
        // Jackson, and nothing else is set on the request here.
        BaseRequest<EventApplyRequest> special = new BaseRequest<EventApplyRequest>();

        special.special = new EventApplyRequest(eventid, list);

        String json = GsonUtils.toJson(special);

        return json;
    }

    /**
     * 首页列表上的ＪＳＯＮ，当前返回空字符串
     *
     * @param startTime
     * @param endTime
     * @param pageNo
     * @return
     */
    public static String getBusinessListJson(String startTime, String endTime, int pageNo) {
    	return "";
    }

    /**
     * 活动投票ＪＳＯＮ
     *
     * @param eventid
     * @return
     */
    public static String getGetEventVoteListJson(String eventid) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("eventid", eventid);
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_EVENT_VOTE_LIST_URL(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    public static String submitEventVoteOption(String eventId, String voteId, String selectedOption) {
        String submitEventVoteOptionURL = joinGroupUrl();
        Map<String, Object> specialMap = new HashMap<String, Object>();
        // Returns only the JSON body; the selected option is sent under the key optionId.
        specialMap.put("eventId", eventId);
        specialMap.put("voteId", voteId);
        specialMap.put("optionId", selectedOption);
        submitEventVoteOptionURL = getJSONBodyString(specialMap);
        return submitEventVoteOptionURL;
    }

    /**
     * get event comment list
     *
     * @param eventId
     * @param timestamp
     * @param displayIndexLast
     * @param commentType
     * @return
     */
    public static String getEventCommentListJson(String eventId, String timestamp, String displayIndexLast,
            int commentType) {
        // commentType is sent as text; timestamp and displayIndexLast go through String.valueOf,
        // so null becomes the text null.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("eventId", eventId);
        specialMap.put("commentType", String.valueOf(commentType));
        specialMap.put("timestamp", String.valueOf(timestamp));
        specialMap.put("displayIndexLast", String.valueOf(displayIndexLast));
        return URLUtils.createWXGetURLJSON(Constants.GET_EVENT_COMMENT_LIST_URL(), getJSONBodyString(specialMap));
    }

    /**
     * submit event comment.
     *
     * @param eventId
     * @param eventType
     * @param content
     * @return
     */
    public static String submitEventComment(String eventId, int eventType, String content) {
        // eventType is sent as text under the key commentType.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("eventId", eventId);
        specialMap.put("content", content);
        specialMap.put("commentType", String.valueOf(eventType));
        return getJSONBodyString(specialMap);
    }

    public static String submitPrivateLetter(String userId, String type) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("userId", userId);
        specialMap.put("type", type);
        return getJSONBodyString(specialMap);

    }

    /**
     * 得到私信用户列表
     *
     * @param page
     * @param type
     * @return
     */
    public static String getPrivateLetterUserListJson(int page, String type) {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> specialMap = new HashMap<String, Object>();
        // pageNo is an Integer here and is written as a JSON number.
        specialMap.put("pageNo", page);
        specialMap.put("type", type);
        StringBuffer url = new StringBuffer();
        url.append(URLUtils.createWXGetURLJSON(Constants.GET_PRIVATE_LETTER_USER_LIST(), getJSONBodyString(specialMap)));
        return url.toString();
    }

    /**
     * 获取APK更新信息,json串为null
     *
     * @return
     */
    public static String getVersionUpdate() {
        // No parameters: Parameters is the empty string.
        String url = URLUtils.createWXGetURLJSON(Constants.GET_VERSION_UPDATE(), getJSONBodyString(null));
        return url;
    }

    /**
     * 提交反馈意见
     *
     * @param content
     * @return
     */
    public static String submitFeedback(String content) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        // The content is sent under the key feedback.
        specialMap.put("feedback", content);
        return getJSONBodyString(specialMap);
    }
    
    
    /**
     * 删除群组
     * @return
     */
    public static String deleteGroupUrl(){
    	return Constants.GET_DELETE_GROUP_URL();
    }
    
    /**
     * 忘记密码
     * @return
     */
    public static String getForgetPassword(){
    	return Constants.GET_FORGET_PASSWORD_URL();
    }
    
    /**
     * 获取服务器地址
     *
     * @return
     */
    public static String getOaUrl(Context context) {
    	// Resolves the server base in order: a non-empty SessionApp.oaUrl, else a non-empty oaUrl
    	// entry in the preferences file named after the package, else the built-in default.
    	String url = "http://oa.company.example:8080";
    	if(!TextUtils.isEmpty(SessionApp.oaUrl))
    		url = SessionApp.oaUrl;
    	else{
    		// Only reads; the stored value is neither written back nor copied into SessionApp, so
    		// every call made while the session value is empty reads preferences again.
    		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
    		String serverUrl = sp.getString("oaUrl","");
    		if(!TextUtils.isEmpty(serverUrl))
    			url = serverUrl;
    	}
        return url;
    }

    // ///////////////////////////////////得到消息列表////////////////////////////////////////////
    /**
     * @param pageSize 页面大小
     * @param pageIndex 页面索引
     * @return
     */
    public static String getMessageListJson(int isCS, int pageSize, int pageIndex, String messageId) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        // All three integers are sent as text. Uses the older envelope and the action
        // receiveMessage, with no t value.
        specialMap.put("isCS", String.valueOf(isCS));
        specialMap.put("pageSize", String.valueOf(pageSize));
        specialMap.put("pageIndex", String.valueOf(pageIndex));
        specialMap.put("messageId", messageId);

        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "receiveMessage",
                        getOldJSONBodyString(specialMap));
        return messageURL;
    }

    /**
     * Same parameters as getMessageListJson; only the action differs.
     */
    public static String getVipListJson(int isCS, int pageSize, int pageIndex, String messageId) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("isCS", String.valueOf(isCS));
        specialMap.put("pageSize", String.valueOf(pageSize));
        specialMap.put("pageIndex", String.valueOf(pageIndex));
        specialMap.put("messageId", messageId);

        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "GetMessageVipInfo",
                        getOldJSONBodyString(specialMap));
        return messageURL;
    }

    /**
     * Same as getMessageListJson, but with the action receiveMessageNew.
     */
    public static String getChatMessageJson(int isCS, int pageSize, int pageIndex, String messageId) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("isCS", String.valueOf(isCS));
        specialMap.put("pageSize", String.valueOf(pageSize));
        specialMap.put("pageIndex", String.valueOf(pageIndex));
        specialMap.put("messageId", messageId);

        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "receiveMessageNew",
                        getOldJSONBodyString(specialMap));
        return messageURL;
    }

    // 发送消息
    /**
     * @param messageID 消息ID
     * @param messageContent 消息内容
     * @param serviceTypeId 服务类型
     * @param messageTypeId 消息类型
     * @return
     */
    public static String sendMsgUrlJson(int isCS, String messageID, String csPipelineId, String messageContent,
            String objectId, String serviceTypeId, String messageTypeId) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        // isCS is sent as text; the other six values pass through as given, so null ones become
        // JSON null.
        specialMap.put("isCS", String.valueOf(isCS));
        specialMap.put("messageId", messageID);
        specialMap.put("csPipelineId", csPipelineId);
        specialMap.put("messageContent", messageContent);
        specialMap.put("objectId", objectId);
        specialMap.put("serviceTypeId", serviceTypeId);
        specialMap.put("messageTypeId", messageTypeId);

        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "sendMessage",
                        getOldJSONBodyString(specialMap));
        return messageURL;
    }

    /**
     * 从CS拿取客服信息
     *
     * @return
     */
    public static String getCSMsgRequestJson() {

        // Newer envelope with empty Parameters, sent through the three-argument builder, so the
        // query is action=readFromQueue&reqContent=….
        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "readFromQueue", getJSONBodyString(null));

        return messageURL;
    }

    // //////////////////////////////解绑推送消息////////////////////////////////////////////
    public static String removeBindJson() {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        // UserId ends up both at the top level of the envelope and inside Parameters, each time
        // from the session.
        specialMap.put("UserId", SessionApp.userId);
        String removeBindURL =
                createCSGetURLJSON(Configuration.getProperty("data_url"), PRODUCT_TYPE,
                        "VIP.LoginOut.RemoveAndriodMessageBind", getJSONBodyString(specialMap));

        return removeBindURL;
    }

    // //////////////////////////获得订单信息/////////////////////////////////////
    public static String getOrderDetail(String orderID) {
        Map<String, Object> parametersMap = new HashMap<String, Object>();
        // OrderID is the only parameter; the query uses type Product and action
        // Order.Order.GetOrderDetail on the data_url base.
        parametersMap.put("OrderID", orderID);
        return URLUtils.createCSGetURLJSON(Configuration.getProperty("data_url"), PRODUCT_TYPE, "Order.Order.GetOrderDetail",
                URLUtils.getJSONBodyString(parametersMap));
    }

    // //////////////////////////获得优惠券码/////////////////////////////////////
    /**
     * @param couponId
     * @return
     */
    public static String couponDetailUrlJSON(String couponId) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        // The coupon id is sent under the key cuponID; the base is empty, so only the query part
        // is returned.
        specialMap.put("cuponID", couponId);
        String postURL = getJSONBodyString(specialMap);

        return createCSGetURLJSON("", PRODUCT_TYPE, "getCouponDetail", postURL);
    }

    // //////////////////////////使用优惠券/////////////////////////////////////
    /**
     * @param couponId
     * @return
     */
    public static String useConponUrl(String couponId) {
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("cuponID", couponId);
        // Adds the session unitId as doorId; the action is bestowCoupon on an empty base.
        specialMap.put("doorId", SessionApp.unitId);
        String postURL = getJSONBodyString(specialMap);

        return createCSGetURLJSON("", PRODUCT_TYPE, "bestowCoupon", postURL);
    }

    /**
     * @param pageSize
     *            页面大小
     * @param pageIndex
     *            页面索引
     * @return
     */
    public static String getMessageJson(int isCS, int pageSize, int pageIndex, String messageId, int ReceiveType,
            String CurrentGetTime) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("isCS", String.valueOf(isCS));
        specialMap.put("pageSize", String.valueOf(pageSize));
        // ReceiveType is an Integer and is written as a number. Only ReceiveType 2 adds
        // CurrentGetTime; 1 and every other value add nothing more.
        specialMap.put("ReceiveType", ReceiveType);
        specialMap.put("pageIndex", String.valueOf(pageIndex));
        if (ReceiveType == 1) {

        } else if (ReceiveType == 2) {
            specialMap.put("CurrentGetTime", CurrentGetTime);
        }

        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "receiveMessageNew",
                        getOldJSONBodyString(specialMap));

        return messageURL;
    }

    /**
     * Fixes ReceiveType at 3 and sends NextTime. The envelope comes from getVipJSONBodyString, so
     * its UserId is the given vipId rather than the session user.
     */
    public static String getOldMessageJson(int isCS, int pageSize, int pageIndex, String messageId, String NextTime,
            String vipId) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("isCS", String.valueOf(isCS));
        specialMap.put("pageSize", String.valueOf(pageSize));
        specialMap.put("ReceiveType", 3);
        specialMap.put("pageIndex", String.valueOf(pageIndex));
        specialMap.put("NextTime", NextTime);

        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "receiveMessageNew",
                        getVipJSONBodyString(specialMap, vipId));

        return messageURL;
    }

    /**
     * Same envelope as getOldJSONBodyString, except that common.UserId is vipId while OpenId still
     * carries the session user id.
     */
    public static String getVipJSONBodyString(Map<String, Object> specialMap, String vipId) {
        String json = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            Writer strWriter = new StringWriter();

            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("Locale", com.melsanor.lib.global.SessionApp.languageCode);
            // 设置vip编号
            map.put("UserId", vipId);
            map.put("sessionId", SessionApp.sessionId);
            map.put("OpenId", SessionApp.userId);
            map.put("version", SessionApp.version);
            map.put("plat", SessionApp.plat);
            map.put("deviceToken", "");
            map.put("osInfo", SessionApp.osInfo);
            map.put("channel", SessionApp.channel);
            map.put("channelId", SessionApp.channel);
            map.put("CustomerId", SessionApp.customerId);
            map.put("baiduPushAppId", SessionApp.pushAppId);
            map.put("baiduPushChannelId", SessionApp.pushChannelId);
            map.put("baiduPushUserId", SessionApp.pushUserId);

            jsonMap.put("common", map);
            if ((specialMap != null) && (specialMap.size() > 0)) {
                jsonMap.put("Special", specialMap);
            } else {
                jsonMap.put("Special", "");
            }
            mapper.writeValue(strWriter, jsonMap);

            json = strWriter.toString();
            strWriter.flush();
            strWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.createInstance(TAG + " getJSONBodyString").makeLogText(json);
        return json;
    }

    /**
     * Carries the VIP id inside Special as VipIDInit, while the envelope comes from
     * getOldJSONBodyString, so common.UserId stays the session user.
     */
    public static String sendVipMsgUrlJson(int isCS, String messageID, String csPipelineId, String messageContent,
            String objectId, String serviceTypeId, String messageTypeId, String vipID) {

        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("isCS", String.valueOf(isCS));
        specialMap.put("messageId", messageID);
        specialMap.put("csPipelineId", csPipelineId);
        specialMap.put("messageContent", messageContent);
        specialMap.put("objectId", objectId);
        specialMap.put("serviceTypeId", serviceTypeId);
        specialMap.put("messageTypeId", messageTypeId);
        specialMap.put("VipIDInit", vipID);

        String messageURL =
                createCSGetURLJSON(Configuration.getProperty("chatlist_url"), "sendMessage",
                        getOldJSONBodyString(specialMap));
        return messageURL;
    }
}
