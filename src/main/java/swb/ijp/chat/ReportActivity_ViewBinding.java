/*
 * Connects ReportActivity to its layout. Each view is looked up by id, cast to its declared type
 * and stored in the activity's field. The back and submit taps, the four reason boxes and the
 * input box's text changes are routed to the activity's handler methods. Every view that carries a
 * listener is also kept here so unbind can detach that same listener. unbind may run only once,
 * and it clears both the activity's fields and these references.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class ReportActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ReportActivity target;

    private View viewBack;

    private View viewPornographic;
    private View viewInfoError;
    private View viewKite;
    private View viewBadAttitude;
    /**
     * Both the input view and its watcher are kept, because removing a text watcher needs the
     * exact instance that was added.
     */
    private View viewInput;
    private TextWatcher inputTextWatcher;

    private View viewSubmit;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and castView then checks
        // the type, so a mismatched layout fails at binding time rather than on first use.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        viewBack = view;
        // Debounced: taps are dropped until the re-enable step posted by the previous tap has run
        // on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pornographic_cb, "field 'cbPornographic' and method 'onCheckedChanged'");
        target.cbPornographic = Utils.castView(view, R.id.pornographic_cb, "field 'cbPornographic'", CheckBox.class);
        viewPornographic = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_error_cb, "field 'cbInfoError' and method 'onCheckedChanged'");
        target.cbInfoError = Utils.castView(view, R.id.info_error_cb, "field 'cbInfoError'", CheckBox.class);
        viewInfoError = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.kite_cb, "field 'cbKnite' and method 'onCheckedChanged'");
        target.cbKnite = Utils.castView(view, R.id.kite_cb, "field 'cbKnite'", CheckBox.class);
        viewKite = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bad_attitude_cb, "field 'cbBadAttitude' and method 'onCheckedChanged'");
        target.cbBadAttitude = Utils.castView(view, R.id.bad_attitude_cb, "field 'cbBadAttitude'", CheckBox.class);
        viewBadAttitude = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_edt, "field 'edtInput' and method 'onTextChanged'");
        target.edtInput = Utils.castView(view, R.id.input_edt, "field 'edtInput'", EditText.class);
        viewInput = view;
        // Only onTextChanged is forwarded and the before and after callbacks stay empty, so the
        // activity sees each change once, with the text already updated.
        inputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(inputTextWatcher);
        target.picture_rv = Utils.findRequiredViewAsType(source, R.id.picture_rv, "field 'picture_rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submitComplain'");
        target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        // Submit uses the same debouncing listener as back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitComplain();
            }
        });
        target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding on to views after unbinding; any
        // later use of them in the activity would meet null.
        target.imgBack = null;
        target.tvTitle = null;
        target.cbPornographic = null;
        target.cbInfoError = null;
        target.cbKnite = null;
        target.cbBadAttitude = null;
        target.edtInput = null;
        target.picture_rv = null;
        target.btnSubmit = null;
        target.tv_content_count = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        ((CompoundButton) viewPornographic).setOnCheckedChangeListener(null);
        viewPornographic = null;
        ((CompoundButton) viewInfoError).setOnCheckedChangeListener(null);
        viewInfoError = null;
        ((CompoundButton) viewKite).setOnCheckedChangeListener(null);
        viewKite = null;
        ((CompoundButton) viewBadAttitude).setOnCheckedChangeListener(null);
        viewBadAttitude = null;
        ((TextView) viewInput).removeTextChangedListener(inputTextWatcher);
        inputTextWatcher = null;
        viewInput = null;

        // Submit goes last; by this point every listener attached in the constructor has been
        // detached.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
