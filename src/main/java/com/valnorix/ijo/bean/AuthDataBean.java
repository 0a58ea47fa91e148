package com.valnorix.ijo.bean;

public class AuthDataBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private ItemBean avatar;
        private ItemBean selfie;
        private ItemBean idcard;
        private ItemBean phone;

        public ItemBean getAvatar() {
            return avatar;
        }

        public ItemBean getSelfie() {
            return selfie;
        }

        public ItemBean getIdcard() {
            return idcard;
        }

        public ItemBean getPhone() {
            return phone;
        }
    }

    public static class ItemBean {

        private String title;
        private String subtitle;
        private String status;
        private String need;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getStatus() {
            return status;
        }

        public String getNeed() {
            return need;
        }
    }
}
