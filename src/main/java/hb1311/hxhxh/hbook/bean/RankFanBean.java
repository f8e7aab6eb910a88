/*
 * Holds three int values that the constructor sets together; each setter can later change one of
 * them on its own.
 */
package hb1311.hxhxh.hbook.bean;

public class RankFanBean {
    private int id;
    private int rank_sort;
    private int rank_time;

    /**
     * No no-argument constructor exists, so every instance is created with all three values
     * supplied.
     */
    public RankFanBean(int id, int rank_sort, int rank_time) {
        this.id = id;
        this.rank_sort = rank_sort;
        this.rank_time = rank_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRank_sort() {
        return rank_sort;
    }

    public void setRank_sort(int rank_sort) {
        this.rank_sort = rank_sort;
    }

    public int getRank_time() {
        return rank_time;
    }

    public void setRank_time(int rank_time) {
        this.rank_time = rank_time;
    }
}
