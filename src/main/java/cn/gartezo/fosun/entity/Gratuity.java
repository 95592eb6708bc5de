/*
 * Public fields for one user's reward row: star level, income as text, identity, photo and rank.
 */
package cn.gartezo.fosun.entity;

public class Gratuity {
	public int StarLevel;
	public String RewardIncome;
	public String UserID;
	public String UserName;
	public String UserPhoto;
	public String Rank;
}
