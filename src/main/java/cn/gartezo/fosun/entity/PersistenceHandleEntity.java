/*
 * Carries one int status code and seven boolean flags describing an entity's persistence state.
 * The fields are public, and the class has no behaviour beyond construction and printing.
 */
package cn.gartezo.fosun.entity;

/**
 * 持久化服务预处理实体
 */
public class PersistenceHandleEntity {
    public int Status;
    /*是否是临时表*/
    public boolean IsTemporary;
    public boolean IsRead;
    /*是否是脏数据*/
    public boolean IsDirty;
    /*指向此实体数据是否是删除*/
    public boolean IsDelete;
    /*指向此实体数据是否是新建*/
    public boolean IsNew;
    public boolean IsDestory;
    public boolean IsExists;

    public PersistenceHandleEntity() {
        super();
    }

    /**
     * Assigns its eight arguments to the fields in declaration order. The no-argument form instead
     * leaves Status at 0 and every flag false.
     */
    public PersistenceHandleEntity(int status, boolean isTemporary, boolean isRead, boolean isDirty, boolean isDelete, boolean isNew, boolean isDestory, boolean isExists) {
        super();
        Status = status;
        IsTemporary = isTemporary;
        IsRead = isRead;
        IsDirty = isDirty;
        IsDelete = isDelete;
        IsNew = isNew;
        IsDestory = isDestory;
        IsExists = isExists;
    }

    @Override
    public String toString() {
        return "PersistenceHandleEntity [Status=" + Status + ", IsTemporary=" + IsTemporary + ", IsRead=" + IsRead
                + ", IsDirty=" + IsDirty + ", IsDelete=" + IsDelete + ", IsNew=" + IsNew + ", IsDestory="
                + IsDestory + ", IsExists=" + IsExists + "]";
    }
}
