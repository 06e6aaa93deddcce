package drabedor.model.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

/**
 * Loads the SQLite driver and creates the missing tables once, then hands out a new connection to
 * demos.db on every call; callers own and must close each one.
 */
public class DatabaseConnector {
	private static final String DB_NAME = "jdbc:sqlite:demos.db";
	private static final String SCHEMA = "/drabedor/resources/database/schema.sql";
    private static DatabaseConnector databaseConnector = null;
    
    private DatabaseConnector() throws ClassNotFoundException, SQLException
        {
            Class.forName("org.sqlite.JDBC");            
            createTables();
        }
    
    public static Connection getConnection() throws     SQLException, ClassNotFoundException
        {
            if (databaseConnector == null)
            {
            	databaseConnector = new DatabaseConnector();
            }
            return DriverManager.getConnection(DB_NAME);
        }
    
    /**
     * Runs each statement of the schema, which creates only the tables that don't exist yet.
     */
    private static void createTables() throws SQLException
        {
            try (Connection connection = DriverManager.getConnection(DB_NAME);
                Statement statement = connection.createStatement();
                Scanner scanner = new Scanner(DatabaseConnector.class.getResourceAsStream(SCHEMA), "UTF-8"))
            {
                scanner.useDelimiter(";");
                while (scanner.hasNext())
                {
                    String sql = scanner.next().trim();
                    if (!sql.isEmpty())
                    {
                        statement.executeUpdate(sql);
                    }
                }
            }
        }
}
