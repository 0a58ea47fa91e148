package com.valnorix.ijo.fragment;

/**
 * 我看过的人: the same list screen as LookMeFragment, asking the server for the users I viewed.
 */
public class MeLookFragment extends LookMeFragment {

    public MeLookFragment() {
        listType = 1;
    }
}
