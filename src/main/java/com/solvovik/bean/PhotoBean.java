package com.solvovik.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<AlbumBean> album;
        private String add_time;

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public String getAdd_time() {
            return add_time;
        }

        // cheBox marks the photo picked for deletion on screen; the server does not send it.
        // Serializable: PhotosActivity passes the list to PhotoShowActivity as an extra.
        public static class AlbumBean implements Serializable {
            private String id;
            private String img;
            private boolean cheBox;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public boolean isCheBox() {
                return cheBox;
            }

            public void setIsCheBox(boolean cheBox) {
                this.cheBox = cheBox;
            }
        }
    }
}
