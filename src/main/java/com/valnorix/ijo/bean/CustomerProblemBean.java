/*
 * Models help questions in three categories, common_problem, certification_issues and
 * account_problem, each a list of title/content Problem entries. The outer list field wraps one
 * ProblemList, so callers go through getList() and then a category getter. Nothing is initialized,
 * so check both steps for null.
 */
package com.valnorix.ijo.bean;

import java.util.List;

public class CustomerProblemBean {
    private ProblemList list;

    public ProblemList getList() {
        return list;
    }

    public void setList(ProblemList list) {
        this.list = list;
    }

    /**
     * Static nested, so a ProblemList can exist without an outer instance. Its three lists are
     * independent, and any of them may be null or empty.
     */
    public static class ProblemList {
        private List<Problem> common_problem;
        private List<Problem> certification_issues;
        private List<Problem> account_problem;

        public List<Problem> getCommon_problem() {
            return common_problem;
        }

        public void setCommon_problem(List<Problem> common_problem) {
            this.common_problem = common_problem;
        }

        public List<Problem> getCertification_issues() {
            return certification_issues;
        }

        public void setCertification_issues(List<Problem> certification_issues) {
            this.certification_issues = certification_issues;
        }

        public List<Problem> getAccount_problem() {
            return account_problem;
        }

        public void setAccount_problem(List<Problem> account_problem) {
            this.account_problem = account_problem;
        }

        /**
         * One entry: a title and its content text.
         */
        public static class Problem {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
