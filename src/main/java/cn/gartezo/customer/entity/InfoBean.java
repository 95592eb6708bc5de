/*
 * Maps a JSON record whose keys are only numbered onto named fields, so this file is the one place
 * that says which param feeds which field. Every value stays a string.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoBean implements Serializable {
	private static final long serialVersionUID = 9127665230139220155L;
	@Expose
	@SerializedName("param1")
	public String ID;
	@Expose
	@SerializedName("param2")
	public String InformationType;
	@Expose
	@SerializedName("param3")
	public String Link;
	@Expose
	@SerializedName("param4")
	public String LinkType;
	@Expose
	@SerializedName("param5")
	public String Reader;
	@Expose
	@SerializedName("param6")
	public String Comment;
	@Expose
	@SerializedName("param7")
	public String SortOrder;
	@Expose
	@SerializedName("param8")
	public String ZipURL;
	@Expose
	@SerializedName("param9")
	public String ClientID;
	@Expose
	@SerializedName("param10")
	public String LastUpdateTime;
	@Expose
	@SerializedName("param11")
	public String Titile;
	@Expose
	@SerializedName("param12")
	public String IsDelete;
	/**
	 * The keys jump from param12 to param21. Gson by default ignores JSON keys that have no field,
	 * so any param13 to param20 in the input is dropped.
	 */
	@Expose
	@SerializedName("param21")
	public String BookImageUrl;
	@Expose
	@SerializedName("param22")
	public String BookTitle;
	@Expose
	@SerializedName("param23")
	public String BookType;
	@Expose
	@SerializedName("param24")
	public String BookSummary;

}
