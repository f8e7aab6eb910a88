/*
 * Holds an int result and a nested DataBean with a list of file strings, unlike UploadBean, which
 * carries an int code and a single file.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class Upload2Bean {

    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Callers reach the files through getData().getFiles(), and either step may be null.
     */
    public static class DataBean {

        private List<String> files;

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }
    }
}
