// Stand-in for the Umeng share SDK, written for this project.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, MORE, SMS, EMAIL, FLICKR, FOURSQUARE, TUMBLR, POCKET,
    PINTEREST, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
