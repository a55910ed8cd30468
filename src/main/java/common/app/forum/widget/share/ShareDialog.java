/*
 * Shows a list dialog titled with the share title that offers two choices, then acts on the tapped
 * one. The share choice opens the system chooser for a plain-text send, and the copy choice puts a
 * link on the clipboard. The Builder holds a context and a type, and build passes on only the
 * context.
 */
package common.app.forum.widget.share;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melravia.forum.R;
import com.melravia.forum.entity.webview.LocalShareEntity;
import com.melravia.forum.entity.webview.ShareEntity;

/**
 * Shares a page with what the system has: its share sheet (title and link), or the link copied to
 * the clipboard.
 */
public class ShareDialog {
    public Context context;

    public ShareDialog(Context context) {
        this.context = context;
    }

    /**
     * localShareEntity is read only by the copy choice.
     */
    public void show(final ShareEntity shareEntity, final LocalShareEntity localShareEntity, Object extra) {
        CharSequence[] items = {context.getString(R.string.share_to), context.getString(R.string.share_copy_link)};
        new AlertDialog.Builder(context).setTitle(shareEntity.title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped entry in items: 0 shares and 1 copies.
                if (which == 0) {
                    // The text is the title, a space and then the link, so apps that ignore the
                    // subject still get both.
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, shareEntity.title)
                            .putExtra(Intent.EXTRA_TEXT, shareEntity.title + " " + shareEntity.link);
                    context.startActivity(Intent.createChooser(send, shareEntity.title));
                } else {
                    // Copies localShareEntity.url rather than shareEntity.link, with the share
                    // title as the clip label.
                    context.getSystemService(ClipboardManager.class)
                            .setPrimaryClip(ClipData.newPlainText(shareEntity.title, localShareEntity.url));
                }
            }
        }).show();
    }

    /** type tells where the share comes from (3: a channel page). */
    public static class Builder {
        public Context context;
        public int type;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public ShareDialog build() {
            return new ShareDialog(context);
        }
    }
}
