package kr.co.bralavio.lemp.db.type;

/**
 * A mapped statement ("namespace.id"), the name of the data source it runs on, and its parameter.
 */
public class DBSqlParameter {
	private String sqlId;
	private String dataSource;
	private Object parameter;

	public DBSqlParameter(String sqlId, String dataSource, Object parameter) {
		this.sqlId = sqlId;
		this.dataSource = dataSource;
		this.parameter = parameter;
	}

	public String getSqlId() {
		return sqlId;
	}

	public String getDataSource() {
		return dataSource;
	}

	public Object getParameter() {
		return parameter;
	}
}
