/*
 * A list row built on LinearLayout that inflates its content from the layout named by li_layout
 * (wx_default_list_item when unset), finds the title, summary, icon, arrow, checkable and red
 * point children by id, and fills them from the ListItem styled attributes. Checked state is
 * delegated to the inner Checkable child, and clicks are wrapped so that the caller's listener
 * runs before the row toggles. After the children are drawn, dispatchDraw paints an optional
 * bottom divider whose horizontal span comes either from the text area or from fixed margins.
 */
package com.wx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>description：ListItem<p/>
 */
public final class ListItem extends LinearLayout implements Checkable {

  public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

  /**
   * Reused by getTextArea on every draw to avoid allocating, so the returned Rect is overwritten
   * by the next call.
   */
  private Rect textAreaRect = new Rect();
  private ImageView arrow;
  private Checkable checkable;
  public ImageView icon;
  public TextView summary;
  public TextView title;
  private ImageView redPoint;

  private boolean hasDivider;
  private int dividerThickness;
  private Paint dividerPaint;
  private int dividerColor;
  private int dividerMarginEnd;
  private int dividerMarginStart;
  private boolean dividerAlignWithText;

  public ListItem(Context context) {
    this(context, null);
  }

  public ListItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ListItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setStyle(Paint.Style.STROKE);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListItem);
    // Passing this as the root attaches the inflated views as children of this row, which the
    // findViewById calls below rely on.
    inflate(context, ta.getResourceId(R.styleable.ListItem_li_layout, R.layout.wx_default_list_item),
        this);

    icon = (ImageView) findViewById(R.id.wx_list_item_icon);
    title = (TextView) findViewById(R.id.wx_list_item_title);
    summary = (TextView) findViewById(R.id.wx_list_item_summary);
    arrow = (ImageView) findViewById(R.id.wx_list_item_arrow);
    // The view with this id must implement Checkable; findViewById returns null when the layout
    // has no such view, hence the null checks throughout.
    checkable = (Checkable) findViewById(R.id.wx_list_item_checkable);
    redPoint = (ImageView) findViewById(R.id.wx_list_item_red_point);

    try {
      String titleText = ta.getString(R.styleable.ListItem_li_title);
      // Title is used without a null check, so any layout given through li_layout needs a view
      // with the title id.
      title.setText(titleText);

      if (summary != null) {
        String summaryText = ta.getString(R.styleable.ListItem_li_summary);
        summary.setText(summaryText);
        boolean visible = ta.getBoolean(R.styleable.ListItem_li_summary_visible, true);
        summary.setVisibility(visible ? VISIBLE : GONE);
      }

      if (icon != null) {
        Drawable drawable = ta.getDrawable(R.styleable.ListItem_li_icon);
        icon.setImageDrawable(drawable);
        // Visibility defaults to whether a drawable was supplied: no li_icon and no
        // li_icon_visible gives GONE, while an explicit true with no drawable shows an empty view.
        boolean visible = ta.getBoolean(R.styleable.ListItem_li_icon_visible, drawable != null);
        icon.setVisibility(visible ? VISIBLE : GONE);
      }

      if (arrow != null) {
        Drawable drawable = ta.getDrawable(R.styleable.ListItem_li_arrow);
        arrow.setImageDrawable(drawable);
        boolean visible = ta.getBoolean(R.styleable.ListItem_li_arrow_visible, drawable != null);
        arrow.setVisibility(visible ? VISIBLE : GONE);
      }

      boolean checked = ta.getBoolean(R.styleable.ListItem_li_checked, false);
      if (checkable != null) {
        checkable.setChecked(checked);
      }

      boolean clickable = ta.getBoolean(R.styleable.ListItem_li_clickable, true);
      if (clickable) {
        // Goes through the override below, installing a wrapper with no inner listener so a tap
        // still toggles; View.setOnClickListener also makes the row clickable.
        setOnClickListener(null);
      }

      // divider ================================================================
      dividerThickness = ta.getDimensionPixelOffset(R.styleable.ListItem_li_divider_thickness, 0);
      // A divider is enabled only for a positive thickness, and the default of 0 disables it.
      hasDivider = dividerThickness > 0;
      dividerColor = ta.getColor(R.styleable.ListItem_li_divider_color, 0xFFCCCCCC);
      dividerMarginStart =
          ta.getDimensionPixelSize(R.styleable.ListItem_li_divider_margin_start, 0);
      dividerMarginEnd = ta.getDimensionPixelSize(R.styleable.ListItem_li_divider_margin_end, 0);
      dividerAlignWithText =
          ta.getBoolean(R.styleable.ListItem_li_divider_align_with_text_area, true);
    } finally {
      ta.recycle();
    }
  }

  /**
   * Returns the union of the title and summary bounds, converted to this view's coordinates.
   */
  private Rect getTextArea() {
    textAreaRect.set(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
    if (summary != null) {
      textAreaRect.union(summary.getLeft(), summary.getTop(), summary.getRight(),
          summary.getBottom());
    }

    // convert from the title's parent coordinates into this view's coordinates
    ViewParent parent = title.getParent();
    // Walks up from the title's parent, adding each ancestor's left and top until this view is
    // reached; e.g. a title at left 16 inside a container at left 72 ends at 88.
    while (parent != this) {
      View v = (View) parent;
      textAreaRect.offset(v.getLeft(), v.getTop());
      parent = parent.getParent();
    }

    return textAreaRect;
  }

  @Override protected final void dispatchDraw(Canvas canvas) {
    // Children are drawn first so the divider paints over them.
    super.dispatchDraw(canvas);
    if (hasDivider) {
      if (dividerThickness > 0) {
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerThickness);

        int startX;
        int stopX;

        // With text alignment, the divider margins are ignored and the line spans exactly the text
        // area.
        if (dividerAlignWithText) {
          Rect textArea = getTextArea();
          startX = textArea.left;
          stopX = textArea.right;
        } else {
          startX = dividerMarginStart;
          stopX = getWidth() - dividerMarginEnd;
        }

        // A stroke is centred on y; e.g. height 48 and thickness 2 give y 46, so the line covers
        // 45 to 47 and stays inside the view.
        float y = getHeight() - dividerThickness;
        canvas.drawLine(startX, y, stopX, y, dividerPaint);
      }
    }
  }

  /**
   * @return 箭头图标
   */
  public final ImageView getArrow() {
    return arrow;
  }

  /**
   * @return Checkable 组件
   */
  public final <T extends Checkable> T getCheckable() {
    // Unchecked cast: the caller picks T, and a mismatch fails with ClassCastException at the
    // caller's assignment.
    return (T) checkable;
  }

  /**
   * @return 图标
   */
  public final ImageView getIcon() {
    return icon;
  }

  /**
   * 获取红点
   *
   * @return 红点
   */
  public final ImageView getRedPoint() {
    return redPoint;
  }

  /**
   * @return 描述或提示文本
   */
  public final TextView getSummary() {
    return summary;
  }

  /**
   * @return 标题
   */
  public final TextView getTitle() {
    return title;
  }

  @Override public final boolean isChecked() {
    if (checkable != null) {
      return checkable.isChecked();
    }
    // Without a checkable child the row reports unchecked, and setChecked and toggle do nothing.
    return false;
  }

  @Override public final void setChecked(boolean checked) {
    if (checkable != null) {
      checkable.setChecked(checked);
    }
  }

  /**
   * 设置状态改变事件，仅当 {@link #checkable} 的实例类为 {@link android.widget.CompoundButton} 子类时有效，
   * 否则抛出 IllegalStateException
   */
  public final void setOnCheckedChangeListenerInternal(
      CompoundButton.OnCheckedChangeListener listener) {
    if (checkable instanceof CompoundButton) {
      ((CompoundButton) checkable).setOnCheckedChangeListener(listener);
    } else {
      throw new IllegalStateException("Checkable 不是 CompoundButton 子类");
    }
  }

  /**
   * 设置点击事件，ListItem 会自动将 onClick 事件与 {@link #checkable} 组件进行绑定。
   * 在 xml 文件中将 'li_clickable' 属性值设为 false 时，不会设置默认的点击事件。
   */
  @Override public final void setOnClickListener(OnClickListener l) {
    // The wrapper is built with this row as its Checkable, so toggling goes through toggle below
    // to the inner child.
    super.setOnClickListener(new CheckableClickListener(this, l));
  }

  /**
   * 切换状态
   */
  @Override public final void toggle() {
    if (checkable != null) {
      checkable.toggle();
    }
  }

  /**
   * Pairs an optional user listener with the Checkable to toggle on each click.
   */
  static final class CheckableClickListener implements OnClickListener {

    private final Checkable checkable;
    private final OnClickListener clickListener;

    CheckableClickListener(Checkable checkable, OnClickListener clickListener) {
      this.checkable = checkable;
      this.clickListener = clickListener;
    }

    @Override public final void onClick(View v) {
      if (clickListener != null) {
        clickListener.onClick(v);
      }
      // Runs after the user listener, so that listener still sees the state from before the click.
      checkable.toggle();
    }
  }
}
