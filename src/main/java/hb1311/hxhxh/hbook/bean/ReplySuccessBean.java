/*
 * Pairs an int result with a single reply entry typed as
 * CommentBean.ListBeanX.ReplyDataBean.ListBean, so a new reply is read in the same shape as the
 * replies nested inside comment data.
 */
package hb1311.hxhxh.hbook.bean;

public class ReplySuccessBean {

    private int result;
    private CommentBean.ListBeanX.ReplyDataBean.ListBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public CommentBean.ListBeanX.ReplyDataBean.ListBean getData() {
        return data;
    }

    public void setData(CommentBean.ListBeanX.ReplyDataBean.ListBean data) {
        this.data = data;
    }
}
