/*
 * Holds an int code and a nested DataBean with one file string, read as getData().getFile().
 */
package hb1311.hxhxh.hbook.bean;

public class UploadBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the single file string, which stays null until it is set.
     */
    public static class DataBean {

        private String file;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }
}
