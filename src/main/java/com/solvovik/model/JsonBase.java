package com.solvovik.model;

import java.util.List;

// Param/getParam reply: data is a list of option groups, each holding its options under value.
public class JsonBase {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<HobbyBeanTwo> value;

        public List<HobbyBeanTwo> getValue() {
            return value;
        }
    }
}
