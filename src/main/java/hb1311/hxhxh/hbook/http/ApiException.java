package hb1311.hxhxh.hbook.http;

/**
 * 接口返回 result 不成功时由 ResponseBeanFunc 抛出
 */
public class ApiException extends RuntimeException {

    public ApiException(int result, String message) {
        super(message);
    }
}
