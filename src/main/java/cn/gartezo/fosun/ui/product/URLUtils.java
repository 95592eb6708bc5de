/*
 * Builds the query strings sent to HTTP interfaces: each action builder fills an action name into
 * a fixed prefix, builds a parameter map, has one of the JSON body builders wrap it with a header,
 * and appends the result. There are two header styles. The wap style puts a common object with
 * user, customer and channel fields beside a special object. The other style puts capitalized
 * Locale, UserID, AreaID and Token keys beside a Parameters object. Header values are read from
 * static SessionApp fields at call time, so the session must be filled first. Only
 * getWapJSONBody(String, Map) and queryOrderStatus URL-encode the body; the finished string is
 * handed to startGetString4Wap.
 */
package cn.gartezo.fosun.ui.product;

import cn.gartezo.fosun.entity.CouponInfo;
import cn.gartezo.fosun.entity.Sku;
import cn.gartezo.fosun.global.SessionApp;

import com.melsanor.lib.ui.behavior.INetBehavior;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class URLUtils {


    /**
     * Returns the base address of the order data page, ending in ?, so it can be the url of
     * createWXGetURLJSON(String, String); serverUrl S gives S/Interface/data/OrderData.aspx? and
     * the encoded parameters follow directly.
     */
    public static String setOrderDataUrl(String serverUrl) {
        return serverUrl + "/Interface/data/OrderData.aspx?";
    }

    /**
     * 构造URL，Json方式
     *
     * @param url       公共地址url
     * @param mothodStr 参数组合
     */
    public static String createWXGetURLJSON(String url, String mothodStr) {
        String result = "";
        try {
            // url is taken as given, so it must already end with the separator the parameters
            // should follow; only mothodStr is URL-encoded, e.g. a=1&b=2 becomes a%3D1%26b%3D2.
            StringBuffer stringBuffer = new StringBuffer(url);
            stringBuffer.append(URLEncoder.encode(mothodStr, "UTF-8"));
            result = stringBuffer.toString();
        } catch (Exception e) {
            // On any failure the stack trace is printed and the empty result is returned, not
            // null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 微信服务器参数构造URL
     *
     * @param actionUrl  公共地址url
     * @param method     方法名称
     * @param specialMap 特殊对象集合
     */
    public static String createWXGetURLJSON(String actionUrl, String method, Map<String, String> specialMap) {
        String result = "";
        try {
            // Only the body is URL-encoded and method goes in raw, so actionUrl A and method M
            // give A?action=M&ReqContent= followed by the encoded JSON from getJSONBodyString; if
            // that JSON is null, encoding throws, the error is caught and the empty result is
            // returned.
            StringBuffer stringBuffer = new StringBuffer(actionUrl + "?action=" + method);
            stringBuffer.append("&ReqContent=" + URLEncoder.encode(getJSONBodyString(specialMap), "UTF-8"));
            result = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拼接参数
     *
     * @param specialMap
     * @return
     */
    public static String createJSONBodyStringByWap(String customerId, Map<String, Object> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            // The common header is read from SessionApp when the method runs; channelId 6 is what
            // separates this builder from the channel 2 and channel 10 variants below.
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            HashMap<String, String> commonMap = new HashMap<String, String>();
            commonMap.put("locale", "zh");
            commonMap.put("userId", SessionApp.userId);
            commonMap.put("openId", SessionApp.userId);
            commonMap.put("customerId", customerId);
            commonMap.put("isALD", "0");
            commonMap.put("channelId", "6");
            jsonMap.put("common", commonMap);
            // A null or empty specialMap is sent as special set to an empty string, not as an
            // empty object or null; the same rule holds in every builder below.
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("special", specialMap);
            } else {
                jsonMap.put("special", "");
            }
            // Jackson writes the nested maps as JSON objects; because HashMap is used, key order
            // in the output is unspecified.
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Same body as createJSONBodyStringByWap(String, Map) except that channelId is 2.
     */
    public static String createJSONBodyChannel2StringByWap(String customerId, Map<String, Object> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            HashMap<String, String> commonMap = new HashMap<String, String>();
            commonMap.put("locale", "zh");
            commonMap.put("userId", SessionApp.userId);
            commonMap.put("openId", SessionApp.userId);
            commonMap.put("customerId", customerId);
            commonMap.put("isALD", "0");
            commonMap.put("channelId", "2");
            jsonMap.put("common", commonMap);
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("special", specialMap);
            } else {
                jsonMap.put("special", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Differs from the channel 6 builder in two ways: userId comes from SessionApp.vipId while
     * openId still comes from SessionApp.userId, and channelId is 10.
     */
    public static String createJSONVipBodyStringByWap(String customerId, Map<String, Object> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            HashMap<String, String> commonMap = new HashMap<String, String>();
            commonMap.put("locale", "zh");
            commonMap.put("userId", SessionApp.vipId);
            commonMap.put("openId", SessionApp.userId);
            commonMap.put("customerId", customerId);
            commonMap.put("isALD", "0");
            commonMap.put("channelId", "10");
            jsonMap.put("common", commonMap);
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("special", specialMap);
            } else {
                jsonMap.put("special", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * 拼接参数
     *
     * @param specialMap
     * @return
     */
    public static String createJSONBodyStringByWap(String locale, String userId, String openId, String customerId, Map<String, Object> specialMap) {
        // Takes locale, user id and open id from the caller instead of SessionApp, sets isALD to 1
        // and writes no channelId key.
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            HashMap<String, String> commonMap = new HashMap<String, String>();
            commonMap.put("locale", locale);
            commonMap.put("userId", userId);
            commonMap.put("openId", openId);
            commonMap.put("customerId", customerId);
            commonMap.put("isALD", "1");
            jsonMap.put("common", commonMap);
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("special", specialMap);
            } else {
                jsonMap.put("special", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();

            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * 拼接参数
     *
     * @param specialMap
     * @return
     */
    public static String getJSONBodyString(Map<String, String> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            // Keys are capitalized, and each session value is concatenated with an empty string.
            // Each is therefore sent as a JSON string whatever its type, and a null field becomes
            // the text null. Only Locale stays the number 1.
            jsonMap.put("Locale", 1);
            jsonMap.put("UserID", SessionApp.UserID + "");
            jsonMap.put("AreaID", SessionApp.AreaID + "");
            jsonMap.put("Token", SessionApp.Token + "");
            if (specialMap != null && specialMap.size() > 0) {
                // Parameters can hold only string values here, since this map is typed Map<String,
                // String>.
                jsonMap.put("Parameters", specialMap);
            } else {
                jsonMap.put("Parameters", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * 获取拼接参数
     *
     * @param specialMap
     * @return
     */
    public static String getWapJSONBody(Map<String, Object> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            HashMap<String, Object> common = new HashMap<String, Object>();
            // locale is the number 1 here, not zh, and the keys isAld and channel are spelled
            // differently from the builders above; JSON keys are case-sensitive, so these bodies
            // are not interchangeable, and the null entries are written as JSON null rather than
            // left out.
            common.put("locale", 1);
            common.put("userId", SessionApp.UserID);
            common.put("openId", SessionApp.UserID);
            common.put("sessionId", null);
            common.put("version", null);
            common.put("plat", "android");
            common.put("deviceToken", null);
            common.put("osInfo", null);
            common.put("channel", null);
            common.put("baiduPushAppId", null);
            common.put("baiduPushChannelId", null);
            common.put("baiduPushUserId", null);
            // customerId is a fixed literal in this overload; the two-argument overload takes it
            // from the caller.
            common.put("customerId", "YOUR_CUSTOMER_ID");
            common.put("isAld", "1");
            jsonMap.put("common", common);
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("special", specialMap);
            } else {
                jsonMap.put("special", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * 获取拼接参数
     *
     * @param customerId
     * @param specialMap
     * @return
     */
    public static String getWapJSONBody(String customerId, Map<String, Object> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            HashMap<String, Object> common = new HashMap<String, Object>();
            common.put("locale", 1);
            common.put("userId", SessionApp.UserID);
            common.put("openId", SessionApp.UserID);
            common.put("sessionId", null);
            common.put("version", null);
            common.put("plat", "android");
            common.put("deviceToken", null);
            common.put("osInfo", null);
            // This overload writes the key channelId, where the one-argument version writes
            // channel.
            common.put("channelId", null);
            common.put("baiduPushAppId", null);
            common.put("baiduPushChannelId", null);
            common.put("baiduPushUserId", null);
            common.put("customerId", customerId);
            common.put("isAld", "1");
            jsonMap.put("common", common);
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("special", specialMap);
            } else {
                jsonMap.put("special", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();

            // 去掉嵌套JSON字符串的引号和转义
            jsonBody = jsonBody.replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
            // After the replacements, a special value holding the string [{"a":1}], which Jackson
            // writes as "[{\"a\":1}]", has become the bare array [{"a":1}]. The replacements act
            // on the whole text, so any string value starting with [ and ending with ] also loses
            // its quotes, and escaped quotes inside other values are unescaped. Encoding here
            // means callers must append the body without encoding it again.
            jsonBody = URLEncoder.encode(jsonBody, "UTF-8");

            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * 拼接参数
     *
     * @param specialMap
     * @return
     */
    public static String createJSONBodyString(Map<String, Object> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("Locale", SessionApp.Locale);
            jsonMap.put("UserID", SessionApp.UserID);
            jsonMap.put("AreaID", SessionApp.AreaID);
            jsonMap.put("Token", SessionApp.Token);
            // Values keep their own types instead of being turned into strings as in
            // getJSONBodyString, and Platform is fixed at 1; the result is raw JSON, and
            // queryOrderStatus encodes it afterwards.
            jsonMap.put("Platform", 1);
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("Parameters", specialMap);
            } else {
                jsonMap.put("Parameters", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();

            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Same as createJSONBodyString plus BusinessZoneID taken from SessionApp.
     */
    public static String createJSONBodyCommonString(Map<String, Object> specialMap) {
        String jsonBody = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Writer sw = new StringWriter();
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("Locale", SessionApp.Locale);
            jsonMap.put("UserID", SessionApp.UserID);
            jsonMap.put("AreaID", SessionApp.AreaID);
            jsonMap.put("Token", SessionApp.Token);
            jsonMap.put("Platform", 1);
            jsonMap.put("BusinessZoneID", SessionApp.BusinessZoneID);
            if (specialMap != null && specialMap.size() > 0) {
                jsonMap.put("Parameters", specialMap);
            } else {
                jsonMap.put("Parameters", "");
            }
            objectMapper.writeValue(sw, jsonMap);
            jsonBody = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Fills the action name into the request prefix, e.g. GetAreaList gives
     * action=GetAreaList&ReqContent=, to which each action builder appends its body.
     */
    private static String createPrefix(String method) {
        return "action=MOTHOD_NAME&ReqContent=".replace("MOTHOD_NAME", method);
    }

    /**
     * 获取区域列表
     */
    public static String getAreaList() {
        String prefix = createPrefix("GetAreaList");
        HashMap<String, Object> parametersMap = new HashMap<String, Object>();
        // The empty map makes Parameters an empty string; this JSON is appended as produced,
        // without the URL encoding that queryOrderStatus applies.
        String jsonStr = createJSONBodyString(parametersMap);
        return prefix + jsonStr;
    }

    /***************************************
     * 获取支付方式列表
     ***************************************
     */
    public static String GetPaymentListBycId(String cId) {
        // cId becomes common.customerId and the parameter map stays empty, so special is sent as
        // an empty string; getWapJSONBody catches its own errors and can return null, which would
        // append the text null.
        String prefix = createPrefix("GetPaymentListBycId");
        HashMap<String, Object> parametersMap = new HashMap<String, Object>();
        String jsonBody = "";
        try {
            // getWapJSONBody(String, Map) has already URL-encoded its output.
            jsonBody = getWapJSONBody(cId, parametersMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // jsonBody is the body as returned by getWapJSONBody, appended after the action prefix.
        return prefix + jsonBody;
    }

    /**
     * Appends parameters straight onto url, so url must end where the action text should start,
     * such as the ? from setOrderDataUrl; the result is whatever netBehavior.startGet4String
     * reports for the request tagged with action.
     */
    public static boolean startGetString4Wap(final INetBehavior netBehavior, String url, String parameters, int action) {
        return netBehavior.startGet4String(url + parameters, action);
    }

    /**
     * 查询订单接口
     *
     * @param SourceOrderID
     * @return
     */
    public static String queryOrderStatus(String SourceOrderID) {
        String prefix = createPrefix("QueryOrderStatus");
        HashMap<String, Object> parametersMap = new HashMap<String, Object>();
        // SourceOrderID goes into the capitalized Parameters body, and the whole JSON is
        // URL-encoded through encode before being appended.
        parametersMap.put("SourceOrderID", SourceOrderID);
        String jsonStr = createJSONBodyString(parametersMap);
        return prefix + encode(jsonStr);
    }


    /**
     * Uses form encoding with UTF-8, so a space becomes + and & becomes %26; a null input makes
     * URLEncoder throw, which is caught here, and the empty string is returned.
     */
    public static String encode(String jsonStr) {
        String result = "";
        try {
            result = URLEncoder.encode(jsonStr, "UTF-8").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String setPayOrder(String cId, int amount, String orderId, String paymentId, int dataFromId, String unitId, String mobileNo, String returnUrl, String orderDesc, String dynamicId, String dynamicIdType, String soundwave, String qrcode, String barcode) {
        // cId is not one of the parameters; it goes into common.customerId. amount and dataFromId
        // are written as JSON numbers and null strings as JSON null.
        String prefix = createPrefix("setPayOrder");
        HashMap<String, Object> parametersMap = new HashMap<String, Object>();
        parametersMap.put("amount", amount);
        parametersMap.put("orderId", orderId);
        parametersMap.put("paymentId", paymentId);
        parametersMap.put("dataFromId", dataFromId);
        parametersMap.put("unitId", unitId);
        parametersMap.put("mobileNo", mobileNo);
        parametersMap.put("returnUrl", returnUrl);
        parametersMap.put("orderDesc", orderDesc);
        parametersMap.put("dynamicId", dynamicId);
        parametersMap.put("dynamicIdType", dynamicIdType);
        parametersMap.put("soundwave", soundwave);
        parametersMap.put("qrcode", qrcode);
        parametersMap.put("barcode", barcode);
        // The body from getWapJSONBody(String, Map) is already URL-encoded.
        String jsonStr = getWapJSONBody(cId, parametersMap);
        return prefix + jsonStr;
    }

    /**
     * 获取最近使用门店接口
     *
     * @return
     */
    public static String getRecentlyUsedStore(String customerId, String position) {
        String prefix = createPrefix("getRecentlyUsedStore");
        HashMap<String, Object> parametersMap = new HashMap<>();
        // position is the only parameter, and the already encoded wap body is appended directly
        // after the prefix.
        parametersMap.put("position", position);
        String jsonStr = getWapJSONBody(customerId, parametersMap);
        return prefix + jsonStr;
    }

    //获取门店列表
    public static String getListStore(String customerId, String position) {
        String prefix = createPrefix("getStoreListByItem");
        HashMap<String, Object> parametersMap = new HashMap<>();
        // Always asks for the first page of 30 stores, and the same position string is sent as
        // both longitude and latitude.
        parametersMap.put("pageSize", 30);
        parametersMap.put("page", 1);
        parametersMap.put("longitude", position);
        parametersMap.put("latitude", position);
        String jsonStr = getWapJSONBody(customerId, parametersMap);
        return prefix + jsonStr;
    }

    /**
     * 获取收货地址接口
     * @param memberID 会员id
     * @return
     */
    public static String getConsigneeAddressList(String memberID) {
        String prefix = createPrefix("GetConsigneeAddressList");
        HashMap<String, Object> parametersMap = new HashMap<String, Object>();
        // MemberID goes into the capitalized Parameters body, which is appended without URL
        // encoding.
        parametersMap.put("MemberID", memberID);
        String jsonStr = createJSONBodyString(parametersMap);
        return prefix + jsonStr;
    }

    public static String setOrderInfo(
            String customerId,int qty,
            String storeId,
            double totalAmount,
            String mobile,
            String email,
            String remark,
            String deliveryId,
            String deliveryAddress,
            String deliveryTime,
            String username,
            String tableNumber,
            String couponsPrompt,
            double actualAmount,
            String status,
            String reqBy,
            String joinNo,
            List<Sku> orderDetailList,
            String beginDate,
            String endDate,
            List<CouponInfo> couponList
    ) {
        // customerId goes into the common header and every other argument becomes a special
        // parameter; qty and both amounts are written as JSON numbers.
        String prefix = createPrefix("setOrderInfo");
        HashMap<String, Object> parametersMap = new HashMap<String, Object>();
        parametersMap.put("qty", qty);
        parametersMap.put("storeId", storeId);
        parametersMap.put("totalAmount", totalAmount);
        parametersMap.put("mobile", mobile);
        parametersMap.put("email", email);
        parametersMap.put("remark", remark);
        parametersMap.put("deliveryId", deliveryId);
        parametersMap.put("deliveryAddress", deliveryAddress);
        parametersMap.put("deliveryTime", deliveryTime);
        parametersMap.put("username", username);
        parametersMap.put("tableNumber", tableNumber);
        parametersMap.put("couponsPrompt", couponsPrompt);
        parametersMap.put("actualAmount", actualAmount);
        parametersMap.put("status", status);
        parametersMap.put("reqBy", reqBy);
        parametersMap.put("joinNo", joinNo);
        // Jackson writes the Sku and CouponInfo lists as arrays of objects; the quote-stripping in
        // getWapJSONBody then runs over the whole body, these values included, before it is
        // URL-encoded.
        parametersMap.put("orderDetailList", orderDetailList);
        parametersMap.put("beginDate", beginDate);
        parametersMap.put("endDate", endDate);
        parametersMap.put("couponList", couponList);
        String jsonBody = getWapJSONBody(customerId, parametersMap);
        return prefix + jsonBody;
    }
}
