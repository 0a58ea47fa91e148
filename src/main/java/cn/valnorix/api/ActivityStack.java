/*
 * Tracks activities in two independent collections shared by the whole process. A static stack
 * filled by pushActivity serves the top-activity lookup, the reflective field read and the finish
 * methods. A separate list filled by addActivity holds at most one activity per exact class and is
 * only queried by class. The finish methods do not update the list, and removeActivity does not
 * update the stack.
 */
package cn.valnorix.api;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 栈管理类
 */
public class ActivityStack {
    /**
     * 存放activity的栈集合
     */
    private static Stack<Activity> activityStack;
    /**
     * 类的实例
     */
    private static ActivityStack instance;
    /**
     * 已添加的activity列表，同一个类只添加一次
     */
    private List<Activity> activityList = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 入栈
     *
     * @param task 当前的activity
     */
    public void pushActivity(Activity task) {
        // Until the first push the stack is null, and the two class-wide finish methods return
        // early in that case.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(task);
    }

    /**
     * Searches only the fields declared on the top activity's own class, not inherited ones. A
     * matching field holding null yields "null"; no match or an access failure yields "".
     */
    public String getFieldValue(String value) {
        String result = "";
        Activity activity = getCurrentActivity();
        //在这个activity中获取变量名称和 变量值
        //得到这个activity的所有变量
        Field[] allPublicFileds = activity.getClass().getDeclaredFields();
        for (Field field : allPublicFileds) {
            if (value.equals(field.getName())) {
                try {
                    field.setAccessible(true);
                    result = String.valueOf(field.get(activity));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return result;
    }

    /**
     * 获取栈顶的activity 先进后出原则
     *
     * @return activity
     */
    public Activity getCurrentActivity() {
        // Throws NullPointerException before any push, and NoSuchElementException once the stack
        // is empty.
        return activityStack.lastElement();
    }

    /**
     * 结束指定的activity
     *
     * @param activity 要结束的acitivity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first occurrence of the activity.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定的类名的所有activity
     *
     * @param cls 要结束的activity的类
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // 遍历副本，finishActivity 会从栈中移除元素
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match, so activities of subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有activity(方便退出应用)
     */
    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        // The size is read once, and the stack is cleared in one step after all finish calls.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        // A second activity of an already listed class is not added, but the log line below still
        // prints.
        if (!containsActivityOfClass(activity.getClass())) {
            activityList.add(activity);
        }
        System.out.println("添加进去了" + activity.getClass().getName());
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
        }
    }

    /**
     * 判断列表中是否已有指定类的activity
     */
    public boolean containsActivityOfClass(Class<?> clazz) {
        final int acceptedHistorySize = activityList.size();
        if (acceptedHistorySize <= 0) {
            return false;
        }
        // Checks newest entries first and compares exact classes.
        for (int i = acceptedHistorySize - 1; i >= 0; i--) {
            Activity history = activityList.get(i);
            if (history.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }
}
