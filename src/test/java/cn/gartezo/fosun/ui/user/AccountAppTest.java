/*
 * Base for the account tests: seedThisMonth replaces the seed's "MONTH" with the current month as
 * yyyy-MM, so monthly figures always fall in the month the tests run.
 */
package cn.gartezo.fosun.ui.user;

import java.time.YearMonth;

import testsupport.AppTest;

/** What the "my account" tests share: dates of this month in a seed. */
public abstract class AccountAppTest extends AppTest {

	/** Starts the stand-in with the seed whose "MONTH" stands for this month (yyyy-MM). */
	protected static void seedThisMonth(String name) {
		seed(name, "MONTH", YearMonth.now().toString());
	}
}
