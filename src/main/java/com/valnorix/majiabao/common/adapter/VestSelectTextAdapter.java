package com.valnorix.majiabao.common.adapter;

import com.valnorix.majiabao.mine.adapter.VestSelectAdapter;

/** The one-choice text grid of VestBaseDialog: VestSelectAdapter under the name the dialog uses. */
public class VestSelectTextAdapter extends VestSelectAdapter {
}
