package kr.co.bralavio.lemp.journal;

/**
 * 저널을 기록하지 않는 빈 구현 객체
 *
 */
@Deprecated
public class DBJournalService implements IJournalService {

	/**
	 * Accepts every entry and records nothing, so callers can keep journals with no effect.
	 */
	@Override
	public void keep(JournalInfo info) {
		
	}
}
