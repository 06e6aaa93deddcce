/*
 * Holds one frag from a demo and loads every frag stored for a demo id in the frag table.
 * getFragsForDemoId runs the query and builds one Frag per row, filling it through
 * initFromResultSet. That step also creates the ShadowLabel that shows the frag message. Frags
 * come back in the order the query returns them, with no sort. The remaining members are plain
 * getters and setters.
 */
package drabedor.model;

import drabedor.model.database.DatabaseConnector;
import drabedor.model.database.ResultSetWrapper;
import drabedor.model.label.ShadowLabel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The model class used mainly for views, contains all of the information to populate the views.
 * 
 * The Frag is held in the Database in tables frag.
 */
public class Frag {

	/**
	 * These are the expected values of killType. The field starts at -1, which matches none of
	 * them until a row is read.
	 */
	public static final int KILL_TYPE_BLUE = 0;
	public static final int KILL_TYPE_RED = 1;
	public static final int KILL_TYPE_POV = 2;

	/**
	 * teamKill keeps the column's int value as read. These two constants name its expected values,
	 * and the starting -1 matches neither.
	 */
	public static final int TEAM_KILL_NO = 0;
	public static final int TEAM_KILL_YES = 1;
	
	/**
	 * A Frag made with the no-argument constructor keeps these -1 and empty-text defaults until it
	 * is filled from a row or through setters.
	 */
	private int id = -1;
	private int demoId = -1;
	private long roundTime = -1;
	private long frameTime = -1;
	// id of the player who made the frag.
	private int attackerId = -1;
	// id of the player who received the frag.
	private int targetId = -1;
	private String attackerName = "";
	private String targetName = "";
	private String message = "";
	private int weapon = -1;
	private int killType = -1;
	private int teamKill = -1;
	
	/**
	 * This flag is not read from the database. It stays false for frags loaded by
	 * getFragsForDemoId until its setter marks them.
	 */
	private boolean lastFragInSpree = false;

	/**
	 * Stays null until initFromResultSet runs or setFragLabel is called.
	 */
	private ShadowLabel fragLabel = null;
	
	public Frag(){
		
	}
	
	/**
	 * Method to load the Frags for a Demo from the database.
	 * 
	 * @param demoId The id of the Demo.
	 * @return The Frags of the Demo, empty if none were found.
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public static List<Frag> getFragsForDemoId(int demoId) throws SQLException, ClassNotFoundException {
		
		// The list is made before the query, so a demo id with no rows yields an empty list, never
		// null.
		List<Frag> frags = new ArrayList<Frag>();
		
		ResultSetWrapper rsw = null;
		Connection connection = null;
		
		try {
			
			connection = DatabaseConnector.getConnection();
			connection.setAutoCommit(false);
			
			// Because of select *, every column that initFromResultSet reads must exist in the
			// frag table. A missing column makes getInt or getString throw SQLException.
			PreparedStatement ps = connection.prepareStatement("select * from frag where demo_id = ?;");
			ps.setInt(1, demoId);
			
			ResultSet resultSet = ps.executeQuery();
			// The wrapper is made right after the query succeeds, so the finally block can close
			// through it from then on.
			rsw = new ResultSetWrapper(connection, resultSet);
			
			while(resultSet.next()){
				Frag frag = new Frag();
				// Each row gets a fresh Frag. If any row fails, the exception leaves the method
				// and the partly built list is dropped.
				frag.initFromResultSet(resultSet);
				frags.add(frag);
			}			
		} finally {
			if(rsw != null){
				rsw.close();
			} else if(connection != null){
				// the wrapper was never made, as when the query failed
				connection.close();
			}
		}
		return frags;
	}
	
	private void initFromResultSet(ResultSet resultSet) throws SQLException {
		
		this.id = resultSet.getInt("id");
		this.demoId = resultSet.getInt("demo_id");
		this.roundTime = resultSet.getLong("round_time");
		this.frameTime = resultSet.getLong("frame_time");
		this.attackerId = resultSet.getInt("attacker");
		this.targetId = resultSet.getInt("target");
		this.attackerName = resultSet.getString("attacker_name");
		this.targetName = resultSet.getString("target_name");
		this.message = resultSet.getString("message");
		this.weapon = resultSet.getInt("weapon");
		this.killType = resultSet.getInt("killtype");
		this.teamKill = resultSet.getInt("teamkill");
		
		// The label text is copied from message once. A later setMessage leaves the label
		// unchanged.
		this.fragLabel = new ShadowLabel();
		this.fragLabel.setText(this.message);
		
	}
	
	// getters and setters
	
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
	
	public long getRoundTime() {
		return roundTime;
	}
	
	public void setRoundTime(long roundTime) {
		this.roundTime = roundTime;
	}
	
	public long getFrameTime() {
		return frameTime;
	}
	
	public void setFrameTime(long frameTime) {
		this.frameTime = frameTime;
	}
	
	public int getAttackerId() {
		return attackerId;
	}
	
	public void setAttackerId(int attackerId) {
		this.attackerId = attackerId;
	}
	
	public int getTargetId() {
		return targetId;
	}
	
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	
	public String getAttackerName() {
		return attackerName;
	}
	
	public void setAttackerName(String attackerName) {
		this.attackerName = attackerName;
	}
	
	public String getTargetName() {
		return targetName;
	}
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public int getWeapon() {
		return weapon;
	}
	
	public void setWeapon(int weapon) {
		this.weapon = weapon;
	}
	
	public int getKillType() {
		return killType;
	}
	
	public void setKillType(int killType) {
		this.killType = killType;
	}
	
	public int getTeamKill() {
		return teamKill;
	}
	
	public void setTeamKill(int teamKill) {
		this.teamKill = teamKill;
	}
	
	public boolean isLastFragInSpree() {
		return lastFragInSpree;
	}
	
	public void setLastFragInSpree(boolean lastFragInSpree) {
		this.lastFragInSpree = lastFragInSpree;
	}	
	
	public ShadowLabel getFragLabel() {
		return fragLabel;
	}
	
	/**
	 * Replaces the label built from the row. Nothing keeps its text in step with message.
	 */
	public void setFragLabel(ShadowLabel fragLabel) {
		this.fragLabel = fragLabel;
	}

}
