/*
 * Plain serializable holder for one match's fields. Implementing Serializable lets
 * EnterMatchActivity receive it through getSerializableExtra. The list adapter and the join screen
 * read it through its getters, and only the constructors set its fields.
 */
package in.co.fennovio;

import java.io.Serializable;

public class GameData implements Serializable {

    private String matchTitle;
    private int matchId;
    private int winPrize;
    private int entryFee;
    private String matchType;
    private String matchMode;
    private String map;
    /**
     * Percentage of places taken; the adapter treats 100 or more as full.
     */
    private int fillStatus;
    /**
     * Stored by the constructor but has no getter.
     */
    private int matchStatus;
    private String matchTime;

    /**
     * Leaves every field null or zero.
     */
    public GameData() {

    }

    /**
     * matchTime is the second parameter though it is declared last among the fields, so callers
     * must follow this parameter order.
     */
    public GameData(String matchTitle, String matchTime, int matchId, int winPrize, int entryFee, String matchType,
                    String matchMode, String map, int fillStatus, int matchStatus) {
        this.matchTitle = matchTitle;
        this.matchId = matchId;
        this.winPrize = winPrize;
        this.entryFee = entryFee;
        this.matchType = matchType;
        this.matchMode = matchMode;
        this.map = map;
        this.fillStatus = fillStatus;
        this.matchStatus = matchStatus;
        this.matchTime = matchTime;
    }

    public String getMatchTitle() {return matchTitle;}
    public int getMatchId() {return matchId;}
    public int getWinPrize() {return winPrize;}
    public int getEntryFee() {return entryFee;}
    public String getMatchType() {return matchType;}
    public String getMatchMode() {return matchMode;}
    public String getMap() {return map;}
    public int getFillStatus() {return fillStatus;}
    public String getMatchTime() {return matchTime;}
}
