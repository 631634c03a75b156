package com.calmeria.qwsh.ui.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.calmeria.qwsh.R;

/**
 * Bottom share menu; title, content and url are set by the caller before it is shown and are
 * handed to the system share sheet.
 */
public class ShareMenuWindow extends CommonDialog implements View.OnClickListener {
    public String title;
    public String content;
    public String url;

    public ShareMenuWindow(Context context) {
        super(context, R.layout.window_share_menu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initDlgView() {
        getView(R.id.btnShare).setOnClickListener(this);
        getView(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The menu closes on both buttons before anything is shared.
        dismiss();
        if (v.getId() == R.id.btnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // A null content or url is written out as the word "null", because string
            // concatenation turns null into that word.
            intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
            // The chooser lets the user pick the target app each time.
            context.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }
}
