/*
 * Checks how ServicePauseInterceptorService reads pause windows from a properties XML file and
 * judges the current time against them. Each test writes a file into a temporary folder, points a
 * new service at it and calls init(), which must come after the path is set. In these assertions
 * isServicePauseStatus answers false while a window covers now and true when none does.
 */
package kr.co.bralavio.lemp.hybrid.server.web.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServicePauseInterceptorServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A one-time window (isService) or a weekly one (isRepeat) on the weekday, both around now.
	 */
	private ServicePauseInterceptorService load(boolean once, String weekday) throws Exception {
		// The weekly window spans the whole day, so only the weekday decides it; isService and
		// isRepeat are always opposite here, so exactly one window is on.
		return load("<entry key=\"repeatStartDate\">00:00:00</entry><entry key=\"repeatEndDate\">23:59:59</entry>"
				+ "<entry key=\"isService\">" + once + "</entry><entry key=\"startDate\">" + at(-3600000) + "</entry><entry key=\"endDate\">" + at(3600000) + "</entry>"
				+ "<entry key=\"isRepeat\">" + !once + "</entry><entry key=\"repeatWeekdays\">" + weekday + "</entry>");
	}

	private ServicePauseInterceptorService load(String entries) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties>"
				+ "<entry key=\"dateFormat\">yyyy-MM-dd HH:mm</entry><entry key=\"repeatTimeFormat\">HH:mm:ss</entry>" + entries + "</properties>").getBytes("UTF-8"));
		ServicePauseInterceptorService service = new ServicePauseInterceptorService();
		service.setServicePausePropPath(file.getPath());
		service.init();
		return service;
	}

	private static String at(long offset) {
		// Minute precision: an offset of 3600000 ms puts the stamp one hour from now, so the
		// window still holds now after truncation.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + offset));
	}

	@Test
	public void pausesInAOneTimeWindowAroundNow() throws Exception {
		// The weekday is ignored here because isRepeat is false.
		ServicePauseInterceptorService service = load(true, "일");

		assertFalse(service.isServicePauseStatus(new Date()));
		assertTrue(service.getServicePauseInfo().isService());
	}

	@Test
	public void pausesInAWeeklyWindowOnTodaysWeekdayOnly() throws Exception {
		String today = "일월화수목금토".substring(new Date().getDay(), new Date().getDay() + 1);
		// getDay() gives 0 for Sunday up to 6 for Saturday, with one character each in this
		// string; mod 7 wraps Saturday's next day to index 0.
		String otherDay = "일월화수목금토".substring((new Date().getDay() + 1) % 7, (new Date().getDay() + 1) % 7 + 1);

		assertFalse(load(false, today).isServicePauseStatus(new Date()));
		assertTrue(load(false, otherDay).isServicePauseStatus(new Date()));
	}

	@Test
	public void answersPauseInfoWhenOnlyOneOfTheWindowsIsConfigured() throws Exception {
		ServicePauseInterceptorService onceOnly = load("<entry key=\"isService\">true</entry><entry key=\"startDate\">" + at(-3600000) + "</entry><entry key=\"endDate\">" + at(3600000) + "</entry>");
		assertFalse(onceOnly.isServicePauseStatus(new Date()));
		// With no weekly window configured, the repeat comment comes back as an empty string, not
		// null.
		assertEquals("", onceOnly.getServicePauseInfo().getRepeatComment());

		String today = "일월화수목금토".substring(new Date().getDay(), new Date().getDay() + 1);
		ServicePauseInterceptorService weeklyOnly = load("<entry key=\"comment\">점검 중</entry><entry key=\"isRepeat\">true</entry><entry key=\"repeatWeekdays\">" + today
				+ "</entry><entry key=\"repeatStartDate\">00:00:00</entry><entry key=\"repeatEndDate\">23:59:59</entry>");
		assertFalse(weeklyOnly.isServicePauseStatus(new Date()));
		assertEquals("점검 중", weeklyOnly.getServicePauseInfo().getComment());
	}

	@Test
	public void aMistypedStartDateTurnsTheOneTimePauseOff() throws Exception {
		// The start date lacks the HH:mm part, so it fails the yyyy-MM-dd HH:mm format and the
		// one-time window no longer pauses the service.
		assertTrue(load("<entry key=\"isService\">true</entry><entry key=\"startDate\">2026-01-01</entry><entry key=\"endDate\">" + at(3600000) + "</entry>").isServicePauseStatus(new Date()));
	}
}
