/*
 * Stand-in for the BannerView library (ezy.ui.view, not served by any registry): a frame that
 * shows one view per data item, built by the given factory, and moves to the next item every
 * few seconds once started.
 */
package ezy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView<T> extends FrameLayout {

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    private static final long INTERVAL_MS = 5000;

    private ViewFactory<T> factory;
    private final List<T> dataList = new ArrayList<>();
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (dataList.size() > 1) {
                show((current + 1) % dataList.size());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewFactory(ViewFactory<T> factory) {
        this.factory = factory;
    }

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        current = 0;
    }

    public void start() {
        removeCallbacks(next);
        if (!dataList.isEmpty()) {
            show(0);
            postDelayed(next, INTERVAL_MS);
        }
    }

    private void show(int position) {
        current = position;
        removeAllViews();
        if (factory != null) {
            addView(factory.create(dataList.get(position), position, this));
        }
    }
}
