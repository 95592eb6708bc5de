/*
 * Builds request strings for a remote action-based API: a form-style prefix such as
 * "action=X&ReqContent=" or "type=T&Action=X&Req=" followed by a JSON envelope. The envelope mixes
 * the current session fields read from SessionApp with per-call parameters, and is URL-encoded
 * unless the caller asks for POST. The generic builders combine a prefix method with a JSON
 * method, while the per-endpoint methods fill a parameter map and often hand the JSON to URLUtils.
 * SessionApp is read on every call, so it must be populated before any body is built.
 */
package cn.gartezo.fosun.ui.product;

import cn.gartezo.fosun.entity.MallItemInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;

import com.melsanor.lib.util.StringUtils;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no state of their own, so two bodies built at different times
 * can differ only through SessionApp or Configuration.
 */
public class URLUtils2 {
    /**
     * Joins the values of two configuration keys with no separator, so the first value must end
     * where the second begins, for example a host followed by a path.
     */
    public static String getServerUrl(String key,String str){
        return Configuration.getProperty(key)+Configuration.getProperty(str);
    }

    /**
     * Always uses type "Product" with the "Req=" prefix. The match on "POST" is case-sensitive, so
     * "post" or null takes the encoded branch. If encoding throws, the raw JSON is appended
     * instead.
     */
    public static String creatBodyString(String method, String customerId, Map<String, Object> map,
                                         String type) {
        String body = createPrefixReq("Product", method);
        String parameters = createJSONBodyString(customerId, map);
        if ("POST".equals(type)) {
            body = body + parameters;
        } else {
            try {
                parameters = URLEncoder.encode(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            body = body + parameters;
        }
        return body;
    }
    /**
     * Unlike creatBodyString, this uses the "action=...&ReqContent=" prefix and the nested
     * common/special envelope from createJSONBodySpecialString.
     */
    public static String creatBody2String(String method, String customerId, Map<String, Object> map,
            String type) {
    	String body = createPrefixReqcontent("", method);
    	String parameters = createJSONBodySpecialString(customerId, map);
    	if ("POST".equals(type)) {
    		body = body + parameters;
    	} else {
    		try {
    			parameters = URLEncoder.encode(parameters, "UTF-8");
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		body = body + parameters;
    	}
    	return body;
    }

    /**
     * Same as createReqBodyStringWithType except that it uses the "ReqContent=" prefix. An empty
     * type drops the type field and uses lowercase "action".
     */
    public static String creatReqcontBodyStringWithType(String type, String method, String customerId,
                                                        Map<String, Object> map, String requestType) {
        String body = createPrefixReqcontent(type, method);
        String parameters = createJSONBodyString(customerId, map);
        if ("POST".equals(requestType)) {
            body = body + parameters;
        } else {
            try {
                parameters = URLEncoder.encode(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            body = body + parameters;
        }
        return body;
    }


    /**
     * Passing type "Product" with requestType "POST" gives the same result as creatBodyString.
     */
    public static String createReqBodyStringWithType(String type, String method, String customerId,
                                                     Map<String, Object> map, String requestType) {
        String body = createPrefixReq(type, method);
        String parameters = createJSONBodyString(customerId, map);
        if ("POST".equals(requestType)) {
            body = body + parameters;
        } else {
            try {
                parameters = URLEncoder.encode(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            body = body + parameters;
        }
        return body;
    }
    
    /**
     * With ("", "getProvince") this returns "action=getProvince&ReqContent="; with ("Product",
     * "getItemDetail") it returns "type=Product&Action=getItemDetail&ReqContent=". The method must
     * be non-null, and so must the type in the second branch, because String.replace throws
     * NullPointerException for a null replacement. A null type is not equal to "", so it takes the
     * second branch.
     */
    public static String createPrefixReqcontent(String type, String method) {
    	String body = "";
    	if ("".equals(type)) {
    		body = "action=MOTHOD_NAME&ReqContent=";
    		body = body.replace("MOTHOD_NAME", method);
    	} else {
    		body = "type=TYPE_NAME&Action=MOTHOD_NAME&ReqContent=";
    		body = body.replace("TYPE_NAME", type);
    		body = body.replace("MOTHOD_NAME", method);
    	}
    	return body;
    }

    /**
     * Mirrors createPrefixReqcontent but ends in "Req=" instead of "ReqContent=".
     */
    public static String createPrefixReq(String type, String method) {
        String body = "";
        if ("".equals(type)) {
            body = "action=MOTHOD_NAME&Req=";
            body = body.replace("MOTHOD_NAME", method);
        } else {
            body = "type=TYPE_NAME&Action=MOTHOD_NAME&Req=";
            body = body.replace("TYPE_NAME", type);
            body = body.replace("MOTHOD_NAME", method);
        }
        return body;
    }

    /**
     * Returns null if Jackson serialization fails, so callers concatenating the result may append
     * the text "null".
     */
    public static String createJSONBodyString(String customerId, Map<String, Object> map) {
        String json = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            Writer sw = new StringWriter();
            // A HashMap keeps no key order, so the order of fields in the JSON is not fixed.
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("Locale", SessionApp.Locale);
            maps.put("UserID", SessionApp.UserID);
            maps.put("AreaID", SessionApp.AreaID);
            maps.put("Token", SessionApp.Token);
            maps.put("ChannelId", 10);
            // "CustomerId" comes from the session and "CustomerID" from the argument; the keys
            // differ in case, so both can appear in the same body.
            maps.put("CustomerId", SessionApp.customerId);
            maps.put("OpenID", SessionApp.UserID);
            maps.put("Platform", 1);

            if (!StringUtils.isEmpty(customerId))
                maps.put("CustomerID", customerId);
            // Both null and empty maps send Parameters as an empty string rather than an empty
            // object.
            if (null != map&&map.size()>0) {
                maps.put("Parameters", map);
            }
            else {
                maps.put("Parameters", "");
            }
            mapper.writeValue(sw, maps);
            json = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    
/**
 * Builds the same session fields as createJSONBodyString, but nests them under "common" and puts
 * the per-call map under "special", which is "" when the map is null or empty.
 */
public static String createJSONBodySpecialString(String customerId, Map<String, Object> map) {
        String json = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            Writer sw = new StringWriter();
            Map<String, Object> maps = new HashMap<String, Object>();
            
            Map<String, Object> s_maps = new HashMap<String, Object>();
            s_maps.put("Locale", SessionApp.Locale);
            s_maps.put("UserID", SessionApp.UserID);
            s_maps.put("AreaID", SessionApp.AreaID);
            s_maps.put("Token", SessionApp.Token);
            s_maps.put("ChannelId", 10);
            s_maps.put("CustomerId", SessionApp.customerId);
            s_maps.put("OpenID", SessionApp.UserID);
            s_maps.put("Platform", 1);
            if (!StringUtils.isEmpty(customerId))
            	s_maps.put("CustomerID", customerId);
            maps.put("common", s_maps);
            if (null != map&&map.size()>0) {
            	maps.put("special", map);
            }
            else {
            	maps.put("special", "");
            }
            mapper.writeValue(sw, maps);
            json = sw.toString();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Appends the action and then the URL-encoded JSON from URLUtils.getJSONBodyString. If
     * anything throws after the first assignment, the returned value is the URL with only the
     * action part.
     */
    public static String createWXGetURLJSON(String url, String action, Map<String, String> maps) {
        String json = "";
        try {
            json = new StringBuffer(url).append("?action=").append(action).toString();
            json = new StringBuffer(json).append("?ReqContent=").append(URLEncoder.encode(URLUtils.getJSONBodyString(maps), "UTF-8")).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the id under the lowercase key "itemid" in the Parameters field of the flat envelope,
     * and passes the resulting JSON through URLUtils.createWXGetURLJSON.
     */
    public static String getItemDetail(String customerId, String itemid) {
        String body = createPrefixReqcontent("Product", "getItemDetail");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("itemid", itemid);
        String parameters = createJSONBodyString(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }

    /**
     * Unlike getItemDetail, this uses the empty-type prefix and
     * URLUtils.createJSONBodyStringByWap, with the keys "itemId" and "eventId".
     */
    public static String getPanicbuyingItemDetail(String customerId, String itemId, String eventId) {
        String body = createPrefixReqcontent("", "getPanicbuyingItemDetail");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("itemId", itemId);
        special.put("eventId", eventId);
        String parameters = URLUtils.createJSONBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }

    /**
     * The parameter map repeats the action name under "action", as the other address and region
     * requests below also do.
     */
    public static String getVipAddressList(String customerId) {
        String body = createPrefixReqcontent("", "getVipAddressList");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("action", "getVipAddressList");
        String parameters = URLUtils.createJSONVipBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;

    }

    public static String setVipAddress(String linkMan, String linkTel, String cityId, String address,
                                       String customerId, String vipAddressID) {
        String body = createPrefixReqcontent("", "setVipAddress");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("action", "setVipAddress");
        special.put("linkMan", linkMan);
        special.put("linkTel", linkTel);
        special.put("cityID", cityId);
        special.put("address", address);
        // When vipAddressID is null the key is left out, so the same action serves both a new
        // address and an update to an existing one.
        if (vipAddressID != null)
            special.put("vipAddressID", vipAddressID);
        String parameters = URLUtils.createJSONVipBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }

    /**
     * Reuses the setVipAddress action with isDelete set to 1, so only the address id and the flag
     * are sent.
     */
    public static String deleteAddress(String vipAddressID, String customerId) {
        String body = createPrefixReqcontent("", "setVipAddress");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("action", "setVipAddress");
        special.put("isDelete", 1);
        special.put("vipAddressID", vipAddressID);
        String parameters = URLUtils.createJSONBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }

    public static String getProvince(String customerId) {
        String body = createPrefixReqcontent("", "getProvince");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("action", "getProvince");
        String parameters = URLUtils.createJSONBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;

    }

    /**
     * The province value is sent under the capitalised key "Province", while
     * getDistrictsByDistricID uses the camel-case key "districtId".
     */
    public static String getCityByProvince(String province, String customerId) {
        String body = createPrefixReqcontent("", "getCityByProvince");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("action", "getCityByProvince");
        special.put("Province", province);
        String parameters = URLUtils.createJSONBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }

    public static String getDistrictsByDistricID(String districId, String customerId) {
        String body = createPrefixReqcontent("", "getDistrictsByDistricID");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("action", "getDistrictsByDistricID");
        special.put("districtId", districId);
        String parameters = URLUtils.createJSONBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }

    /**
     * itemList must be non-null, since the loop dereferences it, and each item needs a non-null
     * sku. The fixed values for dataFromId, status and the blank remark and tableNumber are sent
     * with every order.
     */
    public static String setOrderInfo(String deliveryId,String customerId,String name,
                                      String time,
                                      String address,
                                      String mobile,
                                      List<MallItemInfo> itemList,
                                      double deliverAmount){
        String body = createPrefixReqcontent("", "setOrderInfo");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("deliveryId",deliveryId);
        special.put("deliveryAddress",address);
        special.put("remark","");
        special.put("mobile",mobile);
        special.put("dataFromId",17);
        special.put("tableNumber","");
        special.put("status",100);
        special.put("username",name);
        special.put("deliveryTime",time);
        special.put("salesUser",SessionApp.userId);
        int count2=0;
        double totalAmount3=0;
        JSONArray jsonArray=new JSONArray();
        // The order-level qty and totalAmount are summed from the same loop that builds the item
        // array.
        for (MallItemInfo mallItemInfo:itemList) {
            int count=mallItemInfo.getCount();
            count2=count2+count;
            // totalAmount adds salesPrice times count for each line. Two items at 5.0
            // with counts 3 and 1 give qty 4 and totalAmount 20.0.
            double total=mallItemInfo.getSku().getSalesPrice()*count;
            totalAmount3=totalAmount3+total;
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("itemId",mallItemInfo.getMallItemID());
                jsonObject.put("price",mallItemInfo.getSku().getPrice());
                jsonObject.put("dayCount",0);
                jsonObject.put("salesPrice",mallItemInfo.getSku().getSalesPrice());
                jsonObject.put("discountRate",0);
                jsonObject.put("selected",0);
                jsonObject.put("itemName",mallItemInfo.getName());
                jsonObject.put("imageUrl",mallItemInfo.getImageUrl());
                jsonObject.put("displayIndex",0);
                jsonObject.put("qty",mallItemInfo.getCount());
                jsonObject.put("skuId",mallItemInfo.getSku().getSkuId());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        special.put("qty",count2);
        special.put("totalAmount", totalAmount3);
        // The list is stored as the text of the array rather than as the array itself, which is
        // why the replacements below are needed.
        special.put("orderDetailList", jsonArray.toString());
        String parameters = URLUtils.createJSONVipBodyStringByWap(customerId, special);
        // unquote the embedded order list so it is sent as a JSON array
        parameters=parameters.replace("\"[","[").replace("]\"","]").replace("\\\"","\"");
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }


    /**
     * Uses the "Req=" prefix and always URL-encodes, with no POST branch.
     */
    public static String setOrderStatus(String orderId, String customerId) {
        String body = createPrefixReq("Product", "SetOrderStatus");
        Map<String, Object> special = new HashMap<String, Object>();
        special.put("VipEndAmount", "0");
        special.put("CouponId", "");
        special.put("IntegralFlag", 0);
        special.put("CouponFlag", 0);
        special.put("RecommandVip", "");
        special.put("Status", "100");
        special.put("VipEndAmountFlag", 0);
        special.put("OSSId", 4);
        special.put("Remark", "");
        special.put("OrderId", orderId);
        String parameters = createJSONBodyString(customerId, special);
        try {
            body = new StringBuilder(body).append(URLEncoder.encode(parameters, "UTF-8")).toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            // Returns null, not a half-built body, when UTF-8 is reported unsupported.
            body = null;
        }
        return body;
    }

    
    /**
     * Sends an empty parameter map, so only the envelope that URLUtils.createJSONBodyStringByWap
     * builds for the customer carries data.
     */
    public static String getPaymentListBycId(String customerId) {
        String body = createPrefixReqcontent("", "GetPaymentListBycId");
        Map<String, Object> special = new HashMap<String, Object>();
        String parameters = URLUtils.createJSONBodyStringByWap(customerId, special);
        body = URLUtils.createWXGetURLJSON(body, parameters);
        return body;
    }

}
