/*
 * Describes one payment method for display and selection. Server JSON supplies the id, name, logo
 * URL, display index and code. The five-argument constructor instead builds an entry locally, with
 * a description and an int resource id. The string constants name payment codes that a
 * paymentTypeCode value can be compared with, using equals. Gson skips static fields by default,
 * so the constants never appear in the JSON. The nested PayListDataEntity unwraps the paymentList
 * array into a list of these entries.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 支付方式实体
 */

public class PayInfoEntity {
    @SerializedName("paymentTypeId")
    private String paymentTypeId;
    @SerializedName("paymentTypeName")
    private String paymentTypeName;
    /*payOnArrive 到付*/
    public static final String payOnArrive = "payOnArrive";
    /*CupWap 银联普通支付方式*/
    public static final String CupWap = "CupWap";
    /*AlipayWap 支付宝支付 */
    public static final String AlipayWap = "AlipayWap";
    /**
     * Like its neighbours, this is a fixed code string; compare it to a paymentTypeCode parsed
     * from JSON with equals(), since that value is a separate String object.
     */
    public static final String AlipayOffline = "AlipayOffline";
    /*CupVoice 银联手机支付*/
    public static final String CupVoice = "CupVoice";
    /*显示的描述*/
    private String paymentDesc;
    /**
     * The logo address is kept as an unparsed string, whether it came from JSON or from the
     * LogoURL constructor argument.
     */
    @SerializedName("logoUrl")
    private String logoUrl;
    /*显示排序*/
    @SerializedName("displayIndex")
    private int displayIndex;
    /*支付的程序代号*/
    @SerializedName("paymentTypeCode")
    private String paymentTypeCode;
    /*图片资源*/
    private int defaultResId;

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    public int getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    /**
     * Gives Gson a no-argument constructor to create each entry before it sets fields from the
     * JSON keys.
     */
    public PayInfoEntity() {
        super();
    }

    /**
     * Sets five fields for a locally defined method, with the LogoURL argument landing in logoUrl.
     * paymentTypeId stays null and displayIndex stays 0.
     */
    public PayInfoEntity(String LogoURL, String paymentTypeName, String paymentDesc, String paymentTypeCode, int defaultResId) {
        this.logoUrl = LogoURL;
        this.paymentDesc = paymentDesc;
        this.paymentTypeName = paymentTypeName;
        this.paymentTypeCode = paymentTypeCode;
        this.defaultResId = defaultResId;
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getPaymentDesc() {
        return paymentDesc;
    }

    public void setPaymentDesc(String paymentDesc) {
        this.paymentDesc = paymentDesc;
    }

    /**
     * Binds JSON key "paymentList" to a Java field with a different name, so callers reach it
     * through getPaymentTypeList; the list is null when the key is missing.
     */
    public static class PayListDataEntity {
        @SerializedName("paymentList")
        private List<PayInfoEntity> paymentTypeList;

        public List<PayInfoEntity> getPaymentTypeList() {
            return paymentTypeList;
        }

        public void setPaymentTypeList(List<PayInfoEntity> paymentTypeList) {
            this.paymentTypeList = paymentTypeList;
        }
    }
}
