/*
 * Generic envelope whose public fields can be read directly; the two helper methods map the result
 * code to its outcomes.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

/**
 * 接口统一返回 {result, message, data}
 */
public class ResponseBean<T> implements Serializable {

    /** 成功 */
    public static final int RESULT_SUCCESS = 1;
    /** 登录失效 */
    public static final int RESULT_LOGOUT = -1;

    public int result;
    public String message;
    public T data;

    /**
     * Only result 1 counts as success; the default value 0, for example, makes both isSuccess and
     * isLogout return false.
     */
    public boolean isSuccess() {
        return result == RESULT_SUCCESS;
    }

    public boolean isLogout() {
        return result == RESULT_LOGOUT;
    }
}
