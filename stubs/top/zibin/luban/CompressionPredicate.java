// Stand-in for Luban CompressionPredicate (top.zibin.luban), written from the app's calls.
package top.zibin.luban;

public interface CompressionPredicate {

    /** 返回 false 的图片不压缩，原样交回 */
    boolean apply(String path);
}
