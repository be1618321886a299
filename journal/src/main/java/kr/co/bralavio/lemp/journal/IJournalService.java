/*
 * Contract for journal sinks that take one JournalInfo record per keep call.
 */
package kr.co.bralavio.lemp.journal;

public interface IJournalService {
	public void keep(JournalInfo info);
}
