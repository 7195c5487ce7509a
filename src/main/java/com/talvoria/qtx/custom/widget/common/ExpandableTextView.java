/*
 * Vertical container holding a text view capped at a number of lines and a toggle label that
 * expands or collapses it with a height animation. setText marks a layout as pending. The next
 * visible onMeasure measures the full text, records the full and collapsed heights, and shows the
 * toggle only when the text has more lines than the cap. A click flips the collapsed flag, and
 * toggle() animates the container between the recorded heights while fading the text toward
 * opaque. Touches are withheld from children until the animation ends.
 */
package com.talvoria.qtx.custom.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;

/**
 * 实现长文本的展开、收缩功能.
 * 
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = "ExpandableTextView";
	
	boolean expandEnabled = true;

	private int maxCollapsedLines;
	private int animationDuration;
	private float collapsedAlpha;
	/**
	 * onInterceptTouchEvent returns this flag, so children get no touches while it is true.
	 */
	private boolean animating;
	private boolean collapsed = true;
	private Drawable collapseIcon;
	private Drawable expandIcon;

	protected TextView contentView;
	protected TextView toggleView;
	/**
	 * These pixel heights are recorded around onMeasure: collapsedHeight is the container when
	 * collapsed, fullHeight is the whole text, and extraHeight is the part of the container
	 * outside the text view. ExpandAnimation uses extraHeight to turn a container height into a
	 * text max height.
	 */
	private int collapsedHeight;
	private int fullHeight;
	private int extraHeight;
	/**
	 * Set by setText and cleared by the next onMeasure that runs while the view is not GONE.
	 */
	private boolean layoutPending;
	private OnExpandStateChangeListener stateListener;

	private SparseBooleanArray collapseStates;

	private int position;

	public ExpandableTextView(Context context) {
		this(context, null);
		
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	@TargetApi(11)
	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	// 全部文本行的高度加上上下内边距
	private static int getTextHeight(TextView textView) {
		// getLineTop(lineCount) is the bottom of the last line. The text view must already have a
		// layout from a measure pass.
		int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
		return textView.getLayout().getLineTop(textView.getLineCount()) + padding;
	}

	/**
	 * 按系统版本获取 Drawable
	 */
	@TargetApi(21)
	private static Drawable getDrawableCompat(Context context, int id) {

		final Resources resources = context.getResources();
		if (isLollipopOrLater()) {
			return resources.getDrawable(id, context.getTheme());
		} else {
			return resources.getDrawable(id);
		}
	}

	private void toggle() {
		toggleView.setText(collapsed?"点击展开":"点击收起");
		
		// 保存当前位置的折叠状态
		if (collapseStates != null)
			collapseStates.put(position, collapsed);

		// A target height that was never recorded (0) means no animation. The label and saved
		// state still change.
		animating = (collapsed ? collapsedHeight : fullHeight) != 0;

		Animation animation;

		if (collapsed) {
			if (collapsedHeight == 0)
				return;

			// collapse to the collapsed height
			animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
		} else {
			// Expanding grows the container by the hidden part of the text. With container 200,
			// text view 160 and fullHeight 400, the target is 200 + 400 - 160 = 440.
			if (fullHeight == 0)
				return;

			// expand to the full text height
			animation = new ExpandAnimation(this, getHeight(), getHeight() + fullHeight - contentView.getHeight());
		}

		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				applyAlphaAnimation(contentView, collapsedAlpha);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the finished animation leaves the layout height written by its last
				// frame in place.
				clearAnimation();
				animating = false;

				if (stateListener != null) {
					stateListener.onExpandStateChanged(contentView, !collapsed);
				}
			}
		});

		clearAnimation();
		startAnimation(animation);
	}

	private static void applyAlphaAnimation(View view, float alpha) {
		// From API 11 the alpha is set on the view directly. Older versions hold it with a
		// zero-length AlphaAnimation kept by fillAfter.
		if (isHoneycombOrLater()) {
			view.setAlpha(alpha);
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
			// make it instant
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			view.startAnimation(alphaAnimation);
		}
	}

	private void readAttributes(AttributeSet attrs) {
		// The indices are positions within the R.styleable.ExpandableTextView array. The defaults
		// are 8 lines, 300 ms and alpha 0.7.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		// set default max collapsed lines
		maxCollapsedLines = a.getInt(4, 8);
		// set default animation duration
		animationDuration = a.getInt(1, 300);
		// set default alpha
		collapsedAlpha = a.getFloat(0, 0.7f);
		expandIcon = a.getDrawable(3);
		collapseIcon = a.getDrawable(2);

		if (expandIcon == null)
			expandIcon = getDrawableCompat(getContext(), R.drawable.ic_expand_small_holo_light);

		if (collapseIcon == null)
			collapseIcon = getDrawableCompat(getContext(), R.drawable.ic_collapse_small_holo_light);

		a.recycle();

		setOrientation(VERTICAL);
		// The view starts hidden; setText shows it only for non-empty text.
		setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}

	@Override
	public void setOrientation(int orientation) {
		// Rejects horizontal orientation on every call, including the one made from XML attributes
		// during construction.
		if (orientation == HORIZONTAL) {
			throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
		}
		super.setOrientation(orientation);
	}

	 /**
	 * Listener interface for expand state change
	  */
	 public interface OnExpandStateChangeListener {
	            
	 /**
	  * Callback when expand/collapse is finished
	  *
	  * @param textView
	  *            TextView being expanded/collapsed
	  * @param isExpanded
	  *            true if the TextView has been expanded
	  */
	 public void onExpandStateChanged(TextView textView, boolean isExpanded);
	 }
	 
	/**
	 * Find the Views in the layout
	 */
	private void findViews() {
		// Both TextViews must exist in the inflated content. Methods that touch them fail before
		// onFinishInflate has run.
		contentView = (TextView) findViewById(R.id.expandable_text);
		contentView.setBackgroundColor(Color.TRANSPARENT);

		toggleView = (TextView) findViewById(R.id.expand_collapse);
		toggleView.setText(collapsed?"点击展开":"点击收起");
		toggleView.setOnClickListener(this);
		toggleView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void onClick(View p_v) {

		// Ignores clicks while the toggle is hidden, for example when the text fits within the
		// cap.
		if (toggleView.getVisibility() != VISIBLE)
			return;
		collapsed = !collapsed;

		toggle();

	}

	/**
	 * Set the listener to listen for expand state change
	 * 
	 * @param listener
	 *            listener to listen for expand state change
	 */
	public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
		stateListener = listener;
	}

	/**
	 * set text to display
	 * 
	 * @param text
	 */

	public void setText(CharSequence text) {
		// Forces the next visible measure to recompute the heights for the new text. Empty text
		// hides the whole view, so the measure stays pending.
		layoutPending = true;
		contentView.setText(text);

		setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public CharSequence getText() {
		if (contentView == null) {
			return "";
		}
		return contentView.getText();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 文本变化后重新测量：先显示全部行取得完整高度，再按折叠状态限制行数
		if (layoutPending && getVisibility() != GONE) {

			layoutPending = false;

			// 先隐藏切换按钮并取消行数限制
			toggleView.setVisibility(View.GONE);

			// Lifting the cap lets the first measure count every line.
			contentView.setMaxLines(Integer.MAX_VALUE);

			// re-measure with new maxLines

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// 行数不超过折叠行数时无需展开/收起
			if (contentView.getLineCount() <= maxCollapsedLines) {
				// When the text fits within the cap, the toggle stays hidden and the heights
				// recorded for any earlier text are kept.
				return;
			}

			// 计算全展开的高度
			fullHeight = getTextHeight(contentView);

			if (collapsed) {
				contentView.setMaxLines(maxCollapsedLines);
			}

			if (expandEnabled) {
				toggleView.setVisibility(View.VISIBLE);
			}

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			if (collapsed) {

				// 布局完成后记录文本以外的额外高度
				contentView.post(new Runnable() {

					@Override
					public void run() {
						// This runs after layout, when both heights are real.
						extraHeight = getHeight() - contentView.getHeight();
					}
				});

				collapsedHeight = getMeasuredHeight();
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setExpandEnable(boolean p_able) {
		expandEnabled = p_able;
		// Takes effect at once. The next pending measure hides the toggle again unless the text
		// overflows.
		toggleView.setVisibility(p_able?View.VISIBLE:View.GONE);
	}
	
	/*
	 * 设置折叠最大行数的值
	 */
	public void setmMaxCollapsedLines(int maxLines) {
		this.maxCollapsedLines = maxLines;
	}
		
	public int getmMaxCollapsedLines(){
		return maxCollapsedLines;
	}

	/**
	 * 设置是否展开或者折叠
	 * @param collapsed
	 */
	public void setmCollapsed(boolean collapsed) {
		// Changes only the flag and the label, with no animation. The line cap follows at the next
		// measure marked pending by setText.
		this.collapsed = collapsed;
		toggleView.setText(collapsed?"点击展开":"点击收起");

	}

	class ExpandAnimation extends Animation {
		private final View view;

		private final int startHeight;

		private final int endHeight;

		public ExpandAnimation(View p_view, int p_start, int p_end) {
			view = p_view;
			startHeight = p_start;
			endHeight = p_end;
			setDuration(animationDuration);
		}

		@Override
		protected void applyTransformation(float p_interpolationTime, Transformation p_t) {
			// Height is linear in interpolated time; going from 440 to 200, half-way gives 320.
			int newHeight = (int) ((endHeight - startHeight) * p_interpolationTime + startHeight);
			contentView.setMaxHeight(newHeight - extraHeight);
			// Fades from collapsedAlpha to 1 in both directions. With 0.7, half-way is 0.85.
			if (Float.compare(collapsedAlpha, 1.0f) != 0) {
				applyAlphaAnimation(contentView, collapsedAlpha + p_interpolationTime * (1.0f - collapsedAlpha));
			}
			// Writes this container's own layout height on every frame and requests layout so the
			// parent resizes it.
			view.getLayoutParams().height = newHeight;
			view.requestLayout();
		}

		@Override
		public void initialize(int p_width, int p_height, int p_parentWidth, int p_parentHeight) {
			super.initialize(p_width, p_height, p_parentWidth, p_parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	public TextView getTextView(){
        return contentView;
	}

	private static boolean isHoneycombOrLater () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	private static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	@Override
	public boolean onInterceptTouchEvent (MotionEvent ev) {
		// Takes touch events away from the children while animating, so the toggle cannot restart
		// mid-animation.
		return animating;
	}

}
