/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served here): a ListView whose
 * rows carry a menu built by the menu creator. Swiping a row to the left shows its menu at the
 * row's right end; choosing a menu item calls the listener with (position, menu, index), and the
 * menu closes unless the listener returns true.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Shows or hides a row's menu by rebinding the rows, with no motion, where the library slides the
 * menu with the finger and animates it open and shut.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private float downX;
    private int downPosition = INVALID_POSITION;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Shows the menu of the row at this position (and hides any other). */
    public void smoothOpenMenu(int position) {
        // Takes effect at once through invalidateViews; the library's smoothOpenMenu scrolls the
        // menu open over time.
        openPosition = position;
        invalidateViews();
    }

    public void smoothCloseMenu() {
        openPosition = INVALID_POSITION;
        invalidateViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            // The swipe is judged only when the finger lifts, by its overall horizontal distance,
            // so nothing moves while the finger is down.
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop) {
                    if (dx < 0) {
                        smoothOpenMenu(downPosition);
                    } else if (downPosition == openPosition) {
                        smoothCloseMenu();
                    }
                    // a swipe is not a row click
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each row of the app's adapter with the row's menu. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View content;
            if (convertView instanceof LinearLayout && convertView.getTag() == MenuAdapter.class) {
                row = (LinearLayout) convertView;
                View old = row.getChildAt(0);
                content = inner.getView(position, old, row);
                if (content != old) {
                    row.removeViewAt(0);
                    row.addView(content, 0, contentParams());
                }
                while (row.getChildCount() > 1) {
                    row.removeViewAt(1);
                }
            } else {
                row = new LinearLayout(parent.getContext());
                row.setTag(MenuAdapter.class);
                row.setOrientation(LinearLayout.HORIZONTAL);
                content = inner.getView(position, null, row);
                row.addView(content, contentParams());
            }
            if (menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu(parent.getContext());
                menuCreator.create(menu);
                LinearLayout menuView = new LinearLayout(parent.getContext());
                menuView.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    ImageView button = new ImageView(parent.getContext());
                    button.setBackground(item.getBackground());
                    button.setImageDrawable(item.getIcon());
                    button.setScaleType(ImageView.ScaleType.CENTER);
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean keepOpen = onMenuItemClickListener != null
                                    && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                            if (!keepOpen) {
                                smoothCloseMenu();
                            }
                        }
                    });
                    menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                menuView.setGravity(Gravity.CENTER_VERTICAL);
                menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
                row.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }

        private LinearLayout.LayoutParams contentParams() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }
    }
}
