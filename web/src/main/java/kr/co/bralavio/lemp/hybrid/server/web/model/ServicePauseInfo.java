/*
 * A plain bean of pause settings with no checks or defaults beyond Java's: a comment, a start and
 * end date, a service flag, and a repeat flag with its weekdays, start and end times and its own
 * comment. Getters return exactly what the setters stored.
 */
package kr.co.bralavio.lemp.hybrid.server.web.model;

import java.util.Date;
import java.util.List;

/**
 * The service pause settings as they are sent to a client while the server is paused.
 */
public class ServicePauseInfo {
	private String comment;
	/**
	 * The setters store the caller's Date objects themselves, so later changes to those objects
	 * show here.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * false until set, like repeat.
	 */
	private boolean service;
	private boolean repeat;
	/**
	 * The list is stored by reference, not copied.
	 */
	private List<Integer> repeatWeekdays;
	private Date repeatStartTime;
	private Date repeatEndTime;
	private String repeatComment;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isService() {
		return service;
	}

	public void setService(boolean service) {
		this.service = service;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public List<Integer> getRepeatWeekdays() {
		return repeatWeekdays;
	}

	public void setRepeatWeekdays(List<Integer> repeatWeekdays) {
		this.repeatWeekdays = repeatWeekdays;
	}

	public Date getRepeatStartTime() {
		return repeatStartTime;
	}

	public void setRepeatStartTime(Date repeatStartTime) {
		this.repeatStartTime = repeatStartTime;
	}

	public Date getRepeatEndTime() {
		return repeatEndTime;
	}

	public void setRepeatEndTime(Date repeatEndTime) {
		this.repeatEndTime = repeatEndTime;
	}

	public String getRepeatComment() {
		return repeatComment;
	}

	public void setRepeatComment(String repeatComment) {
		this.repeatComment = repeatComment;
	}
}
