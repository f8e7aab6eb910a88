/*
 * Plain holder for one image tag, with fields read and written directly.
 */
package hb1311.hxhxh.hbook.view.tag;

/**
 * 图片标签：x、y 为标签锚点相对图片宽高的比例，direction 为文字是否在锚点左侧
 */
public class TagModel {
    public int id;
    public String text;
    public float x;
    public float y;
    public boolean direction;
}
