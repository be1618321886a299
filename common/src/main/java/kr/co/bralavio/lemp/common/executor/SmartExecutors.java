/*
 * Lazily creates one shared fixed-size thread pool, sized from configuration on first use, and
 * returns that same pool to every caller.
 */
package kr.co.bralavio.lemp.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.context.support.MessageSourceAccessor;

public class SmartExecutors {
	private static MessageSourceAccessor lempConfSourceAccessor;

	private static SmartExecutors INSTANCE;
	private static int KEY_NUM_OF_THREADS;

	/**
	 * Reads KEY_NUM_OF_THREADS as set just before construction in getInstance; a value of zero or
	 * less makes newFixedThreadPool throw.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(KEY_NUM_OF_THREADS);

	private SmartExecutors() {
	}

	/**
	 * Set from the Spring configuration; the pool is made on the first getExecutorService.
	 */
	public static void setLempConfSourceAccessor(MessageSourceAccessor accessor) {
		lempConfSourceAccessor = accessor;
	}

	private static synchronized SmartExecutors getInstance() {
		if (INSTANCE == null) {
			// A missing key gives 50 threads, and non-numeric text throws NumberFormatException;
			// the accessor must be set before this first call.
			KEY_NUM_OF_THREADS = Integer.parseInt(lempConfSourceAccessor.getMessage("KEY_NUM_OF_THREADS", "50"));
			INSTANCE = new SmartExecutors();
		}
		return INSTANCE;
	}

	private ExecutorService getExecutor() {
		return executorService;
	}

	public static ExecutorService getExecutorService() {
		return getInstance().getExecutor();
	}
}
