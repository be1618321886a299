/*
 * Runs IntegrationJournalService against an in-memory H2 database, through a DBDao whose only data
 * source is "JournalDB". The tests check that kept entries reach LEMP_JOURNAL on flush, and that
 * an entry whose flush failed is written by a later flush.
 */
package kr.co.bralavio.lemp.journal;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import kr.co.bralavio.lemp.common.Smart;
import kr.co.bralavio.lemp.common.model.BaseConfig;
import kr.co.bralavio.lemp.db.dao.DBDao;

import org.apache.ibatis.session.SqlSessionFactory;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

public class IntegrationJournalServiceTest {

	private JdbcDataSource dataSource = new JdbcDataSource();

	private IntegrationJournalService service(String database) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so the table made by createTable is still there when the service flushes. Each test
		// passes its own database name so their rows stay apart.
		dataSource.setURL("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1");
		SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
		factoryBean.setDataSource(dataSource);
		factoryBean.setMapperLocations(new ClassPathResource("kr/co/bralavio/lemp/journal/journal-mapper.xml"));
		DBDao dao = new DBDao();
		dao.setDataSources(Collections.<String, SqlSessionFactory>singletonMap("JournalDB", factoryBean.getObject()));

		BaseConfig baseConfig = new BaseConfig();
		baseConfig.setJournalService(true);
		// Smart.setBaseConfig is a static call, so this flag is shared state; it is set before
		// init.
		Smart.setBaseConfig(baseConfig);
		IntegrationJournalService service = new IntegrationJournalService();
		service.gDBDao = dao;
		service.setQueueSize("10");
		service.init();
		return service;
	}

	private void createTable() {
		new ResourceDatabasePopulator(new ClassPathResource("kr/co/bralavio/lemp/journal/journal-schema.sql")).execute(dataSource);
	}

	@Test
	public void flushesQueuedEntriesIntoTheJournalTable() throws Exception {
		IntegrationJournalService service = service("journal");
		createTable();

		service.keep(new JournalInfo(1, "s1", null, "TR0001", "kim", 100, JournalInfo._TYPE_CLIENT, true, null, null, null, "127.0.0.1", "127.0.0.2", null, null));
		service.keep(new JournalInfo(2, null, "dev", null, null, 200, JournalInfo._TYPE_SYS_ERROR, false, "E1", "failed", "info", null, null, "1.0", null));
		service.flush();

		List<String> rows = new JdbcTemplate(dataSource).queryForList(
				"SELECT CONCAT_WS('|', TRANSACTION_ID, SESSION_ID, DEVICE_ID, TR_CODE, USER_ID, JOURNAL_TYPE, RESULT, ERROR_CODE, ERROR_TEXT, SERVER_IP, MESSAGE_VERSION) FROM LEMP_JOURNAL ORDER BY TRANSACTION_ID", String.class);
		// CONCAT_WS leaves out nulls, so each expected string drops the null columns. Row 1 ends
		// at the server IP. Row 2 shows a null session or user id stored as "Unknown", a null
		// trcode as "00000000", and ends at the message version.
		assertEquals("1|s1|Unknown|TR0001|kim|8|TRUE|127.0.0.1", rows.get(0));
		assertEquals("2|Unknown|dev|00000000|Unknown|1|FALSE|E1|failed|1.0", rows.get(1));
	}

	@Test
	public void keepsTheEntriesOfAFailedFlushForTheNextOne() throws Exception {
		IntegrationJournalService service = service("late");
		service.keep(new JournalInfo(1, "s1", null, "TR0001", "kim", 100, JournalInfo._TYPE_CLIENT, true, null, null, null, "127.0.0.1", "127.0.0.2", null, null));
		// The table does not exist yet, so this flush fails. The test expects the entry to stay
		// queued and be written once by the flush after createTable, giving a count of 1 rather
		// than 0 or 2.
		service.flush();
		createTable();
		service.flush();

		assertEquals(Integer.valueOf(1), new JdbcTemplate(dataSource).queryForObject("SELECT COUNT(*) FROM LEMP_JOURNAL", Integer.class));
	}
}
