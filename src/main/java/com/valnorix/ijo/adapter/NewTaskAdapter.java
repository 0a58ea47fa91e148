package com.valnorix.ijo.adapter;

/**
 * 近期任务: the same item as the daily tasks.
 */
public class NewTaskAdapter extends TaskCenterAdapter {
}
