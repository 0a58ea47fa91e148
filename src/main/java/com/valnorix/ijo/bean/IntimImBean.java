/*
 * Describes a level view as private fields with getters and setters. Besides the title, current
 * and next level, a differ value and a percentage, it holds two lists: one of LeverListBean rows
 * and one of EquityListBean rows. Nothing in this class computes any field from another, so each
 * value stays exactly as it was set.
 */
package com.valnorix.ijo.bean;

import java.util.List;

public class IntimImBean {

    private String title;
    /**
     * Both the current and the next level are strings, and the class never checks that one comes
     * after the other.
     */
    private String lever;
    private String nextLever;//下一等级
    private String differ;
    /**
     * The percentage is stored as given. It is not derived here from differ or from the level
     * values.
     */
    private String percentage;
    /**
     * This list uses a snake_case name, while equityList uses camelCase. Either list stays null
     * until its setter runs, so callers must guard against null before iterating.
     */
    private List<LeverListBean> lever_list;
    private List<EquityListBean> equityList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public String getNextLever() {
        return nextLever;
    }

    public void setNextLever(String nextLever) {
        this.nextLever = nextLever;
    }

    public String getDiffer() {
        return differ;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public List<LeverListBean> getLever_list() {
        return lever_list;
    }

    public void setLever_list(List<LeverListBean> lever_list) {
        this.lever_list = lever_list;
    }

    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    public void setEquityList(List<EquityListBean> equityList) {
        this.equityList = equityList;
    }

    /**
     * Each row holds income, schedule and isLeverCheck as strings. The check value is text,
     * compared with equals, not a boolean.
     */
    public static class LeverListBean {

        private String income;
        private String isLeverCheck;
        private String schedule;

        public String getIsLeverCheck() {
            return isLeverCheck;
        }

        public void setIsLeverCheck(String isLeverCheck) {
            this.isLeverCheck = isLeverCheck;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }
    }

    /**
     * Each entry is a name paired with an isCheck string, and the string is compared as text.
     */
    public static class EquityListBean {

        private String name;
        private String isCheck;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }
    }
}
