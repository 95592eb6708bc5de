/*
 * Serializable, Gson-mapped vote option holding only an id and a title, both read from lowerCamel
 * JSON keys.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventVoteOption implements Serializable {
	private static final long serialVersionUID = 2127916823723602932L;
	@Expose
	@SerializedName("optionId")
	public String OptionId;

	@Expose
	@SerializedName("optionTitle")
	public String OptionTitle;
}
