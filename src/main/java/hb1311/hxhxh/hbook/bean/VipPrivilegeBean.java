/*
 * Pairs an int icon with a name. The only constructor takes both values, and there is no
 * no-argument constructor, so code must supply both to create an instance.
 */
package hb1311.hxhxh.hbook.bean;

public class VipPrivilegeBean {

    private int icon;
    private String name;

    public VipPrivilegeBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
