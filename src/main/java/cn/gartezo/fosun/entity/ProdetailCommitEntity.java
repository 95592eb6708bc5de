/*
 * Holds a parsed review response: the "Data" payload, an integer result code and a message, each
 * bound to its JSON key by Gson's @SerializedName, plus the nested CommitItemEntity that carries
 * one review record. Gson fills the fields by reflection, so the JSON keys in the annotations, not
 * the Java names, must match the server. A key missing from the JSON leaves a reference field null
 * and an int field 0. The accessors only read or replace fields and do no checking.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 评价专属实体
 */
public class ProdetailCommitEntity {
    /**
     * Data
     */
    @SerializedName("Data")
    private CommitEntry date;
    /**
     * ResultCode
     */
    @SerializedName("ResultCode")
    private int resultCode;
    /**
     * Message
     */
    @SerializedName("Message")
    private String message;

    /**
     * Returns the object read from the "Data" key; the method and field say date, but mapping
     * follows the annotation, so renaming either keeps parsing intact while changing the
     * annotation string does not.
     */
    public CommitEntry getDate() {
        return date;
    }

    public void setDate(CommitEntry date) {
        this.date = date;
    }

    /**
     * Stays 0 when the response has no ResultCode key, so a missing code reads the same as a code
     * of 0.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 评论记录item实体类
     */
    public static class CommitItemEntity {
        /**
         * 评论ID
         */
        @SerializedName("EvaluationID")
        private String itemCommentID;
        /**
         * 评论等级，1好评，0中评，-1差评
         */
        @SerializedName("StarLevel")
        private int commentType;
        /**
         * 评论图片
         */
        @SerializedName("CommentImageUrl")
        private String commentImageUrl;
        /**
         * 评论视频
         */
        @SerializedName("CommentVideoUrl")
        private String commentVideoUrl;
        /**
         * 评论内容
         */
        @SerializedName("Content")
        private String commentContent;
        /**
         * 评论时间
         */
        @SerializedName("CreateTime")
        private String commentTime;
        /**
         * 评论人名称
         */
        @SerializedName("VipName")
        private String commentUserName;
        /**
         * 评论人（vip）头像
         */
        @SerializedName("CommentUserImageUrl")
        private String commentUserImageUrl;
        /**
         * 是否为vip，0表示非vip，1表示vip
         */
        @SerializedName("IsVip")
        private int isVip;
        /**
         * 商品匹配度 1：匹配，-1：差 0：无
         */
        @SerializedName("ProductMatch")
        private int productMatch;
        /**
         * 账户头像
         */
        @SerializedName("HeadImgUrl")
        public String HeadImgUrl;

        /**
         * HeadImgUrl above is public with no accessor and is read directly; it comes from a
         * different key than commentUserImageUrl, so the two images are held apart.
         */
        public String getItemCommentID() {
            return itemCommentID;
        }

        public void setItemCommentID(String itemCommentID) {
            this.itemCommentID = itemCommentID;
        }

        /**
         * Returns the StarLevel value; since a missing key leaves 0, a record with no rating reads
         * as a neutral review on the 1/0/-1 scale.
         */
        public int getCommentType() {
            return commentType;
        }

        public void setCommentType(int commentType) {
            this.commentType = commentType;
        }

        public String getCommentImageUrl() {
            return commentImageUrl;
        }

        public void setCommentImageUrl(String commentImageUrl) {
            this.commentImageUrl = commentImageUrl;
        }

        public String getCommentVideoUrl() {
            return commentVideoUrl;
        }

        public void setCommentVideoUrl(String commentVideoUrl) {
            this.commentVideoUrl = commentVideoUrl;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getCommentUserName() {
            return commentUserName;
        }

        public void setCommentUserName(String commentUserName) {
            this.commentUserName = commentUserName;
        }

        public String getCommentUserImageUrl() {
            return commentUserImageUrl;
        }

        public void setCommentUserImageUrl(String commentUserImageUrl) {
            this.commentUserImageUrl = commentUserImageUrl;
        }

        /**
         * A missing IsVip key gives 0, the non-vip value.
         */
        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        /**
         * A missing ProductMatch key gives 0, the same value the field's scale uses for no match
         * rating.
         */
        public int getProductMatch() {
            return productMatch;
        }

        public void setProductMatch(int productMatch) {
            this.productMatch = productMatch;
        }
    }
}
