package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * <p>
 * This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Checking one radio button that belongs to a radio group unchecks any
 * previously checked radio button within the same group.
 * </p>
 * <p>
 * The selection is identified by the unique id of the radio button as defined
 * in the XML layout file.
 * </p>
 * 
 * @see RadioButton
 */

public class RadioGroupLayout extends LinearLayout {

	/** {@inheritDoc} */
	@Override
	public CharSequence getAccessibilityClassName() {
		return RadioGroupLayout.class.getName();
	}

	// holds the checked id; the selection is empty by default
	private int checkedId = View.NO_ID;
	// tracks children radio buttons checked state
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	// when true, checkedChangeListener discards events
	private boolean ignoreCheckChange = false;
	// listener to redirect changes from checkedChangeListener
	private OnCheckedIdChangeListener onCheckedIdChangeListener;
	// passthrough listener
	private HierarchyChangeForwarder hierarchyForwarder;

	/**
	 * Create a new RadioGroup based on a specified base configuration.
	 * 
	 * @param c
	 *            the context
	 */
	public RadioGroupLayout(Context c) {
		super(c);
		initListeners();
	}

	/**
	 * Create a new RadioGroup based on a specified base configuration.
	 * 
	 * @param c
	 *            the context
	 * @param set
	 *            the attribute set
	 */
	public RadioGroupLayout(Context c, AttributeSet set) {
		super(c, set);
		initListeners();
	}

	/**
	 * Create a new RadioGroup based on a specified base configuration.
	 * 
	 * @param c
	 *            the context
	 * @param set
	 *            the attribute set
	 * @param defStyle
	 *            the default style of the view
	 */
	public RadioGroupLayout(Context c, AttributeSet set, int defStyle) {
		super(c, set, defStyle);
		initListeners();
	}

	/**
	 * Create a new RadioGroup based on a specified base configuration.
	 * 
	 * @param c
	 *            the context
	 * @param set
	 *            the attribute set
	 * @param defStyle
	 *            the attribute to fetch a style resource from
	 * @param styleRes
	 *            the resource ID of the default style to use
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RadioGroupLayout(Context c, AttributeSet set, int defStyle,
			int styleRes) {
		super(c, set, defStyle, styleRes);
		initListeners();
	}

	private void initListeners() {
		checkedChangeListener = new CheckedChangeListener();
		hierarchyForwarder = new HierarchyChangeForwarder();
		super.setOnHierarchyChangeListener(hierarchyForwarder);
	}

	@Override
	public void setOnHierarchyChangeListener(
			OnHierarchyChangeListener listener) {
		hierarchyForwarder.passThroughListener = listener;
	}

	/** {@inheritDoc} */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// checks the appropriate radio button as requested in the XML file
		if (checkedId != -1) {
			ignoreCheckChange = true;
			setChildChecked(checkedId, true);
			ignoreCheckChange = false;
			setCheckedId(checkedId);
		}
	}

	private void setViewState(View child) {
		if (child instanceof RadioButton) {
			final RadioButton button = (RadioButton) child;
			if (button.isChecked()) {
				ignoreCheckChange = true;
				if (checkedId != -1) {
					setChildChecked(checkedId, false);
				}
				ignoreCheckChange = false;
				setCheckedId(button.getId());
			}
		} else if (child instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) child;
			for (int i = 0; i < group.getChildCount(); i++)
				setViewState(group.getChildAt(i));
		}
	}

	/** {@inheritDoc} */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		setViewState(child);
		super.addView(child, index, params);
	}

	private void setCheckedId(int value) {
		checkedId = value;
		if (onCheckedIdChangeListener != null) {
			onCheckedIdChangeListener.onCheckedIdChanged(this, checkedId);
		}
	}

	private void setChildChecked(int id, boolean value) {
		View tempView = findViewById(id);
		if (tempView != null && tempView instanceof RadioButton) {
			final RadioButton checkable = (RadioButton) tempView;
			checkable.setChecked(value);
		}
	}

	/**
	 * <p>
	 * Returns the identifier of the selected radio button in this group. Upon
	 * empty selection, the returned value is -1.
	 * </p>
	 * 
	 * @return the unique id of the selected radio button in this group
	 */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * <p>
	 * Sets the listener notified when the checked radio button changes.
	 * </p>
	 * 
	 * @param listener
	 *            the listener to attach to this view
	 */
	public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
		onCheckedIdChangeListener = listener;
	}

	/** {@inheritDoc} */
	@Override
	public RadioGroupLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new RadioGroupLayoutParams(getContext(), attrs);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RadioGroupLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new RadioGroupLayoutParams(
				RadioGroupLayoutParams.WRAP_CONTENT,
				RadioGroupLayoutParams.WRAP_CONTENT);
	}

	/**
	 * <p>
	 * This set of layout parameters defaults the width and the height of the
	 * children to {@link #WRAP_CONTENT} when they are not specified in the XML
	 * file. Otherwise, this class uses the value read from the XML file.
	 * </p>
	 */
	public static class RadioGroupLayoutParams extends LinearLayout.LayoutParams {
		/**
		 * {@inheritDoc}
		 */
		public RadioGroupLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		/**
		 * <p>
		 * Creates a new set of layout parameters with the specified width and
		 * height.
		 * </p>
		 * 
		 * @param width
		 *            Width
		 * @param height
		 *            Height
		 */
		public RadioGroupLayoutParams(int width, int height) {
			super(width, height);
		}

		/** {@inheritDoc} */
		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
				int heightAttr) {
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}

	/**
	 * <p>
	 * Interface definition for a callback to be invoked when the checked radio
	 * button changed in this group.
	 * </p>
	 */
	public interface OnCheckedIdChangeListener {
		/**
		 * <p>
		 * Called when the checked radio button has changed.
		 * </p>
		 * 
		 * @param group
		 *            the group in which the checked radio button has changed
		 * @param checkedId
		 *            the unique identifier of the newly checked radio button
		 */
		public void onCheckedIdChanged(RadioGroupLayout group, int checkedId);
	}

	private class CheckedChangeListener implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (ignoreCheckChange) {
				return;
			}

			ignoreCheckChange = true;
			if (checkedId != -1) {
				setChildChecked(checkedId, false);
			}
			ignoreCheckChange = false;

			int id = buttonView.getId();
			setCheckedId(id);
		}
	}

	private void setListener(View view) {
		if (view instanceof RadioButton) {
			if (view.getId() == View.NO_ID)
				view.setId(view.hashCode());
			RadioButton checkBox = (RadioButton) view;
			checkBox.setOnCheckedChangeListener(checkedChangeListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setListener(group.getChildAt(i));
			}
		}
	}

	private void clearListener(View view) {
		if (view instanceof RadioButton) {
			((RadioButton) view).setOnCheckedChangeListener(null);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				clearListener(group.getChildAt(i));
			}
		}
	}

	/**
	 * <p>
	 * Internal class used to keep track if a ViewGroup.OnHierarchyChange
	 * listener has been registered. If so, intercept registration, in order to
	 * apply a listener to the radio button and allow the library the make the
	 * changes necessary.
	 * </p>
	 */
	private class HierarchyChangeForwarder implements
			ViewGroup.OnHierarchyChangeListener {
		private OnHierarchyChangeListener passThroughListener;

		@Override
		public void onChildViewAdded(View parent, View child) {
			setListener(child);
			if (passThroughListener != null)
				passThroughListener.onChildViewAdded(parent, child);
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			clearListener(child);
			if (passThroughListener != null)
				passThroughListener.onChildViewRemoved(parent, child);
		}
	}
}
