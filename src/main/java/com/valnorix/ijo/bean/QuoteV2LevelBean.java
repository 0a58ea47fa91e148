package com.valnorix.ijo.bean;

import java.util.List;

public class QuoteV2LevelBean {
    private String integral;
    private String currentLevel;
    private List<ListBean> list;

    public String getIntegral() {
        return integral;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String leve;
        private String income;

        public String getLeve() {
            return leve;
        }

        public String getIncome() {
            return income;
        }
    }
}
