/*
 * Pairs an image URL with a second string named paraTmp, both nullable and set through either
 * constructor or the setters.
 */
package cn.gartezo.fama.entry;

public class CodeEntry {

	private String imageUrl;
	private String paraTmp;

	public CodeEntry() {
		super();
	}

	/**
	 * Image URL comes first, then paraTmp; both are String, so swapping them still compiles.
	 */
	public CodeEntry(String imageUrl, String paraTmp) {
		super();
		this.imageUrl = imageUrl;
		this.paraTmp = paraTmp;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getParaTmp() {
		return paraTmp;
	}

	public void setParaTmp(String paraTmp) {
		this.paraTmp = paraTmp;
	}

	@Override
	public String toString() {
		return "CodeEntry [imageUrl=" + imageUrl + ", paraTmp=" + paraTmp + "]";
	}

}
