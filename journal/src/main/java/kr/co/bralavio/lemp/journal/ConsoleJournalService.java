package kr.co.bralavio.lemp.journal;

/**
 * 콘솔 로거를 검증용으로만 사용하기 위한 저널 로그 객체
 * 
 *
 */
@Deprecated
public class ConsoleJournalService implements IJournalService {
	/**
     * 저널 정보를 저장함
     * 
     * @param info 저널정보
     */
	@Override
	public void keep(JournalInfo info) {
		// Prints through toString, so a null info throws NullPointerException instead of printing.
		System.out.println("[Console Journal]" + info.toString());
	}

}
