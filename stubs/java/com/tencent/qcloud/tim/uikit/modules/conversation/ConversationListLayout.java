// Stand-in for TUIKit com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout: the list of conversation rows (rows built in code).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private final List<ConversationInfo> items = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** The rows shown (live). */
    List<ConversationInfo> getItems() {
        return items;
    }

    void setItems(List<ConversationInfo> conversations) {
        items.clear();
        items.addAll(conversations);
        adapter.notifyDataSetChanged();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView lastMessage;

        RowHolder(LinearLayout row, TextView title, TextView lastMessage) {
            super(row);
            this.title = title;
            this.lastMessage = lastMessage;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.BLACK);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            TextView lastMessage = new TextView(context);
            lastMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            lastMessage.setTextColor(Color.GRAY);
            lastMessage.setSingleLine(true);
            lastMessage.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(title);
            row.addView(lastMessage);
            final RowHolder holder = new RowHolder(row, title, lastMessage);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, position, items.get(position));
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (onItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemLongClickListener.OnItemLongClick(v, position, items.get(position));
                        return true;
                    }
                    return false;
                }
            });
            return holder;
        }

        /**
         * A row here shows only the title and the last message text, and a pinned row just gets a
         * grey background; TUIKit's conversation rows also show the avatar, the time and the
         * unread count.
         */
        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            ConversationInfo info = items.get(position);
            holder.title.setText(info.getTitle());
            holder.lastMessage.setText(info.getLastMessageText());
            holder.itemView.setBackgroundColor(info.isTop() ? Color.rgb(0xF2, 0xF2, 0xF2) : Color.WHITE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
