package drabedor.model.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds a result set with the connection it came from, so both are closed together.
 */
public class ResultSetWrapper {

	private Connection connection = null;
	private ResultSet resultSet = null;

	public ResultSetWrapper(Connection connection, ResultSet resultSet) {
		this.connection = connection;
		this.resultSet = resultSet;
	}

	/**
	 * Closes the result set, then the connection, even when closing the result set fails.
	 */
	public void close() throws SQLException {
		try {
			resultSet.close();
		} finally {
			connection.close();
		}
	}

}
