/*
 * Shows chat messages in a RecyclerView, one row per MessageInfo in the adapter's own list. The
 * message type picks the row layout, and binding hides all four content views before showing the
 * one that fits the message. Clicks on the header, image, video and voice views are forwarded to a
 * single listener with the row's current adapter position. clear and addAll only change the list.
 */
package com.evlevia.sos.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.enity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表：1 接收（左） 2 发出（右）；一条消息是文字、图片、视频或语音之一
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    public Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * Owned by the adapter; addAll copies the given references, so later changes to the caller's
     * list do not show here.
     */
    private final List<MessageInfo> items = new ArrayList<>();
    private onItemClickListener listener;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public interface onItemClickListener {
        void onImageClick(View view, int position);

        void onVideoClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);

        void onHeaderClick(View view, int position);
    }

    /**
     * Holds one listener, replacing any earlier one; it may be null, which each click checks.
     */
    public void addItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<MessageInfo> list) {
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets the left layout; any other value, such as 2 or 0, gets the right one.
        int layout = viewType == 1 ? R.layout.jj_chat_item_left : R.layout.jj_chat_item_right;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder h, int position) {
        MessageInfo m = items.get(position);
        h.time.setText(m.getTvTime());
        Glide.with(context).load(m.getHeader()).placeholder(R.drawable.cm_ic_launcher)
                .error(R.drawable.cm_ic_launcher).into(h.header);
        // Holders are recycled, so every content view is hidden first; otherwise a row could keep
        // the image or voice icon of the message bound before.
        h.content.setVisibility(View.GONE);
        h.image.setVisibility(View.GONE);
        h.video.setVisibility(View.GONE);
        h.voice.setVisibility(View.GONE);
        h.voiceTime.setVisibility(View.GONE);
        // The first non-empty field wins: a message with both text and an image URL shows only the
        // text, and one with none of the four shows just time and header.
        if (!TextUtils.isEmpty(m.getContent())) {
            h.content.setVisibility(View.VISIBLE);
            h.content.setText(m.getContent());
        } else if (!TextUtils.isEmpty(m.getImageUrl())) {
            h.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(m.getImageUrl()).placeholder(R.drawable.jj_chat_image)
                    .error(R.drawable.jj_chat_image).into(h.image);
        } else if (!TextUtils.isEmpty(m.getVideoUrl())) {
            // Video rows only reveal the video view; nothing is loaded into it here.
            h.video.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(m.getFilepath())) {
            h.voice.setVisibility(View.VISIBLE);
            h.voiceTime.setVisibility(View.VISIBLE);
            h.voice.setImageResource(m.getType() == 1 ? R.drawable.icon_voice_left3 : R.drawable.icon_voice_right3);
            // A voice time of 5 displays as 5 followed by a double quote.
            h.voiceTime.setText(m.getVoiceTime() + "\"");
        }
        h.header.setOnClickListener(v -> {
            // Position is read when clicked, not when bound, so it follows later inserts; it can
            // be RecyclerView.NO_POSITION if the row was just removed.
            if (listener != null) listener.onHeaderClick(v, h.getAdapterPosition());
        });
        h.image.setOnClickListener(v -> {
            if (listener != null) listener.onImageClick(v, h.getAdapterPosition());
        });
        h.video.setOnClickListener(v -> {
            if (listener != null) listener.onVideoClick(v, h.getAdapterPosition());
        });
        h.voice.setOnClickListener(v -> {
            if (listener != null) listener.onVoiceClick(h.voice, h.getAdapterPosition());
        });
    }

    /**
     * Looks up the seven views once; both row layouts need all seven ids, since binding calls
     * methods on each without a null check.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final ImageView header;
        final TextView content;
        final ImageView image;
        final ImageView video;
        final ImageView voice;
        final TextView voiceTime;

        Holder(View v) {
            super(v);
            time = v.findViewById(R.id.chat_item_time);
            header = v.findViewById(R.id.chat_item_header);
            content = v.findViewById(R.id.chat_item_content);
            image = v.findViewById(R.id.chat_item_image);
            video = v.findViewById(R.id.chat_item_video);
            voice = v.findViewById(R.id.chat_item_voice);
            voiceTime = v.findViewById(R.id.chat_item_voice_time);
        }
    }
}
