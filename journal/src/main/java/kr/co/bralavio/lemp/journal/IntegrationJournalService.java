/*
 * Buffers journal records in a bounded in-memory queue and writes them to the database in batches
 * through DBDao.insertBatch. setQueueSize must run before init, because init sizes the queue from
 * queueSize and ArrayBlockingQueue rejects a capacity below 1. init reads the on/off flag from
 * Smart's base config, and while it is off, keep, flush and flushAll all return at once. keep is
 * the producer and flushes when the queue is full or at least 80% used. flush runs every ten
 * minutes to drain leftovers, and flushAll is the shared consumer both paths call.
 */
package kr.co.bralavio.lemp.journal;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.bralavio.lemp.common.Smart;
import kr.co.bralavio.lemp.common.model.BaseConfig;
import kr.co.bralavio.lemp.db.dao.DBDao;
import kr.co.bralavio.lemp.db.type.DBSqlParameter;
import kr.co.bralavio.lemp.db.type.DBSqlResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;

public class IntegrationJournalService implements IQueuedJournalService {
	
    private static Logger logger = LoggerFactory.getLogger(IntegrationJournalService.class);
	
	private String journalDataSource = "";
	private String journalNamespace = "";
	private String journalSqlID = "";
    private ArrayBlockingQueue<JournalInfo> queue = null;
    
    /**
     * Set only in init; guards every public path so a disabled service never touches the queue or
     * the DAO.
     */
    private boolean isJournalService = false;

    private int queueSize;
    
    public static final int MAX_JOURNAL_QUEUE_SIZE = 50;
    
    /** Journal Queue Time Second */
    public static final long QUEUE_DELAY_SECONDS = 5L;

    @Autowired
    DBDao gDBDao; 
    
    public void init() {
		try {
			BaseConfig baseConfig = Smart.getBaseConfig();
			isJournalService = baseConfig.isJournalService();
			if(isJournalService) {
				// The false argument selects non-fair ordering for threads blocked in offer.
				queue = new ArrayBlockingQueue<JournalInfo>(queueSize, false);
			}
			
			logger.info("Journal Service : " + isJournalService);
			
			this.journalDataSource = "JournalDB";
			this.journalNamespace = "journal";
			this.journalSqlID = "SQL_KEEP";
		}catch(Exception e) {
			logger.error("Error Load Property");
		}
    }

    /**
     * 저널정보를 Queue에 저장한다. (큐가 꽉 찰 경우 DB에 기록 후 다시 저장)
     * 큐사이즈가 8할 이상으로 차면 DB로 기록한다.(producer)
     */
	@Async
    @Override
    public void keep(JournalInfo info) {
    	if(isJournalService) {
	        logger.debug("Start::keep()");
	        try {
	            // Waits up to QUEUE_DELAY_SECONDS (5 s) for room; on timeout it drains the queue
	            // and retries once without waiting, logging and dropping the record if that also
	            // fails.
	            if (!queue.offer(info, QUEUE_DELAY_SECONDS, TimeUnit.SECONDS)) {
	                this.flushAll();
	                if (!queue.offer(info)) {
	                    logger.error("Failed to keep journal! The queue is full: " + info);
	                }
	            }
	            // With queueSize 50, the threshold is 50 * 0.8 = 40, so the 40th queued record
	            // triggers a batch write.
	            if (queue.size() >= queueSize * 0.8) {
	                this.flushAll();
	            }
	        } catch (InterruptedException e) {
	            logger.error("Failed to keep journal! Cause: ", e);
	            // Restores the interrupt flag cleared by the blocking offer so the executing
	            // thread still sees the interruption.
	            Thread.currentThread().interrupt();
	        } finally {
	            logger.debug("End::keep()");
	        }
    	}
    }

    /**
     * {@link #flushAll()}
     * 을 주기적(10분)으로 실행시키고자 사용하는 timer함수
     */
	@Scheduled(fixedRate=10*60*1000)
    @Override
    public void flush() {
    	if(isJournalService) {
	        logger.debug("Start::flush()");
	        logger.debug("Periodic Flushing journals every " + 10*60*1000 + "ms!");
	        // Skips flushAll, and with it the list allocation and DB call, when nothing is queued.
	        if (queue.peek() != null) {
	            this.flushAll();
	        }
	        logger.debug("End::flush()");
    	}
    }

    /**
     * 저널정보를 Queue에서 꺼내어 DB에 일괄 기록한다. (consumer)
     */
    protected void flushAll() {
    	if(isJournalService) { 
	    	
	        ArrayList<JournalInfo> transferQueue = new ArrayList<JournalInfo>(queueSize);
	        try {
	        	// Moves at most queueSize records, so one call writes one batch even if producers
	        	// keep adding.
	        	int nSize = queue.drainTo(transferQueue, queueSize);
	            if (nSize > 0) {
	                DBSqlParameter sqlParam = new DBSqlParameter(journalNamespace + "." + journalSqlID,
	                        journalDataSource, transferQueue);
	                // The batch uses the statement id journal.SQL_KEEP on the JournalDB data
	                // source, as set in init.
	                DBSqlResult result = gDBDao.insertBatch(sqlParam, nSize);
	                logger.debug(String.format("Finished to flush %d journal(s) to DB!", result.getRowCount()));
	            }
	
	        } catch (Exception e) {
	        	// The drained entries go back to the queue for the next flush.
	        	for (JournalInfo info : transferQueue) {
	        		// Non-blocking re-offer; if producers refilled the queue meanwhile, the record
	        		// is logged and lost.
	        		if (!queue.offer(info)) {
	        			logger.error("Failed to keep journal! The queue is full: " + info);
	        		}
	        	}
	        	logger.error("",e);
	            logger.warn("Failed to flush journal to DB! Cause: " + e.getMessage());
	        } finally {
	            logger.debug("Finihsed to flush journals to DB!");
	        }
    	}
    }

	/**
	 * @param queueSize the queueSize to set
	 */
	public void setQueueSize(String queueSize) {
		// Throws NumberFormatException for non-numeric text.
		this.queueSize = Integer.parseInt(queueSize);
	}
}
