package kr.co.bralavio.lemp.db.dao;

import java.util.List;
import java.util.Map;

import kr.co.bralavio.lemp.db.type.DBSqlParameter;
import kr.co.bralavio.lemp.db.type.DBSqlResult;

import org.apache.ibatis.executor.BatchResult;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

/**
 * Runs MyBatis mapped statements on data sources given by name (a SqlSessionFactory each).
 */
public class DBDao {

	private Map<String, SqlSessionFactory> dataSources;

	public void setDataSources(Map<String, SqlSessionFactory> dataSources) {
		this.dataSources = dataSources;
	}

	/**
	 * Runs the statement once for each of the first count items of the parameter's list, in one
	 * batch, and commits. Returns the number of rows written.
	 */
	public DBSqlResult insertBatch(DBSqlParameter param, int count) {
		List<?> items = (List<?>) param.getParameter();
		try (SqlSession session = dataSources.get(param.getDataSource()).openSession(ExecutorType.BATCH)) {
			for (int i = 0; i < count; i++) {
				session.insert(param.getSqlId(), items.get(i));
			}
			int rowCount = 0;
			for (BatchResult batchResult : session.flushStatements()) {
				for (int updateCount : batchResult.getUpdateCounts()) {
					rowCount += updateCount;
				}
			}
			session.commit();
			return new DBSqlResult(rowCount);
		}
	}
}
