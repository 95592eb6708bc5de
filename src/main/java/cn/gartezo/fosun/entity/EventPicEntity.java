/*
 * Carries one event picture record: image and click URLs, a display window, an ordering index,
 * audit fields and a status. All fields are public and there are no accessors, so any code can
 * read or write them directly.
 */
package cn.gartezo.fosun.entity;

public class EventPicEntity {
	/**
	 * 图号id
	 */
	public String PicId;
	/**
	 * 图片名称
	 */
	public String PicName;
	/**
	 * 图片地址
	 */
	public String PicUrl;
	/**
	 * 图片点击地址
	 */
	public String ClickUrl;
	/**
	 * 开始时间
	 */
	public String StartDate;
	/**
	 * 结束时间
	 */
	public String EndDate;
	/**
	 * 显示顺序
	 */
	public int DisplayIndex;
	/**
	 *  创建时间
	 */
	public String CreateDate;
	/**
	 * 创建人
	 */
	public String Creator;
	/**
	 * 最后修改人
	 */
	public String ModifyBy;
	/**
	 * 最后修改时间
	 */
	public String ModifyDate;
	/**
	 *  状态
	 */
	public int Status;
	/**
	 *  执行方法
	 */
	public String PersistenceHandle;
	/**
	 * Lists every field in declaration order, so one call shows the whole record.
	 */
	@Override
	public String toString() {
		return "EventPicEntity [PicId=" + PicId + ", PicName=" + PicName
				+ ", PicUrl=" + PicUrl + ", ClickUrl=" + ClickUrl
				+ ", StartDate=" + StartDate + ", EndDate=" + EndDate
				+ ", DisplayIndex=" + DisplayIndex + ", CreateDate="
				+ CreateDate + ", Creator=" + Creator + ", ModifyBy="
				+ ModifyBy + ", ModifyDate=" + ModifyDate + ", Status="
				+ Status + ", PersistenceHandle=" + PersistenceHandle + "]";
	}
	
}
