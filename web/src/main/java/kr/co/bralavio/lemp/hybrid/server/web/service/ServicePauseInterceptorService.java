/*
 * Decides whether the server is in a maintenance pause, using an XML properties file that
 * commons-configuration reloads when it changes on disk. init must run after
 * setServicePausePropPath and before any other call, because it loads prop and builds the date
 * formats every getter uses. A one-off window (isService, startDate, endDate) takes precedence,
 * and the weekly window (isRepeat, repeatWeekdays, repeatStartDate, repeatEndDate) is checked only
 * when it is off. The shared SimpleDateFormat instances are used inside synchronized blocks, and
 * the getters return null or false on missing or unparseable values.
 */
package kr.co.bralavio.lemp.hybrid.server.web.service;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.bralavio.lemp.hybrid.server.web.model.ServicePauseInfo;

import org.apache.commons.configuration.XMLPropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.util.SystemPropertyUtils;

@Scope("prototype")
public class ServicePauseInterceptorService {

	/**
	 * The configuration is read on each getter call, so the reloading strategy lets edits to the
	 * file take effect without a restart.
	 */
	private XMLPropertiesConfiguration prop;
	
	private static Logger logger = LoggerFactory.getLogger(ServicePauseInterceptorService.class);
	
	private String servicePausePropPath;
	private String dateFormat;
	private String repeatTimeFormat;
	
	/**
	 * Parses startDate and endDate with the configured dateFormat. It is also the lock object for
	 * the repeat-time parsing.
	 */
	private SimpleDateFormat systemPauseDateFormat;
	/**
	 * Parses the weekly repeat times with repeatTimeFormat.
	 */
	private SimpleDateFormat systemRepeatPauseDateFormat;
	/**
	 * Fixed display format for log and comment text.
	 */
	private SimpleDateFormat transformDateFormat;
	
	public void init() {
		try {
			prop = new XMLPropertiesConfiguration();
			prop.setReloadingStrategy(new FileChangedReloadingStrategy());
			prop.setEncoding("UTF-8");
			prop.clear();
			prop.load(servicePausePropPath);
			dateFormat = prop.getString("dateFormat");
			repeatTimeFormat = prop.getString("repeatTimeFormat");
			systemPauseDateFormat = new SimpleDateFormat(dateFormat);
			systemRepeatPauseDateFormat = new SimpleDateFormat(repeatTimeFormat);
			transformDateFormat = new SimpleDateFormat("yyyy-MM-dd aaa hh:mm");

			StringBuffer sb = new StringBuffer();
			sb.append("\n======================LEMP ServicePause Configuration, 서비스 중지 환경설정===================================\n");
			// If startDate or endDate cannot be parsed, the getters return null, formatting then
			// throws, and the catch below switches isService off.
			sb.append("isService\t: " + isService() + "\n");
			sb.append("startTime\t: " + transformDateFormat.format(getStartDate()) + "\n");
			sb.append("endTime\t\t: " + transformDateFormat.format(getEndDate()) + "\n");
			sb.append("comment\t\t: " + getComment() + "\n");
			sb.append("================================================================================================================\n");
			logger.info(sb.toString());
		} catch(Exception e) {
			logger.error("Has occur error during loading servicePauseInterceptorConfig.xml", e);
			// On any load error the one-off pause is forced off in memory, which leaves only the
			// weekly check.
			prop.setProperty("isService", false);
		}
	}

	/**
	 * 점검시간이면 false, 아니면 true를 반환한다.
	 */
	public boolean isServicePauseStatus(Date currentDate) {

		// The two windows are exclusive. With isService true, a time outside the one-off window
		// returns true without consulting the weekly schedule.
		if(isService()) {
			// Both bounds are strict, so a currentDate exactly equal to startDate or endDate is
			// not a pause.
			boolean checkDate = currentDate.after(getStartDate())
					&& currentDate.before(getEndDate());

			if(checkDate) {
				synchronized(transformDateFormat) {
					String simpleComment = "    Until" + transformDateFormat.format(getEndDate()) + " from " + transformDateFormat.format(getStartDate());
					logger.info(simpleComment + " The LEMP Server will be pause status for routine inspection");
				}
				return false;
			}

		} else {
			if(isRepeat()) {

				// The weekday comes from the system clock at call time, not from currentDate.
				Calendar calendar = Calendar.getInstance();
				int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);

				// Weekday numbers follow Calendar, from Sunday 1 to Saturday 7, matching
				// getWeekdaysMap.
				if(getRepeatWeekdays().contains(dayInWeek)) {

					// The repeat times are parsed with repeatTimeFormat, not dateFormat, and carry no
					// date, so the current time is compared in that format too.
					Date currentTime;
					synchronized(systemPauseDateFormat) {
						currentTime = systemRepeatPauseDateFormat.parse(systemRepeatPauseDateFormat.format(currentDate), new ParsePosition(0));
					}
					// Only the time of day is compared. For example, with a repeat window of 02:00
					// to 04:00, any listed weekday at 03:15 returns false.
					boolean checkDate = currentTime.after(getRepeatStartTime()) && currentTime.before(getRepeatEndTime());

					if(checkDate) {
						synchronized(transformDateFormat) {
							String simpleComment = "    Until" + transformDateFormat.format(getRepeatEndTime()) + " from " + transformDateFormat.format(getRepeatStartTime());
							logger.info(simpleComment + " The LEMP Server will be pause status for routine inspection");
						}
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Information Of Service Pause(서비스 중지정보 제공)
	 */
	public ServicePauseInfo getServicePauseInfo() {
		ServicePauseInfo servicePauseInfo = new ServicePauseInfo();
		servicePauseInfo.setComment(getComment());
		servicePauseInfo.setEndDate(getEndDate());
		servicePauseInfo.setStartDate(getStartDate());

		servicePauseInfo.setService(isService());

		servicePauseInfo.setRepeat(isRepeat());
		servicePauseInfo.setRepeatWeekdays(getRepeatWeekdays());
		servicePauseInfo.setRepeatStartTime(getRepeatStartTime());
		servicePauseInfo.setRepeatEndTime(getRepeatEndTime());
		servicePauseInfo.setRepeatComment(getRepeatComment());
		return servicePauseInfo;
	}

	public String getServicePausePropPath() {
		return servicePausePropPath;
	}

	public void setServicePausePropPath(String servicePausePropPath) {
		// ${...} placeholders are replaced from system properties before the path is stored, and
		// init loads from the resolved path.
		this.servicePausePropPath = SystemPropertyUtils.resolvePlaceholders(servicePausePropPath);
	}

	private boolean isService() {
		try {
			// A missing key or an unreadable value counts as false.
			return prop.getBoolean("isService", false);
		} catch(Exception e) {
			return false;
		}
	}

	private boolean isRepeat() {
		try {
			return prop.getBoolean("isRepeat", false);
		} catch(Exception e) {
			return false;
		}
	}

	private Date getEndDate() {
		try {
			synchronized(systemPauseDateFormat) {
				// Returns null, after logging, when endDate is missing or does not match
				// dateFormat.
				String endDate = prop.getString("endDate");
				return systemPauseDateFormat.parse(endDate);
			}
		} catch(Exception e) {
			logger.error("Parameter Setting Error : startDate ");
		}
		return null;
	}

	private Date getStartDate() {
		try {
			synchronized(systemPauseDateFormat) {
				// Follows the same contract as getEndDate, but for startDate.
				String startDate = prop.getString("startDate");

				return systemPauseDateFormat.parse(startDate);
			}
		} catch(Exception e) {
			logger.error("Parameter Setting Error : startDate ");
		}
		return null;
	}

	private String getComment() {
		// An empty or missing comment is replaced by a generated text built from the start and end
		// dates.
		String comment = prop.getString("comment", "");

		synchronized(transformDateFormat) {
			if("".equals(comment)) {
				return transformDateFormat.format(getStartDate())
						+ "부터 "
						+ transformDateFormat.format(getEndDate())
						+ "까지 정기점검시간입니다.\n사용에 불편을 드려 죄송합니다.";
			} else {
				return comment;
			}
		}
	}

	/**
	 	일	Calendar.SUNDAY		1
		월	Calendar.MONDAY		2
		화	Calendar.TUESDAY	3
		수	Calendar.WEDNESDAY	4
		목	Calendar.THURSDAY	5
		금	Calendar.FRIDAY		6
		토	Calendar.SATURDAY	7
	 */
	private List<Integer> getRepeatWeekdays() {
		// Each configured Korean day name is mapped through getWeekdaysMap, and a name not in the
		// map adds a null entry. A missing key yields an empty list.
		String[] weekdays = prop.getStringArray("repeatWeekdays");

		List<Integer> daysList = new ArrayList<Integer>();
		for(String item : weekdays) {
			daysList.add(getWeekdaysMap().get(item));
		}

		return daysList;
	}

	/**
	 * Configuration 설정 없을시, 반복정기점검시간
	 */
	private String getRepeatComment() {
		String comment = prop.getString("repeatComment", "");
		String[] weekdays = prop.getStringArray("repeatWeekdays");

		synchronized(transformDateFormat) {

			// With no repeatWeekdays there is no weekly pause to describe, so the empty comment is
			// returned.
			if("".equals(comment) && weekdays.length > 0) {
				String repeatDays = "매주 ";
				for(String item : weekdays) {
					repeatDays = repeatDays + item + ", ";
				}
				// Drops the trailing ", ". For example, "매주 월, 수, " becomes "매주 월, 수".
				int lastIndex = repeatDays.lastIndexOf(",");

				repeatDays = repeatDays.substring(0, lastIndex);
				return repeatDays + transformDateFormat.format(getRepeatStartTime())
						+ "부터 "
						+ transformDateFormat.format(getRepeatEndTime())
						+ "까지 정기점검시간입니다.\n사용에 불편을 드려 죄송합니다.";
			} else {
				return comment;
			}
		}
	}

	private Date getRepeatEndTime() {
		try {
			synchronized(systemPauseDateFormat) {
				// Reads repeatEndDate with repeatTimeFormat and returns null when it is missing or
				// unparseable; getRepeatStartTime does the same for repeatStartDate.
				String endDate = prop.getString("repeatEndDate");
				return systemRepeatPauseDateFormat.parse(endDate);
			}
		} catch(Exception e) {
			logger.error("Parameter Setting Error : startDate ");
		}
		return null;
	}

	private Date getRepeatStartTime() {
		try {
			synchronized(systemPauseDateFormat) {
				String startDate = prop.getString("repeatStartDate");
				return systemRepeatPauseDateFormat.parse(startDate);
			}
		} catch(Exception e) {
			logger.error("Parameter Setting Error : startDate ");
		}
		return null;
	}

	/**
	 * 일 월 화 수 목 금 토
	 * 1 2 3 4 5 6 7
	 */
	private Map<String, Integer> getWeekdaysMap() {
		// A new map is built on each call. Its keys are the single Korean day characters expected
		// in repeatWeekdays.
		Map<String, Integer> daysMap = new HashMap<>();
		daysMap.put("일", Calendar.SUNDAY);
		daysMap.put("월", Calendar.MONDAY);
		daysMap.put("화", Calendar.TUESDAY);
		daysMap.put("수", Calendar.WEDNESDAY);
		daysMap.put("목", Calendar.THURSDAY);
		daysMap.put("금", Calendar.FRIDAY);
		daysMap.put("토", Calendar.SATURDAY);

		return daysMap;
	}
}
