package drabedor.model;

import drabedor.model.database.DatabaseConnector;
import drabedor.model.database.ResultSetWrapper;
import drabedor.model.label.ShadowLabel;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The model class used mainly for views, contains all of the information to populate the views.
 * 
 * The Demo is held in the Database in tables demo, player and frag.
 */
public class Demo {

	/**
	 * File extension of the demos this viewer handles.
	 */
	public static final String EXTENSION = ".dm_60";
	
	/**
	 * Static, so shared by every Demo. Each call to setFrags replaces it with labels for that
	 * demo's frags.
	 */
	private static List<ShadowLabel> fragLabels = null;
	
	/**
	 * Stays -1 until a matching database row is found. loadPlayersAndFrags queries by this value.
	 */
	private int id = -1;
	// the file path.
	private String demoPath = "";
	private int demoPov = -1;
	private File file = null;
	private boolean scanning = false;
	private boolean scanned = false;
	
	private List<Player> players = null;// model only, db model is in Player.java.
	private List<Frag> frags = null; // model only, db model is in Frag.java.

	private Demo() {
		
	}
	
	public Demo(File file) {
		this.file = file;
	}
	
	/**
	 * Method to load the Demo from the database.
	 * 
	 * @param demo The Demo to look up by its file path.
	 * @return The given demo, filled from the database if found.
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public static Demo loadDemoFromDB(Demo demo) throws SQLException, ClassNotFoundException {
		
		ResultSetWrapper rsw = null;
		Connection connection = null;
		
		try {
			
			connection = DatabaseConnector.getConnection();
			connection.setAutoCommit(false);
			
			PreparedStatement ps = connection.prepareStatement("select id, demo_path, demo_pov from demo where demo_path = ?;");
			// Looked up by absolute path, so a relative File still matches the stored path.
			ps.setString(1, demo.getFile().getAbsolutePath());
			
			ResultSet resultSet = ps.executeQuery();
			rsw = new ResultSetWrapper(connection, resultSet);
			
			// With several matching rows the last one wins. With none, the demo comes back
			// unchanged and scanned stays false.
			while(resultSet.next()){
				// this is the unique id given to this Demo to find the players and Frags.
				demo.initFromResultSet(resultSet);
			}
			
		} finally {
			if(rsw != null){
				rsw.close();
			} else if(connection != null){
				// the wrapper was never made, as when the query failed
				connection.close();
			}
		}
		
		return demo;
	}
	
	private void initFromResultSet(ResultSet resultSet) throws SQLException, ClassNotFoundException{
	
		this.id = resultSet.getInt("id");
		this.demoPath = resultSet.getString("demo_path");
		this.demoPov = resultSet.getInt("demo_pov");
		
		// The file is rebuilt from the stored path, replacing the one passed in.
		this.file = new File(demoPath);
		this.scanning = false;
		// A demo read from the database counts as already scanned.
		this.scanned = true;
		
	}
	
	/**
	 * Load the players and frags for this demo using the Demo ID established in loadDemoFromDb.
	 * 
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public void loadPlayersAndFrags() throws SQLException, ClassNotFoundException {		
		// Meant to follow loadDemoFromDB. With id still -1 both queries use demo_id -1.
		players = Player.getPlayersForDemoId(this.id);
		// Assigns the field directly, so unlike setFrags it does not rebuild fragLabels.
		frags = Frag.getFragsForDemoId(this.id);
	}
	

	private void initFragLabels(){
		
		fragLabels = new ArrayList<ShadowLabel>();
		
		// getFrags never returns null, so the loop simply runs zero times on no frags.
		for(Frag frag : getFrags()) {
			
			ShadowLabel shadowLabel = new ShadowLabel();
			shadowLabel.setText(frag.getMessage());
			
			fragLabels.add(shadowLabel);
			
		}
	}
	
	/**
	 * Check if the given Player was the point of view.
	 * 
	 * @param player The Player to check as the point of view.
	 * @return true if the Player was the point of view for this demo, false otherwise.
	 */
	public boolean isPov(Player player){
		
		// Compares with the in-game player id, not the player row id.
		if(demoPov == player.getPlayerId()){
			return true;
		}
		
		return false;
	}
	
	// getters and setters
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDemoPath() {
		return demoPath;
	}

	public void setDemoPath(String demoPath) {
		this.demoPath = demoPath;
	}

	public int getDemoPov() {
		return demoPov;
	}

	public void setDemoPov(int demoPov) {
		this.demoPov = demoPov;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public boolean isScanning() {
		return scanning;
	}

	public void setScanning(boolean scanning) {
		this.scanning = scanning;
	}

	public boolean isScanned() {
		return scanned;
	}

	public void setScanned(boolean scanned) {
		this.scanned = scanned;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public void setPlayers(List<Player> players) {
		this.players = players;
	}

	public List<Frag> getFrags() {
		// Creates and stores an empty list, so callers never get null.
		if(frags == null){
			frags = new ArrayList<Frag>();
		}
		return frags;
	}

	public void setFrags(List<Frag> frags) {
		this.frags = frags;
		// Rebuilds the shared static label list on every set.
		initFragLabels();
	}
	
}
