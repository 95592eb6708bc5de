/*
 * Department record with public fields, a no-argument constructor, a full-field constructor and a
 * toString that includes the nested PersistenceHandle.
 */
package cn.gartezo.fosun.entity;

/**
 * 部门信息
 * 
 * 
 */
public class DeptEntity {

	public String DeptID;
	public String DeptName;
	public int DisplayIndex;
	public String CreateTime;
	public String CreateBy;
	public String LastUpdateBy;
	public String LastUpdateTime;
	public int IsDelete;
	public String CustomerID;
	public String ShowInApp;
	/**
	 * The nested entity is kept by reference; toString prints it through its own toString, and a
	 * null value shows as 'null'.
	 */
	public PersistenceHandleEntity PersistenceHandle;

	public DeptEntity() {

	}

	/**
	 * Arguments are positional, and lastUpdateBy comes before lastUpdateTime; both are Strings, so
	 * swapping them still compiles and stores each value in the other field.
	 */
	public DeptEntity(String deptID, String deptName, int displayIndex,
			String createTime, String createBy, String lastUpdateBy,
			String lastUpdateTime, int isDelete, String customerID,
			String showInApp, PersistenceHandleEntity persistenceHandle) {
		DeptID = deptID;
		DeptName = deptName;
		DisplayIndex = displayIndex;
		CreateTime = createTime;
		CreateBy = createBy;
		LastUpdateBy = lastUpdateBy;
		LastUpdateTime = lastUpdateTime;
		IsDelete = isDelete;
		CustomerID = customerID;
		ShowInApp = showInApp;
		PersistenceHandle = persistenceHandle;
	}

	@Override
	public String toString() {
		return "DeptEntity [DeptID=" + DeptID + ", DeptName=" + DeptName
				+ ", DisplayIndex=" + DisplayIndex + ", CreateTime="
				+ CreateTime + ", CreateBy=" + CreateBy + ", LastUpdateBy="
				+ LastUpdateBy + ", LastUpdateTime=" + LastUpdateTime
				+ ", IsDelete=" + IsDelete + ", CustomerID=" + CustomerID
				+ ", ShowInApp=" + ShowInApp + ", PersistenceHandle="
				+ PersistenceHandle + "]";
	}

}
