package hb1311.hxhxh.hbook.bean;

/**
 * Holds a single int flag with a getter and setter.
 */
public class BeforeLoginCheckBean {

    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
