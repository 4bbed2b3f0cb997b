/*
 * A mutable bean of a player's role details, passed to MZSDKData when MZUser.submitExtraData sends
 * role info. Several fields (VIP, party id, profession id, profession, gender, fight value, party
 * role id and name, friend list) have setters but no getters, so this class shows their values
 * only through toString. The two time fields have getters but no setters, and nothing in this
 * class assigns them.
 */
package com.evletix.mzsdk;

public class UserExtraData {

	private int dataType;
	/**
	 * The server is an int, while role id, name and level are text, so a level of 12 is stored as
	 * "12".
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;
	/**
	 * Kept as an int, so an amount is a whole number.
	 */
	private int moneyNum;
	private String VIP;
	private String partyId;
	private String partyName;
	private String professionId;
	private String profession;
	private String gender;
	private String fightValue;
	private String partyRoleId;
	private String partyRoleName;
	private String friendlist;
	/**
	 * Neither time is assigned in this class, so getRoleCTime and getRoleLevelMTime return 0.
	 */
	private long roleCTime;
	private long roleLevelMTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setVIP(String VIP) {
		this.VIP = VIP;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setFightValue(String fightValue) {
		this.fightValue = fightValue;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public void setFriendlist(String friendlist) {
		this.friendlist = friendlist;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public long getRoleLevelMTime() {
		return roleLevelMTime;
	}

	@Override
	public String toString() {
		// Lists every field, including those that have only setters; null strings print as "null".
		return "UserExtraData{dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", moneyNum=" + moneyNum + ", VIP=" + VIP + ", partyId=" + partyId + ", partyName=" + partyName + ", professionId=" + professionId + ", profession=" + profession + ", gender=" + gender + ", fightValue=" + fightValue + ", partyRoleId=" + partyRoleId + ", partyRoleName=" + partyRoleName + ", friendlist=" + friendlist + ", roleCTime=" + roleCTime + ", roleLevelMTime=" + roleLevelMTime + "}";
	}
}
