/*
 * Pairs an int id with a boolean result.
 */
package hb1311.hxhxh.hbook.bean;

public class FindFanBean {

    private int id;
    private boolean result;

    /**
     * Declaring this constructor removes the default no-arg one, so every new instance needs both
     * values.
     */
    public FindFanBean(int id, boolean result) {
        this.id = id;
        this.result = result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
