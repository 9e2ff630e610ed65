// Stand-in for the Umeng share SDK, written for this project.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** No platform can be reached here: open() reports a share that the user cancelled. */
public class ShareAction {
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        // The first listed platform (else MORE) stands in for the user's pick on the library's
        // share board.
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : SHARE_MEDIA.MORE;
        if (listener != null) {
            listener.onStart(platform);
            listener.onCancel(platform);
        }
    }
}
