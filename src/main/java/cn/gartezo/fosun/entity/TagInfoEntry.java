/*
 * Groups a list of TagEntry objects under one tag type's id and name.
 */
package cn.gartezo.fosun.entity;

import java.io.Serializable;
import java.util.List;

public class TagInfoEntry implements Serializable{
	private static final long serialVersionUID = 1L;
	private String TypeId;
	private String TypeName;
	/**
	 * Stored by reference: the constructor and the setter keep the caller's list, and the getter
	 * returns that same list, so a change made on either side is seen on the other. Serialization
	 * succeeds only if the list implementation is itself serializable.
	 */
	private List<TagEntry> TagsList;
	public TagInfoEntry() {
		super();
	}

	public TagInfoEntry(String typeId, String typeName,
			List<TagEntry> tagsList) {
		super();
		TypeId = typeId;
		TypeName = typeName;
		TagsList = tagsList;
	}

	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public List<TagEntry> getTagsList() {
		return TagsList;
	}
	public void setTagsList(List<TagEntry> tagsList) {
		TagsList = tagsList;
	}
	@Override
	public String toString() {
		return "TagInfoEntry [TypeId=" + TypeId + ", TypeName=" + TypeName
				+ ", TagsList=" + TagsList + "]";
	}
	
}
