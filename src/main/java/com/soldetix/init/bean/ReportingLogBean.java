/*
 * Plain holder filled by the game and passed to Init.gameLog. InitTest shows playerName sent as
 * both nick and role, serverName as server, and level and power as JSON numbers in what
 * reportUserData receives.
 */
package com.soldetix.init.bean;

/**
 * The player's data that the game reports.
 */
public class ReportingLogBean {
    private String playerName;
    private String serverName;
    private int level;
    private int power;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
