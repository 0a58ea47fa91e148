/*
 * Shows a bottom dialog with a single-line text field and a confirm button, and hands trimmed,
 * non-empty text to a SubmitListener. The window resizes for the soft keyboard. A layout listener
 * measures the keyboard height from that resize, reports it, and closes the dialog when the
 * keyboard goes from shown to hidden. The DismissListener is told before each self-initiated
 * close: send action, outside tap or keyboard hiding. Callers must set the submit listener before
 * the user can submit.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Field;

public class InputTextDialog extends Dialog {
    private static final String TAG = "O0000o0";
    private EditText inputEdit;
    private SubmitListener submitListener;
    /**
     * Last measured gap between the root view's bottom and the visible frame's bottom; above zero
     * means the keyboard is up. It is reset to 0 by dismiss.
     */
    private int keyboardHeight = 0;
    private boolean keyboardVisible = false;
    private DismissListener dismissListener;
    private KeyboardHeightListener keyboardListener;
    private TextView confirmButton;
    private LinearLayout confirmArea;
    private final View inputDialogView;
    private RelativeLayout outsideView;
    private InputMethodManager inputMethodManager;
    private Context context;

    public InputTextDialog(final Context context) {
        super(context, R.style.bottomdialog);
        this.context = context;
        // The keyboard starts hidden, and ADJUST_RESIZE makes its appearance shrink the window,
        // which is what fires the layout listener below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(R.layout.dialog_input_text);
        getWindow().setGravity(Gravity.BOTTOM);
        inputEdit = (EditText) findViewById(R.id.et_input_message);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Sets TextView's private cursor drawable field by reflection; if the field is missing or
        // inaccessible, the error is printed and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(inputEdit, R.drawable.edit_select);
        } catch (Exception e) {
            e.printStackTrace();
        }
        confirmButton = (TextView) findViewById(R.id.confrim_btn);

        inputMethodManager = (InputMethodManager) InputTextDialog.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Submits trimmed text and hides the keyboard without dismissing here; if the keyboard had
        // been measured open, its hiding reaches the layout listener, which then dismisses.
        // Whitespace-only input such as "  " shows the empty-input toast.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    submitListener.agreeCall2(text);
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                } else {
                    ToastUtils.showToastById(context, R.string.input_is_empty_toast);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw text, so whitespace alone enables the button even though a click
                // then rejects it after trimming.
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.bg_live_chat_btn_un);
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_live_chat_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // SEND submits non-empty text and always closes the dialog. DONE falls through to
                // IME_NULL, which only hides the keyboard, or toasts on empty input, and consumes
                // the event. Any other action returns false for default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        String text = inputEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(text)) {
                            submitListener.agreeCall2(text);
                        }
                        if (dismissListener != null) {
                            dismissListener.onDismissRequested();
                        }
                        dismiss();
                        break;
                    case EditorInfo.IME_ACTION_DONE:

                    case EditorInfo.IME_NULL:
                        if (inputEdit.getText().length() > 0) {
                            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                        } else {
                            ToastUtils.showToastById(context, R.string.input_is_empty_toast);
                        }
                        return true;
                }

                return false;
            }

        });
        confirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        // Submits like the confirm button but leaves the keyboard up, and shows a fixed English
        // toast for empty input.
        confirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    submitListener.agreeCall2(text);
                } else {
                    Toast.makeText(context, "input can not be empty!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Only logs; returning false leaves every key to the EditText's normal handling.
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                Log.d("My test", "onKey " + keyEvent.getCharacters());
                return false;
            }
        });
        outsideView = (RelativeLayout) findViewById(R.id.rl_outside_view);
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An outside tap notifies the dismiss listener before closing, matching the other
                // self-initiated closes.
                if (dismissListener != null) {
                    dismissListener.onDismissRequested();
                }
                if (view.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });
        inputDialogView = findViewById(R.id.rl_inputdlg_view);
        inputDialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // heightDifference = root view height minus visible frame bottom. For example,
                // with a root of 1920 and the keyboard up at r.bottom 1200, it is 720, which is
                // stored and reported. When the keyboard hides, r.bottom returns to 1920, giving 0
                // while 720 is still stored, so the dialog dismisses.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);
                // keyboard was visible and is now hidden
                if (heightDifference <= 0 && keyboardHeight > 0) {
                    if (dismissListener != null) {
                        dismissListener.onDismissRequested();
                    }
                    dismiss();
                }
                // Stored only after the check so the next layout pass compares against this pass's
                // value.
                keyboardHeight = heightDifference;
                if (keyboardHeight > 0 && keyboardListener != null) {
                    keyboardListener.onKeyboardHeight(keyboardHeight);
                }
            }
        });
    }

    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setKeyboardListener(KeyboardHeightListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the stored height means that on the next show, the first layout with the
        // keyboard down is not read as the keyboard hiding and does not close the dialog at once.
        keyboardHeight = 0;
    }

    @Override
    public void show() {
        super.show();

    }


    public void clearInput() {
        // Emptying the text fires onTextChanged, which disables the confirm button again.
        inputEdit.setText("");
    }

    public interface SubmitListener {
        void agreeCall2(String inputText);
    }

    public interface DismissListener {
        void onDismissRequested();
    }

    public interface KeyboardHeightListener {
        void onKeyboardHeight(int height);
    }
}
