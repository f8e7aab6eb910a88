/*
 * Has no fields or methods, so an instance carries no data.
 */
package hb1311.hxhxh.hbook.bean;

public class FunGroupByBean {
    // 加入粉丝团的返回数据，代码只看请求是否成功，不读字段
}
