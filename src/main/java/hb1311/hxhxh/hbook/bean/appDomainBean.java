/*
 * Serializable holder for three lists of domain strings and one text value; the lists are stored
 * and returned as the same references, and each field is null until set.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or changing members makes data written with the earlier shape fail to read back.
 */
public class appDomainBean implements Serializable {
    private List<String> api_domains;  //接口域名列表
    private List<String> upload_domains;  //上传域名列表
    private List<String> watermark_domains;  //水印域名列表
    private String watermark_title;  //水印内容

    public List<String> getApi_domains() {
        return api_domains;
    }

    public void setApi_domains(List<String> api_domains) {
        this.api_domains = api_domains;
    }

    public List<String> getUpload_domains() {
        return upload_domains;
    }

    public void setUpload_domains(List<String> upload_domains) {
        this.upload_domains = upload_domains;
    }

    public List<String> getWatermark_domains() {
        return watermark_domains;
    }

    public void setWatermark_domains(List<String> watermark_domains) {
        this.watermark_domains = watermark_domains;
    }

    public String getWatermark_title() {
        return watermark_title;
    }

    public void setWatermark_title(String watermark_title) {
        this.watermark_title = watermark_title;
    }
}
