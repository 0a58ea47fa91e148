/*
 * Keeps an EditText's digits split into space-separated groups while the user types, deletes or
 * pastes, and puts the cursor back where the edit left it. beforeTextChanged records the old
 * length, space count and cursor. onTextChanged decides whether to reformat and how far the cursor
 * must shift. afterTextChanged rebuilds the text and sets the selection. That rewrite re-enters
 * the callbacks, and the selfChanging flag lets the nested pass skip formatting.
 */
package com.valnorix.app.utils;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class BankCardFormatWatcher implements TextWatcher {
    private StringBuffer textBuffer = new StringBuffer();  //保存截取字符串的变量
    private int newSelection = 0; // 要设置的焦点位置。
    private int oldSelection = 0; //改变前的光标位置
    private int beforeDigitLength;    //改变前总长度（字符串总长度减去所有空格个数）
    private int spaceCount = 0;    //空格个数
    private int beforeLength;
    private boolean selfChanging = false;

    private final EditText editText;
    private int groupSize;
    private int afterDigitLength;
    private int afterLength;
    private boolean needCursorAdjust;
    private int cursorOffset;
    private boolean hasCountChange;
    private int changedCount;
    //内容清空时隐藏
    private LinearLayout clearContainer;

    /**
     * 分段格式化，每格式化n位自动填充一个空格
     *
     * @param editText
     * @param groupSize 每n位填充一个空格
     */
    public BankCardFormatWatcher(@NonNull EditText editText, int groupSize,LinearLayout clearContainer) {
        // Only an exact NUMBER input type is switched to TEXT, with a key listener for digits and
        // the space character. TEXT is kept as is. Any other value throws, including TEXT combined
        // with variation flags.
        if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            DigitKeyListener keyListener = new DigitKeyListener();
            editText.setKeyListener(keyListener);
        } else if (editText.getInputType() != InputType.TYPE_CLASS_TEXT) {
            throw new IllegalArgumentException("EditText only support TEXT and NUMBER InputTyp！");
        }
        this.editText = editText;
        this.groupSize = groupSize;
        this.clearContainer = clearContainer;
    }


    private class DigitKeyListener extends DigitsKeyListener {
        private char[] acceptedChars =
                {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', (char) 32};

        @Override
        protected char[] getAcceptedChars() {
            return acceptedChars;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLength = s.length();
        // Counts the non-space characters, so it always equals beforeLength minus the spaceCount
        // computed below.
        beforeDigitLength = s.toString().replaceAll(" ", "").length();

        // 记录光标的位置
        oldSelection = editText.getSelectionEnd();
        // 每次改变文字需要清空
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        // 遍历已有的字符文本
        for (int i = 0; i < s.length(); i++) {
            // 如果存在空格，次数加1
            if ((s.charAt(i) == ' ')) {
                spaceCount++;
            }
        }

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        afterLength = s.length();
        afterDigitLength = s.toString().replaceAll(" ", "").length();
        // Marks an insert of at least one whole group. afterTextChanged then adds one cursor step
        // per group: pasting 8 digits into an empty field with group 4 gives 8 + 2 = 10, which the
        // clamp cuts to 9.
        if (groupSize >= 2 && count >= groupSize) {
            hasCountChange = true;
            changedCount = count;
        } else {
            hasCountChange = false;
            changedCount = 0;
        }
        //本次改变由格式化自身引起，不再处理
        if (selfChanging) {
            selfChanging = false;
            return;
        }
        //长度不足一组，不格式化
        if (afterLength <= groupSize - 1) {
            selfChanging = false;
            return;
        }
        //剩余长度等于原长度（操作类型为全选了替换，或选中部分替换未改变长度），总数字位数相等，不格式化
        if ((beforeLength == afterLength) && (beforeDigitLength == afterDigitLength)) {
            selfChanging = false;
            return;
        }
        selfChanging = true;
        //判断删除并且不是空格和数字混合方式删除 (要删除的字符长度为1，新的字符串长度为0)
        if (before == 1 && count == 0) {
            needCursorAdjust = false;
        } else {
            // This is the digit count expected if neither the replaced range nor the inserted text
            // held spaces. Deleting the selection "34 5" from "1234 5678" gives 9 - 1 - 4 + 0 = 4,
            // but 5 digits remain, so cursorOffset becomes 1.
            int oldSize = beforeLength - spaceCount - before + count;
            needCursorAdjust = oldSize != afterDigitLength;
        }
        if (needCursorAdjust) {
            cursorOffset = afterDigitLength - (beforeLength - spaceCount - before + count);
        } else {
            cursorOffset = 0;
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        if (selfChanging) {
            newSelection = editText.getSelectionEnd();
            //获取全部字符串并去除空格
            textBuffer.append(s.toString().replace(" ", ""));
            // 根据groupSize设置的间隔来添加Buffer的值
            int bufferIndex = 0;
            for (int index = 0; index < textBuffer.length(); index++) {
                //当整除分组位数时插入空格
                if (index == (bufferIndex + 1) * groupSize + bufferIndex) {
                    bufferIndex += 1;
                    textBuffer.insert(index, ' ');
                }
            }
            //当新增长度大于等于分隔符位数时，multi part
            if (hasCountChange) {
                //偏移光标长度
                newSelection = newSelection + changedCount / groupSize;
                hasCountChange = false;
                //最中间修改字符或非末尾添加
            } else if (needCursorAdjust) {
                //光标偏移长度
                newSelection = newSelection + cursorOffset;
                //当新的光标位置是整除分组位数时，需要加1或减1
            } else if ((newSelection % (groupSize + 1)) == 0) {
                //判断是删除还是修改
                if (oldSelection <= newSelection) {
                    newSelection++;
                } else {
                    newSelection--;
                }
            }
            String newValue = textBuffer.toString();
            //防止光标的位置越过 内容长度
            if (newSelection > newValue.length()) {
                newSelection = newValue.length();
            } else if (newSelection < 0) {
                newSelection = 0;
            }
            // 替换内容
            s.replace(0, s.length(), newValue);
            // 设置光标位置
            Selection.setSelection(editText.getText(), newSelection);
        }
        // Runs on every pass, the nested one too; this code only hides the container and never
        // shows it.
        if (s.length() <= 0 && clearContainer != null) {
            clearContainer.setVisibility(View.GONE);
        }
    }
}
