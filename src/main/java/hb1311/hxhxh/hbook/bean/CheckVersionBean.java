/*
 * Holds a version string, an int upgrade mode, a message and an upgrade URL for one version check
 * result.
 */
package hb1311.hxhxh.hbook.bean;

public class CheckVersionBean {

    /**
     * Held as a String, so comparing two versions means parsing them; plain string order would put
     * 1.10 before 1.9.
     */
    private String version;
    private int upgrade_mode;
    private String upgrade_msg;
    private String upgrade_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getUpgrade_mode() {
        return upgrade_mode;
    }

    public void setUpgrade_mode(int upgrade_mode) {
        this.upgrade_mode = upgrade_mode;
    }

    public String getUpgrade_msg() {
        return upgrade_msg;
    }

    public void setUpgrade_msg(String upgrade_msg) {
        this.upgrade_msg = upgrade_msg;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }
}
