// Stand-in for the NetEase IM UIKit (a source module, never published) as this app customised it:
// the input bar under the message list: a text box with its send button, and a button for each
// action. Text goes out as the app's SendMessage (type "3", text) through the container's proxy.
package com.netease.nim.uikit.business.session.module.input;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.qk.chat.http.SendMessage;

import java.util.List;

public class InputPanel {
    private Container container;
    private final List<BaseAction> actions;
    private final LinearLayout actionBar;
    private final EditText messageEdit;
    private SessionCustomization customization;

    public InputPanel(Container container, View rootView, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions;
        LinearLayout panel = new LinearLayout(container.activity);
        panel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout textBar = new LinearLayout(container.activity);
        messageEdit = new EditText(container.activity);
        textBar.addView(messageEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(container.activity);
        send.setText("发送");
        send.setOnClickListener(v -> onTextMessageSend());
        textBar.addView(send);
        panel.addView(textBar);

        actionBar = new LinearLayout(container.activity);
        panel.addView(actionBar);
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            Button b = new Button(container.activity);
            b.setText(action.getTitleId());
            b.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            b.setOnClickListener(v -> action.onClick());
            actionBar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        actionBar.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        ((ViewGroup) rootView).addView(panel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onTextMessageSend() {
        String text = messageEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        if (container.proxy.sendMessage(new SendMessage("3", text))) {
            messageEdit.setText("");
        }
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        for (BaseAction action : actions) action.setContainer(container);
    }

    /** Hides the soft keyboard; true when it was open. */
    public boolean collapse(boolean immediately) {
        // This stub hides nothing and always returns false, while the UIKit's input panel hides
        // the keyboard and any open input panels.
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= actions.size()) return;
        actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
