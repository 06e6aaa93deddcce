package drabedor.model;

import drabedor.model.database.DatabaseConnector;
import drabedor.model.database.ResultSetWrapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

public class Player implements Comparable<Player> {

	public static final ImageIcon IMAGE_ICON_ALLIES = new ImageIcon(Player.class.getResource("/drabedor/resources/icons/allies.png"));
	public static final ImageIcon IMAGE_ICON_AXIS = new ImageIcon(Player.class.getResource("/drabedor/resources/icons/axis.png"));

	/**
	 * Team codes read from the team column. getTeamAsString shows red as Axis and blue as Allies.
	 */
	public static final int TEAM_FREE = 0;
	public static final int TEAM_RED = 1;
	public static final int TEAM_BLUE = 2;
	public static final int TEAM_SPECTATOR = 3;
	
	private int id = -1;
	private int demoId = -1;
	private int playerId = -1;
	private String playerName = "";
	private int team = -1;
	
	/**
	 * Players start selected.
	 */
	private boolean selected = true;

	public Player() {

	}

	public Player(int id, int demoId, int playerId, String playerName, int team) {
		this.id = id;
		this.demoId = demoId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.team = team;
	}



	/**
	 * Method to load the Players for a Demo from the database.
	 * 
	 * @param demoId The id of the Demo.
	 * @return The Players of the Demo sorted by team, empty if none were found.
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public static List<Player> getPlayersForDemoId(int demoId) throws SQLException, ClassNotFoundException {

		List<Player> players = new ArrayList<Player>();

		ResultSetWrapper rsw = null;
		Connection connection = null;

		try {

			connection = DatabaseConnector.getConnection();
			connection.setAutoCommit(false);

			PreparedStatement ps = connection.prepareStatement("select * from player where demo_id = ?;");
			ps.setInt(1, demoId);

			ResultSet resultSet = ps.executeQuery();
			rsw = new ResultSetWrapper(connection, resultSet);

			while (resultSet.next()) {
				Player player = new Player();
				player.initFromResultSet(resultSet);
				players.add(player);
			}
		} finally {
			if (rsw != null) {
				rsw.close();
			} else if (connection != null) {
				// the wrapper was never made, as when the query failed
				connection.close();
			}
		}
		// Collections.sort is stable, and players on the same team compare equal, so they keep
		// database order. Blue comes before red, and red before spectator.
		Collections.sort(players);
		return players;
	}

	private void initFromResultSet(ResultSet resultSet) throws SQLException {

		this.id = resultSet.getInt("id");
		this.demoId = resultSet.getInt("demo_id");
		this.playerId = resultSet.getInt("player_id");
		this.playerName = resultSet.getString("player_name");
		this.team = resultSet.getInt("team");

	}

	// getters and setters.

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDemoId() {
		return demoId;
	}

	public void setDemoId(int demoId) {
		this.demoId = demoId;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
	
	/**
	 * get the player name.
	 * 
	 * @return The player name.
	 */
	public String getPlayerName() {
		return playerName;
	}
	
	/**
	 * get the player name for a specific demo.
	 * 
	 * a player name is coloured if they were the point of view for the demo.
	 * 
	 * @param demo The Demo to check for the point of view.
	 * @return The player name.
	 */
	public String getPlayerName(Demo demo) {
		
		// The prefix is added only for the point-of-view player, matched by playerId as in
		// Demo.isPov.
		if(demo.getDemoPov() == this.playerId){
			return "^3^7" + this.playerName;
		}
		
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getTeam() {
		return team;
	}

	public void setTeam(int team) {
		this.team = team;
	}
	
	public String getTeamAsString(){
		
		// TEAM_FREE and any other value fall through to "Unknown", which has no caret prefix.
		if(team == Player.TEAM_RED){
			return "^1Axis";
		}
		
		if(team == Player.TEAM_BLUE){
			return "^4Allies";
		}
		
		if(team == Player.TEAM_SPECTATOR){
			return "^3Spectator";
		}
		
		return "Unknown";
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	// ==================================================================================
	// toString()
	// ==================================================================================

	@Override
	public String toString() {
		return "Player: (" + id + ", " + demoId + ", " + playerId + ", " + playerName + ", " + team + ")";
	}

	// ==================================================================================
	// compareTo(Player o)
	// ==================================================================================
	
	@Override
	public int compareTo(Player o) {
		
		// is equal.
		if(team == o.getTeam()){
			// Same team compares equal, so the stable sort leaves these players in their existing
			// order.
			return 0;
		}
		
		// Blue sorts first, ahead of red and spectators.
		if(team == Player.TEAM_BLUE && (o.getTeam() == Player.TEAM_RED || o.getTeam() == Player.TEAM_SPECTATOR)){
			return -1;
		}
		
		// Red sorts after blue.
		if(team == Player.TEAM_RED && o.getTeam() == Player.TEAM_BLUE){
			return 1;
		}
		
		// red before spectator
		if(team == Player.TEAM_RED && o.getTeam() == Player.TEAM_SPECTATOR){
			// Red sorts before spectators.
			return -1;
		}
		
		// Blue, red and spectators sort before every other team, such as free.
		if(o.getTeam() != Player.TEAM_BLUE && o.getTeam() != Player.TEAM_RED && o.getTeam() != Player.TEAM_SPECTATOR){
			return (team == Player.TEAM_BLUE || team == Player.TEAM_RED || team == Player.TEAM_SPECTATOR) ? -1 : 0;
		}
		
		// everything else sorts after
		return 1;
	}
	
	

}
