package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class cinConfigBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
