/*
 * Adds flush to the journal contract, for sinks that buffer records before writing them.
 */
package kr.co.bralavio.lemp.journal;

public interface IQueuedJournalService extends IJournalService {
	public void flush();
}
