/*
 * The number of rows a statement wrote, as summed by DBDao.insertBatch.
 */
package kr.co.bralavio.lemp.db.type;

public class DBSqlResult {
	private int rowCount;

	public DBSqlResult(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getRowCount() {
		return rowCount;
	}
}
