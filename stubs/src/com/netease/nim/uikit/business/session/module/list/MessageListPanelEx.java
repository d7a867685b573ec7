// Stand-in for the NetEase IM UIKit (a source module, never published) as this app customised it:
// the message list panel over the app's own ChatAdapter and the RecyclerView in the chat layout.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevia.sos.adapter.ChatAdapter;
import com.netease.nim.uikit.business.session.module.Container;

public class MessageListPanelEx {
    private Container container;
    private final RecyclerView listView;
    private final ChatAdapter adapter;

    public MessageListPanelEx(Container container, View rootView, ChatAdapter adapter) {
        this.container = container;
        this.adapter = adapter;
        this.listView = findList(rootView);
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    public void reload(Container container) {
        this.container = container;
        adapter.notifyDataSetChanged();
    }

    public boolean onBackPressed() {
        return false;
    }

    public void scrollToBottom() {
        if (listView != null && adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
