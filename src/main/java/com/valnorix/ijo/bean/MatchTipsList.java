package com.valnorix.ijo.bean;

import java.util.List;

public class MatchTipsList {

    private List<String> tips;

    public List<String> getTips() {
        return tips;
    }
}
