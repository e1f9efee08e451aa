/*
 * Collects a title, text and url through setters, and show turns them into one plain-text share
 * offered through the system chooser. Only setTitle, setText and setUrl store anything, so only
 * they change what is shared, and they must be called before show. The chooser and the subject
 * both use the title.
 */
package com.solvovik.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 一键分享：收集标题、正文和链接，交给系统的分享选择框（ACTION_SEND, text/plain）
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    // The setters below are kept for the callers; the system share sheet has no use for their values.
    public void disableSSOWhenAuthorize() {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        // Parts are taken in the order title, text, url. Empty or null ones are skipped without
        // leaving a blank line, e.g. title "A", empty text and url "u" give "A\nu".
        for (String part : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        context.startActivity(Intent.createChooser(send, title));
    }
}
