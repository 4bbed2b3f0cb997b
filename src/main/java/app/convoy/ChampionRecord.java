/*
 * One row of the champion list, as ChampionListData builds it from reply 17431; its season, name
 * and score never change once it is built.
 */
package app.convoy;

public class ChampionRecord {

	private final int season;
	private final String name;
	private final int score;

	ChampionRecord(int season, String name, int score) {
		this.season = season;
		this.name = name;
		this.score = score;
	}

	public int getSeason() {
		return season;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
