/*
 * Buffers journal records in a bounded queue, created in the constructor, and writes them to the
 * database in batches via DBDao.insertBatch. Unlike a config-driven service, it is always active
 * and needs no init step. keep is the producer: it waits up to five seconds for room, flushes when
 * the queue is full, and flushes again at 80% capacity. flush runs every ten minutes and drains
 * any remainder. flushAll moves up to queueSize records per call and re-queues them if the insert
 * throws.
 */
package kr.co.bralavio.lemp.journal;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.bralavio.lemp.db.dao.DBDao;
import kr.co.bralavio.lemp.db.type.DBSqlParameter;
import kr.co.bralavio.lemp.db.type.DBSqlResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * Asynchronized, Thread-Safe, DB Journal Queueing Service
 * 
 */
@Deprecated
public class QueuedDBJournalService implements IQueuedJournalService {

	private Logger logger = LoggerFactory.getLogger(QueuedDBJournalService.class);
	private String journalDataSource = "";
	private String journalNamespace = "";
	private String journalSqlID = "";
    private int queueSize = 0;
    private ArrayBlockingQueue<JournalInfo> queue = null;
    
    public static final int MAX_JOURNAL_QUEUE_SIZE = 30;   
    
    /** Journal Queue Time Second */
    public static final long QUEUE_DELAY_SECONDS = 5L;  
    
    @Autowired
    DBDao gDBDao;

    
    public QueuedDBJournalService() {
        // Defaults the capacity to MAX_JOURNAL_QUEUE_SIZE, 30.
        this(QueuedDBJournalService.MAX_JOURNAL_QUEUE_SIZE);
    }

    public QueuedDBJournalService(int queueSize) {
        
		this.journalDataSource = "JournalDB";
		this.journalNamespace = "journal";
		this.journalSqlID = "SQL_KEEP";        
        
        this.queueSize = queueSize;
        // A capacity below 1 makes this constructor throw IllegalArgumentException.
        queue = new ArrayBlockingQueue<JournalInfo>(this.queueSize, false);
    }

    /**
     * 저널정보를 Queue에 저장한다. (큐가 꽉 찰 경우 DB에 기록 후 다시 저장)
     * 큐사이즈가 8할 이상으로 차면 DB로 기록한다.(producer)
     */
    @Async
    @Override
    public void keep(JournalInfo info) {
        logger.debug("Start::keep()");
        try {
            // On timeout, flushAll frees space and a single non-blocking retry follows; a second
            // failure drops the record with an error log.
            if (!queue.offer(info, QUEUE_DELAY_SECONDS, TimeUnit.SECONDS)) {
                this.flushAll();
                if (!queue.offer(info)) {
                    logger.error("Failed to keep journal! The queue is full: " + info);
                }
            }
            // With the default capacity 30, the threshold is 30 * 0.8 = 24 queued records.
            if (queue.size() >= queueSize * 0.8) {
                this.flushAll();
            }
        } catch (InterruptedException e) {
        	logger.error("Failed to keep journal! Cause: ", e);
        	// Re-sets the interrupt flag that the blocking offer cleared.
        	Thread.currentThread().interrupt();
        } finally {
            logger.debug("End::keep()");
        }
    }

    /**
     * 저널정보를 Queue에서 꺼내어 DB에 일괄 기록한다. (consumer)
     */
    protected void flushAll() {
    	
        ArrayList<JournalInfo> transferQueue = new ArrayList<JournalInfo>(queueSize);
        try {
        	// Bounded by queueSize so each call produces one batch of at most the queue capacity.
        	int nSize = queue.drainTo(transferQueue, queueSize);
            if (nSize > 0) {
                DBSqlParameter sqlParam = new DBSqlParameter(journalNamespace + "." + journalSqlID,
                        journalDataSource, transferQueue);
                // Runs the batch against statement journal.SQL_KEEP on data source JournalDB, both
                // fixed in the constructor.
                DBSqlResult result = gDBDao.insertBatch(sqlParam, nSize);
                logger.debug(String.format("Finished to flush %d journal(s) to DB!", result.getRowCount()));
            }

        } catch (Exception e) {
            // Errors are only logged, so neither keep nor the scheduled flush sees them. The
            // drained entries go back to the queue for the next flush.
            for (JournalInfo info : transferQueue) {
                // Non-blocking; records that no longer fit because keep refilled the queue are
                // logged and lost.
                if (!queue.offer(info)) {
                    logger.error("Failed to keep journal! The queue is full: " + info);
                }
            }
            logger.warn("Failed to flush journal to DB! Cause: " + e.getMessage(), e);
        } finally {
            logger.debug("Finihsed to flush journals to DB!");
        }
    }

    /**
     * {@link #flushAll()}
     * 을 주기적(10분)으로 실행시키고자 사용하는 timer함수
     */
    @Override
    @Scheduled(fixedRate=10*60*1000)
    public void flush() {
        logger.debug("Start::flush()");
        logger.debug("Periodic Flushing journals every " + 10*60*1000 + "ms!");
        // Avoids a DB round trip when the queue is empty.
        if (queue.peek() != null) {
            this.flushAll();
        }
        logger.debug("End::flush()");
    }
}
