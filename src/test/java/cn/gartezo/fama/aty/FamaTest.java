/*
 * Base of the fama screens' tests, whose seeds hold dates relative to the current month. datedSeed
 * replaces each placeholder in a seed file's text with the month it names, then starts the stub
 * server with the result. Seeded records therefore stay in this month or n months back whenever
 * the tests run.
 */
package cn.gartezo.fama.aty;

import java.time.YearMonth;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import testsupport.AppTest;

/** The fama screens' tests: seeds whose dates count back from today. */
public abstract class FamaTest extends AppTest {
	private static final Pattern DATE = Pattern.compile("\\{([MYN])(\\d+)\\}");

	/** seeds/{name}.json with {Mn} the month n months ago ("yyyy-MM"), {Yn} and {Nn} its year and month. */
	protected static void datedSeed(String name) {
		Matcher m = DATE.matcher(seedText(name));
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			YearMonth ym = ago(Integer.parseInt(m.group(2)));
			// For example, {M1} becomes the previous month in yyyy-MM form, while {Y1} and {N1}
			// become only its year and month number.
			m.appendReplacement(out, m.group(1).equals("M") ? ym.toString()
					: String.valueOf(m.group(1).equals("Y") ? ym.getYear() : ym.getMonthValue()));
		}
		m.appendTail(out);
		try {
			StubServer.start(out.toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static YearMonth ago(int months) {
		return YearMonth.now().minusMonths(months);
	}
}
