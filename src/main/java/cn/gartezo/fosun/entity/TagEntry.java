/*
 * Describes one tag: its id, name, description and formula text, together with the id and name of
 * the type it belongs to. It is Serializable, so instances can be written out and read back, for
 * example inside a TagInfoEntry.
 */
package cn.gartezo.fosun.entity;

import java.io.Serializable;

public class TagEntry  implements Serializable{
	/**
	 * Fixed at 1. Changing it makes previously serialized TagEntry data fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String TagsId;
	private String TagsName;
	private String TagsDesc;
	private String TagsFormula;
	private String TypeId;
	private String TypeName;
	public TagEntry() {
		super();
	}
	/**
	 * All six arguments are strings assigned in declaration order, so a misordered call still
	 * compiles.
	 */
	public TagEntry(String tagsId, String tagsName, String tagsDesc,
			String tagsFormula, String typeId, String typeName) {
		super();
		TagsId = tagsId;
		TagsName = tagsName;
		TagsDesc = tagsDesc;
		TagsFormula = tagsFormula;
		TypeId = typeId;
		TypeName = typeName;
	}
	public String getTagsId() {
		return TagsId;
	}
	public void setTagsId(String tagsId) {
		TagsId = tagsId;
	}
	public String getTagsName() {
		return TagsName;
	}
	public void setTagsName(String tagsName) {
		TagsName = tagsName;
	}
	public String getTagsDesc() {
		return TagsDesc;
	}
	public void setTagsDesc(String tagsDesc) {
		TagsDesc = tagsDesc;
	}
	public String getTagsFormula() {
		return TagsFormula;
	}
	public void setTagsFormula(String tagsFormula) {
		TagsFormula = tagsFormula;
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
	@Override
	public String toString() {
		return "TagEntry [TagsId=" + TagsId + ", TagsName=" + TagsName
				+ ", TagsDesc=" + TagsDesc + ", TagsFormula=" + TagsFormula
				+ ", TypeId=" + TypeId + ", TypeName=" + TypeName + "]";
	}
	
	
}
