/*
 * Pairs an int result with one CommentBean.ListBeanX in data. The getters and setters only store
 * and return the two values, with no checks.
 */
package hb1311.hxhxh.hbook.bean;

public class CommentSuccessBean {

    private int result;
    private CommentBean.ListBeanX data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public CommentBean.ListBeanX getData() {
        return data;
    }

    public void setData(CommentBean.ListBeanX data) {
        this.data = data;
    }
}
