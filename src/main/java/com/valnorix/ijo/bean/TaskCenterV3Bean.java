package com.valnorix.ijo.bean;

import java.util.List;

public class TaskCenterV3Bean {
    private List<ListBean> list;
    private LeveInfoBean leveInfo;

    public List<ListBean> getList() {
        return list;
    }

    public LeveInfoBean getLeveInfo() {
        return leveInfo;
    }

    public static class ListBean {
        private String type;
        private String status;
        private String title;
        private String desc;
        private String icon;
        private String isSchedule;
        private String progress;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getIsSchedule() {
            return isSchedule;
        }

        public String getProgress() {
            return progress;
        }
    }

    public static class LeveInfoBean {
        private String schedule;
        private String nextLevelText;
        private String nextLevelImg;
        private String currentLevelImg;
        private String currentLevel;
        private String income;

        public String getSchedule() {
            return schedule;
        }

        public String getNextLevelText() {
            return nextLevelText;
        }

        public String getNextLevelImg() {
            return nextLevelImg;
        }

        public String getCurrentLevelImg() {
            return currentLevelImg;
        }

        public String getCurrentLevel() {
            return currentLevel;
        }

        public String getIncome() {
            return income;
        }
    }
}
